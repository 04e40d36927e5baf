/*
 * Colour parsing shared with the applets' parameters.
 */
package DorriZa;

import java.awt.Color;

public class QLMPopupMenu
{
	/**
	 * Parses a hex colour with an optional leading '#', as QLMButton reads its colours:
	 * "#FF8000" gives red 255, green 128, blue 0.
	 */
	public static Color parseColor(String name)
	{
		if(name.charAt(0) == '#')
			name = name.substring(1);
		return new Color(Integer.parseInt(name, 16));
	}
}
