package DorriZa;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The widgets QCalendar's forms are built of: calendar, edit and the vote bars. */
public class FormWidgetsTest
{
	@Test
	public void calendarKeepsTheChosenDateWhileBrowsingMonths()
	{
		Calendar calendar = new Calendar(2002, 10, 31);
		calendar.action(calendar.button_right);
		assertEquals("2002-10-31", calendar.getValue());
	}

	@Test
	public void readOnlyEditTakesNoTypingOrDeleting()
	{
		QEdit edit = new QEdit("abc");
		edit.setReadOnly(true);
		edit.setCaret(1);
		edit.keyPressed(QEvent.getKeyEvent(edit, Action.KEY_PRESSED, 'X', 'x', 0));
		edit.keyPressed(QEvent.getKeyEvent(edit, Action.KEY_PRESSED, Event.BACK_SPACE, '\b', 0));
		edit.keyPressed(QEvent.getKeyEvent(edit, Action.KEY_PRESSED, Event.DELETE, (char)127, 0));
		assertEquals("abc", edit.getUnformattedLabel());
	}

	@Test
	public void statusbarDrawsItsBarFromTheClientOrigin()
	{
		Statusbar bar = new Statusbar(1, 2);
		bar.setBorder(Border.SQUARE_LOWERED);
		bar.setSize(120, 15);
		BufferedImage image = new BufferedImage(120, 15, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 120, 15);
		bar.paint(g);
		assertEquals(Colors.BLUE_BLACK.getRGB(), image.getRGB(bar.getClientX(), 7));
	}
}
