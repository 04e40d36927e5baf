/*
 * Hosts a tree of lightweight Widget objects inside an applet. AWT mouse, key, focus and window
 * callbacks become QEvent objects aimed at a chosen widget and queued with Pump.EVENT_THREAD,
 * while repaint requests are queued as regions with Pump.REPAINT_THREAD. Three fields pick the
 * targets: the widget under the pointer, the widget with keyboard focus, and the widget a press
 * landed on, which keeps getting drags and the release. reshape mirrors geometry into a Boundary,
 * and paint(Boundary) draws the background and child tree into an off-screen image, then copies it
 * to the screen. start registers the applet with the repaint thread; stop and destroy remove it.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.net.URL;

public class Retainer extends java.applet.Applet implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener, java.awt.event.FocusListener, java.awt.event.KeyListener, java.awt.event.WindowListener, Widgetable {

	/**
	 * Copy of the applet's bounds, kept by reshape; the final getX, getY, getWidth and getHeight
	 * read from here, not from AWT.
	 */
	Boundary bounds = new Boundary();
	
	/**
	 * Top-level children in stacking order: index 0 is hit-tested first and painted last, so it
	 * sits on top.
	 */
	ArrayList widgets = new ArrayList();
	
	/**
	 * Countdown set to 2 by start; the first two mouse moves or presses after that each force a
	 * full repaint.
	 */
	int hack_repaint;

	private Image offScreen;
	private int mouse_x,mouse_y;
	/**
	 * Widget the pointer is over, as last reported by toDispatchEntry; null when the pointer is
	 * over no widget.
	 */
	private Widget focus_mouse;
	private Widget focus_keyboard;
	/**
	 * Widget a press landed on; it gets the drag and release events even when the pointer leaves
	 * it, and is cleared on release.
	 */
	public Widget widget_pressed;
	Widgetable parent;
	Border border = Border.NONE;
	boolean border_visible = true;
	private boolean focus_traversable = true;
	private boolean focus_visible = false;
	private boolean focus = false;
	private Align align = Align.CENTER;
	private boolean selected = false;
	private boolean opaque = true;
	private FontName font_name = FontName.SANSSERIF;
	private FontStyle font_style = FontStyle.PLAIN;
	private int font_pointsize = 11;
	/**
	 * Offset of the drawing area inside a directly enclosing Frame; used to shift the paint
	 * clip.
	 */
	private Insets insets = Widget.insets_empty;

	/**
	 * Absolute x, summing the x of each ancestor up the parent chain.
	 */
	public int _getX(){
		if(parent() != null){
			return getX()+parent()._getX();
		}
		return getX();
	}
	
	public int _getY(){
		if(parent() != null){
			return getY()+parent()._getY();
		}
		return getY();
	}

	/**
	 * Ignores null and widgets already present, so a widget is never listed twice or re-notified.
	 */
	public synchronized void add(Widget w) {
		if(!widgets.contains(w) && w != null){
			widgets.add(w);
			w.setParent(this);
			w.addNotify();
		}
	}

	public synchronized void add(Widget w, int i) {
		if(!widgets.contains(w) && w != null){
			widgets.add(i,w);			
			w.setParent(this);
			w.addNotify();
		}
	}

	/**
	 * Registers as its own listener and as window listener on every Frame ancestor, not just the
	 * nearest one. Insets are taken only when the direct parent is a Frame.
	 */
	public void addNotify() {
		
		super.addNotify();				
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);
		addKeyListener(this);
		// Lets Tab reach keyPressed, which moves focus between widgets, instead of AWT's own traversal.
		setFocusTraversalKeysEnabled(false);
		
		java.awt.Component c = getParent();
		while(c != null){
			if(c instanceof java.awt.Frame){
				((java.awt.Frame)c).addWindowListener(this);
			}
			c = c.getParent();
		}
		
		if(getParent() instanceof java.awt.Frame){
			insets = ((java.awt.Frame)getParent()).getInsets();
		}else{
			insets = Widget.insets_empty;
		}
		
		repaint(0,0,getWidth(),getHeight());
		
	}

	/**
	 * Clears the children and unregisters from the repaint thread, then waits twice Pump.DELAY
	 * before returning.
	 */
	public void destroy(){
		removeAll();
		Pump.REPAINT_THREAD.removeCanvas(this);
		try{
			Thread.sleep(Pump.DELAY*2);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void dispatchToWidget(QEvent e){
		Pump.EVENT_THREAD.addEvent(this,e);
	}

	/**
	 * Passes the applet-level focus change to whichever widget holds keyboard focus; that target
	 * may be null.
	 */
	public void focusGained(java.awt.event.FocusEvent event) {
		focus = true;
		dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_GAINED));
		Pump.paintAll();
	}
	
	public void focusGained(QEvent event) {
	}

	public void focusGained(java.awt.Event event){
	}

	public void focusLost(java.awt.event.FocusEvent event) {
		focus = false;
		dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_LOST));
		Pump.paintAll();
	}

	public void focusLost(QEvent event) {
	}
	
	public void focusLost(java.awt.Event event){
	}

	public Align getAlign(){
		return align;
	}
	
	public Color getBackgroundHighlight(){
		return Colors.BORDER_TRIM;
	}
	
	public Color getBackgroundSelect(){
		return Color.blue;
	}
	
	public Border getBorder(){
		return border;
	}
	
	public Widgetable getByName(String name){
		if(name == null){
			return null;
		}
		Widgetable w;
		for(int i=0;i<widgets.size();i++){
			w = (Widgetable)widgets.get(i);
			if(name.equals(w.getName())){
				return w;
			}
		}
		return null;
	}

	public int getClientHeight(){
		return getHeight();
	}
	
	public int getClientWidth(){
		return getWidth();
	}
	
	public int getClientX(){
    	return getX();
	}
	
	public int getClientY(){
    	return getY();
	}
	
	/**
	 * If the runtime's Component has no cursor methods, this returns null, and setCursor does
	 * nothing.
	 */
	public java.awt.Cursor getCursor(){
		try{
			return super.getCursor();
		} catch (NoSuchMethodError e){
			return null;
		}
	}
	
	/**
	 * Font comes from FontCache by name, style and point size; the setters change the next lookup
	 * and do not repaint.
	 */
	public final Font getFont(){
		return FontCache.get(getFontName(),getFontStyle(),getFontPointSize());
	}
	
	public final FontMetrics getFontMetrics(){
		return FontCache.getMetrics(getFont());
	}
	
	public final FontName getFontName(){
		return font_name;
	}
	
	public final int getFontPointSize(){
		return font_pointsize;
	}
	
	public final FontStyle getFontStyle(){
		return font_style;
	}
	
	public Color getForegroundHighlight(){
		return Color.white;
	}

	public Color getForegroundSelect(){
		return Color.white;
	}

	public final int getHeight(){
		return bounds.height;
	}
	
	/**
	 * Resolves the name against the document base; if that throws, for example when run standalone
	 * with no applet context, the name goes to the default Toolkit instead.
	 */
	public java.awt.Image getImage(String s){
		try{
			return getImage(new URL(getDocumentBase(),s));
		} catch (Exception e){
			try{
				return java.awt.Toolkit.getDefaultToolkit().getImage(s);
			} catch (Exception ee){
				ee.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Pre-order step through the tree: first child if any, else the next sibling of w or of its
	 * nearest ancestor that has one. Null w gives the first top-level widget; null result means
	 * the end. In the main demo, after button_3 (no children, no sibling) it climbs to button_2
	 * and returns button_4.
	 */
	public Widgetable getNextWidget(Widgetable w){
		
		if(w == null){
			if(widgets.size() == 0)
				return null;
			return (Widgetable)widgets.get(0);
		}
		
		if(w.getWidgets().size()>0){
			return (Widgetable)w.getWidgets().get(0);
		} else {
			while(w.parent() != null){
				ArrayList al = w.parent().getWidgets();
				int i = al.indexOf(w);
				if(i+1 < al.size())
					return (Widgetable)al.get(i+1);
				w = w.parent();
			}
			return null;
		}
	}

	/**
	 * Reverse of getNextWidget. Null w gives the deepest last descendant. Otherwise it returns the
	 * previous sibling's deepest last descendant, or the parent when there is no previous sibling.
	 * Example: before button_4 comes button_3, before button_2 comes button_1. It returns null
	 * when the parent is the Retainer, so before checkbox_1 is null.
	 */
	public Widgetable getPrevWidget(Widgetable w){
		Widgetable result = null;
		if(w == null && widgets.size() == 0)
			return null;
		else
		if(w == null){
			w = this;
    		while(w.getWidgets().size() > 0){
    			result = w;
				w = (Widgetable)w.getWidgets().get(w.getWidgets().size()-1);
			}
			return w;
		} else {
			int i;
			result = w;
			w = w.parent();
			i = w.getWidgets().indexOf(result)-1;
			if(i>-1){
				result = (Widgetable)w.getWidgets().get(i);
				while(result.getWidgets().size()>0){
					i = result.getWidgets().size()-1;
					result = (Widgetable)result.getWidgets().get(i);
				}
				w = result;
			}
			// Reached when w had no previous sibling and its parent is this container, which is
			// not a focusable widget.
			if(w instanceof Retainer)
				return null;
			return w;
		}
	}

	public String getValue(){
		return "";
	}

	public final Widget getWidget(int index){
		return (Widget)widgets.get(index);
	}

	public ArrayList getWidgets(){
		return widgets;
	}

	public final int getWidth(){
		return bounds.width;
	}

	public final int getX(){
		return bounds.x;
	}

	public final int getY(){
		return bounds.y;
	}

	public boolean hasFocus(){
		return focus;
	}
	
	public boolean hasValue(){
		return false;
	}
	
	public void imageComplete(java.awt.Image image){
	}
	
	public void invalidate(){
		super.invalidate();
	}
	
	public boolean isBorderVisible(){
		return border_visible;
	}
	
	public boolean isDown(){
		return false;
	}
	
	public boolean isFlat(){
		return !hasFocus();
	}
	
	public boolean isFocusTraversable(){
		return focus_traversable;
	}

	public boolean isFocusVisible(){
		return focus_visible;
	}
	
	public boolean isHighlightable(){
		return false;
	}
	
	public boolean isMouseOver(){
    	return false;
	}
	
	public boolean isOpaque(){
		return opaque;
	}
	
	public boolean isSelected(){
		return selected;
	}

	/**
	 * The key event reaches the focused widget before Tab moves focus: forward, or backward with
	 * Shift held.
	 */
	public void keyPressed(java.awt.event.KeyEvent event) {
		dispatchToWidget(QEvent.getKeyEvent(focus_keyboard, Action.KEY_PRESSED, event.getKeyCode(), event.getKeyChar(), event.getModifiers()));
		if(event.getKeyCode() == java.awt.event.KeyEvent.VK_TAB)
			nextFocus(focus_keyboard,(event.isShiftDown())?-1:1);
	}

	public void keyPressed(QEvent event) {
	}

	public void keyPressed(java.awt.Event event){
	}

	public void keyReleased(java.awt.event.KeyEvent event) {
		dispatchToWidget(QEvent.getKeyEvent(focus_keyboard, Action.KEY_RELEASED, event.getKeyCode(), event.getKeyChar(), event.getModifiers()));
	}

	public void keyReleased(QEvent event) {
	}
	
	public void keyReleased(java.awt.Event event){
	}

	public void keyTyped(java.awt.event.KeyEvent event) {
	}

	/**
	 * Hit test in list order, skipping invisible widgets, then recursing with the point made
	 * relative to the hit child; the child's own locateWidget picks the deepest match.
	 */
	public Widget locateWidget(int x, int y){
		for(int i=0;i<widgets.size();i++){
			Widget widget = (Widget)widgets.get(i);
			if(widget.getBoundary().contains(x,y) && widget.isVisible()){
				return widget.locateWidget(x-widget.getX(),y-widget.getY());
			}
		}
		return null;
	}
	
	/**
	 * Standalone demo: builds nested buttons and checkboxes, calls start itself since no browser
	 * does, and shows the applet in a frame. The numbered prints mark progress through setup.
	 */
	public static void main(String[] args){

		System.out.println("1");

		Frame frame = new Frame();
		Retainer applet	= new Retainer();

        System.out.println("2");

		Widget button_1 = new QButton("M");
		Widget button_2 = new QButton("A");
		Widget button_3 = new QButton("J");
 		Widget button_4 = new QButton("Y");
		Widget button_5 = new QButton("R");
		Widget button_6 = new QButton("H");
		Widget button_7 = new QButton("P");
		Widget button_8 = new QButton("Q");
		Widget button_9 = new QButton("T");
		QButton button_10 = new QButton("E");       
       
		Widget checkbox_1 = new QCheckbox("eM");
		Widget checkbox_2 = new QCheckbox("eA");
		Widget checkbox_3 = new QCheckbox("eY");

        System.out.println("3");
        
		button_1.setLocation(10,10);
		button_1.setSize(180,180);
		button_1.setAlign(Align.TOP);
       
		button_2.setLocation(10,20);
		button_2.setSize(50,150);
		button_2.setAlign(Align.TOP);
       
		button_4.setLocation(65,20);
		button_4.setSize(50,150);
		button_4.setAlign(Align.TOP);
       
		button_10.setLocation(120,20);
		button_10.setSize(50,150);
		button_10.setSticky(true);
 		                             
		button_3.setLocation(10,20);
		button_3.setSize(30,30);
       
		button_5.setLocation(10,20);
		button_5.setSize(30,30);
       
		button_6.setLocation(10,55);
		button_6.setSize(30,90);
		button_6.setAlign(Align.TOP);
       
		button_7.setLocation(5,15);
		button_7.setSize(20,20);
       
		button_8.setLocation(5,40);
		button_8.setSize(20,20);
       
		button_9.setLocation(5,65);
		button_9.setSize(20,20);
       
        System.out.println("4");

        button_1.add(button_2);
        button_1.add(button_4);
        button_1.add(button_10);
        button_2.add(button_3);
        button_4.add(button_5);
        button_4.add(button_6);
        button_6.add(button_7);
        button_6.add(button_8);
        button_6.add(button_9);
        
        button_6.setEnabled(false);

		checkbox_1.setLocation(10,195);
		checkbox_1.setSize(50,24);
       
		checkbox_2.setLocation(70,195);
		checkbox_2.setSize(50,24);
       
		checkbox_3.setLocation(130,195);
		checkbox_3.setSize(50,24);
       
        System.out.println("5");
        
        applet.add(checkbox_1);
        applet.add(checkbox_2);
        applet.add(checkbox_3);

        applet.add(button_1);
        
        System.out.println("6");
        
        applet.start();
        
        frame.add(applet);
        
        System.out.println("7");
        
		frame.setSize(208,260);
		frame.show();
		        
	}

	public void mouseClicked(java.awt.event.MouseEvent event) {
		mouse_x = event.getX();
		mouse_y = event.getY();
	}

	/**
	 * Passing the pressed widget to toDispatchEntry keeps it as the hovered widget for the whole
	 * drag.
	 */
	public void mouseDragged(java.awt.event.MouseEvent event) {
		mouse_x = event.getX();
		mouse_y = event.getY();
		Widget w = widget_pressed;
		toDispatchEntry(w,event.getModifiers());
		if(w != null){
			// Coordinates are made relative to the pressed widget's absolute position.
			dispatchToWidget(QEvent.getMouseEvent(w, Action.MOUSE_DRAGGED, mouse_x - w._getX(), mouse_y - w._getY(), event.getModifiers(), event.getClickCount()>1));
		}
	}

	public void mouseDragged(QEvent event) {
	}

	public void mouseDragged(java.awt.Event event){
	}

	/**
	 * Any exception while entering is swallowed, so nothing is dispatched or repainted in that
	 * case.
	 */
	public void mouseEntered(java.awt.event.MouseEvent event) {
		try{
			mouse_x = event.getX();
			mouse_y = event.getY();
			toDispatchEntry(locateWidget(mouse_x,mouse_y),event.getModifiers());
			Pump.paintAll();
		} catch (Exception ee){
		}
	}

	public void mouseEntered(QEvent event) {
	}
	
	public void mouseEntered(java.awt.Event event){
	}

	/**
	 * Leaving the applet clears the hovered widget and sends it MOUSE_EXITED.
	 */
	public void mouseExited(java.awt.event.MouseEvent event) {
		mouse_x = event.getX();
		mouse_y = event.getY();
		toDispatchEntry(null,event.getModifiers());
		Pump.paintAll();
	}

	public void mouseExited(QEvent event) {
	}
	
	public void mouseExited(java.awt.Event event){
	}

	public void mouseMoved(java.awt.event.MouseEvent event) {
		mouse_x = event.getX();
		mouse_y = event.getY();		

		toDispatchEntry(locateWidget(mouse_x,mouse_y),event.getModifiers());

		if(hack_repaint>0){
			if(hack_repaint < 3){
				Pump.paintAll();
			}
			hack_repaint--;
		}

	}

	/**
	 * Order matters: the pressed widget is recorded and hover updated before focus moves, and the
	 * press event is queued last.
	 */
	public void mousePressed(java.awt.event.MouseEvent event) {

		int _x=0,_y=0;

		mouse_x = event.getX();
		mouse_y = event.getY();

		Widget w = locateWidget(mouse_x,mouse_y);

		widget_pressed = w;
		toDispatchEntry(w,event.getModifiers());
		
		// Local origin is the widget's absolute position, as for drag and release: widget at
		// (10,30), press at (50,60) gives local point (40,30). With no widget the point is kept.
		if(w != null){
			_x += w._getX();
			_y += w._getY();			
		}

		if(hack_repaint>0){
			if(hack_repaint < 3){
				Pump.paintAll();
			}
			hack_repaint--;
		}

		// Focus moves only to a focus-traversable widget other than the current holder; FOCUS_LOST
		// is queued before FOCUS_GAINED.
		if(w != null && w != focus_keyboard && w.isFocusTraversable()){
			dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_LOST));
			focus_keyboard = w;
			dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_GAINED));
		}
		dispatchToWidget(QEvent.getMouseEvent(w, Action.MOUSE_PRESSED, mouse_x - _x, mouse_y - _y, event.getModifiers(), event.getClickCount()>1));
	}

	public void mousePressed(java.awt.Event event) {
	}

	public void mousePressed(QEvent event) {
	}

	/**
	 * Release goes to the widget that was pressed, wherever the pointer is now; after that, hover
	 * is recomputed for the current position.
	 */
	public void mouseReleased(java.awt.event.MouseEvent event) {

		mouse_x = event.getX();
		mouse_y = event.getY();

		int _x = 0, _y = 0;

		Widget w = widget_pressed;

		if(w == null)
			return;

		if(w != null){
			_x = w._getX();
			_y = w._getY();
		}

		dispatchToWidget(QEvent.getMouseEvent(w, Action.MOUSE_RELEASED, mouse_x - _x, mouse_y - _y, event.getModifiers(), event.getClickCount()>1));

		toDispatchEntry(locateWidget(mouse_x,mouse_y),event.getModifiers());

		widget_pressed = null;
	}

	public void mouseReleased(java.awt.Event event) {
	}

	public void mouseReleased(QEvent event) {
	}

	/**
	 * Steps through the tree with wrap-around, skipping widgets that fail the checks, but gives up
	 * after two skips and keeps whatever widget it reached. The backward branch tests only
	 * traversable and enabled, not visible. A null w starts from the first or last widget.
	 */
	private final void nextFocus(Widget w, int dir){

		if((widgets == null) || (widgets.size() == 0))
			return;

		Widgetable widget = null;
		int count = 0;

		if(dir>0){
			widget = getNextWidget(w);
			if(widget == null){
				widget = getNextWidget(null);
			}
			while((widget != w) && (!widget.isFocusTraversable() || !widget.isEnabled() || !widget.isVisible()) && count < 2){
				count++;
				widget = getNextWidget(widget);
				if(widget == null){
					widget = getNextWidget(null);
				}
			}
		}else{
			widget = getPrevWidget(w);
			if(widget == null){
				widget = getPrevWidget(null);
			}
			while((widget != w) && (!widget.isFocusTraversable() || !widget.isEnabled()) && count < 2){
				count++;
				widget = getPrevWidget(widget);
				if(widget == null){
					widget = getPrevWidget(null);
				}
			}
		}

		// Only the traversable test is repeated here, so a widget reached by the two-skip limit
		// can still take focus if it is traversable.
		if(widget != null && widget.isFocusTraversable()){
			dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_LOST));
			focus_keyboard = (Widget)widget;
			dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_GAINED));
		}
	}

	/**
	 * AWT paint draws nothing here; it turns the clip into a repaint request in parent
	 * coordinates, matching the x,y that reshape passes to repaint.
	 */
	public void paint(java.awt.Graphics g){
		java.awt.Rectangle r = g.getClipBounds();
		repaint(r.x+getX(),r.y+getY(),r.width,r.height);
	}

	/**
	 * The region is the area to redraw. The off-screen image is created lazily at the current size;
	 * reshape drops it so the next call rebuilds it.
	 */
	public void paint(Boundary region){

		if(!isVisible())
			return;			

		java.awt.Graphics g = getGraphics();
		// Held locally, since reshape may drop the field on another thread while this paints.
		java.awt.Image offScreen = this.offScreen;
		if(offScreen==null) // initialize off-screen buffer
			offScreen=this.offScreen=createImage(getWidth(),getHeight());
		java.awt.Graphics offScreenGraphics = offScreen.getGraphics();
		if(isVisible()){
			// The clip is shifted by the frame insets so the region lines up with the image drawn
			// at 0,0.
			offScreenGraphics.setClip(region.x-insets.left,region.y-insets.top,region.width,region.height);
			Theme.paintBackground(offScreenGraphics,this);
			paintChildren(offScreenGraphics,widgets);
		}
		if(offScreen != null)
			g.drawImage(offScreen,0,0,this);
		offScreenGraphics.dispose();
		g.dispose();
	}

	/**
	 * Walks the list from last to first so index 0 is painted last and ends on top. Each child is
	 * clipped to its overlap with the current clip, painted in its own translated coordinates, and
	 * its children are clipped further to its client area. Example: child at (10,20) size 50x150
	 * under clip (0,0,100,100) overlaps at (10,20,50,80), which becomes clip (0,0,50,80) after
	 * translating.
	 */
	private synchronized void paintChildren(java.awt.Graphics g, ArrayList widgetList){
		Widget w;
		Rectangle r;
		Boundary overlap,client;
		try{
			for(int i=widgetList.size()-1;i>=0;i--){
				w = (Widget)widgetList.get(i);
				r = g.getClipBounds();
				overlap = w.getBoundary().intersection(r.x,r.y,r.width,r.height);
				if(!overlap.isEmpty()){
					g.translate(w.getX(),w.getY());
					if(w.isVisible()){
						// paint the widget itself
						g.setClip(overlap.x-w.getX(),overlap.y-w.getY(),overlap.width,overlap.height);
						w.paint(g);
						// paint children within the client area
						client = new Boundary(w.getBoundary().x+w.getClientX(),w.getBoundary().y+w.getClientY(),w.getClientWidth(),w.getClientHeight());
						overlap = overlap.intersection(client.x,client.y,client.width,client.height);
						g.setClip(overlap.x-w.getX(),overlap.y-w.getY(),overlap.width,overlap.height);
						paintChildren(g,w.widgets);
					}
					// Translation and clip are restored even for invisible widgets, so later
					// siblings paint in this parent's coordinates.
					g.translate(-w.getX(),-w.getY());
					g.setClip(r.x,r.y,r.width,r.height);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public Widgetable parent(){
		return parent;
	}

	/**
	 * The widget is notified before it leaves the list.
	 */
	public synchronized void remove(Widget w){
		if(widgets.contains(w)){
			w.removeNotify();
			widgets.remove(widgets.indexOf(w));
		}
	}

	/**
	 * super.removeAll empties AWT children; the loop below separately notifies and drops the
	 * widget list.
	 */
	public void removeAll(){
		super.removeAll();
		for(int i=0;i<widgets.size();i++){
			getWidget(i).removeNotify();
		}
		widgets.clear();
	}

	/**
	 * Mirrors addNotify, unhooking every listener it added, including those on each Frame
	 * ancestor.
	 */
	public void removeNotify() {
		super.removeNotify();				
		removeMouseListener(this);
		removeMouseMotionListener(this);
		removeFocusListener(this);
		removeKeyListener(this);
		java.awt.Component c = getParent();
		while(c != null){
			if(c instanceof java.awt.Frame){
				((java.awt.Frame)c).removeWindowListener(this);
			}
			c = c.getParent();
		}
	}

	/**
	 * Queues the region with the repaint thread; a failure is shown in the applet status bar
	 * instead of thrown.
	 */
	public void repaint(int x, int y, int width, int height){
		try{
			Pump.REPAINT_THREAD.addClip(this,new Boundary(x,y,width,height));
		} catch (Exception e){
			showStatus("repainterror");
		}
	}
	
	/**
	 * FOCUS_LOST is sent only if the current holder reports focus; FOCUS_GAINED is always sent,
	 * even to the same widget or null.
	 */
	public void requestFocus(Widget w){
		if(focus_keyboard != null && focus_keyboard.hasFocus()){
			dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_LOST));
		}
		focus_keyboard = w;
		dispatchToWidget(QEvent.getFocusEvent(focus_keyboard, Action.FOCUS_GAINED));
	}

	/**
	 * AWT's setBounds, setSize and setLocation route through reshape, so every geometry change
	 * drops the buffer, updates the mirrored bounds and queues a full repaint.
	 */
	public void reshape(int x, int y, int width, int height) {
		super.reshape(x,y,width,height);
		offScreen = null;
		this.bounds.x = x;
		this.bounds.y = y;
		this.bounds.width = width;
		this.bounds.height = height;
		Pump.REPAINT_THREAD.updateCanvas(this);
		repaint(x,y,width,height);
	}

	public void setAlign(Align align){
		this.align = align;
	}
	
	public void setBorder(Border b){
    	if(border != b){
			border = b;
			if(isBorderVisible()){
				doLayout();
				repaint();
			}
		}
	}
	
	public void setBorderVisible(boolean visible){
		if(border_visible != visible){
			border_visible = visible;
			doLayout();
			repaint();
		}
	}
	
	public void setCursor(java.awt.Cursor c){
		try{
			super.setCursor(c);
		} catch (NoSuchMethodError e){			
		}
	}
		
	/**
	 * Only stores the flag; nextFocus and mousePressed read it on the next traversal or press.
	 */
	public void setFocusTraversable(boolean b){
    	if(this.focus_traversable != b){
			this.focus_traversable = b;
		}
	}
	
	public void setFocusVisible(boolean b){
    	if(this.focus_visible != b){
			focus_visible = b;
			doLayout();
			repaint();
		}
	}

	public final void setFontName(FontName f){
		font_name = f;
	}
	
	public final void setFontPointSize(int ps){
		font_pointsize = ps;
	}
	
	public final void setFontStyle(FontStyle f){
		font_style = f;
	}
	
	public void setHighlightable(boolean b){		
	}
	
	public void setOpaque(boolean b){
		if(opaque != b){
			opaque = b;
			repaint();
		}
	}	

	public void setParent(Widgetable p){
		parent = p;
		repaint();
	}
	
	public void setSelected(boolean b){
    	if(selected != b){
			selected = b;
			repaint();
		}
	}
	
	/**
	 * Registration with the repaint thread must happen here before queued regions can be drawn;
	 * the repaint countdown restarts too.
	 */
	public void start(){
		Pump.REPAINT_THREAD.addCanvas(this);
		hack_repaint = 2;
		Pump.clearLocks();
	}
	
	public void stop(){
		Pump.REPAINT_THREAD.removeCanvas(this);
	}
	
	/**
	 * When the pointer moves onto a different widget, MOUSE_EXITED goes to the old one (possibly
	 * null) and MOUSE_ENTERED to the new one, both with coordinates relative to the new widget.
	 * When it moves onto no widget, the old one gets MOUSE_EXITED with applet coordinates.
	 */
	private void toDispatchEntry(Widget widget, int modifiers){
		if((widget != null) && (focus_mouse != widget)){
			dispatchToWidget(QEvent.getMouseEvent(focus_mouse, Action.MOUSE_EXITED, mouse_x - widget._getX(), mouse_y - widget._getY(), modifiers, false));
			focus_mouse = widget;
			dispatchToWidget(QEvent.getMouseEvent(focus_mouse, Action.MOUSE_ENTERED, mouse_x - widget._getX(), mouse_y - widget._getY(), modifiers, false));
		}else if((focus_mouse != null) && (widget == null)){
			dispatchToWidget(QEvent.getMouseEvent(focus_mouse, Action.MOUSE_EXITED, mouse_x, mouse_y, modifiers, false));
			focus_mouse = null;
		}
	}
	
	/**
	 * Skips AWT's default background clear before paint, since paint only queues a repaint.
	 */
	public void update(java.awt.Graphics g){
		paint(g);
    }

	public void windowActivated(java.awt.event.WindowEvent event) {
		Pump.paintAll();
	}

	public void windowClosed(java.awt.event.WindowEvent event) {
	}

	/**
	 * Hides the frame; it is neither disposed nor is the program ended.
	 */
	public void windowClosing(java.awt.event.WindowEvent event) {
		if(event.getSource() instanceof java.awt.Frame)
			((java.awt.Frame)event.getSource()).setVisible(false);
	}

	public void windowDeactivated(java.awt.event.WindowEvent event) {
		Pump.paintAll();
	}

	public void windowDeiconified(java.awt.event.WindowEvent event) {
		Pump.paintAll();
	}

	public void windowIconified(java.awt.event.WindowEvent event) {
	}

	public void windowOpened(java.awt.event.WindowEvent event) {
		Pump.paintAll();
	}

}
