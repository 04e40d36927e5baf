/*
 * Drag handle that changes the width of its owning column. A press records the pointer position,
 * in the handle's parent coordinates, and the column's current width, and each drag sets the
 * column width to that starting width plus the horizontal distance moved. The resize cursor is
 * shown while the pointer is over the handle and reset on exit or removal, and focus events are
 * forwarded to the column.
 */
package DorriZa;

import java.awt.Cursor;
import java.awt.Graphics;

/**
 * Drag handle that resizes its column.
**/
public class QColumnResize
    extends QButton
{
    private static final boolean DEBUG = false;

    /**
     * Cursor shown while the mouse is over the handle.
    **/
    private Cursor cursor_resize;

    private QColumn table_column;

    private boolean mouse_in;

    /**
     * Press position in the parent's coordinates, that is, the mouse x plus the handle's own x.
     */
    int startX;
    int startWidth;

    public QColumnResize()
    {
    }

    public QColumnResize(
        QColumn table_column,
        int width,
        int height)
    {
        super("", Border.SQUARE_RAISED_THIN);

        cursor_resize = new Cursor(Cursor.E_RESIZE_CURSOR);
        mouse_in = false;

        this.table_column = table_column;

        // The handle is left out of keyboard focus traversal.
        setFocusTraversable(false);

        setSize(width, height);
    }

    public void focusGained(QEvent event)
    {
        super.focusGained(event);

        table_column.focusGained(event);
    }

    public void focusLost(QEvent event)
    {
        super.focusLost(event);

        table_column.focusLost(event);
    }

    public void mouseDragged(QEvent event)
    {
        int x = event.mouse_x + getX();

        // The width follows the total drag distance from the press, not the distance since the
        // last event. For example, with startX 203 and startWidth 120, a drag to parent x 213 sets
        // the width to 130; the column height is kept.
        table_column.setSize(startWidth + (x - startX), table_column.getHeight());
    }

    public void mouseEntered(QEvent event)
    {
        super.mouseEntered(event);

        mouse_in = true;

        setCursor(cursor_resize);
    }

    public void mouseExited(QEvent event)
    {
        super.mouseExited(event);

        mouse_in = false;

        setCursor(Cursor.getDefaultCursor());
    }

    public void mousePressed(QEvent event)
    {
        super.mousePressed(event);

        startX = event.mouse_x + getX();
        // The starting width is taken on press, so that mouseDragged depends on this call having
        // run first.
        startWidth = table_column.getWidth();
    }

    public void paint(Graphics graphics)
    {
        // Only the background, border and focus are drawn; the handle has no label.
        Theme.paintBackground(graphics, this);
        Border.drawBorder(graphics, this);
        Border.drawFocus(graphics, this);
    }

    public void removeNotify()
    {
        // Restores the default cursor before removal so that the resize cursor is not left
        // showing.
        setCursor(Cursor.getDefaultCursor());
        super.removeNotify();
    }
}
