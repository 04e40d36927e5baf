/*
 * Left arrow button. Its paint draws four vertical strokes of 7, 5, 3 and 1 pixels that narrow
 * leftward into a triangle, centered in the client area. The arrow uses the border color when
 * enabled and the disabled-text color otherwise, and it shifts one pixel right and down while
 * pressed.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

public class CalendarLeft

	extends QButton

{

	public void paint(Graphics g)

	{

		Theme.paintBackground(g, this);

		Border.drawBorder(g, this);

		Border.drawFocus(g, this);

		g.clipRect(getClientX(), getClientY(), getClientWidth(), getClientHeight());

		g.translate(getClientX(), getClientY());

		Color color = null;

		if (isEnabled())

		{

			color = Colors.BORDER_FOREGROUND;

		}

		else

		{

			color = Colors.TEXT_FOREGROUND_DISABLED;

		}

		g.setColor(color);

		int offset = isDown() ? 1 : 0;

		int x = Align.x(Align.CENTER, 4, getClientWidth()) - 1;

		int y = Align.y(Align.CENTER, 6, getClientHeight());

		x += offset;

		y += offset;

		g.drawLine(x + 3, y, x + 3, y + 6);

		g.drawLine(x + 2, y + 1, x + 2, y + 5);

		g.drawLine(x + 1, y + 2, x + 1, y + 4);

		g.drawLine(x, y + 3, x, y + 3);

		g.translate(-getClientX(), -getClientY());

	}

}
