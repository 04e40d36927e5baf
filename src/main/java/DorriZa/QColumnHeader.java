/*
 * Header button for one table column: it shows its label and image like a button and, while
 * sortable, draws a small up or down arrow at the right edge for the current sort direction. Each
 * mouse release advances the sort order, relays out and repaints through setSortState, and then
 * asks the owning column to sort. Focus changes are forwarded to the owning column, so the header
 * and the column stay in step. The stored order and the sortable flag are separate, and
 * getSortState combines them.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The Header is same as the QButton, but it paints an arrow
 * for Asc/Desc sort.
 * In order to make sort work, it needs two attributes :
 * 1. sort order
 * 2. sortable
 *
**/
public class QColumnHeader
    extends QButton
{
    /**
     * Owning column; it receives focus events and the sort request. It is null after the
     * no-argument constructor, so those handlers need the two-argument constructor.
     */
    private QColumn table_column;
    public final static int SORT_DESCENDING = 0;
    public final static int SORT_ASCENDING = 1;
    public final static int SORT_NONE = 2;

    /**
     * Holds one of the three SORT_ constants. The no-argument constructor leaves it at 0, which is
     * SORT_DESCENDING, and leaves sortable false.
     */
    private int sort_order;

    /**
     * sortable, means it paints the sort arrow.
    **/
    private boolean sortable;

    /**
     * Horizontal room in pixels kept free for the arrow, set to 16 by the two-argument
     * constructor.
     */
    int sort_width;

    /**
     * Create a new empty header.
    **/
    public QColumnHeader()
    {
    }

    /**
     * Create a header.
     * @param text Label to be used or images prefix label.
     * @param table_column the column which this header belongs to.
    **/
    public QColumnHeader(
        QColumn table_column,
        String text)
    {
        super(text);

        // Starts with no arrow, so doLayout reserves no arrow space until the first click.
        sort_order = SORT_NONE;
        sortable = true;

        // constants
        sort_width = 16;

        this.table_column = table_column;

        setBorder(Border.SQUARE_RAISED_THIN);
    }

    /**
     * Reserves room on the right for the sort arrow when a sort order is set.
     * @see Widget#doLayout
    **/
    public void doLayout()
    {
        // Arrow space is reserved only when an order is set. For example, with a client width of
        // 100, no images and left and right insets of 2, the label gets 100 - 0 - 16 - 4 - 0 = 80
        // pixels once sorted, and 96 before that.
        int sort_offset = 0;
        if (sort_order != SORT_NONE)
            sort_offset = sort_width;

        int y = Align.y(Align.CENTER, images.getHeight(), getClientHeight());
        images.setLocation(
                insets.left,
                y);

        // The 2-pixel gap between image and label is added only when at least one image exists.
        int spacing = 0;
        if (images.size() > 0)
            spacing = 2;

        labels.setLocation(
                images.getWidth() + insets.left + spacing,
                insets.top);
        labels.setSize(
                getClientWidth() - images.getWidth() - sort_offset -
                    (insets.left + insets.right) - spacing,
                getClientHeight() - (insets.top + insets.bottom));
    }

    /**
     * @see QButton#focusGained
    **/
    public void focusGained(QEvent event)
    {
        super.focusGained(event);

        // Passes focus on to the column after the button has updated its own state.
        table_column.focusGained(event);
    }

    /**
     * @see QButton#focusLost
    **/
    public void focusLost(QEvent event)
    {
        super.focusLost(event);

        table_column.focusLost(event);
    }

    public int getSortState()
    {
        // A header that is not sortable reports SORT_NONE even if an order is stored.
        if (!sortable)
            return SORT_NONE;
        return sort_order;
    }

    public boolean isSortable()
    {
        return sortable;
    }

    /**
     * @see QButton#mouseDragged
    **/
    public void mouseDragged(QEvent event)
    {
        super.mouseDragged(event);
    }

    /**
     * @see QButton#mousePressed
    **/
    public void mousePressed(QEvent event)
    {
        super.mousePressed(event);

    }

    /**
     * Toggles between ascending and descending order and sorts the column.
     * @see QButton#mouseReleased
    **/
    public void mouseReleased(QEvent event)
    {
        super.mouseReleased(event);

        // The pre-increment followed by % 2 cycles the order. From SORT_NONE (2) it becomes 3 % 2
        // = 1, ascending. From ascending (1) it becomes 0, descending. From descending (0) it
        // becomes 1, ascending. SORT_NONE is never reached again by clicking.
        setSortState((++sort_order) % 2);

        // Sorting runs after the new order is stored, so the column can read it back through the
        // header.
        table_column.callSort();
    }

    /**
     * @see Widget#paint
    **/
    public void paint(Graphics graphics)
    {
        Theme.paintBackground(graphics, this);
        Border.drawBorder(graphics, this);
        Border.drawFocus(graphics, this);

        // Paint the Label
        graphics.clipRect(getClientX(), getClientY(), getClientWidth(), getClientHeight());
        // Moves the origin into the client area, so the image, label and arrow draw in client
        // coordinates. The matching negative translate at the end restores it.
        graphics.translate(getClientX(), getClientY());

        Theme.paintImage(graphics, images);

        // The label is skipped when the image already fills the client width.
        if (getClientWidth() > images.getWidth())
        {
            Theme.paintLabel(graphics, labels);
        }

        if (isSortable())
        {
            paintSort(graphics);
        }

        graphics.translate(-getClientX(), -getClientY());
    }

    public void paintSort(Graphics graphics)
    {
        boolean clip = false;
        // The arrow is 8 pixels wide (x to x+7) and 4 rows tall (y to y+3). Starting 12 pixels
        // from the right edge and 2 rows above the middle roughly centres it inside the reserved
        // 16-pixel strip.
        int x = getClientWidth() - 12;
        int y = getClientHeight() / 2 - 2;

        // No arrow is drawn when the client area is narrower than the arrow strip plus the image,
        // so the arrow never overlaps the image.
        if (getClientWidth() < sort_width + images.getWidth())
        {
            clip = true;
        }

        if (!clip)
        {
            Color color = null;
            // Uses the highlight colour under the mouse so the arrow matches the hovered label
            // text.
            if (isMouseOver() && isHighlightable())
                color = getForegroundHighlight();
            else
                color = getForeground();

            graphics.setColor(color);

            if (sort_order == SORT_DESCENDING)
            {
                // Arrow pointing down
                graphics.drawLine(x, y, x+7, y);
                graphics.drawLine(x+1, y+1, x+6, y+1);
                graphics.drawLine(x+2, y+2, x+5, y+2);
                graphics.drawLine(x+3, y+3, x+4, y+3);
            }
            else
            if (sort_order == SORT_ASCENDING)
            {
                // Arrow pointing up
                graphics.drawLine(x+3, y, x+4, y);
                graphics.drawLine(x+2, y+1, x+5, y+1);
                graphics.drawLine(x+1, y+2, x+6, y+2);
                graphics.drawLine(x, y+3, x+7, y+3);
            }
        }
    }

    public void setSortable(boolean sortable)
    {
        this.sortable = sortable;
    }

    /**
     * Set the sort arrow of this header.
     * Also repaints.
     * @param sort_order the arrow to use:
     * SORT_NONE= none
     * SORT_DESCENDING = down
     * SORT_ASCENDING = up
    **/
    public void setSortState(int sort_order)
    {
        this.sort_order = sort_order;

        // Layout runs before repaint because the label width depends on whether an order is set.
        doLayout();
        repaint();
    }
}
