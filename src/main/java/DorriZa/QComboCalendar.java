/*
 * Calendar that serves as a combobox's dropdown. It reports its chosen label to the combobox and
 * asks to be removed either when a date button is clicked or whenever it loses focus. Enter sets
 * the action flag and moves focus back to the combobox. setDate parses a year-month-day string and
 * positions the calendar on that month and day. The owning combobox can be replaced with setCombo,
 * so one calendar can serve several comboboxes.
 */
package DorriZa;

import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

/**
 * Like the list, the calendar is a widget that is removed once an
 * item is selected.
 *
**/
public class QComboCalendar
    extends Calendar
{
    private QCombobox combobox;

    /**
     * Public flag that Enter sets and focusLost clears; QCombobox resets it each time the popup
     * opens.
     */
    public boolean action = false;

    public QComboCalendar() {}

    /**
     * Creates the a dropdown calendar.
     * @param combo the combo box it is attached to and will add and remove
     * from when it needs to appear.
    **/
    public QComboCalendar(QCombobox combo)
    {
        setCombo(combo);
    }

    /**
     * Handles listening for widget action.
    **/
    public void action(Widget widget)
    {
        super.action(widget);

        // Clicks on the two navigation buttons and on widgets that are not QButtons keep the popup
        // open. Any other QButton click copies the label to the combobox and closes the popup.
        if (widget != button_left && widget != button_right)
        if (widget instanceof QButton)
        {
            combobox.setLabelFromPopup(getLabel());
            combobox.removePopup();
        }
    }

    /**
     * Since the calendar is just a dumb widget, it depends on the
     * composite object (combobox) for when it is supposed to
     * remove itself.
    **/
    public void focusLost(QEvent event)
    {
        super.focusLost(event);

        // Unlike the list popup, losing focus always copies the calendar's label, even without an
        // explicit choice.
        combobox.setLabelFromPopup(getLabel());
        combobox.removePopup();

        this.action = false;
    }

    /**
     * On Enter, returns focus to the combobox and marks an action.
     * @see Calendar#keyPressed
    **/
    public void keyPressed(QEvent event)
    {
        super.keyPressed(event);

        if (event.key_code == KeyEvent.VK_ENTER)
        {
            // Moving focus to the combobox takes it away from the calendar, which leads into
            // focusLost.
            combobox.requestFocus();

            this.action = true;
        }
    }

    /**
     * Sets which combobox the dropdown calendar belongs to.
     * @param combo the QCombobox to return the selected value to.
    **/
    final public void setCombo(QCombobox combo)
    {
        combobox = combo;
    }

    /**
     * Set the date that will be selected.
     * @param date in the format of "1958-12-24".
     * That is four numbers for the year followed by a dash and then
     * two numbers for the month, a dash and the two numbers for
     * the day.
    **/
    public void setDate(String date)
    {
        int year = 0;
        int month = 0;
        int day = 0;

        try
        {
            StringTokenizer st = new StringTokenizer(date, "-");

            // Splitting on "-" gives, for "1958-12-24", year 1958, month 12 and day 24, so
            // setCalendar(1958, 12) runs and then setDate(24). Every token is parsed before the
            // calendar is changed, so a missing token or a non-number only prints the stack trace
            // and leaves the calendar as it was.
            year = Integer.parseInt(st.nextToken());
            month = Integer.parseInt(st.nextToken());
            day = Integer.parseInt(st.nextToken());

            setCalendar(year, month);
            setDate(day);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
