/*
 * Applet that reads a table-of-contents file named by the TOC parameter into a QTreeView and shows
 * it above a QExplorerTextPanel inside a QExplorerSplitterPanel, with an optional checkbox on top
 * that shows or hides the lower panel. init reads the colour, image and label parameters, then
 * calls parseContents, which creates TreeView and fills it. Only after that are the text panel and
 * splitter built, so a failure while opening or parsing the file leaves the applet without them.
 * handleEvent sends tree selections to the text panel and tree actions to showURL, which passes
 * links to the browser through the applet context.
 */
package DorriZa;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class QualiWareExplorer extends Applet
{
	// Components
	private QTreeView TreeView;
	/**
	 * Receives the documentation text of each node selected in the tree; stays null when init
	 * returns before the tree is built.
	 */
	private QExplorerTextPanel DocumentPanel;
	/**
	 * Holds the tree above the text panel; its bottom panel is shown or hidden from the checkbox.
	 */
	private QExplorerSplitterPanel DocumentSplitter;
	private QUtilities utils;
	
	Checkbox ShowDescription;
	Color BackgroundColor;
	Image BackgroundImage;
	Graphics offGraphics;
	boolean descriptionon;

	/**
	 * Paints only into offGraphics and does nothing while that is null; any exception during
	 * painting is swallowed.
	 */
	public void drawBackground() {
		int x = 0;
		int imageWidth = 0;
		Dimension d = size();
		try {
			if (offGraphics != null) {
				if (BackgroundColor != null) {
					offGraphics.setColor(BackgroundColor);
					offGraphics.fillRect(0, 0, d.width, d.height);
				}
				// Image.getWidth returns -1 while the width is still unknown, and both loop
				// conditions need a positive size, so an image that has not finished loading is
				// not tiled.
				if (BackgroundImage != null)
					imageWidth = BackgroundImage.getWidth(this);
				int imageHeight = BackgroundImage.getHeight(this);
				// tile the background image over the whole area
				for (; x <= d.width && imageWidth > 0; x += imageWidth)
					for (int y = 0; y <= d.height && imageHeight > 0; y += imageHeight)
						offGraphics.drawImage(BackgroundImage, x, y, this);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Tree and checkbox events are consumed here and return true; every other event, and any event
	 * whose handling throws, goes on to the default Applet handling.
	 */
	public boolean handleEvent(Event event) {
		try{
			if (event.target==ShowDescription && event.id==Event.ACTION_EVENT) {
				ShowDescriptionActivated(event);
				return true;
			}
			if (event.target==TreeView) {
				// The tree sends the chosen QTreeNode as event.arg, and its documentation
				// replaces the text panel content before the tree repaints.
				if (event.id==Event.LIST_SELECT) {
					QTreeNode node = (QTreeNode)event.arg;
					DocumentPanel.setText(node.getDocumentation());
					TreeView.redraw();
					return true;
				}
				// An action on the tree opens the selected node's main link and then its extra
				// link, each in its own target frame; showURL ignores a null URL, so a node
				// without an extra link opens one document.
				if (event.id==Event.ACTION_EVENT) {
					QTreeNode node = TreeView.getSelectedNode();
					if (node!=null) {
						showURL(node.getUrlHTML(), node.getTarget());
						showURL(node.getExtraURL(), node.getExtraTarget());
					}
					return true;
				}
			}
		}catch(Exception ex){};
		return super.handleEvent(event);
	}

	public void init()
	{
		super.init();
		setLayout(new BorderLayout(0, 0));
		setSize(267,500);

		String BackgroundColorName;
		BackgroundColorName = getParameter("BackgroundColor");
		if (BackgroundColorName != null)
		{
			BackgroundColor = QLMPopupMenu.parseColor(BackgroundColorName);
		}
		else
		{
			BackgroundColor = new Color(0xffffff);
		}
        setBackground(BackgroundColor);

		ShowDescription = new Checkbox("");
		ShowDescription.setBounds(0,0,267,23);
		ShowDescription.setFont(new Font("Dialog",Font.PLAIN,12));
		// The checkbox strip uses a darker shade of the background colour so it stands apart from
		// the tree.
		ShowDescription.setBackground(BackgroundColor.darker());
		// Any DescriptionOn value, once the parameter is present, starts the applet with the
		// description hidden and leaves the checkbox out of the layout; without the parameter the
		// checkbox is added at the North edge and checked. descriptionon is later passed to the
		// splitter.
		if (getParameter("DescriptionOn")!=null) {
			descriptionon = false;
			ShowDescription.setState(false);
		} else {
			descriptionon = true;
			add("North",ShowDescription);
			ShowDescription.setState(true);
		}

		String BackgroundImageName;
		BackgroundImageName = getParameter("BackgroundImage");
		if (BackgroundImageName != null)
		{
			try
			{
				// The image path is resolved against the page's document base, while the TOC file
				// and node links use the code base; a malformed name leaves BackgroundImage null.
				BackgroundImage = getImage( new URL(getDocumentBase(),BackgroundImageName) );
				prepareImage(BackgroundImage,this);
			} catch (Exception e)
			{
			}
		}
		String txt = getParameter("DescriptionText");
		if (txt==null) txt = "Show Description"; 
		ShowDescription.setLabel(txt);
		URL url;
		// Each of the following three failure steps prints a message and returns before the text
		// panel and splitter are created.
		String tocfn = getParameter("TOC");
		try{
			url = new URL(getCodeBase(), tocfn);
		}
        catch (MalformedURLException m){
			System.out.println("Invalid URL: " + tocfn);
			return;
        }
		InputStream toc_input_file;
		try {
			toc_input_file = url.openStream();
		} catch (IOException e) {
				System.out.println("Error opening Table of contents file " + tocfn);
				return;
		}
		try {
			parseContents(null, new TOCInputStream(toc_input_file), true);
		} catch (IOException e) {
			System.out.println("Error parsing contents file " + tocfn);
			return;
		} finally {
			try { toc_input_file.close(); } catch (IOException e) { }
		}
		
		// Must run after parseContents, since TreeView only exists once parsing has created it.
		DocumentPanel = new QExplorerTextPanel();
		DocumentSplitter = new QExplorerSplitterPanel(TreeView, DocumentPanel, descriptionon);
		TreeView.setBackgroundColor(BackgroundColor);
		TreeView.setBackgroundImage(BackgroundImage);
		add("Center",DocumentSplitter);
		DocumentSplitter.setTreeviewSizeInPercent(75);
	}

	/**
	 * Recursive reader of the TOC format: '(' opens the children of the most recently read node,
	 * ')' closes the current list, '[' is followed by nine lines describing one node, and ']' and
	 * any other line are skipped. is_parent_node is true only in the top-level call, which also
	 * creates TreeView. A malformed absolute link throws MalformedURLException, an IOException,
	 * out to init.
	 */
	private void parseContents(QTreeNode parent, TOCInputStream toc_input_file, boolean is_parent_node) throws IOException	{
		String nodeString;
		QTreeNode node = parent;
		boolean firstChild = true;
		
		if(is_parent_node)
			TreeView = new QTreeView(this);
		
		TreeView.setBackground(Color.white);
		

		while(!toc_input_file.eof()){
			nodeString = toc_input_file.readLine().trim();

// Liste der Kinder folgt:
			
			if (nodeString.equals("(")) {
				// node is the last node built at this level, or the parent passed in if none has
				// been read yet, so the nested list attaches to it; after the call returns,
				// reading continues at the same level.
				parseContents(node, toc_input_file, false);
				continue;
			}

// Liste der Kinder ist beendet, also Rekursion verlassen
			
			if (nodeString.equals(")"))
				return;

// Neuer Knoten beginnt

			if (nodeString.equals("[")) {
			    // The nine lines after '[' are, in order: label, icon path, main link,
			    // documentation path, contents path, base directory, target frame, extra link and
			    // extra target frame. Each is trimmed, and at end of stream readLine yields empty
			    // strings.
			    String label = toc_input_file.readLine().trim();
			    URL nodeIconURL = QUtilities.makeURL(
									TreeView.getApplet().getCodeBase(),
									toc_input_file.readLine().trim());
			    Image nodeIcon = TreeView.getImage(nodeIconURL);

			    String urlhtmlstr = toc_input_file.readLine().trim();
			    URL urlhtml = null;
			    String urlhtmllower = urlhtmlstr.toLowerCase();
			    // Links starting with one of these schemes, compared case-insensitively, are used
			    // as absolute URLs; anything else is passed to QUtilities.makeURL together with
			    // the code base.
			    if (urlhtmllower.startsWith("http:") ||
					urlhtmllower.startsWith("ftp:") ||
					urlhtmllower.startsWith("news:") ||
					urlhtmllower.startsWith("mailto:") ||
					urlhtmllower.startsWith("file:")) {
				urlhtml = new URL(urlhtmlstr);
			    }
			    else {
				urlhtml = QUtilities.makeURL(getCodeBase(), urlhtmlstr);
			    }
			    
			    URL urldocumentation = QUtilities.makeURL(
									getCodeBase(),
									toc_input_file.readLine().trim());

			    String contents = toc_input_file.readLine().trim();
			    URL urlcontents = QUtilities.makeURL(getCodeBase(),
													contents);
			    
			    String basedirectory = toc_input_file.readLine().trim();
			    String target = toc_input_file.readLine().trim();
			    String urlxStr = toc_input_file.readLine().trim();
			    String urlxLower = urlxStr.toLowerCase();
			    String extratarget = toc_input_file.readLine().trim(); 
			    
			    URL urlx = null;
			    // An empty extra-link line leaves urlx null, which showURL later ignores.
			    if(urlxLower.length() > 0) {
				if (urlxLower.startsWith("http:") ||
				    urlxLower.startsWith("ftp:") ||
				    urlxLower.startsWith("news:") ||
				    urlxLower.startsWith("mailto:") )
				{
					urlx = new URL(urlxStr);
				} else {
					urlx = QUtilities.makeURL(getCodeBase(), urlxStr);
				}
			    }
				// previous keeps the sibling just read, so top-level nodes are inserted relative
				// to it; nested nodes are instead inserted with parent as reference and mode 0.
				QTreeNode previous = node;
				node = new QTreeNode(label, nodeIcon, urlhtml,
								 		urldocumentation, urlcontents, basedirectory, target,
										urlx, extratarget);
				
			    if(is_parent_node) {
					// The first top-level node becomes the tree root through addRoot; later
					// top-level nodes go through insert with mode 1.
					if(firstChild) {
						TreeView.addRoot(node);
						firstChild = false;
					} else {
						TreeView.insert(node, previous, 1);
					}
			    } else {
					TreeView.insert(node,parent,0);
			    }
			    
			    continue;
			}
			
// Knoten mit all seinen Kindern beendet

			if (nodeString.equals("]")) {
			    // ']' needs no action, because a node is complete once its nine lines have been
			    // read.
			    continue;
			}
		}
	}
	
	/**
	 * Resizes the applet, then invalidates, validates and lays out the container before repainting
	 * so the children follow the new size.
	 */
	public void resizeApplet(int w, int h)
	{
		resize(w,h);
		invalidate();
		validate();
		layout();
		repaint();
	}

	/**
	 * Called from handleEvent when the checkbox is toggled; if DocumentSplitter was never built,
	 * the resulting NullPointerException is caught there.
	 */
	void ShowDescriptionActivated(Event event) {
		if (ShowDescription.getState())
			DocumentSplitter.showBottomPanel();
		else
			DocumentSplitter.hideBottomPanel();
	}
	
// showUrl(...) Methode in den Applet-Kontext laden.
// Die Url hat die Form: baseURL + filePath + fileName
// Zuerst wird auf ":/\" untersucht, denn der Rest der result-Url soll "file:///C:/dokument.html" lauten.
// Aus dem baseURL + filePath + fileName muss also ein "file" + ":" + filePath + "/" + fileName werden

	public void showURL(URL url, String target) {
		if (url != null) {
			URL urlneu;
			String urlString = url.toString();
			int whereSlasch = urlString.indexOf(":/\\");
			
			if (whereSlasch >= 0) {
				String filePathFileName = urlString.substring(whereSlasch+4);
				String baseUrl = urlString.substring(0, whereSlasch+2);
				// zusammenfuegen
				String urlNeu = baseUrl + "/" + filePathFileName;
				try {
					urlneu = new URL(urlNeu);
				} catch (MalformedURLException e) {
					System.out.println("Improper URL: " + urlNeu);
					return;
				}
			}
			else {
				urlneu = url;
			}

			// target names the browser frame or window; if the rebuilt string is not a valid URL,
			// nothing is shown.
			getAppletContext().showDocument(urlneu, target);
		}
    }
}
