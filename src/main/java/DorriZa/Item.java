/*
 * A lightweight list entry that draws through a containing QView rather than being an AWT
 * component. It shows a row of images from an Images helper followed by text held in QLabels. Font
 * settings are resolved through FontCache on every request. The height follows the font's line
 * height or a taller image and is clamped to MIN_HEIGHT. Until setRoot supplies a view, the item
 * points at one hidden shared QListbox, so calls that need a root have a target. Items sort by
 * their formatted label. Keyboard, focus-event, setSize and setLocation calls do nothing here.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;

public class Item implements Widgetable, Comparable
{
	private static final boolean DEBUG = false;
	private Align align;
	private Color background;
	private Images bound_images;
	private QLabels bound_labels;
	/**
	 * One hidden list, created in the static block, that every item uses as its default root.
	 */
	private static QListbox static_list;
	public static final Insets INSETS_EMPTY = new Insets(0,0,0,0);
	public static final Insets INSETS_DEFAULT = new Insets(0,3,0,3);
	protected Insets insets;
	/**
	 * cache_dots is shared static text; cache_dots_length is its pixel width, measured once in the
	 * constructor.
	 */
	public static String cache_dots = "..";
	public int cache_dots_length;
	/**
	 * Lower bound applied by setHeight. As an instance initializer, it already holds 15 when the
	 * constructor sets item_height.
	 */
	public int MIN_HEIGHT = 15;
	private boolean focused;
	private Color foreground;
	private FontName font_name;
	private int font_pointsize;
	private FontStyle font_style;
	private boolean enabled;
	private boolean visible;
	private boolean mouse_down;
	private boolean highlight;
	private boolean mouse_over;
	private boolean editable;
	private boolean opaque;
	private int item_height;
	private Integer map_index;
	private Integer map_value;
	private String name;
	private boolean selected;
	private QView container;
	String url;

	static {
		static_list = new QListbox("Static Item ListBox");
		static_list.setVisible(false); //static placeholder
	}
	
	public Item() { this(""); }
	public Item(String label)
	{
		container = static_list;
		background = Colors.ITEM_BACKGROUND;
		focused = false;
		font_style = FontStyle.PLAIN;
		font_name = FontName.SANSSERIF;
		font_pointsize = 11;
		// Needs the font fields set above. It is measured once with 11-point SansSerif plain, so
		// later font changes leave it unchanged.
		cache_dots_length = getFontMetrics().stringWidth(cache_dots);
		foreground = Colors.ITEM_FOREGROUND;
		insets = INSETS_DEFAULT;
		item_height = MIN_HEIGHT;
		align = Align.CENTER;
		enabled = true;
		highlight = false;
		mouse_down = false;
		mouse_over = false;
		editable = false;
		opaque = false;
		selected = false;
		visible = true;
		// Created before setLabel, because the first setLabel runs doLayout, which reads
		// bound_images.
		bound_images = new Images(this);
		setLabel(label);
		// The height is the font's line height plus one, raised to MIN_HEIGHT: a line height of 13
		// gives 14, which is stored as 15.
		setHeight(getFontMetrics().getHeight() + 1);
	}
	public int _getX() { return 0; }
	public int _getY() { return 0; }
	public void add(Widget w) {}
	public void add(Widget w, int c) {}
	public void addImage(Image img, int w, int h)
	{
		bound_images.add(img,w,h);
		// Grows the row to fit a taller image. getHeight(null) is -1 while the height is still
		// unknown, and -1 never exceeds the current height.
		if(img.getHeight(null) > getHeight() )
			setHeight(img.getHeight(null));
	}
	public int compareTo(Object obj)
	{
		// Orders by formatted label text with String.compareTo; a non-Item argument fails the cast
		// with ClassCastException.
		return getLabel().compareTo(((Item) obj).getLabel());
	}
	public void doLayout()
	{
		int offset_x = 0;

		// Images sit at the left inset, centred vertically in the row by Align.y, with a 2-pixel
		// gap before the text.
		if(bound_images.size() > 0) {
			int offset_y = Align.y(Align.CENTER, bound_images.getHeight(), getClientHeight());
			bound_images.setLocation(insets.left, offset_y);
			offset_x = 2;
		}
		// The label area starts after the images and the gap and spans the client size less insets
		// and gap. With a root client width of 200, 16-pixel images and the default insets of 3
		// left and right, it starts at x 21 and is 200 - 16 - 6 - 2 = 176 wide.
		getLabels().setLocation(insets.left + bound_images.getWidth() + offset_x, insets.top);
		getLabels().setSize(getClientWidth() - (insets.left + insets.right) - offset_x,
						   getClientHeight() - (insets.top + insets.bottom));
}
	public void focusGained(Event evt)
	{

	}
	public void focusGained(QEvent evt)
	{

	}
	public void focusLost(Event evt)
	{

	}
	public void focusLost(QEvent evt)
	{

	}
	public Align getAlign() { return align; }
	public Color getBackground() { return background; }
	public Color getBackgroundHighlight() { return Colors.BORDER_TRIM; }
	public Color getBackgroundSelect() { return Color.white; }
	public Color getBackgroundSelectionColor() { return Color.blue; }
	public Border getBorder() { return Border.NONE; }
	public int getClientHeight() { return getHeight(); }
	/**
	 * Available width is the root view's client width, or 80 when there is no root, less the width
	 * of the bound images.
	 */
	public int getClientWidth()
	{
		int width = bound_images.getWidth();
		int result =  80;
		
		if(getRoot() != null)
			result = getRoot().getClientWidth();

		return result - width; 
	}
	public int getClientX() { return 0; }
	public int getClientY() { return 0; }
	public Cursor getCursor()  { return Cursor.getDefaultCursor(); }
	/**
	 * Looked up in FontCache on each call, so the font setters take effect on the next call
	 * without any repaint of their own.
	 */
	public final Font getFont() { return FontCache.get(getFontName(),getFontStyle(),getFontPointSize()); }
	public final FontMetrics getFontMetrics()
	{
		return FontCache.getMetrics(getFont());
	}
	public final FontName getFontName() { return font_name; }
	public final int getFontPointSize() { return font_pointsize; }
	public final FontStyle getFontStyle() { return font_style; }
	public Color getForeground() { return foreground; }
	public Color getForegroundHighlight() { return Color.white; }
	public Color getForegroundSelect() { return Color.white; }
	public Color getForegroundSelectionColor() { return Color.white; }
	public int getHeight() { return item_height; }
	public Image getImage(String name) { return null; }
	public final Images getImages() { return bound_images; }
	public Insets getInsets() { return insets; }
	public String getLabel() { return getLabels().get(0); }
        public final QLabels getLabels() { return bound_labels; }
	public Integer getMapIndex() { return map_index; }
	public Integer getMapValue() { return map_value; }
	public String getName() { return name; }
	public Container getParent() { return container == null ? null : container.getParent(); }
	public final QView getRoot() { return container; }
	/**
	 * The selection colour depends on whether the root view holds focus, not on the item's own
	 * focus.
	 */
	public Color getSelectionBackground()
	{
		if(getRoot().hasFocus())
			return Colors.SELECTION_BACKGROUND;
		else
			return Colors.SELECTION_BACKGROUND_DISABLED;
	}
	public Color getSelectionForeground()
	{
		return Colors.SELECTION_FOREGROUND;
	}
	public String getUnformattedLabel() { return getLabels().getUnformatted(0); }
	public String getURL() { return url; }
	public String getValue() { return getUnformattedLabel(); }
	public ArrayList getWidgets() { return null; }
	/**
	 * Pixel width of the formatted label in the item's font only; images and insets are not
	 * included.
	 */
	public int getWidth() { return getFontMetrics().stringWidth(getLabel()); }
	public int getX() { return 0; }
	public int getY() { return 0; }
	public boolean hasFocus() { return focused; }
	public boolean hasValue() { return false; }
	/**
	 * Repaints the whole root view when a bound image finishes loading or fails.
	 */
	public void imageComplete(Image img) { getRoot().repaint(); }
	public boolean isBorderVisible() { return false; }
	public boolean isDown() { return false; }
	public boolean isEditable() { return editable; }
	public boolean isEnabled() { return enabled; }
	public boolean isFlat() { return !hasFocus(); }
	public boolean isFocusTraversable() { return true; }
	public boolean isFocusVisible() { return false; }
	public boolean isHighlightable() { return highlight; }
	public boolean isMouseDown() { return mouse_down; }
	public boolean isMouseOver() { return mouse_over; }
	public boolean isOpaque() { return opaque; }
	public boolean isSelected() { return selected; }
	public boolean isVisible() { return visible; }
	public void keyPressed(Event evt) {}
	public void keyPressed(QEvent evt) {}
	public void keyReleased(Event evt) {}
	public void keyReleased(QEvent evt) {}
	public void mouseDragged(Event evt) {}
        public void mouseDragged(QEvent evt) {}
	public void mouseEntered(Event evt)
	{
		System.out.println(new StringBuffer("ITEM::MOUSEENTERED ").append(getLabel()).toString());
		mouse_over = true;
	}
	public void mouseEntered(QEvent evt)
	{
		System.out.println(new StringBuffer("ITEM::MOUSEENTERED ").append(getLabel()).toString());
		mouse_over = true;
	}
	public void mouseExited(Event evt) { mouse_over = false; }
	public void mouseExited(QEvent evt) { mouse_over = false; }
	public void mousePressed(Event evt) { }
	public void mousePressed(QEvent evt) { }
	public void mouseReleased(Event evt)
	{
	}
	public void mouseReleased(QEvent evt)
	{
	}
	public Widgetable parent() { return null; }
	public void remove(Widget w) { return; }
	public void removeImage(Image img)
	{
		bound_images.remove(img);
	}
	/**
	 * Repaints the item's rectangle within its container. getX and getY return 0 here, so the area
	 * starts at the container origin and uses the label's width and the item height.
	 */
	public void repaint()
	{
		if(container != null)
			container.repaint(getX(),getY(),getWidth(),getHeight());
	}
	public void repaint(int x, int y, int width, int height) {}
	public void requestFocus(Widget w) {}
	public void setAlign(Align align)
	{
		this.align = align;
	}
	public void setBackground(Color background)
	{
		this.background = background;
		repaint();
	}
	public void setBorder(Border border) {}
	public void setBorderVisible(boolean state) {}
	public void setCursor(Cursor c) { }
	public void setEditable(boolean state)
	{
		editable = state;
	}
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	public void setFocus(boolean value)
	{
		focused = value;
		repaint();
	}
	public void setFocusTraversable(boolean state) {}
	public void setFocusVisible(boolean state) {}
	/**
	 * valueOf accepts only lower-case names, so any other text stores a null font name.
	 */
	public final void setFontName(String val) { setFontName(FontName.valueOf(val)); }
	public final void setFontName(FontName name)
	{
		font_name = name;
	}
	public final void setFontPointSize(int pts)
	{
		font_pointsize = pts;
	}
	/**
	 * As with the font name, unmatched or non-lower-case text stores a null style.
	 */
	public final void setFontStyle(String val) { setFontStyle(FontStyle.valueOf(val)); }
	public final void setFontStyle(FontStyle style)
	{
		font_style = style;
	}
	public void setForeground(Color foreground)
	{
		this.foreground = foreground;
		repaint();
	}
	/**
	 * An unchanged height returns early without repainting. Lower values are raised to MIN_HEIGHT
	 * afterwards, so a request for 10 when item_height is already 15 still passes the check and
	 * repaints.
	 */
	public void setHeight(int height)
	{
		if(item_height == height) return;

		if(height < MIN_HEIGHT)
			height = MIN_HEIGHT;

		item_height = height;
		repaint();
		
	}
	public void setHighlightable(boolean val)
	{	
		highlight = val;
		repaint();
	}
	public void setImageSize(int width, int height)
	{
		if(bound_images == null)
			bound_images = new Images(this);

		bound_images.setSize(width,height);
	}
	public void setInsets(Insets i)
	{
		insets = i;
		doLayout();
		repaint();
	}
	/**
	 * QLabels is created on the first call, which comes from the constructor, and the item is laid
	 * out once; later calls replace only label 0.
	 */
	public void setLabel(String label)
	{
		if(getLabels() == null) {
			bound_labels = new QLabels(this);
			doLayout();
		}

		getLabels().set(0,label,0);
	}
	public void setLocation(int x, int y)
	{
	}
	public void setMapIndex(Integer index)
	{
		map_index = index;
	}
	public void setMapValue(Integer value)
	{
		map_value = value;
	}
	public void setName(String name)
	{		
		this.name = name;
	}
	public void setOpaque(boolean state) { opaque = state; }
	public void setParent(Widgetable parent) {}
	/**
	 * Lays the item out again against the new root; passing null leaves the layout as it was.
	 */
	public void setRoot(QView c)
	{
		container = c;
		if(container != null)
			doLayout();
	}
	public void setSelected(boolean state)
	{
		selected = state;
	}
	public void setSize(int width, int height)
	{
	}
	public void setURL(String val)
	{
		url = val;
	}
	public void setVisible(boolean val)
	{
		visible = val;
	}
	/**
	 * toString and getValue give the unformatted label, while getLabel and compareTo use the
	 * formatted one.
	 */
	public String toString()
	{
		return getUnformattedLabel();
	}
}
