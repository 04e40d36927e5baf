package DorriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.net.URL;
import org.junit.Test;

/** What the explorer's description rests on: TOC paths, description files, line breaking, scrolling. */
public class ExplorerTextTest
{
	@Test
	public void pathsAndDescriptionFilesAreReadWhole() throws Exception
	{
		assertEquals("file:/a/c/d.html", QUtilities.makeURL(new URL("file:/a/b/"), "../c/d.html").toString());
		byte[] umlaut = "\u00fcber".getBytes("UTF-8");
		assertEquals(new String(umlaut), QUtilities.readInputStreamAsString(new ByteArrayInputStream(umlaut)));
	}

	@Test
	public void textReaderKeepsOnlyTheCurrentTextsLines()
	{
		TextReader reader = new TextReader();
		reader.setText("ab\n");
		reader.setFontMetrics(Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 12)));
		reader.setLineWidth(500);
		assertEquals(1, reader.getNumberOfLines());
		assertEquals("ab", reader.getLineAt(0));
		reader.setText("  \t");
		assertEquals(0, reader.getNumberOfLines());
	}

	@Test
	public void textPanelThumbReachesTheLastLine() throws Exception
	{
		Frame frame = new Frame();
		QExplorerTextPanel panel = new QExplorerTextPanel();
		frame.add(panel);
		frame.setSize(200, 150);
		frame.setVisible(true);
		try {
			Thread.sleep(500);
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < 40; i++) text.append("line ").append(i).append('\n');
			panel.setText(text.toString());
			panel.drawText();
			panel.scrollbar.setValue(Integer.MAX_VALUE);
			assertTrue(panel.scrollbar.getValue() + panel.scrollbar.getVisibleAmount() >= 40);
		}
		finally {
			frame.dispose();
		}
	}
}
