/*
 * List that forms the body of a table column: it turns arrow keys into row and column moves on the
 * owning column, and opens an inline edit box over the focused row when an action fires on an
 * editable item. Only one edit box exists at a time: createEdit makes it and removeEdit writes its
 * text back into the item and discards it. Each item also carries a map value, which resetMap sets
 * to the row index and getMap reads back in the current row order. sort orders the rows ascending
 * or descending to match the header's sort constants.
 */
package DorriZa;

import java.awt.event.KeyEvent;

/**
 * The column listbox is more than just a normal listbox.  It has
 * extra functions that Listboxes do not need.
**/
public class QColumnListbox
    extends QListbox
{
    /**
     * Reference to the owning column.
    **/
    QColumn table_column;

    /**
    * Reference to the currently active edit box.
    **/
    private QColumnEdit edit;

    public QColumnListbox()
    {
    }

    /**
     * QColumnListbox Constructor.
     * @param t_column the column it is associated with; key presses
     * are passed to it to move between cells.
    **/
    public QColumnListbox(QColumn t_column)
    {
        super("");

        table_column = t_column;

        setBorder(Border.NONE);
    }

    /**
    * Create the editable textbox based on the items positions.
    * @param string String to auto fill into the the edit box.
    * @param where What row to create the edit at.
    **/
    public void createEdit(String string, int where)
    {
        // A second request while an edit box is open is ignored.
        if (edit == null)
        {
            edit = new QColumnEdit(this, string, where);
            edit.setBorder(Border.NONE);
            // Subtracting the view offset places the box over the row as it is currently scrolled,
            // and the box takes the row's height and the list's full width.
            edit.setLocation(0, getItemY(where) - getViewY());
            edit.setSize(getWidth(), getItem(where).getHeight());
            edit.setLabel(string);
            add(edit, 0);
            edit.requestFocus();
        }
    }

    /**
     * EVENT HANDLER:
     * @see QListbox#fireAction
    **/
    public void fireAction()
    {
        // Pump.lock and Pump.unlock bracket both the edit creation and the inherited action
        // dispatch.
        Pump.lock();

        if (getFocus() != null)
        {
            // Only editable items get an edit box. The action is still fired for any focused item,
            // and also when nothing has focus.
            if (getFocus().isEditable())
            {
                createEdit(getFocus().getUnformattedLabel(), indexOf(getFocus()));
            }
        }

        super.fireAction();

        Pump.unlock();
    }

    /**
     * @see Widget#focusGained
    **/
    public void focusGained(QEvent event)
    {
        super.focusGained(event);

        if (getFocus() != null)
        {
            // Hands focus back to the focused item when the list regains focus but the item itself
            // does not have it.
            if (!getFocus().hasFocus())
                setFocus(getFocus(), true);
        }
    }

/**
 * Returns list of Integers used to map row values
 * @return the ArrayList of mapping values
 */
public ArrayList getMap ()
{
    // Because the value is stored on each item, it moves with the item if the list is reordered.
    // After resetMap on three rows and a reversal, this returns 2, 1, 0.
    ArrayList map = new ArrayList (getList().size());
    for (int i=0; i<getList().size(); i++) map.add (getItem(i).getMapValue () );
    return map;
}

    /**
     * Arrow keys move between cells, Enter starts editing.
     * @see QListbox#keyPressed
    **/
    public void keyPressed(QEvent event)
    {
        // The inherited key handling is never called here, so keys other than the four arrows and
        // Enter do nothing. Up and Down pass the target row (current index minus or plus one) to
        // the column, while Left and Right pass the current row.
        if (event.key_code == KeyEvent.VK_UP)
        {
            table_column.prevRow(indexOf(getFocus())-1);
            return;
        }

        if (event.key_code == KeyEvent.VK_DOWN)
        {
            table_column.nextRow(indexOf(getFocus())+1);
            return;
        }

        if (event.key_code == KeyEvent.VK_LEFT)
        {
            table_column.prevColumn(indexOf(getFocus()));
            return;
        }

        if (event.key_code == KeyEvent.VK_RIGHT)
        {
            table_column.nextColumn(indexOf(getFocus()));
            return;
        }

        if (event.key_code == KeyEvent.VK_ENTER)
        {
            fireAction();
        }
    }

    /**
     * @see QListbox#keyReleased
    **/
    public void keyReleased(QEvent event)
    {
        super.keyReleased(event);
    }

    /**
     * @see QListbox#mousePressed
    **/
    public void mousePressed(QEvent event)
    {
        super.mousePressed(event);

        if (!isEnabled())
            return;

        // Runs after the inherited press has moved focus, so the column is given the row that was
        // just clicked.
        table_column.prevRow(indexOf(getFocus()));

        fireAction();
    }

    /**
     * Removes the edit box, copying its text into the edited item.
    **/
    public void removeEdit(String value)
    {
        if (edit != null)
        {
            // The edited text goes back into the item at the row recorded when the box was
            // created.
            getItem(edit.getIndex()).setLabel(edit.getUnformattedLabel());
            remove(edit);
        }

        // Cleared unconditionally so that the next createEdit can build a new box.
        edit = null;
    }

		/**
		 * Sets all map values to their row positions
		 */
		public void resetMap ()
		{
		  // Each row's map value becomes its current index as an Integer, for example 0, 1, 2 for
		  // three rows.
		  for (int i=0; i<getList().size(); i++) getItem(i).setMapValue( new Integer(i) );
		}

    /**
     * Sorts the rows ascending or descending; any other value does nothing.
    **/
    public void sort(int sort_order)
    {
        if (sort_order == QColumnHeader.SORT_ASCENDING)
            QuickSort.sort(getList());
        else
        if (sort_order == QColumnHeader.SORT_DESCENDING)
            QuickSort.reverse(getList());
        else{
          // SORT_NONE and any other value return without sorting or repainting.
          return;
        }

        repaint();
    }
}
