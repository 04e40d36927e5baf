/*
 * Contract for nodes of the widget tree: parent links, child lists, bounds and client area,
 * colors, focus and mouse/key event hooks, and repaint. Widget implements it and relies on the
 * parent() chain for absolute position, cursor, focus requests, image lookup and repaint. The root
 * Widgetable at the top of that chain is where those walks end.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Image;

public interface Widgetable {
	/**
	 * Position in root coordinates, unlike getX, which is relative to the parent.
	 */
	public int _getX();
	public int _getY();
	public void add(Widget widget);
	public void add(Widget widget, int index);
	public void doLayout();
	public void focusGained(QEvent ke);
	public void focusLost(QEvent ke);
	public Align getAlign();
	public Color getBackground();
	public Color getBackgroundHighlight();
	public Color getBackgroundSelect();
	public Border getBorder();
	public int getClientHeight();
	public int getClientWidth();
	public int getClientX();
	public int getClientY();
	public FontMetrics getFontMetrics();
	public Cursor getCursor();
	public Color getForeground();
	public Color getForegroundHighlight();
	public Color getForegroundSelect();
	public int getHeight();
	public Image getImage(String filename);
	public String getName();
	/**
	 * Returns an AWT Container, distinct from parent(), which gives the parent in the widget tree.
	 */
	public Container getParent();
	public String getValue();
	public ArrayList getWidgets();
	public int getWidth();
	public int getX();
	public int getY();
	public boolean hasFocus();
	public boolean hasValue();
	public void imageComplete(Image image);
	public boolean isBorderVisible();
	public boolean isDown();
	public boolean isEnabled();
	public boolean isFlat();
	public boolean isFocusTraversable(); 
	public boolean isFocusVisible();
	public boolean isHighlightable(); 
	public boolean isMouseOver();
	public boolean isOpaque();
	public boolean isSelected();
	public boolean isVisible();
	public void keyReleased(QEvent ke);
	public void keyPressed(QEvent ke);
	public void mouseDragged(QEvent me);
	public void mouseEntered(QEvent me);
	public void mouseExited(QEvent me);
	public void mousePressed(QEvent me);
	public void mouseReleased(QEvent me);

	public Widgetable parent();
	public void remove(Widget widget);
	public void repaint();
	/**
	 * Widget callers pass the rectangle already shifted by the receiver's own position.
	 */
	public void repaint(int x, int y, int width, int height);
	/**
	 * Widget forwards this up the parent chain with the requesting widget unchanged, so the root
	 * learns which widget asked.
	 */
	public void requestFocus(Widget widget);
	public void setAlign(Align align);
	public void setBorder(Border border);
	public void setBorderVisible(boolean visible);
	public void setCursor(Cursor cursor);
	public void setEnabled(boolean enabled);
	public void setFocusTraversable(boolean focusable);
	public void setFocusVisible(boolean visible);
	public void setHighlightable(boolean highlightable);
	public void setLocation(int x, int y);
	public void setName(String name);
	public void setOpaque(boolean opaque);
	public void setParent(Widgetable parent);
	public void setSelected(boolean selected);
	public void setSize(int width, int height);
	public void setVisible(boolean visible);
}
