package DorriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The applets and the QCalendar and Retainer windows, started as a user starts them and worked with the mouse and keys. */
public class AppletsTest
{
	Robot robot;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream saved = System.out;

	@Before
	public void capture() throws Exception
	{
		robot = new Robot();
		robot.setAutoDelay(40);
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore()
	{
		System.setOut(saved);
		for (Frame frame : Frame.getFrames()) frame.dispose();
	}

	void settle() throws Exception
	{
		robot.waitForIdle();
		Thread.sleep(800);
	}

	void click(Component c, int x, int y, int clicks) throws Exception
	{
		settle();
		Point p = c.getLocationOnScreen();
		robot.mouseMove(p.x + x, p.y + y);
		for (int i = 0; i < clicks; i++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
		settle();
	}

	void click(Retainer root, Widgetable w) throws Exception
	{
		click(root, w._getX() + w.getWidth() / 2, w._getY() + w.getHeight() / 2, 1);
	}

	void key(int code) throws Exception
	{
		robot.keyPress(code);
		robot.keyRelease(code);
		settle();
	}

	int[] shot(Component c)
	{
		return robot.createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize())).getRGB(0, 0, c.getWidth(), c.getHeight(), null, 0, c.getWidth());
	}

	static Component find(Container c, Class type)
	{
		for (Component child : c.getComponents()) {
			Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container)child, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	static String base(String folder) throws Exception
	{
		return new File(folder).getCanonicalFile().toURI().toString();
	}

	/** QualiWareExplorer: a click selects a TOC node, a double click opens its link and extra link. */
	@Test
	public void explorerOpensTheLinksOfADoubleClickedNode() throws Exception
	{
		Applet explorer = AppletLauncher.launch(new String[] {"QualiWareExplorer", "samples/explorer/explorer.txt"});
		QTreeView tree = (QTreeView)find(explorer, QTreeView.class);
		click(tree, 60, 8, 2);
		assertEquals("Handbook", tree.getSelectedText());
		assertTrue(out.toString(), out.toString().contains("showDocument " + base("samples/explorer") + "handbook.html main"));
		assertTrue(out.toString().contains("showDocument " + base("samples/explorer") + "index.html side"));
	}

	/** QualiWareExplorer: Page Down stops with the last node on the last row, where the thumb can go too. */
	@Test
	public void explorerPageDownStopsAtTheLastNode() throws Exception
	{
		File toc = File.createTempFile("toc", ".txt");
		toc.deleteOnExit();
		PrintStream lines = new PrintStream(toc);
		for (int i = 0; i < 30; i++) lines.print("[\nNode " + i + "\npage.png\nn.html\n\n\n.\nmain\n\n\n]\n");
		lines.close();
		Applet explorer = AppletLauncher.launch(new String[] {"QualiWareExplorer", "TOC=" + toc.toURI(), "height=200"});
		QTreeView tree = (QTreeView)find(explorer, QTreeView.class);
		click(tree, 60, 8, 1);
		for (int i = 0; i < 30; i++) tree.keyDown(new java.awt.Event(tree, java.awt.Event.KEY_ACTION, null), java.awt.Event.PGDN);
		settle();
		assertEquals(30, tree.scrollbarposition + tree.scrollbar.getVisibleAmount());
		assertEquals(tree.scrollbarposition, tree.scrollbar.getValue());
	}

	/** QualiWareExplorer: the description shown after starting hidden takes its quarter of the height. */
	@Test
	public void explorerDescriptionStartingHiddenTakesItsShare() throws Exception
	{
		Applet explorer = AppletLauncher.launch(new String[] {"QualiWareExplorer", "samples/explorer/explorer.txt", "DescriptionOn=false"});
		QExplorerSplitterPanel splitter = (QExplorerSplitterPanel)find(explorer, QExplorerSplitterPanel.class);
		splitter.showBottomPanel();
		settle();
		Component tree = find(explorer, QTreeView.class);
		assertEquals(0.75, tree.getHeight() / (double)(splitter.getHeight() - 6), 0.02);
	}

	/** QLMButton: the glow shows under the pointer, a click opens the url in its target. */
	@Test
	public void buttonGlowsUnderThePointerAndOpensItsLink() throws Exception
	{
		Applet button = AppletLauncher.launch(new String[] {"QLMButton", "samples/button/button.txt"});
		settle();
		int[] normal = shot(button);
		click(button, 60, 20, 0);
		assertFalse(Arrays.equals(normal, shot(button)));
		click(button, 60, 20, 1);
		assertTrue(out.toString(), out.toString().contains("showDocument " + base("samples/button") + "index.html _top"));
	}

	/** QCalendar form: validate stores a filled form and outlines an empty one, load fills a table, vote shows counts; validate works again after a failed request. */
	@Test
	public void formTalksToItsServer() throws Exception
	{
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		String url = "http://127.0.0.1:" + port + "/";
		Process server = new ProcessBuilder("java", "stubs/FormServer.java", "" + port).start();
		try {
			server.getInputStream().read();
			QCalendar form = (QCalendar)AppletLauncher.launch(new String[] {"QCalendar",
				"table0=shape=0,0,200,60;action=load," + url + "load",
				"edit0=shape=0,70,100,20;label=Ann Lee",
				"button0=shape=110,70,60,20;label=Validate;action=validate," + url + "validate;urlappend=edit0",
				"button1=shape=110,100,60,20;label=Reload;target=table0",
				"radio0=shape=0,130,60,20;label=A;group=g", "radio1=shape=60,130,60,20;label=B;group=g",
				"button2=shape=130,130,60,20;label=Vote;action=vote," + url + "vote;urlappend=radio0,radio1"});
			Widget edit = (Widget)form.getByName("edit0");
			click(form, form.getByName("button0"));
			assertEquals("", edit.getUnformattedLabel());
			click(form, form.getByName("button0"));
			assertEquals(1, form.validate_widgets.size());
			click(form, form.getByName("button1"));
			assertEquals("Ann Lee", ((Table)form.getByName("table0")).getCell(0, 0).getLabel());
			click(form, form.getByName("radio1"));
			click(form, form.getByName("button2"));
			assertFalse(((Widget)form.getByName("radio1")).isVisible());
			assertEquals("Votes: 1", ((Widget)form.getWidgets().get(form.getWidgets().size() - 1)).getUnformattedLabel());
			server.destroy();
			server.waitFor();
			click(form, form.getByName("button0"));
			assertTrue(((Widget)form.getByName("button0")).isEnabled());
		}
		finally {
			server.destroy();
		}
	}

	/** QCalendar.main: the calendar combobox pops up its calendar and takes the day clicked there. */
	@Test
	public void calendarComboboxTakesTheClickedDay() throws Exception
	{
		QCalendar.main(new String[0]);
		QCalendar root = (QCalendar)find(Frame.getFrames()[Frame.getFrames().length - 1], QCalendar.class);
		QCombobox combo = (QCombobox)root.getByName("combo0");
		click(root, combo._getX() + combo.getWidth() - 8, combo._getY() + 10, 1);
		Calendar calendar = (Calendar)root.getWidgets().get(0);
		click(root, calendar.buttons_date[24]);
		assertEquals("2002-10-25", combo.getUnformattedLabel());
	}

	/** Retainer.main: a click checks a box, Tab moves the focus on and Enter checks the next one. */
	@Test
	public void retainerTakesClicksAndTabs() throws Exception
	{
		Retainer.main(new String[0]);
		Retainer root = (Retainer)find(Frame.getFrames()[Frame.getFrames().length - 1], Retainer.class);
		QCheckbox first = (QCheckbox)root.getWidgets().get(0), second = (QCheckbox)root.getWidgets().get(1);
		click(root, first);
		assertTrue(first.hasValue());
		key(KeyEvent.VK_TAB);
		key(KeyEvent.VK_ENTER);
		assertTrue(second.hasValue());
	}
}
