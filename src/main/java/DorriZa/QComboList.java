/*
 * List that serves as a combobox's dropdown. Its height grows and shrinks with each item added or
 * removed, and pack is disabled so that accumulated size is kept. A choice is confirmed by Enter
 * or by releasing the mouse on the selected item; either one sets the action flag and moves focus
 * to the combobox. The resulting focus loss then copies the selection into the combobox label,
 * fires the action and removes the popup. Losing focus without a confirmed choice closes the list
 * and leaves the label unchanged.
 */
package DorriZa;

import java.awt.event.KeyEvent;

/**
 * This list is the dropdown of a combobox and is removed when it
 * loses focus.  It is rollover highlighted and has a flat border
 * around it.
**/
public class QComboList
    extends QListbox
{
    private QCombobox combobox;
    /**
     * Public confirmation flag; QCombobox clears it when the popup opens and focusLost clears it
     * on close.
     */
    public boolean action = false;

    public QComboList(){}

    /**
     * Creates the a dropdown list.
     * @param combo the combo box it is attached to and will add and remove
     * from when it needs to appear.
    **/
    public QComboList(QCombobox combo)
    {
        super("ComboList");
        this.combobox = combo;

        setRollover(true);
        setBorder(Border.FLAT);
    }

    /**
     * Add a item to the list.
     * Used to carry along the height of the popup.
     * @param item Item to add to the internal listbox.
    **/
    public void add(Item item)
    {
        // The height grows by the item's height before it is added. QCombobox starts the list at
        // twice the border thickness, so the total height is the borders plus the sum of the item
        // heights.
        setSize( getWidth(), getHeight() + item.getHeight() );
        super.add(item);
    }

    /**
     * Since the list is just a dumb widget, it depends on the
     * composite object (combobox) for when it is supposed to
     * remove itself.
    **/
    public void focusLost(QEvent event)
    {
        super.focusLost(event);

        // With no confirmed choice the combobox receives null, which it ignores, so the label
        // stays as it was.
        combobox.setLabelFromPopup(action == true ? getSelect().getUnformattedLabel() : null);

        // The action is fired only for a confirmed choice, so listeners are not told when the list
        // is dismissed.
        if (action == true)
            fireAction();


        combobox.removePopup();
        action = false;
    }

    /**
     * On Enter, returns focus to the combobox and marks an action.
     * @see QListbox#keyPressed
    **/
    public void keyPressed(QEvent event)
    {
        super.keyPressed(event);

        if (event.key_code == KeyEvent.VK_ENTER)
        {
            combobox.requestFocus();

            this.action = true;
        }
    }

    public void mouseEntered(QEvent event)
    {
        super.mouseEntered(event);
    }

    public void mouseExited(QEvent event)
    {
        super.mouseExited(event);
    }

    /**
     * @see QListbox#mouseReleased
    **/
    public void mouseReleased(QEvent event)
    {
        super.mouseReleased(event);

        // The action counts only when the release lands on the item that is selected, so a release
        // outside it just closes the list.
        if (locateItem(event.mouse_x, event.mouse_y) == indexOf(getSelect()))
            this.action = true;

        combobox.requestFocus();
    }

    /**
     * Doesn't do anything, since it should only fit the bounds
     * that it is set to.
    **/
    public void pack()
    {
    }

    /**
     * Remove an item from the list.
     * Used to carry along the height of the popup.
     * @param index index number of where to remove the item.
     * This is different than getSelect() since that is a Reference
     * and this is a direct index.
    **/
    public void remove(int index)
    {
        // The item's height has to be read before the item is removed.
        setSize( getWidth(), getHeight() - getItem(index).getHeight() );
        super.remove(index);
    }
}
