/*
 * A node of a table-of-contents tree, linked to its parent, first child and next sibling, that
 * holds the text, image and URLs for one entry. Expanding a node that has a contents URL reads
 * that file once through TOCInputStream and asks the QTreeView to insert the entries it describes
 * under this node. Documentation text is likewise fetched on first request and kept. Failing to
 * open or parse the contents marks the node failed, which makes it non-expandable until
 * resetExpandFailed is called.
 */
package DorriZa;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class QTreeNode {

  QTreeNode	sibling;
  QTreeNode	child;
  QTreeNode	parent;
  URL		urlHTML;
  URL		urldocumentation;
  URL		urlcontents;
  URL		extraurl;
  String	basedirectory;
  String	text;
  String	documentation;
  String	target;
  String	extratarget;
  Image		image;
  /**
   * Stays -1 from the constructor until setDepth assigns it.
   */
  int		depth;
  boolean	isexpanded;
  /**
   * Set once the contents file has been parsed successfully, so later expands skip reading it.
   */
  boolean	contentsloaded;
  boolean	documentationloaded;
  boolean	expandfailed;
  int		numberofchildren;
  private QUtilities	    utils;

  public QTreeNode() {
  }


  public QTreeNode(String			_text, 
		   Image			_image, 
		   URL				_urlHTML,
		   URL		 		_urldocumentation,
		   URL				_urlcontents,
		   String			_basedirectory,
		   String			_target,
		   URL				_extraurl,
		   String			_extratarget) {

    depth = -1;
    isexpanded = false;
    contentsloaded = false;
    documentationloaded = false;
    expandfailed = false;
    text = _text;
    sibling = null;
    child = null;
    image = _image;
    urlHTML = _urlHTML;
    urldocumentation = _urldocumentation;
    urlcontents = _urlcontents;
    numberofchildren = 0;
    basedirectory = _basedirectory;
    target = _target;
    extraurl = _extraurl;
    extratarget = _extratarget;
  }


  public void collapse() {
    isexpanded = false;
  }


  public void expand(QTreeView _view) {

    if (isExpandable()) {

      // expand in code if not done before: parse contents file

      if ((urlcontents != null) && !contentsloaded) {

	InputStream instr = null;

	try {
	  // If the stream cannot be opened, the node is marked failed and left collapsed.
	  instr = urlcontents.openStream(); 
	} catch (IOException ex) {
	  System.out.println("Error opening connection to "+urlcontents.toString());
	  expandfailed = true;
	  return;
	}

	try {
	  parseContents(_view, this, new TOCInputStream(instr));
	} catch (IOException ex) {
	  System.out.println("Error parsing index file "+urlcontents.toString());
	  expandfailed = true;
	  try { instr.close(); } catch (IOException closing) { }
	  return;
	}

	// Set before closing, so a close error does not cause the file to be parsed again.
	contentsloaded = true;

	try {
	  instr.close();
	} catch (IOException ex) {
	  System.out.println("Error closing index file "+urlcontents.toString());
	  // We might be able to continue in this case
	}
      }

      isexpanded = true;

    }

  }


  public String getBaseDirectory() {
    return basedirectory;
  }


  public int getDepth() {
    return depth;
  }


  public String getDocumentation() {

    if (!documentationloaded) {

      // Cleared on each call until the load succeeds.
      documentation = "";			// first time only

      if (urldocumentation != null) {

	InputStream instr = null;

	try {
	  instr = urldocumentation.openStream(); 
	} catch (IOException ex) {
	  // Error paths return a message without setting documentationloaded, so the next call tries
	  // the URL again.
	  return "Error opening connection to "+urldocumentation.toString();
	}

	try {
	  documentation = QUtilities.readInputStreamAsString(instr);
	  if (documentation.length() == 0)
	    documentation = "";
	} catch (IOException ex) {
	  try { instr.close(); } catch (IOException closing) { }
	  return "Error reading description file "+urldocumentation.toString();
	}

	documentationloaded = true;

	try {
	  instr.close();
	} catch (IOException ex) {
	  // Ignore the error, we have the data
	}

      } else {

	// There is no document URL.
	// Return _something_

	documentationloaded = true;
	documentation = "";
      }

    }

    return documentation;
  }


  public String getExtraTarget() {
    return extratarget;
  }


  public URL getExtraURL() {
    return extraurl;
  }


  public Image getImage() {
    return image;
  }


  public String getTarget() {
    return target;
  }


  public String getText() {
    return text;
  }


  public URL getUrlContents() {
    return urlcontents;
  }


  public URL getUrlDocumentation() {
    return urldocumentation;
  }


  public URL getUrlHTML() {
    return urlHTML;
  }


  public boolean isExpandable() {

    if (expandfailed)
      return false;

    // No children, yet.
    // If there is no index file, we might have children yet to come.

    if ((child == null) && (urlcontents == null))
      return false;

    return true;
  }

	
  public boolean isExpanded() {
    return isexpanded;
  }


  private void parseContents(QTreeView		_view, 
			     QTreeNode		_parent,
			     TOCInputStream 	_instr) throws IOException {

    QTreeNode node = _parent;

    // The format is line based: "[" is followed by nine lines (text, image, HTML, documentation,
    // contents, base directory, target, extra path, extra target); "(" opens the children of the
    // last item; ")" ends this level; "]" and any other line are skipped.
    while (!_instr.eof()) {

      // Read node data

      String	delimopen;
      String	text;
      String	path;
      URL	urlimage;
      URL	urlHTML;
      String	urldoc;
      URL	urldocumentation;
      URL	urlcontents;
      String	basedirectory;
      String	target;
      String	extrapath;
      String	extratarget;
      URL	extraurl;
      Image	image;

      delimopen = _instr.readLine().trim();

      if (delimopen.equals("(")) {			// children of the most recently added node

	// The nested entries go under the most recently inserted node, or under _parent itself if no
	// item has been read at this level yet.
	parseContents(_view, node, _instr);
	continue;

      } else if (delimopen.equals(")")) {		// end of this contents description

	return;

      } else if (delimopen.equals("[")) {		// start a new item

	URL codebase = _view.getApplet().getCodeBase();

	text 	  	 = _instr.readLine().trim();

	path     	 = _instr.readLine().trim();
	// Relative paths are resolved against the applet code base plus this node's base directory,
	// including at nested levels.
	urlimage  	 = QUtilities.makeURL(codebase, QUtilities.addBase(this.basedirectory, path));

	path		 = _instr.readLine().trim();
	if (path.length() > 0) {
	  String tmppath = path.toLowerCase();
	  // Paths with one of these schemes are used as absolute URLs after encoding; any other path
	  // is made relative to the code base.
	  if (tmppath.startsWith("http:") ||
	      tmppath.startsWith("ftp:")  ||
	      tmppath.startsWith("news:") ||
	      tmppath.startsWith("mailto:") ||
	      tmppath.startsWith("file:")) {
	    urlHTML = new URL(QUtilities.encode(path));
	  } else {
	    urlHTML = QUtilities.makeURL(codebase, QUtilities.addBase(this.basedirectory, path));
	  }
	} else {
	  urlHTML = null;
	}
      
	urldoc	 	 = _instr.readLine().trim();
	if (urldoc.length() > 0) {
	  urldocumentation = QUtilities.makeURL(codebase, QUtilities.addBase(this.basedirectory, urldoc));
	} else {
	  urldocumentation = null;
	}

	urldoc	 	 = _instr.readLine().trim();
	if (urldoc.length() > 0) {
	  urlcontents = QUtilities.makeURL(codebase, QUtilities.addBase(this.basedirectory, urldoc));
	} else {
	  urlcontents = null;
	}

	basedirectory    = _instr.readLine().trim();
	target	  	 = _instr.readLine().trim();

	extrapath        = _instr.readLine().trim();
	// The lowercased copy is used only for the scheme test; the URL is built from the original
	// text.
	path		 = extrapath.toLowerCase();

	extratarget	 = _instr.readLine().trim();

	if (path.length() > 0) {
	  if (path.startsWith("http:") ||
	      path.startsWith("ftp:")  ||
	      path.startsWith("news:") ||
	      path.startsWith("mailto:")) {
	    extraurl = new URL(extrapath);
	  } else {
	    extraurl = QUtilities.makeURL(codebase, QUtilities.addBase(this.basedirectory, extrapath));
	  }
	} else {
	  extraurl = null;
	}

	// A non-empty child base directory is nested under this node's base directory; an empty one
	// stays empty.
	if (basedirectory.length() > 0)
	  basedirectory = QUtilities.addBase(this.basedirectory, basedirectory);

	image		 = _view.getImage(urlimage);

	// add the item to the tree as a child of "_parent" and make it the current node

	node = new QTreeNode(text, image, urlHTML, urldocumentation, urlcontents, basedirectory, target, extraurl, extratarget);

	_view.insert(node, _parent, 0);

	continue;

      } else if (delimopen.equals("]")) {		// end of item, already added at "["

      } 

    }

  }


  /**
   * Clears the failure so a later expand tries the contents URL again.
   */
  public void resetExpandFailed() {
    expandfailed = false;
  }


  void setDepth(int _depth)
  {
    depth = _depth;
  }


  /**
   * Expanded nodes collapse; collapsed nodes expand only if isExpandable allows it.
   */
  public void toggle(QTreeView _view) {
    // find current status, toggle

    if (isexpanded)
      collapse();
    else if (isExpandable())
      expand(_view);

  }

}
