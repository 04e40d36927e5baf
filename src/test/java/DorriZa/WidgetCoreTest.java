package DorriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import org.junit.After;
import org.junit.Test;

/** The widget core the forms rest on: cache, lists, scrollbar, table, repaint thread, mouse. */
public class WidgetCoreTest
{
	Frame frame;
	Retainer root;

	@After
	public void dispose()
	{
		if (root != null) root.stop();
		if (frame != null) frame.dispose();
	}

	/** A displayable frame with a title bar and borders, holding a started Retainer. */
	Retainer retainer()
	{
		frame = new Frame() {
			public Insets getInsets() { return new Insets(30, 10, 10, 10); }
		};
		root = new Retainer();
		frame.add(root);
		frame.addNotify();
		root.setSize(200, 200);
		root.start();
		return root;
	}

	@Test
	public void cacheKeepsItsImagesWhenResized()
	{
		ImageCache cache = new ImageCache();
		cache.get("samples/calendar/page.png");
		cache.setCapacity(5);
		assertEquals(1, cache.count());
	}

	@Test
	public void listboxGivesEveryItemItsOwnMapIndex()
	{
		QListbox list = new QListbox();
		Item a = new Item("a"), b = new Item("b"), c = new Item("c"), d = new Item("d");
		list.add(a);
		list.add(b);
		list.add(c);
		list.remove(0);
		list.add(d);
		assertSame(c, list.getItemByMapIndex(c.getMapIndex().intValue()));
		assertSame(d, list.getItemByMapIndex(d.getMapIndex().intValue()));
	}

	@Test
	public void scrollbarMapsThumbAndViewPositionsByTheVisibleShare()
	{
		QScrollbar bar = new QScrollbar(18, 100, true);
		bar.setContainerSize(18, 400);
		bar.setViewSize(null, 18, 100);
		int client = bar.getClientHeight();
		assertEquals(client / 4, bar.getThumbHeight());
		bar.thumbDisplacement(0, client / 4);
		assertEquals(100, bar.getViewY(), 4);
		bar.setViewLocation(null, 0, 200);
		assertEquals(client / 2, bar.getThumbY(), 1);
		QScrollbar plain = new QScrollbar();
		plain.setView(bar);
		assertSame(bar, plain.getView());
	}

	@Test
	public void tableColumnsAddedBeforeSizingTakeTheViewHeight()
	{
		Table table = new Table();
		table.addColumn("A", 80);
		table.setSize(200, 100);
		assertEquals(table.getViewHeight(), table.getColumn(0).getHeight());
	}

	@Test
	public void pumpKeepsOneLoopForARetainerRegisteredRightAfterClose() throws Exception
	{
		Retainer root = retainer();
		Thread.sleep(100);
		Pump.REPAINT_THREAD.close();
		Pump.REPAINT_THREAD.addCanvas(root);
		Thread.sleep(300);
		int loops = 0;
		for (StackTraceElement[] trace : Thread.getAllStackTraces().values())
			for (StackTraceElement e : trace)
				if (e.getClassName().equals("DorriZa.Pump") && e.getMethodName().equals("run")) loops++;
		assertEquals(1, loops);
		assertTrue(Pump.retainers.contains(root));
	}

	@Test
	public void itemInAListShowsTheErrorIconForAFailedImage()
	{
		QListbox list = new QListbox("l");
		retainer().add(list);
		Item item = new Item("a");
		list.add(item);
		Image broken = Toolkit.getDefaultToolkit().createImage(new byte[0]);
		item.addImage(broken, 11, 11);
		item.getImages().imageUpdate(broken, ImageObserver.ERROR, 0, 0, 0, 0);
		assertNotSame(broken, item.getImages().get(0));
	}

	@Test
	public void pressOnTheThumbInAFramedRetainerDoesNotPage() throws Exception
	{
		Retainer root = retainer();
		QScrollbar bar = new QScrollbar(18, 100, true);
		bar.setContainerSize(18, 400);
		bar.setViewSize(null, 18, 100);
		root.add(bar);
		root.mousePressed(new MouseEvent(root, MouseEvent.MOUSE_PRESSED, 0, 0, 9, 5, 1, false));
		root.mouseReleased(new MouseEvent(root, MouseEvent.MOUSE_RELEASED, 0, 0, 9, 5, 1, false));
		Thread.sleep(300);
		assertEquals(0, bar.getThumbY());
	}
}
