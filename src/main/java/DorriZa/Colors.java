/*
 * Holds the palette. Private base colors (a blue and a range of grays) are aliased by public role
 * fields such as CALENDAR_BACKGROUND. Each role field receives its base Color object once, at
 * class initialization. The role fields are static and not final, so reassigning one affects code
 * that reads it later, and it leaves other roles sharing the same base untouched. The singleton
 * instance holds no state.
 */
package DorriZa;

import java.awt.Color;

public class Colors

{

	private static final Colors INSTANCE = new Colors();



	/**
	 * Base colors, reachable only through the role fields below.
	 */
	private static Color BLUE            = new Color(  0,   0, 255);

	private static Color BLACK           = new Color(  0,   0,   0);

	private static Color GRAY_OBSCURE    = new Color(128, 128, 128);

	private static Color GRAY_DARK       = new Color(152, 152, 152);

	private static Color GRAY            = new Color(180, 176, 172);

	private static Color GRAY_MEDIUM     = new Color(200, 196, 192);

	private static Color GRAY_LIGHT      = new Color(224, 220, 216);

	private static Color GRAY_PALE       = new Color(232, 230, 228);

	private static Color GRAY_POP        = new Color(240, 236, 232);

	private static Color GRAY_WHITE      = new Color(248, 244, 240);

	private static Color WHITE           = new Color(255, 255, 255);

	/**
	 * Blue tints that are public and used directly rather than through a role.
	 */
	public static Color BLUE_WHITE       = new Color(240, 236, 250);


	public static Color BLUE_PALE        = new Color(232, 230, 250);

	public static Color BLUE_LIGHT       = new Color(198, 192, 250);

	public static Color BLUE_LIGHT_LIGHT = new Color(184, 180, 248);

	public static Color BLUE_BLUE		 = new Color(164, 160, 244);

	public static Color BLUE_MEDIUM      = new Color(152, 148, 236);

	public static Color BLUE_DARK        = new Color(128, 124, 216);

	public static Color BLUE_OBSCURE     = new Color( 84,  80, 192);

	public static Color BLUE_BLACK       = new Color( 64,  60, 164);

	/**
	 * Roles share base objects, for example FOCUS_INACTIVE, CALENDAR_BACKGROUND_HEADER and
	 * PANEL_BACKGROUND are the same GRAY_PALE instance.
	 */
	public static Color FOCUS_ACTIVE     = BLUE;

	public static Color FOCUS_INACTIVE   = GRAY_PALE;

	public static Color TEXT_SELECTION   = WHITE;

	public static Color TEXT_BACKGROUND  = WHITE;

	public static Color TEXT_FOREGROUND  = BLACK;

	public static Color TEXT_TRIM        = GRAY_OBSCURE;

	public static Color TEXT_LIGHT_TRIM  = GRAY_LIGHT;

	public static Color TEXT_BACKGROUND_DISABLED        = GRAY_PALE;

	public static Color TEXT_FOREGROUND_DISABLED        = GRAY_DARK;

	public static Color TEXT_FOREGROUND_DISABLED_SELECTED        = GRAY_MEDIUM;

	public static Color LISTBOX_BACKGROUND = WHITE;

	public static Color LISTBOX_BACKGROUND_FOCUS = BLUE_WHITE;

	public static Color CARET_FOREGROUND   = BLACK;

	public static Color POPUPMENU_BACKGROUND    = GRAY_WHITE;

	public static Color CALENDAR_BACKGROUND = GRAY_WHITE;

	public static Color CALENDAR_BACKGROUND_HEADER = GRAY_PALE;

	public static Color CALENDAR_FOREGROUND = BLACK;

	public static Color CALENDAR_LINE       = GRAY;

	public static Color PANEL_BACKGROUND     = GRAY_PALE;

	public static Color PANEL_FOREGROUND     = BLACK;

	public static Color BUTTON_BACKGROUND    = GRAY_POP;

	public static Color BUTTON_FOREGROUND    = BLACK;

	public static Color BUTTON_FLAT_BACKGROUND    = GRAY_WHITE;

	public static Color BUTTON_FLAT_FOREGROUND    = BLACK;

	public static Color SCROLLBAR_BACKGROUND_THUMB   = GRAY_POP;

	public static Color SCROLLBAR_BACKGROUND   = GRAY_WHITE;

	public static Color BORDER_FOREGROUND   = BLACK;

	public static Color BORDER_FOREGROUND_DISABLED   = GRAY_DARK;

	public static Color BORDER_TRIM   = GRAY_OBSCURE;

	public static Color BORDER_TRIM_DISABLED   = GRAY;

	public static Color BORDER_LIGHT_TRIM   = GRAY_MEDIUM;

	public static Color SELECTION_BACKGROUND  = BLUE;

	public static Color SELECTION_BACKGROUND_DISABLED  = GRAY_DARK;

	public static Color SELECTION_FOREGROUND = WHITE;

	public static Color ITEM_FOREGROUND   = BLACK;

	public static Color ITEM_BACKGROUND   = WHITE;

	/**
	 * Six shades in order from white to the darkest gray.
	 */
	public static Color HILIGHT1   = WHITE;

	public static Color HILIGHT2   = GRAY_PALE;

	public static Color HILIGHT3   = GRAY_LIGHT;

	public static Color HILIGHT4   = GRAY;

	public static Color HILIGHT5   = GRAY_DARK;

	public static Color HILIGHT6   = GRAY_OBSCURE;



	/**
	 * Protected, so the only instance is INSTANCE unless a subclass creates more.
	 */
	protected Colors()

	{

	}



	public static Colors getInstance()

	{

		return INSTANCE;

	}



}
