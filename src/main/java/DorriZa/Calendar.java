/*
 * A month-view date picker: a header with the month name and year between two arrow buttons, a row
 * of seven weekday labels, and up to 31 date buttons on a seven-column grid. date_layout holds day
 * 1 of the shown month and date_selected the chosen day. setCalendar rebuilds the grid for a
 * month, setDate moves the selection, and action routes arrow and date clicks into them.
 * getMaximum and getStartDay cache values for each month, and setCalendar resets them before
 * laying out. getValue formats the selection as a zero-padded year-month-day string.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;
import java.util.StringTokenizer;

public class Calendar

	extends  Widget
	implements Actionable

{

	/**
	 * Day 1 of the displayed month; every year and month getter reads it. Date years count from
	 * 1900 and months from zero.
	 */
	Date date_layout;

	/**
	 * Chosen day; after the arrows are used it may lie in a month other than date_layout's.
	 */
	Date date_selected;

	QLabels[] labels_day = new QLabels[7];

	/**
	 * Button i shows day i + 1; calendarLayout hides those past the month's length.
	 */
	QButton[] buttons_date = new QButton[31];

	QButton button_left;

	QButton button_right;


	/**
	 * Indexed by the zero-based Date month; setCalendarMonths can overwrite entries.
	 */
	public String[] month = {"January",

							 "February",

							 "March",

							 "April",

							 "May",

							 "June",

							 "July",

							 "August",

							 "September",

							 "October",

							 "November",

							 "December"};

	/**
	 * Column 0 is Sunday, matching Date.getDay and getStartDay.
	 */
	public String[] day = {"S", "M", "T", "W", "T", "F", "S"};



	public Calendar()

	{

		// Date.getYear counts from 1900 and getMonth from zero, so the additions give the calendar
		// numbers the other constructor expects.
		this(

				new Date().getYear() + 1900,

					new Date().getMonth() + 1,

					new Date().getDate()

		);

	}



	public Calendar(int _year, int _month, int _date)

	{

		super();

		setBorder(Border.NONE);

		setForeground(Colors.CALENDAR_FOREGROUND);

		setFocusTraversable(true);

		// Eight rows: header, weekdays, and up to six weeks. With the fixed metrics the size is
		// 18*7+3*2 = 132 wide and 16*8+3*2+6 = 140 high.
		setSize(getCellWidth() * 7 + getPad() * 2, getCellHeight() * 8 + getPad() * 2 + getBufferHeight());

		// Labels.

		for (int i = 0; i < 7; i++)

		{

			labels_day[i] = new QLabels(this);

			labels_day[i].setSize(getCellWidth(), getCellHeight());

			// Label i sits at x = 18*i + 5, y = 19, just below the header row.
			labels_day[i].setLocation(getCellWidth() * i + getPad() + 2, getCellHeight() + 3);

			labels_day[i].add(day[i], 0);

			labels_day[i].setDisplacement(0);

		}

		// Dates.

		for (int i = 0; i < 31; i++)

		{

			buttons_date[i] = new QButton(String.valueOf(i + 1));

			buttons_date[i].setSize(getCellWidth(), getCellHeight());

			// Hidden until calendarLayout places the buttons the shown month needs.
			buttons_date[i].setVisible(false);

			buttons_date[i].setAlign(Align.RIGHT);

			buttons_date[i].setSticky(true);

			buttons_date[i].setBackground(Colors.CALENDAR_BACKGROUND);

			buttons_date[i].setBorder(Border.FLAT);

			buttons_date[i].setRollover(true);

buttons_date[i].addActionListener(this);

			buttons_date[i].setFocusTraversable(false);

			add(buttons_date[i]);

		}

		// This call must follow the loop, because the overridden setBackground recolors all 31
		// buttons and would meet null entries otherwise.
		setBackground(Colors.CALENDAR_BACKGROUND);

		// setCalendar must run before setDate, since setDate builds date_selected from
		// date_layout.
		setCalendar(_year, _month);

		setDate(_date);

		buttons_date[_date - 1].setValue(true);

		// Month back.

		button_left = new CalendarLeft();

		button_left.setSize(getCellWidth(), getCellHeight());

		button_left.setLocation(getClientX() + 1, getClientY() + 1);

		button_left.setFocusTraversable(false);

		button_left.setBorder(Border.SQUARE_RAISED);

		button_left.setSticky(false);

		button_left.setRollover(true);

		button_left.setHighlightable(false);

		button_left.setBackground(Colors.CALENDAR_BACKGROUND_HEADER);

		add(button_left);

		button_left.addActionListener(this);

		// Month forward.

		button_right = new CalendarRight();

		button_right.setSize(getCellWidth(), getCellHeight());

		// Mirrors the left arrow: full width minus the client offset and one cell width.
		button_right.setLocation(

				getWidth() - 1 - getClientX() - getCellWidth(),

					getClientY() + 1

		);

		button_right.setFocusTraversable(false);

		button_right.setBorder(Border.SQUARE_RAISED);

		button_right.setSticky(false);

		button_right.setRollover(true);

		button_right.setHighlightable(false);

		button_right.setBackground(Colors.CALENDAR_BACKGROUND_HEADER);

		add(button_right);

		button_right.addActionListener(this);

	}



	/**
	 * The arrows step the month by one, wrapping the year. Any other QButton is treated as a date
	 * button whose label is parsed as the day number. The selection changes only while the mouse
	 * is over the button.
	 */
	public void action(Widget widget)

	{

		if (widget == button_left)

		{

			int yearCurrent  = date_layout.getYear() + 1900;

			int monthCurrent = date_layout.getMonth() + 1;

			// Example: January 2024 gives month 1, which drops to 0 and wraps to December 2023.
			monthCurrent--;

			if (monthCurrent == 0)

			{

				monthCurrent = 12;

				yearCurrent--;

			}

			setCalendar(yearCurrent, monthCurrent);

		}

		else

		if (widget == button_right)

		{

			int yearCurrent  = date_layout.getYear() + 1900;

			int monthCurrent = date_layout.getMonth() + 1;

			monthCurrent++;

			if (monthCurrent == 13)

			{

				monthCurrent = 1;

				yearCurrent++;

			}

			setCalendar(yearCurrent, monthCurrent);

		}

		else

		if (

				widget instanceof QButton

		)

		{

			QButton button = (QButton)widget;

			if (button.isMouseOver())

			{

				setDate(Integer.parseInt(button.getUnformattedLabel()));

			}

		}

	}



	/**
	 * Positions the date buttons. The first week row starts at column getStartDay, and full rows
	 * of seven follow until getMaximum buttons are placed. Example: a 30-day month that starts on
	 * Wednesday (3) puts days 1 to 4 in columns 3 to 6, then 5-11, 12-18, 19-25 and 26-30.
	 */
	public final void calendarLayout()

	{

		int cellWidth  = getCellWidth();

		int cellHeight = getCellHeight();

		int pad        = getPad();



		int buttons  = 0;



		// First week row's top: pad + header + weekday row + buffer = 3 + 32 + 6 = 41.
		int height = pad + cellHeight * 2 + getBufferHeight();



		int start = getStartDay();

		for (int i = start; i < 7; i++)

		{

			buttons_date[buttons].setLocation(i * cellWidth + pad, height);

			buttons_date[buttons].setVisible(true);

			buttons++;

		}



		boolean scanning = true;

		while (scanning == true)

		{

			int i = 0;

			// Each later week row goes one cell lower before it is filled.
			height += cellHeight;

			while (

					(buttons < getMaximum()) &&

						 (i < 7)

			)

			{

				buttons_date[buttons].setLocation(i * cellWidth + pad, height);

				buttons_date[buttons].setVisible(true);

				i++;

				buttons++;

			}

			if (buttons >= getMaximum())

			{

				scanning = false;

			}

		}



		// Buttons shown by a longer month must be hidden again. For example, days 29 to 31
		// disappear for a 28-day February.
		for (int i = getMaximum(); i < 31; i++)

		{

			buttons_date[i].setVisible(false);

		}

	}



	public void doLayout()

	{

		if (labels != null)

		{

			// The header label fills the gap between the two arrow buttons: client width minus two
			// cells.
			labels.setSize(getClientWidth() - 2 * getCellWidth() - 2, getCellHeight() + 2);

			labels.setLocation(getCellWidth() + 1, 1);

		}

	}



	public void finalize()

		throws Throwable

	{

		super.finalize();

		if (button_right != null)

		{

			button_right = null;

		}

		if (button_left != null)

		{

			button_left = null;

		}

		for (int i = 0; i < 31 ; i++)

		{

			// Detaches this widget from each date button's listeners.
			buttons_date[i].removeActionListener(this);

		}

	}



	public void focusGained(QEvent e)

	{

		super.focusGained(e);

	}



	public void focusLost(QEvent e)

	{

		super.focusLost(e);

	}



	/**

	 * Gap below the weekdays row in pixels.

	 */

	public final int getBufferHeight()

	{

		return 6;

	}



	/**

	 * Height of a cell in pixels.

	 */

	public final int getCellHeight()

	{

		return 16;

	}



	/**

	 * Width of a cell in pixels.

	 */

	public final int getCellWidth()

	{

		return 18;

	}



	public int getDate()

	{

		// Day of the selection, which may belong to a month other than the one shown.
		return date_selected.getDate();

	}



	public String getLabel()

	{

		// Returns the formatted selection, not the header text.
		return getValue();

	}



	/**
	 * -1 means not yet computed for date_layout; setCalendar resets it.
	 */
	private int cache_maximum = -1;



	/**
	 * Probes days from 29 upward. Date rolls an overflowing day into the next month, so the first
	 * probe whose month changes marks the end. For a non-leap February, day 29 already rolls into
	 * March, giving 28. For a 31-day month, day 32 rolls, giving 31.
	 */
	public int getMaximum()

	{

		if (cache_maximum != -1)

		{

			return cache_maximum;

		}

		int date = 29;

		Date test = new Date(date_layout.getYear(), date_layout.getMonth(), date);

		while (true)

		{

			if (test.getMonth() == date_layout.getMonth())

			{

				date++;

				test = new Date(date_layout.getYear(), date_layout.getMonth(), date);

			}

			else

			{

				break;

			}

		}

		cache_maximum = date - 1;

		return cache_maximum;

	}



	public int getMonth()

	{

		return date_layout.getMonth() + 1;

	}



	public String getMonthLabel()

	{

		return month[date_layout.getMonth()];

	}



	/**

	 * Pad in pixels.

	 */

	public final int getPad()

	{

		return 3;

	}



	private int cache_start_day = -1;



	public int getStartDay()

	{

		if (cache_start_day != -1)

		{

			return cache_start_day;

		}

		// Weekday of day 1, from 0 for Sunday to 6, which is also its grid column.
		cache_start_day = new Date(date_layout.getYear(), date_layout.getMonth(), 1).getDay();

		return cache_start_day;

	}



	public String getValue()

	{

		// Example: year 2024, month 3, day 7 gives "2024-03-07". Year, month and day all come
		// from date_selected, so browsing other months leaves the value as chosen.
		return new StringBuffer()

			.append(date_selected.getYear() + 1900)

			.append("-")

			.append(date_selected.getMonth() + 1 < 10 ? "0" : "")

			.append(date_selected.getMonth() + 1)

			.append("-")

			.append(getDate() < 10 ? "0" : "")

			.append(getDate())

			.toString();

	}



	public int getYear()

	{

		return date_layout.getYear() + 1900;

	}



	/**
	 * Returns i for the button showing day i + 1, or -1 when the button is not one of the date
	 * buttons.
	 */
	public int indexOf(QButton button)

	{

		for (int i = 0; i < 31; i++)

		{

			if (buttons_date[i] == button)

			{

				return i;

			}

		}

		return -1;

	}



	void monthBack()

	{

		int yearCurrent  = date_layout.getYear() + 1900;

		int monthCurrent = date_layout.getMonth() + 1;

		monthCurrent--;

		if (monthCurrent == 0)

		{

			monthCurrent = 12;

			yearCurrent--;

		}

		setCalendar(yearCurrent, monthCurrent);

	}



	void monthForward()

	{

		int yearCurrent  = date_layout.getYear() + 1900;

		int monthCurrent = date_layout.getMonth() + 1;

		monthCurrent++;

		if (monthCurrent == 13)

		{

			monthCurrent = 1;

			yearCurrent++;

		}

		setCalendar(yearCurrent, monthCurrent);

	}



	public void mouseReleased(QEvent e)

	{

	}



	/**
	 * Clipping and translation let the header fill, the labels and the separator use client
	 * coordinates; the final translate restores the origin.
	 */
	public void paint(Graphics g)

	{

		Theme.paintBackground(g, this);

		Border.drawBorder(g, this);

		Border.drawFocus(g, this);

		g.clipRect(getClientX(), getClientY(), getClientWidth(), getClientHeight());

		g.translate(getClientX(), getClientY());

		g.setColor(Colors.CALENDAR_BACKGROUND_HEADER);

		// Header band height is 16 + 3 - 2 = 17 pixels.
		g.fillRect(0, 0, getClientWidth(), getCellHeight() + getPad() - 2);

		Border.drawBorder(g, this, 0, 0, getClientWidth(), getCellHeight() + getPad() + 1 - 2, Border.SQUARE_RAISED_THIN);

		g.setColor(Colors.CALENDAR_FOREGROUND);

		Theme.paintLabel(g, labels);

		for (int i = 0; i < 7; i++)

		{

			Theme.paintLabel(g, labels_day[i]);

		}

		g.setColor(Colors.CALENDAR_LINE);

		// Separator under the weekday row at y = 16*2 + 2 = 34.
		g.drawLine(getPad(), getCellHeight() * 2 + 2, getClientWidth() - getPad(), getCellHeight() * 2 + 2);

		g.translate(-getClientX(), -getClientY());

	}



	public void setBackground(Color background)

	{

		super.setBackground(background);

		// Needs every buttons_date entry to exist.
		for (int i = 0; i < 31; i++)

		{

			buttons_date[i].setBackground(background);

		}

	}



	/**
	 * Rejects months outside 1..12 and points date_layout at day 1. The selected button is marked
	 * when the selection falls in this month and cleared otherwise. The caches must be reset
	 * before the label and calendarLayout run, or the previous month's start day and length would
	 * be used.
	 */
	public final void setCalendar(int _year, int _month)

	{

		if ((_month < 1) || (_month > 12))

		{

			throw new RuntimeException("Invalid month " + _month);

		}

		date_layout =

		new Date(_year - 1900, _month - 1, 1);

		if (

			(date_selected != null) &&

				(date_layout != null) &&

					(date_selected.getYear() == date_layout.getYear()) &&

						(date_selected.getMonth() == date_layout.getMonth())

		)

		{

			buttons_date[date_selected.getDate() - 1].setValue(true);

			buttons_date[date_selected.getDate() - 1].setSelected(true);

		}

		else

		if (

			(date_selected != null) &&

				(date_layout != null)

		)

		{

				buttons_date[date_selected.getDate() - 1].setValue(false);

				buttons_date[date_selected.getDate() - 1].setSelected(false);

		}

		cache_start_day = -1;

		cache_maximum = -1;

		setLabel(new StringBuffer()

		.append(getMonthLabel())

		.append(" ")

		.append(getYear())

		.toString());

labels.setDisplacement(0);

		calendarLayout();

	}



	/**
	 * Fills day from comma-separated tokens and rebuilds the seven labels. With fewer than seven
	 * tokens the old names stay in the rest; with more, the index overflows and an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	void setCalendarDays(String day_buffer)

	{

		StringTokenizer tok = new StringTokenizer(day_buffer, ",");

		int i = 0;

		while (tok.hasMoreTokens())

		{

			day[i++] = tok.nextToken();

		}

		labels_day = new QLabels[7];

		// Labels.

		for (int j = 0; j < 7; j++)

		{

			labels_day[j] = new QLabels(this);

			labels_day[j].setSize(getCellWidth(), getCellHeight());

			labels_day[j].setLocation(getCellWidth() * j + getPad() + 2, getCellHeight() + 3);

			labels_day[j].add(day[j], 0);

			labels_day[j].setDisplacement(0);

		}

	}



	void setCalendarMonths(String month_buffer)

	{

		// Same token rules as setCalendarDays, with twelve slots.
		StringTokenizer tok = new StringTokenizer(month_buffer, ",");

		int i = 0;

		while (tok.hasMoreTokens())

		{

			month[i++] = tok.nextToken();

		}

	}



	public final void setDate(int _date)

	{

		// Only the range 1..31 is checked, not the length of the shown month.
		if ((_date < 1) || (_date > 31))

		{

			throw new RuntimeException("Invalid day " + _date);

		}

		if (

			(date_selected != null) &&

				(date_layout != null)

		)

		{

			buttons_date[date_selected.getDate() - 1].setValue(false);

			buttons_date[date_selected.getDate() - 1].setSelected(false);

		}

		// The new selection is built in the displayed month, whatever month the old one was in.
		date_selected =

		new Date(date_layout.getYear(), date_layout.getMonth(), _date);

		buttons_date[_date - 1].setValue(true);

		buttons_date[_date - 1].setSelected(true);

	}



	public void setMonth(int _month)

	{

		// Keeps the year and changes only the month.
		setCalendar(getYear(), _month);

	}



	public String setValue(String value)

	{

		// Ignores its argument; the selection changes only through setDate and setCalendar.
		return "";

	}



	public void setYear(int _year)

	{

		setCalendar(_year, getMonth());

	}

}
