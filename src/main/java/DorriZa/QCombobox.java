/*
 * Button that opens either a dropdown list or a calendar below its label, chosen by setCalendar.
 * One calendar and one floating frame are shared by all comboboxes through static fields, so
 * createPopup rebinds the calendar to this combo and loads its date from the current label before
 * showing it. The popup is placed over the combo's parent, centred vertically on the combo and
 * clamped to the parent's client area, or shown inside its own frame when floating. Popups report
 * their choice back through setLabelFromPopup and removePopup, and action re-sends events to this
 * combo's listeners with the combo as the source.
 */
package DorriZa;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Pulls down a calendar or list when clicked on.
 * The label will always be labeld just like a normal QButton.
 * However, once the user hits an item on the list, the label will change
 * to the item selected.
 * The calendar shares one instance between all comboboxes, so the
 * combo has to set itself as its owner when setting the dates.
**/
public class QCombobox
    extends QButton
    implements Actionable
{
    QComboList list;

    /**
     * Created by the first combobox constructed, with that combobox as owner. Later comboboxes
     * reuse it and take ownership in createPopup.
     */
    static QComboCalendar calendar = null;
    /**
     * Shared frame used only while a floating calendar is open; removePopup hides it and sets it
     * back to null.
     */
    static Frame DateFrame = null;
    boolean floating = false;

    boolean calendar_flag = false;

    /**
     * Pixel width reserved at the right for the arrows when they are visible.
     */
    int arrow_width = 15;
    boolean arrow_visible = true;

    public QCombobox()
    {
        this("ComboBox");
    }

    public QCombobox(String name)
    {
        this(name, Border.ROUND_RAISED);
    }

    public QCombobox(
            String name,
            Border border)
    {
        this(name, border, 10, 10, 80, 96);
    }

    public QCombobox(
        String name,
        Border border,
        int x, int y, int wide, int high)
    {
        super(name, border, x, y, wide, high, Align.CENTER);

        if (calendar == null)
            calendar = new QComboCalendar(this);

        list = new QComboList(this);
            // The list starts only as tall as its top and bottom borders; each added item then
            // adds its own height.
            list.setSize(wide, list.getBorder().getThickness() * 2);
            list.setPaintFocus(false);
            list.setBackground(Color.white);
            list.setFocusVisible(false);
    }

    /**
     * Since this is a composite, actions from the popup are passed on
     * to the combo's own listeners with the combo as the source.
     * Thus, the main action listeners need to be attached to the
     * combo, not the list or calendar it uses.
    **/
    public void action(Widget widget)
    {
        if (action_list == null)
            return;

        // Listeners always receive this combobox, never the list or calendar that triggered the
        // event.
        for (int i = 0; i < action_list.size(); i++)
            ((Actionable)action_list.get(i)).action(this);
    }

    public void addItem(String item)
    {
        list.add(new Item(item));
    }

    /**
     * Shows the popup calendar or list.
     * When floating, the calendar is shown in its own frame;
     * otherwise the popup is added inside the parent.
    **/
    public void createPopup()
    {
        Retainer working = null;

        if (calendar_flag)
        {
            if (floating == true)
            {
                DateFrame = new Frame();
                working = new Retainer();
            }

             calendar.setCombo(this);
             // The label has to be in year-month-day form for the calendar to show it; otherwise
             // the calendar's parse fails and the calendar is not changed.
             calendar.setDate(getUnformattedLabel());

             if (floating)
             {
                    working.add(calendar);
                    working.start();
             }
                else
                    parent().add(calendar, 0);

                 calendar.action = false;

            // Centres the popup vertically on the combo. For a combo at y 100 with height 20 and a
            // calendar 160 tall, y = 100 - (160 - 20) / 2 = 30.
            int y = getY() - (calendar.getHeight() - getHeight()) / 2;
                int x = getX();

                // Top overflow is clamped to 0, and otherwise bottom overflow is pulled back up, but
                // not above 0. A popup taller than the parent therefore still ends up starting at 0.
                if (y < 0)
                    y = 0;
                else
                if ( (y + calendar.getHeight()) > parent().getClientHeight() )
                    y = Math.max(0, parent().getClientHeight() - calendar.getHeight());

                // Only right-edge overflow is corrected for the calendar. The list always keeps
                // the combo's x.
                if ( (x + calendar.getWidth()) > parent().getClientWidth() )
                    x = parent().getClientWidth() - calendar.getWidth();

                // The listener is registered each time the popup opens.
                calendar.addActionListener(this);

                if (!floating)
                    calendar.setLocation(x, y);
                else
                    calendar.setLocation(0,0);

                 calendar.requestFocus();

            if(floating)
            {
                DateFrame.add(working,BorderLayout.CENTER);

                // The frame is made 9 pixels wider and 45 pixels taller than the calendar so the
                // frame's borders fit around it.
                DateFrame.setSize(calendar.getWidth()+9,
                      calendar.getHeight()+45);
                DateFrame.setResizable(false);

                // The frame is placed relative to the screen only when the parent is an Applet;
                // otherwise it keeps the frame's own default location.
                if(parent() instanceof Applet)
                {
                  Point pt = ((Applet)parent()).getLocationOnScreen();

                  DateFrame.setLocation(pt.x + x,pt.y+y);
                }

                DateFrame.show();
            }
        }
        else
        {
                parent().add(list, 0);

                list.action = false;

            int y = getY() - (list.getHeight() - getHeight()) / 2;

                if (y < 0)
                    y = 0;
                else
                if ( (y + list.getHeight()) > parent().getClientHeight() )
                    y = parent().getClientHeight() - list.getHeight();

                list.addActionListener(this);

                list.setLocation(getX(), y);
            // The list width is set to the combo's current width each time it opens.
            list.setSize(getWidth(), list.getHeight());
                list.requestFocus();
        }
    }
    /**
     * Sets the size and location based. All consistant.
     * @see Widget#doLayout
     */
    public void doLayout()
    {
        // Paint the particular imge there.
        int spacing = 0;
        if (images.size() > 0)
        {
            int y = Align.y(Align.CENTER, images.getHeight(), getClientHeight());
            images.setLocation(insets.left, y);

            spacing = 2;
        }

        labels.setLocation(insets.left + images.getWidth() + spacing, insets.top);
        // The label width leaves room for the left and right insets, the image with its 2-pixel
        // gap, and the arrow strip when it is visible.
        labels.setSize(
            getClientWidth() - (insets.left + insets.right) - images.getWidth() - spacing -
                (isArrowVisible() ? arrow_width : 0),
            getClientHeight()- (insets.top + insets.bottom));
    }

    /**
     * getItem(int index)
     * @param index index number of item in the list.
     * @return Item the item at that index
     * @see Item
    **/
    public Item getItem(int index)
    {
        return list.getItem(index);
    }

    /**
     * Opens the popup.
    **/
    public void fireAction()
    {
        createPopup();
    }

    /**
     * Get the selected item.
     * Can be used when testing for null.
     * @return the selected item or Null if none selected.
    **/
    public Item getSelectedItem()
    {
        return list.getSelect();
    }

    /**
     * Return the URL the current menu selected is linked to.
     * @return the LINK value of the item selected or Null if no
     * item is selected.
    **/
    public String getURL()
    {
        if (list.getSelect() != null)
            return list.getSelect().getURL();

        return null;
    }

    public boolean isArrowVisible()
    {
        return arrow_visible;
    }

    /**
     * @see Component#paint
    **/
    public void paint(Graphics g)
    {
        // Paint the border and the background
        Theme.paintBackground(g, this);
        Border.drawBorder(g, this);
        Border.drawFocus(g, this);

        // Paint the Label
        g.clipRect(getClientX(), getClientY(), getClientWidth(), getClientHeight());
        g.translate(getClientX(), getClientY());

        // Paint the particular imge there.
        Theme.paintImage(g, images);

        Theme.paintLabel(g, labels);

        paintArrows(g);

        g.translate(-getClientX(), -getClientY());
    }

    /**
     * Paints up and down arrows to the right of the text,
     * with a separator line to their left.
    **/
    public void paintArrows(Graphics g)
    {
        Color c = null;
        // Hover highlight takes priority over the disabled colour; a disabled combo uses the
        // disabled text colour only when it is not highlighted.
        if (isMouseOver() && isHighlightable())
            c = getForegroundHighlight();
        else
        if (isEnabled())
            c = getForeground();
        else
            c = Colors.TEXT_FOREGROUND_DISABLED;

        g.setColor(c);

        int w = arrow_width;

        int x = getClientWidth() - w;

        int y = getClientHeight() / 2;

        // The arrows start 5 pixels into the 15-pixel strip. With a client width of 80, x = 70,
        // the two 7-pixel triangles span 70 to 76, and the separator lines are at 66 (white) and
        // 65 (trim).
        x += 5;
            // The up triangle takes rows y-5 to y-2 and the down triangle rows y+2 to y+5, leaving
            // a 3-row gap around the vertical middle.
            g.drawLine(x+3, y-5, x+3, y-5);
            g.drawLine(x+2, y-4, x+4, y-4);
            g.drawLine(x+1, y-3, x+5, y-3);
            g.drawLine(x, y-2, x+6, y-2);

            g.drawLine(x, y+2, x+6, y+2);
            g.drawLine(x+1, y+3, x+5, y+3);
                g.drawLine(x+2, y+4, x+4, y+4);
            g.drawLine(x+3, y+5, x+3, y+5);

        g.setColor(Color.white);

        g.drawLine(x-4, 0, x-4, getClientHeight() - 1);

        g.setColor(Colors.BORDER_TRIM);
        g.drawLine(x-5, 0, x-5, getClientHeight() - 2);
    }

    /**
     * Removes the popup.
    **/
    public void removePopup()
    {
        // Hides the floating frame only if one is open, then clears the shared reference.
        if(DateFrame!=null)
        DateFrame.setVisible(false);

         DateFrame=null;

         // Both popups are removed from the parent whichever one was shown.
         parent().remove(calendar);
         parent().remove(list);
         parent().repaint();
    }

    /**
     * Shows or hides the arrows to the side.
     * Arrow Visible by default is on.
     * @param visible determines if the arrow to the side is visible or not.
    **/
    public void setArrowVisible(boolean visible)
    {
        arrow_visible = visible;
        doLayout();
    }

    /**
     * Set to true if the combo is to pull down a calendar.
     * False is to a pulldown listbox.
    **/
    public void setCalendar(boolean cal)
    {
        this.calendar_flag = cal;
    }

    void setCalendarDays(String title)
    {
        if (calendar != null)
            calendar.setCalendarDays(title);
    }

    void setCalendarMonths(String title)
    {
        if (calendar != null)
            calendar.setCalendarMonths(title);
    }

    /**
     * Set the date shown as the label.
     * @param date the date to to show as selected.  It has to follow a format
     * '1972-12-12' in order for the calendar to parse it.
    **/
    public void setDate(String date)
    {
        setLabel(date);
    }

    void setFloating(boolean to_float)
    {
        this.floating = to_float;
    }

    /**
     * Sets the label from this Popups object.
     * @param label String to be used as the label.  If null do not set it.
    **/
    void setLabelFromPopup(String label)
    {
        // Null means the popup closed without a choice, so the label is left as it was.
        if (label != null)
            setLabel(label);
    }

    /**
     * Sets the label to the given value.
     * @param value the value to show.
     * @return Returns the label value set.
    **/
    public String setValue(String value)
    {
        setLabel(value);
        // Returns the label as read back after setting it.
        return getLabel();
    }
}
