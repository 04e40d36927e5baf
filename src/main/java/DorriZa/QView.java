package DorriZa;

/**
 * Abstract widget that stores a view rectangle, origin and size, for its owner to set. Changes
 * made through setViewLocation or setViewSize trigger repaint only when the invoker is another
 * object and a value actually differs.
 */
public abstract class QView extends Widget implements Viewable
{
    private static final boolean  DEBUG         = (false);

    private int                 view_x;
    private int                 view_y;
    private int                 view_width;
    private int                 view_height;

    public void addNotify()
    {
        super.addNotify();
    }

    public int getViewHeight()
    {
        return (view_height);
    }

    public int getViewWidth()
    {
        return (view_width);
    }

    public int getViewX()
    {
        return (view_x);
    }

    public int getViewY()
    {
        return (view_y);
    }

    /**
     * Delegates to the one-argument overload, passing this view as the target.
     */
    public void requestFocus()
    {
        requestFocus(this);
    }

    public void setViewLocation(Widgetable invoker,int x,int y)
    {
        // Calls made by the view itself, or with unchanged coordinates, leave the values as they
        // are and do not repaint.
        if  (invoker != this && (view_x != x || view_y != y))
        {
            view_x = x;
            view_y = y;
            repaint();
        }
    }

    public void setViewSize(Widgetable invoker,int width,int height)
    {
        if  (invoker != this && (view_width != width || view_height != height))
        {
            view_width = width;
            view_height = height;
            repaint();
        }
    }
}
