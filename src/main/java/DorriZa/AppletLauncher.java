/*
 * Stand-in for the browser that hosts the applets: a Frame holding the named applet, an AppletStub
 * that answers its parameters, code base and document base, and an AppletContext whose
 * showDocument prints the URL and target it is given. The first argument names the applet class
 * (DorriZa. is assumed without a package); each further argument is either name=value or a
 * parameter file of name=value lines (# starts a comment), whose folder becomes the code base and
 * document base; without one they are the current directory.
 */
package DorriZa;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public final class AppletLauncher implements AppletStub, AppletContext
{
	HashMap params = new HashMap();
	URL base;
	Applet applet;
	Frame frame;

	public static void main(String[] args) throws Exception
	{
		launch(args);
	}

	/**
	 * Builds the frame and the applet, makes the frame displayable before init (the applets
	 * create offscreen images there), then starts the applet and shows the frame; like a
	 * browser's applet thread, init runs off the event thread, and the applet stays hidden
	 * until then so that no paint reaches it half set up.
	 */
	public static Applet launch(String[] args) throws Exception
	{
		final AppletLauncher host = new AppletLauncher();
		String name = args[0].indexOf('.') < 0 ? "DorriZa." + args[0] : args[0];
		host.base = new File(".").getCanonicalFile().toURI().toURL();
		for (int i = 1; i < args.length; i++) {
			if (args[i].indexOf('=') > 0) {
				host.put(args[i]);
				continue;
			}
			File file = new File(args[i]).getCanonicalFile();
			host.base = file.getParentFile().toURI().toURL();
			BufferedReader in = new BufferedReader(new FileReader(file));
			for (String line; (line = in.readLine()) != null; )
				if (!line.trim().startsWith("#") && line.indexOf('=') > 0)
					host.put(line.trim());
			in.close();
		}
		host.applet = (Applet)Class.forName(name).getDeclaredConstructor().newInstance();
		host.applet.setStub(host);
		host.frame = new Frame(name);
		host.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		host.applet.setVisible(false);
		host.frame.add("Center", host.applet);
		host.frame.pack();
		int width = host.number("width", 300), height = host.number("height", 300);
		Insets insets = host.frame.getInsets();
		host.frame.setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
		host.applet.setSize(width, height);
		host.applet.init();
		host.applet.start();
		host.applet.setVisible(true);
		host.frame.validate();
		host.frame.setVisible(true);
		return host.applet;
	}

	void put(String pair)
	{
		int eq = pair.indexOf('=');
		params.put(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1).trim());
	}

	int number(String name, int otherwise)
	{
		String value = getParameter(name);
		return value == null ? otherwise : Integer.parseInt(value);
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return (String)params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets()
	{
		Vector v = new Vector();
		v.addElement(applet);
		return v.elements();
	}
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument " + url + " " + target);
	}
	public void showStatus(String status) { frame.setTitle(status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
