/*
 * A scrollable tree panel that draws QTreeNode items into an offscreen image and copies it to the
 * screen on paint. Nodes are linked by child, sibling and parent fields; recount walks every node
 * into nodes and count, while resetVector collects only rows reachable through expanded nodes into
 * visible, which drives drawing, hit-testing and keyboard moves. redraw rebuilds visible, sizes
 * and shows the scrollbars, then calls drawTree, which paints rows and measures text width for the
 * horizontal scrollbar. Selection changes and double-clicks are posted as LIST_SELECT and
 * ACTION_EVENT events.
 */
package DorriZa;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class QTreeView extends Panel 
{
	/**
	 * Position codes for insert; NEXT and LAST both append newnode to the end of exnode's sibling
	 * chain.
	 */
	public static final int CHILD = 0;
	public static final int NEXT  = 1;
	public static final int LAST  = 2;
    	private QTreeNode rootnode;
    	private QTreeNode selectednode;
    	private QTreeNode topvisiblenode;
    	/**
    	 * Widest text right edge in unscrolled pixels; redraw zeroes it and drawNodeText raises
    	 * it, then it becomes the horizontal scrollbar maximum.
    	 */
    	private int maxbottomscroll;
    
        Scrollbar scrollbar;
        Scrollbar bottomscrollbar;
        /**
         * Index into visible of the top row drawn.
         */
        int scrollbarposition;
        /**
         * Horizontal pixel offset added to every x coordinate; it is the negated horizontal
         * scrollbar value, so it is zero or negative and shifts content left.
         */
        int bottomscrollbarposition;
        int scrollbarwidth;
        long scrollbartimer;
    
        private int count;
        private int viewcount;
    
        private Color bghighlightcolor;
        private Color fghighlightcolor;
        private Color backgroundcolor  = Color.white;
        private int viewheight;
        private int viewwidth;
    
        /**
         * Row height in pixels; every row index converts to y as (row - scrollbarposition) *
         * cellsize.
         */
        int cellsize;
        /**
         * Side length in pixels of the expand/collapse box that mouseDown hit-tests.
         */
        int clicksize;
        int imageinset;
        int textinset;
        int textbaseline;
        private Image backgroundimage;
        private FontMetrics fm;
    
        long timemousedown;

        /**
         * Maximum milliseconds between two mouse downs on the same node for them to count as a
         * double-click.
         */
        int doubleclickresolution;
    
        /**
         * Offscreen buffer that drawTree paints into and paint copies to the screen.
         */
        protected Image image;
        protected Graphics graphic;
    
        /**
         * Static cache shared by all instances, mapping a URL to its loaded Image so each URL is
         * fetched once.
         */
        private static Hashtable imagedictionary= new Hashtable();
    
	private Applet applet;
	private Vector nodes;
	/**
	 * Rows currently shown, in top-to-bottom order; rebuilt by resetVector from expanded nodes
	 * only.
	 */
	private Vector visible;

	
    public QTreeView() 
    {
	backgroundcolor = Color.white;
    }

    /**
     * Uses BorderLayout for the vertical scrollbar on the east and the horizontal one on the
     * south, with the drawing area filling the rest.
     */
    public QTreeView(Applet applet) 
    {
	scrollbarwidth = 16;
	scrollbartimer = -1;
	bghighlightcolor = new Color(0,0,128);
	fghighlightcolor = Color.white;
	backgroundcolor = Color.white;
	cellsize = 16;
	clicksize = 8;
	imageinset = 3;
	textinset = 6;
	textbaseline = 3;
	doubleclickresolution = 333;
	// Goes through super because this class overrides setLayout to do nothing.
	super.setLayout(new BorderLayout());
	add("East",scrollbar = new Scrollbar(Scrollbar.VERTICAL));
	add("South",bottomscrollbar = new Scrollbar(Scrollbar.HORIZONTAL));
	this.applet = applet;
    }

    public QTreeView(Applet applet,QTreeNode rootnode) {
	this(applet);
	addRoot(rootnode);
	backgroundcolor = Color.white;
    }

    /**
     * With no existing child the node becomes the first child; otherwise addSibling appends it
     * after the last child and does the count increment itself.
     */
    void addChild(QTreeNode newnode,QTreeNode parentnode) 
    {
	if (parentnode.child==null) 
	{
		parentnode.child = newnode;
		newnode.parent = parentnode;
		count++;
	}
	else
	    addSibling(newnode,parentnode.child);
	parentnode.numberofchildren++;
    }

    /**
     * Replaces the whole tree; count is reset to one and corrected by the next recount.
     */
    public void addRoot(QTreeNode newnode) 
    {
	selectednode = null;
	rootnode = newnode;
	count = 1;
    }

    /**
     * Walks the sibling chain to its last node, then links newnode there and gives it the same
     * parent.
     */
    void addSibling(QTreeNode newnode,QTreeNode sibnode) 
    {
	QTreeNode currentnode = sibnode,lastnode = sibnode;

	while (currentnode!=null) 
	{
		lastnode = currentnode;
		currentnode = currentnode.sibling;
	}

	lastnode.sibling = newnode;
	newnode.parent = lastnode.parent;
	count++;
    }

    /**
     * Moves the highlight, scrolls horizontally so deep labels fit, keeps the selected row within
     * the viewport, then redraws.
     */
    private void changeSelection(QTreeNode node) 
    {
	if (node!=selectednode) 
	{
		QTreeNode oldselectednode;
	    
		oldselectednode = selectednode;

		// Keeps the current horizontal maximum so setValues below does not shrink the scrollbar
		// range before drawTree remeasures it.
		maxbottomscroll = bottomscrollbar.getMaximum();
        
		selectednode = node;
		int offset = -(selectednode.depth * cellsize);
		// Right edge of the label; for depth 2, cellsize 16, text width 100: 3*16 + 16 + 6 + 100 +
		// 4 = 174, and if the panel is narrower, the view shifts left by depth*cellsize (32 here).
		int newpos = (selectednode.depth+1) * cellsize + cellsize + textinset + graphic.getFontMetrics().stringWidth(selectednode.text)+4;
		if (newpos > size().width)
		{
			bottomscrollbarposition = offset ;
			bottomscrollbar.setValue(-bottomscrollbarposition);
		}
		else
		{
			bottomscrollbarposition = 0;
			bottomscrollbar.setValue(-bottomscrollbarposition);
		}

		// Repaints the old label with fill so its highlight background is cleared before the new
		// one is drawn.
		if (oldselectednode!=null)
			drawNodeText(oldselectednode, 
			 (visible.indexOf(oldselectednode)-scrollbarposition)*cellsize,
				 true);

		drawNodeText(selectednode, 
				 (visible.indexOf(selectednode)-scrollbarposition)*cellsize,
				 true);

		sendSelectedEvent();
		int viewleafpos = visible.indexOf(selectednode);
        
		bottomscrollbar.setValues(-bottomscrollbarposition,1,0,maxbottomscroll);
		// Scrolls by only one row, which is enough when selection moves one row up or down by
		// keyboard.
		if (viewleafpos<scrollbarposition)
		{
			scrollbarposition--;
			scrollbar.setValue(scrollbarposition);
			redraw();
		}
		else 
		if (viewleafpos>=scrollbarposition+(viewheight-cellsize/2)/cellsize)
		{
			scrollbarposition++;
			scrollbar.setValue(scrollbarposition);
			redraw();
		}
		else
		redraw();
	}
    }

    /**
     * Fills with the background color, then tiles backgroundimage across the panel; any exception
     * while drawing is swallowed.
     */
    public void drawBackground() 
    {
	int backgroundx = 0,backgroundy=0,imagew=0,imageh=0;
	Dimension d = size();

	try
	{
		if (graphic!=null) 
		{
			if (backgroundcolor != null) 
			{
				graphic.setColor(backgroundcolor);
				graphic.fillRect(0, 0, d.width, d.height);
			}
			if (backgroundimage != null)
				imagew = backgroundimage.getWidth(this);
			imageh = backgroundimage.getHeight(this);

			// The imagew and imageh tests stop the tiling loops when no image size is known.
			for (backgroundx = 0; backgroundx <= d.width && imagew > 0; backgroundx+=imagew)
				for (backgroundy = 0; backgroundy <= d.height && imageh > 0; backgroundy+=imageh)	
					graphic.drawImage(backgroundimage, backgroundx, backgroundy, this);

		}
	}
	catch (Exception e)
	{
	}
    }

    // Java does not seem to have a dotted line call

    private void drawDotLine(int x1,int y1,int x2,int y2)
    {
	// Draws every second pixel to give a dotted look; a horizontal line needs x1 < x2 and any
	// other needs y1 < y2, otherwise nothing is drawn.
	graphic.setColor(Color.gray);

	if (y1==y2)
	{
		for (int i=x1;i<x2;i+=2)
			graphic.drawLine(i,y1,i,y2);
	}
	else
	{
		for (int i=y1;i<y2;i+=2)
			graphic.drawLine(x1,i,x2,i);
	}
    }

    private void drawNodeText(QTreeNode node,int y,boolean fill)
    {
	// Label starts one cell to the right of the connector area; for depth 1 and cellsize 16: 32 +
	// 16 + 6 = 54, plus the horizontal offset.
	int x = (node.depth+1)*cellsize + cellsize + textinset  + bottomscrollbarposition;
	int maxx = 0;
	Color fgcolor,bgcolor;

	if (node==selectednode) 
	{
		fgcolor = fghighlightcolor;
		bgcolor = bghighlightcolor;
	}
	else
	{
		fgcolor = Color.black;
		bgcolor = backgroundcolor;
	}

	// Filling is needed when redrawing over an existing label so the old highlight is erased.
	if (fill)
	{
		graphic.setColor(bgcolor);
		graphic.fillRect(x-1,y+1,fm.stringWidth(node.text) + 4,cellsize-1);
	}
	graphic.setColor(fgcolor);
	graphic.drawString(node.text,  x, y+cellsize-textbaseline);
	// Subtracting the offset records the right edge as if unscrolled, so the scrollbar maximum
	// does not change when the view is scrolled.
	maxx = x + graphic.getFontMetrics().stringWidth(node.text) + 4 - bottomscrollbarposition;
	if (maxbottomscroll < maxx)
		maxbottomscroll = maxx;
    }

    /**
     * Recreates the offscreen image when the panel size changed or none exists, then paints only
     * the rows between scrollbarposition and the number that fit.
     */
    public synchronized void drawTree() 
    {
	Dimension d = size();

	if (d.width != viewwidth || d.height != viewheight || graphic == null) 
	{
		image = createImage(d.width, d.height);
		if (graphic != null)
			graphic.dispose();
		graphic = image.getGraphics();
		viewwidth = d.width;
		viewheight = d.height;
	}

	Font font = new Font("Dialog", Font.PLAIN, 12);
	graphic.setFont(font);
	setFont(font);
	fm = graphic.getFontMetrics();

	graphic.setColor(backgroundcolor);
	graphic.fillRect(0, 0, viewwidth, viewheight);
	drawBackground();
    
	int toppos =  scrollbarposition;
	// For height 125 and cellsize 16 this draws 7 rows starting at scrollbarposition, clamped to
	// viewcount.
	int bottompos =  scrollbarposition + viewheight / cellsize;
	if (bottompos > viewcount)
		bottompos = viewcount;

	for (int i = toppos; i < bottompos; i++) 
	{
		int j;

		QTreeNode node = (QTreeNode)visible.elementAt(i);
		int x = cellsize * (node.depth + 1) + bottomscrollbarposition;
		int y = (i - scrollbarposition) * cellsize;

		graphic.setColor(Color.black);

		if (node.sibling != null) 
		{
			// Row distance to the next sibling, used to extend the vertical connector down to it.
			j = visible.indexOf(node.sibling) - i;
			if ((j) > bottompos)
			      j = bottompos;

			drawDotLine(x - cellsize / 2, y + cellsize / 2,
				x - cellsize / 2, y + cellsize / 2 + (j * cellsize));
		}

		// If an earlier sibling of this node lies above the viewport, the connector is drawn from
		// the top edge down to this row.
		for (j = 0; j < i; j++)
			if (((QTreeNode)visible.elementAt(j)).sibling == node)
				if (j < scrollbarposition)	
					drawDotLine(x - cellsize / 2, 0,
						x - cellsize / 2, y + cellsize / 2);

		// Short stub from the bottom of this row toward the first child row below.
		if (node.isExpanded())
			drawDotLine(x + cellsize / 2, y + cellsize,
				x + cellsize / 2, y + cellsize + cellsize / 2);

		graphic.setColor(Color.black);
		drawDotLine(x - cellsize / 2, y + cellsize / 2,
			x + cellsize / 2, y + cellsize / 2);

            	if (node.isExpandable()) 
                {
                    graphic.setColor(Color.white);	// white fill for the box
		    // Box x is offset + cellsize*depth + cellsize/4; at depth 1 with cellsize 16 that is
		    // 20, and y is the row top plus 4.
		    graphic.fillRect(bottomscrollbarposition + cellsize * node.depth + cellsize / 4,
                                     y + clicksize / 2, clicksize, clicksize);

                    graphic.setColor(Color.gray);	// gray border for the box
		    graphic.drawRect(bottomscrollbarposition + cellsize * node.depth + cellsize / 4,
                                     y + clicksize / 2, clicksize, clicksize);

                    graphic.setColor(Color.black);	// draw a +/- sign
             	    graphic.drawLine(bottomscrollbarposition + cellsize * node.depth + cellsize / 4 + 2, y + cellsize / 2,
                                     bottomscrollbarposition + cellsize * node.depth + cellsize / 4 + clicksize - 2, y + cellsize / 2);
                    // The vertical stroke turns the minus into a plus for collapsed nodes.
                    if (!node.isExpanded())
		    	graphic.drawLine(bottomscrollbarposition + cellsize * node.depth + cellsize / 2, y + clicksize / 2 + 2,
                                         bottomscrollbarposition + cellsize * node.depth + cellsize / 2, y + clicksize / 2 + clicksize - 2);

            	    graphic.setColor(backgroundcolor); // restore color, just in case
            	}
         
		if (node.text != null) 
        	    drawNodeText(node,y,node==selectednode);
 
		Image nodeimage = node.getImage();
		if (nodeimage != null) 
           	    graphic.drawImage(nodeimage, x + imageinset, y, this);
		}	
         	// Publishes the widest label measured during this pass as the horizontal scrollbar
         	// range.
         	bottomscrollbar.setValues(-bottomscrollbarposition,1,0,maxbottomscroll);
    }

    /**
     * Rebuilds the full node list first so nodes added since the last recount are found.
     */
    public boolean exists(QTreeNode node) {
	recount();
	for (int i = 0; i < count; i++)
	    if (node == nodes.elementAt(i))
		return true;
	return false;
    }

    /**
     * Expands root and descends through successive first children, raising the level each step,
     * with level 7 as the hard depth limit.
     */
    public void expandTree(QTreeNode root,int level,boolean recursesiblings)
    {
	try
	{
		applet.showStatus("Reading "+root.getText()+ " level="+level);
	
               	// Every recursion in this method is bounded by this level cap.
               	if (level<7)
	        	root.expand(this);

	        if (root.child!=null && level<7) 
                {
	        	QTreeNode current = root.child; 
	        	int newlevel= level;

	        	while (current!=null && newlevel<7)
	        	{
				try
				{
	        			newlevel++;
					expandTree(current,newlevel,true);
				}
				catch (Exception e)
				{
				}
				// Follows only first-child links, so this loop goes deeper rather than across
				// siblings.
				current = current.child;
	        	}
	        } 

		// At nonzero levels, expands the first expandable later sibling and then stops; its own
		// recursion handles siblings after it.
		if (root.sibling!=null && level>0 && recursesiblings && level<7)
		{
			QTreeNode current = root.sibling; 
			while (current!=null) 
				if (current.isExpandable())
				{
					try
					{
						expandTree(current,level,true);
						// Setting current to null ends the loop after one expandable sibling; if
						// expandTree throws, current is not advanced and the same node is retried.
						current = null;
					}
					catch (Exception e)
					{
					}
				}
				else
				current = current.sibling; 
		}
	}
	catch (Exception e)
	{
	}
    }

    public Applet getApplet()
    {
    	return applet;
    }

    public int getCount() {
	return count;
    }

    /**
     * Checks the shared cache before asking the applet, so repeated URLs return the same Image
     * object.
     */
    public Image getImage(URL url) 
    {
	 Image image = (Image) imagedictionary.get(url);
	 if (image == null) 
	 {
		image = applet.getImage(url);
		imagedictionary.put(url, image);
	 }
    
	 return image;
    }

    public QTreeNode getSelectedNode() {
	return selectednode;
    }

    public String getSelectedText() {
	if (selectednode == null)
	    return null;
	return selectednode.getText();
    }

    public int getViewCount() {
     	return viewcount;
    }

    /**
     * Scrollbar moves update the stored position and redraw; an unchanged value falls through to
     * the superclass.
     */
    public boolean handleEvent(Event e)
    {
	if (e.target==scrollbar)
        {
        	if (e.arg==null)
	        	return false;
	    	if (scrollbarposition != ((Integer)e.arg).intValue()) 
	    	{
			scrollbarposition = ((Integer)e.arg).intValue();
			redraw();
			return false;
	    	}
        }
	if (e.target==bottomscrollbar)
        {        		
        	if (e.arg==null)
	        	return false;        		
		// The horizontal value is negated because the drawing offset moves content left as the
		// scrollbar moves right.
		if (bottomscrollbarposition != -((Integer)e.arg).intValue()) 
	    	{
			bottomscrollbarposition = -((Integer)e.arg).intValue();
			redraw();
			return false;
	    	}
        }
     	return super.handleEvent(e);
    }

    public boolean imageUpdate(Image img, int flags,
			       int x, int y, int width, int height) {
	// Compares flags for equality with ALLBITS, so only that exact flag set triggers a redraw;
	// returning false tells the image producer no further updates are needed.
	if (flags==ALLBITS) {
	    drawTree();
	    repaint();
	    return false;
	}
	else
	    return true;
    }

    /**
     * Silently ignores null arguments, an unknown position, and an exnode that is not reachable
     * from the root.
     */
    public void insert(QTreeNode newnode, QTreeNode exnode, int position) 
    {
	if (newnode == null || exnode == null)
	 	return;
	if (!exists(exnode))
		return;

	switch (position) 
	{
	case CHILD:
		addChild(newnode, exnode);
		break;

	case NEXT:
		addSibling(newnode, exnode);
		break;

	case LAST:
		addSibling(newnode, exnode);
		break;

	default:
		return;
	}
    }

    public boolean keyDown(Event e, int key) {

	if (selectednode == null)
		return false;

	int viewleafpos = visible.indexOf(selectednode);

	// Enter posts an action, '*' expands the selected subtree, '+' and '-' expand or collapse, 'R'
	// or 'r' clears the expand-failed state of every node.
	switch (key) {
	case Event.ENTER :
		sendActionEvent(e);
		break;
	case 42 :
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// recount is needed because exists and the final loop over count rely on an up-to-date
		// nodes list.
		recount();
		try
		{
			expandTree(selectednode, 0,true);
		}
		catch (Exception ex)
		{
		}
		setCursor(Cursor.getDefaultCursor());
		recount();
		redraw();
		break;
	case 43 :
	case Event.RIGHT:
		if  (selectednode.isExpandable() && !selectednode.isExpanded()) 
		{
		    	selectednode.toggle(this);
			redraw();
		     } 
                else 
                if (!selectednode.isExpandable())
                {
                    }
		break;

	case 45 :
	case Event.LEFT:
		if (selectednode.isExpanded()) 
		{
		    	selectednode.toggle(this);
		    	redraw();
		    	break;
		     } 
		// collapsed node: move the selection up
	case Event.UP:
		if (viewleafpos > 0) 
		{
			viewleafpos--;
			changeSelection((QTreeNode)visible.elementAt(viewleafpos));
			requestFocus();
		}
	     break;

        case 82:
        case 114:
		recount();
		for(int i=0;i<count;i++)
		      ((QTreeNode) nodes.elementAt(i)).resetExpandFailed();
	     break;

	case Event.DOWN:
		if (viewleafpos < viewcount-1) 
		{
		    viewleafpos++;
		    changeSelection((QTreeNode)visible.elementAt(viewleafpos));
		    requestFocus();
		}
		break;

	// Clamps to the scrollbar minimum so the top row index never goes negative.
	case Event.PGUP:

		if ((scrollbarposition - scrollbar.getPageIncrement()) >=
		    scrollbar.getMinimum())
		    scrollbarposition = scrollbarposition - scrollbar.getPageIncrement();
		else
		    scrollbarposition = scrollbar.getMinimum();
		redraw();

		break;

	// Clamps to the last top row the thumb can take, the maximum less the visible rows.
	case Event.PGDN:

		if ((scrollbarposition + scrollbar.getPageIncrement()) <=
		    scrollbar.getMaximum() - scrollbar.getVisibleAmount())
		     scrollbarposition += scrollbar.getPageIncrement();
		else
		     scrollbarposition = scrollbar.getMaximum() - scrollbar.getVisibleAmount();
		redraw();

		break;

	default :
             break;
	}
        return false;
    }

    public synchronized Dimension minimumSize() {
     	return new Dimension(50, 50);
    }

    /**
     * Converts the y coordinate to a row in visible, selects that node, then either toggles it if
     * the click is inside its box or checks for a double-click.
     */
    public boolean mouseDown(Event evt, int x, int y) 
    {
	int newpos = (y / cellsize) + scrollbarposition;

	if (newpos > viewcount - 1)
		return false;

	QTreeNode node,savednode;
	int level;

	savednode = selectednode;
	node = (QTreeNode)visible.elementAt(newpos);
	level = node.getDepth();
        // The box rectangle is computed before changeSelection because that call may scroll by one
        // row and the click coordinates refer to the old position.
        Rectangle r=new Rectangle (bottomscrollbarposition + cellsize * level + cellsize / 4, (newpos - scrollbarposition) * cellsize + clicksize / 2, clicksize, clicksize);
        changeSelection(node);

        if (r.inside(x,y))
        {
            node.toggle(this);
	    redraw();
         } 
         else 
         {
	    // Second click on the same node within doubleclickresolution milliseconds of the last
	    // recorded click posts an action event instead of restarting the timer.
	    if (node==savednode && (evt.when-timemousedown)<doubleclickresolution)
	    {
		sendActionEvent(evt);
		redraw();
		return false;
	    }

	    timemousedown = evt.when;
	    redraw();
        } 
	return true;
    }

    /**
     * Redraws the offscreen image first when the panel was resized, so the copied image matches
     * the new size.
     */
    public void paint(Graphics g) {
	Dimension d = size();

	if (d.width != viewwidth || d.height != viewheight)
	    redraw();
        g.drawImage(image, 0, 0, this);
    }

    public synchronized Dimension preferredSize() {
     	return new Dimension(175, 125);
    }

    /**
     * Recomputes count, nodes and every node's depth by a preorder walk from the root.
     */
    private void recount() 
    {
	count = 0;
	nodes = new Vector();
	if (rootnode != null) 
	{
		rootnode.depth = 0;
	    	traverse(rootnode);
	     }
    }

    /**
     * Rebuilds visible rows, decides whether the vertical scrollbar is needed, paints the tree,
     * then shows the horizontal scrollbar only if measured text exceeds the width or the view is
     * already scrolled.
     */
    public void redraw() 
    {
	resetVector();
	maxbottomscroll = 0;
	Dimension d = size();
    
	
	if (viewcount > d.height/cellsize)
	{
		// The vertical scrollbar shows only when viewcount exceeds the rows that fit; its page
		// increment is half those rows, at least one, e.g. height 125 gives 125/2/16 = 3. Its
		// maximum is viewcount, so the thumb's last top row still shows the last node.
		scrollbar.setValues(scrollbarposition, d.height/cellsize, 0, viewcount);
		int pageinc = d.height/2/cellsize;
		if ( pageinc <= 0)
			pageinc =1;
		scrollbar.setPageIncrement(pageinc);

		scrollbarwidth = 16;
		scrollbar.show();
		layout();
	}
 	else
 	{
 		scrollbar.hide();
		scrollbarwidth = 0;
		// Resets the top row when everything fits, so a previously scrolled view returns to the
		// top.
		scrollbarposition = 0;
		layout();
	}
	drawTree();

	if (bottomscrollbarposition==0)
	{
		if (bottomscrollbar.getMaximum()>size().width)
		{
			bottomscrollbar.show();
			layout();
		}
		else
		{
			bottomscrollbar.hide();
			layout();
		}
	}
	else
	{
        	bottomscrollbar.show();
		bottomscrollbar.setPageIncrement(5);
		layout();	
        }

	repaint();
    }

    private void resetVector() 
    {
	visible = new Vector(count);

	if (count<1)
	{
		viewcount = 0;
		return;
    	}
	rootnode.depth = 0;
	vectorize(rootnode);
	viewcount = visible.size();
    }

    /**
     * Temporarily rewrites the caller's event into an ACTION_EVENT carrying the selected text,
     * posts it, and restores id and arg so the caller sees the event unchanged.
     */
    private void sendActionEvent(Event e) {
	int saved_id = e.id;
	Object saved_arg = e.arg;
	e.id = Event.ACTION_EVENT;
	e.arg = new String(selectednode.getText());
	postEvent(e);
	e.id = saved_id;
	e.arg = saved_arg;
    }

    private void sendSelectedEvent() {
	postEvent(new Event(this, Event.LIST_SELECT, selectednode));
    }

    public void setBackgroundColor(Color c) {
	backgroundcolor = c;
    }

    public void setBackgroundImage(Image image) {
	backgroundimage = image;
    }

    /**
     * Empty override keeps the BorderLayout installed in the constructor.
     */
    public void setLayout(LayoutManager mgr) {

    }

    /**
     * Visits a node, then its whole child subtree, then its later siblings, assigning child depth
     * as parent depth plus one and sibling depth as equal.
     */
    private void traverse(QTreeNode node) {

	count++;
	nodes.addElement(node);

	if (node.child != null) {
	    node.child.depth = node.depth + 1;
	    traverse(node.child);
	}

	if (node.sibling != null)
	{
	    node.sibling.depth = node.depth;
	    traverse(node.sibling);
	}
    }

    /**
     * Skips the default background clear because paint copies a full offscreen image.
     */
    public void update(Graphics g) {
	paint(g);
    }

    /**
     * Adds a node, then its children only if expanded, then its siblings; exceptions from a
     * missing child are caught so that branch is skipped.
     */
    private void vectorize(QTreeNode node) {
	if (node == null)
	    return;

	visible.addElement(node);

	if (node.isExpanded()) 
	{
	    	try
	    	{
			node.child.depth = node.depth + 1;
		    	vectorize(node.child);
		}
		catch (Exception e)
		{}
	}

	if (node.sibling != null)
		try
		{
			node.sibling.depth = node.depth;
			vectorize(node.sibling);
		}
		catch (Exception e)
		{}
    }
}
