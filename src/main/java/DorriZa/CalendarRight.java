/*
 * Right arrow button, the mirror of CalendarLeft. The strokes narrow rightward from a 7-pixel line
 * at x, with the same color choice and the same one-pixel shift while pressed.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

public class CalendarRight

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

		int x = Align.x(Align.CENTER, 4, getClientWidth());

		int y = Align.y(Align.CENTER, 6, getClientHeight());

		x += offset;

		y += offset;

		g.drawLine(x, y, x, y + 6);

		g.drawLine(x + 1, y + 1, x + 1, y + 5);

		g.drawLine(x + 2, y + 2, x + 2, y + 4);

		g.drawLine(x + 3, y + 3, x + 3, y + 3);

		g.translate(-getClientX(), -getClientY());

	}

}
