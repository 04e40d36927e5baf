/*
 * Base widget for a tree of lightweight components. Each Widget keeps its bounds relative to
 * its parent, a list of child widgets, an image strip and a label set. It forwards repaint, focus,
 * cursor and image requests up the parent() chain to the root Widgetable. doLayout places the
 * images at the left of the client area with the label after them; paint draws background, border
 * and focus, then clips and translates into the client area to draw images and label. Mouse and
 * focus events drive the down/value state, and the enabled and visible flags of ancestors apply to
 * every descendant.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

public class Widget implements Widgetable{
//////////////////////////////////////////////////    
// Class Variables
//////////////////////////////////////////////////   
    static final public boolean TEST=true;

//////////////////////////////////////////////////    
// Variables
////////////////////////////////////////////////// 
    Images images;
    /**
     * Label slot 0 holds the widget's text; getLabel, getUnformattedLabel and setLabel all work on
     * index 0.
     */
    QLabels labels;
    /**
     * Pressed state, changed only through setDown, which ignores changes while the widget or an
     * ancestor is disabled.
     */
    protected boolean down=false;
    /**
     * Mirrors down: setDown copies each accepted change into it through setValue(boolean).
     */
    protected boolean value=false;
    private String url=null;
    private ArrayList url_append;
    protected boolean mouse_over=false;
    protected boolean keyboard_over=false;
    private boolean highlight=false;
    /**
     * Position relative to the parent widget, plus size; getX, getY, getWidth and getHeight read
     * it directly, while _getX and _getY add the ancestors' offsets.
     */
    Boundary bounds=new Boundary();
    public static final Insets insets_empty=new Insets(0,0,0,0);
    /**
     * Shared 2-pixel default on every side; setInsets stores the reference it is given.
     */
    public static final Insets insets_default=new Insets(2,2,2,2);
    protected Insets insets=insets_default;
    private boolean focus_traversable=true;
    private boolean focus_visible=true;
    private boolean focus=false;
    Border border=Border.NONE;
    boolean border_visible=true;
    private boolean opaque=true;
    
    /**
     * Child widgets in insertion order; locateWidget tests them in this order, so an earlier child
     * wins where siblings overlap.
     */
    ArrayList widgets=new ArrayList();
    
    private Color background=Colors.PANEL_BACKGROUND;
    private Color foreground=Colors.PANEL_FOREGROUND;
    private Color background_select=Color.blue;
    private Color background_highlight=Colors.BORDER_TRIM;
    private Color foreground_highlight=Color.white;
    private boolean selected=false;
    private String label;
    private Align align=Align.CENTER;
    private Widgetable parent;
    protected FontName font_name=FontName.SANSSERIF;
    protected FontStyle font_style=FontStyle.PLAIN;
    protected int font_pointsize=11;
    private boolean enabled=true;
    private String name;
    private boolean visible=true;
    /**
     * Listeners called by fireAction, created on the first addActionListener.
     */
    protected ArrayList action_list;
    /**
     * action and action_url are parallel lists created together in addAction, so the same index
     * pairs an action name with its URL.
     */
    ArrayList action;
    ArrayList action_url;
    private boolean rollover=false;
    /**
     * Set through setTarget, which casts its argument to Widget.
     */
    Widget target;
    
//////////////////////////////////////////////////    
// Constructors
//////////////////////////////////////////////////  
    public Widget()  {
	images=new Images(this);
	labels=new QLabels(this);
    }
    
    public Widget(String label)  {
	this();
	setLabel(label);
	setOpaque(false);
    }
    
//////////////////////////////////////////////////    
// Methods
////////////////////////////////////////////////// 
    public int _getX()  {
	// Sums each ancestor's offset to give the position in root coordinates; e.g. x=5 inside a
	// parent at x=10 whose own parentless parent sits at x=0 gives 5+10+0=15.
	if (parent()!=null) return getX()+parent()._getX();
	else return getX();
    }
    
    public int _getY()  {
	if (parent()!=null) return getY()+parent()._getY();
	else return getY();
    }
    
    /** 
     * Adds a child widget unless it is null or already present.
     */
    public void add(Widget widget)  {
	// The parent link is set before addNotify, so the child can already reach the tree from that
	// hook.
	if (!widgets.contains(widget) && widget!=null)  {
	    widgets.add(widget);
	    widget.setParent(this);
	    widget.addNotify();
	}

    }
    
    /**
     * Inserting at an index shifts later children, which changes their precedence in locateWidget.
     */
    public void add(Widget widget, int index)  {
	if (!widgets.contains(widget) && widget!=null)  {
	    widgets.add(index, widget);
	    widget.setParent(this);
	    widget.addNotify();
	}
    }
    
    public void addAction(String action, String url)  {
	if (this.action==null)  {
	    this.action=new ArrayList();
	    this.action_url=new ArrayList();
	}
	this.action.add(action);
	this.action_url.add(url);
    }
    
    public void addActionListener(Actionable action)  {
	if (action_list==null)  {
	    action_list=new ArrayList();
	}
	// A listener already registered is not added a second time.
	if (!action_list.contains(action)) action_list.add(action);
    }

		
    public void addImage(Image image, int width, int height)  {
	images.add(image, width, height);
	if (images.getWidth()==0 || images.getHeight()==0)  {
	    // The images width/height was initially 0, so the container
	    // will take the given width/height
	    setImageContainer(width, height);
	}
    }
    
    public void addNotify()  {
    }
    
    public void clearImages()  {
	images.clear();
    }
    
    /**
     * Coordinates are relative to the client area, matching the translate in paint. Example:
     * client width 94, insets of 2 on each side and a 16-pixel image strip put the label at
     * x=2+16+2=20 with width 94-4-16-2=72.
     */
    public void doLayout()  {
	// The 2-pixel gap between image and label applies only when at least one image exists.
	int image_gap=0;

	if (images.size()>0)  {
	    // We have at least one image, position it to the left.
	    int y=Align.y(Align.CENTER, 
	    images.getHeight(), 
	    getClientHeight());
	    images.setLocation(insets.left, y);
	    image_gap=2;
	}
	
	// position the label to the right of the image(s)
	labels.setLocation(insets.left+images.getWidth()+image_gap, 
	insets.top);
	
	// size label to fit within insets and image(s) will fill in the rest 
	labels.setSize(getClientWidth()-(insets.left+insets.right)-images.getWidth()-image_gap, 
	getClientHeight()-(insets.top+insets.bottom));
    }

    public void fireAction()  {
	// With no listeners registered nothing is notified; otherwise listeners run in list order with
	// this widget as the source.
	if (action_list==null) return;
	for (int i=0 ; i<action_list.size() ; i++)  {
	    Actionable action=(Actionable)action_list.get(i);
	    action.action(this);
	}
    }
    
    public void focusGained(QEvent ke)  {
	focus=true;
	repaint();
    }
    
    public void focusLost(QEvent ke)  {
	focus=false;
	// Losing focus releases any press, so the widget is not left down after focus moves away.
	setDown(false);    
	repaint();
    }
    
    public String getAction(String action)  {
	if (this.action==null) return null;
	else  {
	    // Finds the first entry with this action name and returns the URL at the same index;
	    // unknown names give null.
	    int index=this.action.indexOf(action);
	    if (index!=-1) return (String)this.action_url.get(index);
	}
	return null;
    }

    public Align getAlign()  {
	return align;
    }
    
 
    public Color getBackground()  {
	return background;
    }
    
    public Color getBackgroundHighlight()  {
	return this.background_highlight;
    }
    
    public Color getBackgroundSelect()  {
	return this.background_select;
    }
    
    public Border getBorder()  {
	return this.border;
    }
	
    public Boundary getBoundary() {
	return bounds;
    }
    
    public int getClientWidth()  {
	// Subtracts a 1-pixel focus ring on each side when focus is visible, and the border thickness
	// on each side; e.g. width 100, focus visible, thickness 2 gives 100-2-4=94.
	return getWidth()-(isFocusVisible()?2*1:0) 
	-getBorder().getThickness()*2;
    }   
	
    public int getClientHeight()  {
	return getHeight()-(isFocusVisible()?2*1:0) 
	-getBorder().getThickness()*2;
    }   
    
    public int getClientX()  {
	// The client origin sits inside the focus ring and border; with the figures above it is 1+2=3.
	return (isFocusVisible()?1:0)+getBorder().getThickness();
    }

    public int getClientY()  {
	return (isFocusVisible()?1:0)+getBorder().getThickness();
    }
    
    public Boundary getClipBoundary()  {
	int	width	=getWidth();
	int	height	=getHeight();
	// Bounds in root coordinates, using the summed ancestor offsets.
	return new Boundary(_getX(), _getY(), width, height);
    }
    
    public Cursor getCursor()  {
	// The cursor comes from the root; a widget without a parent has none.
	if (parent()!=null) return parent().getCursor();
	else return null;
    }
    
    public final Font getFont()  {
	// The font is fetched from FontCache on each call, so a changed name, style or point size is
	// used by the next getFont.
	return FontCache.get(getFontName(), 
	getFontStyle(), 
	getFontPointSize());
    }
    
    public final FontMetrics getFontMetrics()  {
	return FontCache.getMetrics(getFont());
    }
    
    public final FontName getFontName()  {
	return font_name;
    }
    
    public final int getFontPointSize()  {
	return font_pointsize;
    }

    public final FontStyle getFontStyle()  {
	return font_style;
    }
    
    public Color getForeground()  {
	return foreground;
    }
    
    public Color getForegroundHighlight()  {
	return foreground_highlight;
    } 
    
    public Color getForegroundSelect()  {
	return Color.white;
    }

    public final int getHeight()  {
	return bounds.height;
    }   

    public Image getImage(String filename)  {
	if (parent()==null) return null;
	return parent.getImage(filename);
    }
    
    public Insets getInsets()  {
	return insets;
    }
    
    public String getLabel()  {
	return labels.get(0);
    }
	
    public String getName()  {
	// Defaults lazily to the runtime class name on first request.
	if (name==null) setName(this.getClass().getName());
	return name;
    }
    
    public Container getParent()  {
	// Walks parent() links up to the root and asks it for its Container; a widget that is its own
	// root returns null.
	Widgetable parent=this;
	while (parent.parent()!=null) parent=parent.parent();
	if (parent!=this) return parent.getParent();
	else return null;
    }
    
    public int getTabOrder()  {
	return -1;
    }
    
    public Widget getTarget()  {
	return target;
    }
    
    public String getUnformattedLabel()  {
	return labels.getUnformatted(0);
    }
    
    public String getURL()  {
	return url;
    }
    
    public ArrayList getURLAppend()  {
	return url_append;
    }
    
    public String getValue()  {
	return "";
    }
    
    public Widget getWidget(int i)  {
	return (Widget)widgets.get(i);
    }
    
    public ArrayList getWidgets()  {
	return widgets;
    }
    
    public final int getWidth()  {
	return bounds.width;
    }
    
    public final int getX()  {
	return bounds.x;
    }
    
    public final int getY()  {
	return bounds.y;
    }
    
    public boolean hasFocus()  {
	return focus;
    } 
    
    public boolean hasValue()  {
	return isDown();
    }
    
    public void imageComplete(Image image)  {
    }
    
    public int indexOf(Widget widget)  {
	for (int i=0 ; i<widgets.size() ; i++)  {
	    Widget w=(Widget)widgets.get(i);
	    // Compares by identity, not equals.
	    if (w==widget) return i;
	}
	return -1;
    }
    
    public boolean isBorderVisible()  {
	return border_visible;
    }
	
    public boolean isDown()  {
	return false;
    }
    
    public boolean isEnabled()  {
	// A disabled ancestor disables every descendant, whatever its own flag says.
	if (parent()!=null && !parent().isEnabled()) return false;
	return enabled;
    }
    
    /**
     * A widget looks flat while it doesn't have the focus.
     */
    public boolean isFlat()  {
	return !hasFocus();
    }  
    
    public boolean isFocusTraversable() {
	// Focus can land only on a widget that allows it and is enabled and visible, and both of those
	// checks include its ancestors.
	if (focus_traversable && isEnabled() && isVisible()) return true;
	else return false;
    }
	
    public boolean isFocusVisible()  {
	return focus_visible;
    }
    
    public boolean isHighlightable()  {
	return highlight;  
    }
    
    public boolean isMouseOver()  {
	return mouse_over;
    }
    
    public boolean isOpaque()  {
	return this.opaque;
    }
    
    public boolean isRollover()  {
	return this.rollover;
    }
    
    public boolean isSelected()  {
	return this.selected;
    }
    
    public boolean isVisible()  {
	if (parent()!=null && !parent().isVisible()) return false;
	return visible;
    }
    
    public void keyPressed(QEvent ke)  {
	keyboard_over=true;
    }
    
    public void keyReleased(QEvent ke)  {
	keyboard_over=false;
    }

    public Widget locateWidget(int x, int y)  {
	for (int i=0 ; i<widgets.size() ; i++)  {
	    Widget widget=(Widget)widgets.get(i);
	    // x and y are in this widget's coordinates. The first visible child whose bounds contain
	    // the point is searched recursively, with the point shifted into that child's coordinates;
	    // if no child matches, this widget is the hit.
	    if (widget.getBoundary().contains(x, y) && widget.isVisible())  {
		return widget.locateWidget(x-widget.getX(),
		y-widget.getY());
	    }
	}
	return this;
    }
    
    public void mouseDragged(QEvent me)  {
    }
        
    public void mouseEntered(QEvent me)  {
	mouse_over=true;
    }
    
    public void mouseExited(QEvent me)  {
	mouse_over=false;
	// Leaving the widget clears hover and keyboard state and releases any press.
	keyboard_over=false;
	setDown(false);
    }
    
    public void mousePressed(QEvent me)  {
	setDown(true);
    }
    
    public void mouseReleased(QEvent me)  {
	setDown(false);
    }
    
    public void paint(Graphics g)  {
	// Paint background, border and focus
	Theme.paintBackground(g, this);
	Border.drawBorder(g, this);
	Border.drawFocus(g, this);
	
	// Set the clip so that children don't overlap outside of the Clip
	g.clipRect(getClientX(), getClientY(), getClientWidth(), getClientHeight());
	// Set the transform to exclude any borders
	g.translate(getClientX(), getClientY());
	// Paint the image(s)/label.
	Theme.paintImage(g, images);
	// Image and label positions from doLayout are client-relative, which is why the translate
	// above comes first.
	Theme.paintLabel(g, labels);
	// Reset the transform
	g.translate(-getClientX(), -getClientY());
    }
    
    public Widgetable parent()  {
	return parent;
    }
    
    public void remove(Widget widget)  {
	if (widgets.contains(widget)) {
	    // removeNotify also clears the child's listeners and parent link, so a re-added child
	    // needs its listeners registered again.
	    widgets.remove(widgets.indexOf(widget));
	    widget.removeNotify();
	}
    }
    
    public void removeActionListener(Actionable action)  {
	if (action_list==null) action_list=new ArrayList();
	if (action_list.contains(action)) action_list.remove(action_list.indexOf(action));
    }
    
    public void removeNotify()  {
	// drop the listeners and detach from the parent
	if (action_list!=null) action_list.clear();
	setParent(null);
    }
    
    public void repaint()  {
	try  {
	    repaint(bounds.x, bounds.y, bounds.width, bounds.height);
	} catch (Exception e)  { }
    }
    
    public void repaint(int x, int y, int width, int height)  {
	try  {
	    Widgetable parent=parent();
	    // Shifts the rectangle by the parent's position before passing it up, so each level moves
	    // it one step toward root coordinates; a widget without a parent repaints nothing.
	    if (parent!=null) parent.repaint(x+parent.getX(),y+parent.getY(),
		width,height);
	} catch (Exception e)  { }
    }
    
    public void repaint(Boundary bounds)  {
	repaint(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    
    public void requestFocus()  {
	// Focus requests travel up to the root, which decides; a parentless widget ignores them.
	requestFocus(this);
    }
    
    public void requestFocus(Widget widget)  {
	if (parent()!=null) parent().requestFocus(widget);
    }
    
    public void setAlign(Align align)  {
	this.align=align;
    }
    
    public void setBackground(Color background)  {
	this.background=background;
    }
    
    public void setBackgroundHighlight(Color background)  {
	this.background_highlight=background;
    }
    
    public void setBackgroundSelect(Color background)  {
	this.background_select=background;
    }
    
    public void setBorder(Border border)  {
	if (this.border!=border)  {
	    this.border=border;
	    // Layout and repaint happen only while the border is shown.
	    if (isBorderVisible())  {
		doLayout();
		repaint();
	    }
	}
    }
	
    public void setBorderVisible(boolean borderVisible)  {
	if (border_visible!=borderVisible)  {
	    border_visible=borderVisible;
	    doLayout();
	    repaint();
	}
    }
    
    public void setCursor(Cursor cursor)  {
	if (parent()!=null) parent().setCursor(cursor);
    }

    public void setDown(boolean down)  {
	// Ignored while disabled, including through a disabled ancestor, and when the state is
	// unchanged.
	if (this.down!=down && isEnabled()) {
	    this.down=down;
	    setValue(this.down);
	}
    }
    
    public void setEnabled(boolean enabled)  {
	if (this.enabled!=enabled)  {
	    this.enabled=enabled;
	    repaint(); 
	}
    }
    
    /**
     * Also shows or hides the focus indicator.
     */
    public void setFocusTraversable(boolean focusable) {
	if (focus_traversable!=focusable)  {
	    focus_traversable=focusable;
	    // Focus visibility follows traversability; this changes the client area and so triggers a
	    // layout.
	    setFocusVisible(focusable);
	}
    }  

    public void setFocusVisible(boolean focusVisible)  {
	if (focus_visible!=focusVisible)  {
	    focus_visible=focusVisible;
	    doLayout();
	    repaint();
	}
    }
    
    public final void setFontName(String name)  {
	setFontName(FontName.valueOf(name));
    }
    
    public final void setFontName(FontName font_name)  {
	this.font_name=font_name;
	repaint();
    }
    
    public final void setFontPointSize(int font_pointsize)  {
	this.font_pointsize=font_pointsize;
    }  
    
    public final void setFontStyle(String font_style)  {
	setFontStyle(FontStyle.valueOf(font_style));
    }
    
    public final void setFontStyle(FontStyle font_style)  {
	this.font_style=font_style;
    }
    
    public void setForeground(Color foreground)  {
	this.foreground=foreground;
    }
    
    public void setForegroundHighlight(Color foreground)  {
	this.foreground_highlight=foreground;
    }
    
    public void setHighlightable(boolean highlight)  {
	if (this.highlight==highlight) return;
	this.highlight=highlight;  
	repaint();
    }
    
    public void setImageContainer(int width, int height)  {
	images.setSize(width, height);
	doLayout();
    }
    
    public void setInsets(Insets insets){
	this.insets=insets;
	doLayout();
	repaint();
    }
    
    /** Sets the label, placing the bookmark according to the alignment. */
    public void setLabel(String label)  {
	// Bookmark is 0 for left alignment or empty text, the last index for right alignment, and the
	// middle otherwise; e.g. "Hello" centered gives 5/2=2. The constructor calls this before any
	// setAlign, so it uses the CENTER default.
	int pos=0;
	if (label==null || label.length()==0) pos=0;
	else if (Align.isAlignLeft(getAlign())) pos=0;
	else if (Align.isAlignRight(getAlign())) pos=label.length()-1;
	else pos=label.length()/2;
	setLabel(label, pos);
    }
    
    public void setLabel(String label, int bookmark)  {
	labels.set(0, label, bookmark);
    }
    
    public void setLocation(int x, int y)  {
	if (bounds.x==x && bounds.y==y) return;
	// repaint receives bounds.union of the new rectangle while bounds still holds the old
	// position, before the fields change.
	repaint(bounds.union(x, y, getWidth(), getHeight()));
	bounds.x=x;
	bounds.y=y;
    }
    
    public void setName(String name)  {
	this.name=name;
    }
    
    public void setOpaque(boolean opaque)  {
	if (this.opaque!=opaque)  {
	    this.opaque=opaque;
	    repaint();
	}
    }
    
    public void setParent(Widgetable parent)  {
	this.parent=parent;
    }
    
    public void setRollover(boolean rollover)  {
	if (rollover!=this.rollover)  {
	    this.rollover=rollover;
	    if (isRollover())  {
		// Turning rollover on hides the border; turning it off leaves border visibility as it is.
		setBorderVisible(false);
		repaint();
            }
	    repaint();
	}
    }
    
    public void setSelected(boolean selected)  {
	if (this.selected!=selected)  {
	    this.selected=selected;
	    repaint();
	}
    }
    
    public void setSize(int width, int height)  {
	// An unchanged size does nothing; otherwise layout is redone for the new client area before
	// repainting.
	if (bounds.width==width && bounds.height==height) return;
	bounds.width=width;
	bounds.height=height;
	doLayout();
        repaint(getX(), getY(), width, height);
     }
    
    public void setTabOrder(int tabOrder)  {
    }
    
    public void setTarget(Widgetable widget)  {
	// The cast requires a Widget; any other Widgetable implementation throws ClassCastException.
	this.target=(Widget)widget;
    }
    
    public void setURL(String url)  {
	this.url=url;
    }
    
    public void setURLAppend(ArrayList url_append)  {
	this.url_append=url_append;
    }
    
    public String setValue(String text)  {
	return "";
    }
    
    public void setValue(boolean value)  {
	if (this.value!=value)  {
	    this.value=value;
	}
    }
    
    public void setVisible(boolean visible)  {
	if (this.visible!=visible)  {
	    this.visible=visible;
	    repaint(); 
	}
    }  
    
    public String toString()  {
	// Produces "name [x,y,width,height]" with the bounds relative to the parent.
	return new StringBuffer(String.valueOf(getName())).append(" [")
	.append(getX()).append(",").append(getY()).append(",")
	.append(getWidth()).append(",").append(getHeight()).append("]")
	.toString();
    }
}
