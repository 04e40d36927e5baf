/*
 * A scrollbar widget that draws one thumb inside its client area and keeps that thumb in step with
 * a Viewable. Mouse presses page the thumb by one thumb length, and drags move it by the mouse
 * delta. Both go through setThumbLocation, which clamps the thumb, derives view_x/view_y, pushes
 * them to the view and fires an action. In the other direction, setViewLocation and setViewSize
 * take changes coming from the view and move or resize the thumb. Their component argument marks
 * where a change came from, so neither side echoes it back. Thumb lengths are
 * ViewPercentWidth/ViewPercentHeight times the client size.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

public class QScrollbar extends Widget implements Viewable
{
    private static final boolean DEBUG = false;

    protected boolean vertical;

    /**
     * Lower bounds for the thumb, applied after the thumb is clamped to the client size, so they
     * win when the client area is smaller.
     */
    public static int MIN_WIDTH = 12;
    public static int MIN_HEIGHT = 12;

    /**
     * Scroll position and size of the view, either set by the view or derived here from the thumb
     * position.
     */
    private int view_width;
    private int view_height;
    private int view_x;
    private int view_y;
    private int container_width;
    private int container_height;

    protected int thumb_width;
    protected int thumb_height;

    /**
     * Set false when the thumb would fill the whole track on the bar's own axis; paint then draws
     * no thumb.
     */
    private boolean button_visible_horizontal;
    private boolean button_visible_vertical;

    private Border thumb_border;

    private int thumb_y;
    private int thumb_x;

    /**
     * Points at this scrollbar itself (set in the constructor) until setView replaces it.
     */
    private Viewable viewable;

    /**
     * Last mouse position seen; each drag moves the thumb by the difference from it.
     */
    private int mx;
    private int my;
    private int drag_y;
    private int drag_x;

    public QScrollbar()
    {
    }

    public QScrollbar(int width, int height, boolean vertical)
    {
        thumb_width = 5;
        thumb_height = 5;
        button_visible_horizontal = true;
        button_visible_vertical = true;
        thumb_border = Border.ROUND_RAISED;
        // Until setView is called, calls through getView() land on this object.
        viewable = this;
        this.vertical = vertical;

        this.setFocusTraversable(false);
        setBackground(Colors.SCROLLBAR_BACKGROUND);
        setBorder(Border.SQUARE_LOWERED);

        this.setLocation(0,0);
        this.setSize(width,height);
        // Computes the first thumb sizes from the client dimensions, so it comes after setSize.
        this.setContainerSize(200, 200);

	setBackgroundSelect(Colors.BORDER_LIGHT_TRIM);
    }

    public Color getBackground()
    {
        return Colors.SCROLLBAR_BACKGROUND;
    }

    public int getContainerHeight()
    {
        return container_height;
    }

    public int getContainerWidth()
    {
        return container_width;
    }

    public Border getThumbBorder()
    {
        return thumb_border;
    }

    public final int getThumbHeight()
    {
        return thumb_height;
    }

    public final int getThumbWidth()
    {
        return thumb_width;
    }

    public final int getThumbX()
    {
        return thumb_x;
    }

    public final int getThumbY()
    {
        return thumb_y;
    }

    public final Viewable getView()
    {
        return viewable;
    }

    public int getViewHeight()
    {
        return view_height;
    }

    public int getViewWidth()
    {
        return view_width;
    }

    public int getViewX()
    {
        return view_x;
    }

    public int getViewY()
    {
        return view_y;
    }

    public boolean isFocusTraversable()
    {
        return false;
    }

    public final boolean isInThumb(int x, int y)
    {
	// The hit box has 3 pixels of slack past the far edges: with thumb_y 10 and thumb_height 20,
	// any y from 10 to 33 counts as inside, and x is tested the same way.
	if ((y < this.getThumbY()) || (y > this.getThumbY() + this.getThumbHeight() + 3) ||
	    (x < this.getThumbX()) || (x > this.getThumbX() + this.getThumbWidth() + 3))
	    return false;
	else
	    return true;
    }

    public boolean isVertical()
    {
        return vertical;
    }

    public void mouseDragged(QEvent evt) {

	if (!isEnabled())
	    return;

	// Thumb stays locked to the mouse coordinates.

	drag_y = this.isVertical() ? evt.mouse_y - my : 0;
	drag_x = this.isVertical() ? 0 : evt.mouse_x - mx;

	this.thumbDisplacement(drag_x, drag_y);

	// Storing the new position makes each drag step incremental; because setThumbLocation clamps,
	// dragging past an end leaves the thumb at the limit while mx/my keep following the mouse.
	mx = evt.mouse_x;
	my = evt.mouse_y;
    }

    public void mousePressed(QEvent evt) {

	if (!isEnabled())
	    return;

	super.mousePressed(evt);

	mx = evt.mouse_x;
	my = evt.mouse_y;

	this.setSelected(true);

	// Focus moves to the view when the view accepts focus and lacks it; the scrollbar itself never
	// takes focus.
	if (this.getView().isFocusTraversable() && !this.getView().hasFocus()) {
	    this.getView().requestFocus();
	}

	// The thumb border is drawn pressed while the button is held; mouseReleased toggles it back.
	setThumbBorder(getThumbBorder().toggle(true));

	// A click outside the thumb pages one thumb length toward the click: a vertical thumb at y 40
	// with height 20, clicked at y 80, moves to 60, subject to clamping.
	if (!this.isInThumb(evt.mouse_x, evt.mouse_y)) {
	    if (this.isVertical()) {
		if (evt.mouse_y > this.getThumbY() + this.getThumbHeight())
		    this.thumbDisplacement(0, this.getThumbHeight());
		else if (evt.mouse_y < this.getThumbY())
		    this.thumbDisplacement(0, -this.getThumbHeight());
	    } else {
		if (evt.mouse_x > this.getThumbX() + this.getThumbWidth())
		    this.thumbDisplacement(this.getThumbWidth(), 0);
		else if (evt.mouse_x < this.getThumbX())
		    this.thumbDisplacement(-this.getThumbWidth(), 0);
	    }
	}

	this.repaint();
    }

    public void mouseReleased(QEvent evt) {
	if (!isEnabled())
	    return;

	this.setSelected(false);
	this.setThumbBorder(this.getThumbBorder().toggle(false));

	super.mouseReleased(evt);
    }

    public void paint(Graphics g)
    {
	Theme.paintBackground(g, this);
	Border.drawBorder(g, this);

	// Everything after this is drawn in client coordinates, clipped to the client area.
	g.clipRect(getClientX(), getClientY(), getClientWidth(), getClientHeight());
	g.translate(getClientX(), getClientY());

	g.setColor(Colors.SCROLLBAR_BACKGROUND_THUMB);
	if (isVertical()) {
	    if (button_visible_vertical) {
		// The fill is inset 2 pixels on each side so that it sits inside the thumb border drawn
		// next.
		g.fillRect(2, getThumbY()+2, getClientWidth()-4, getThumbHeight()-4);
		Border.drawBorder(g, this, 0, getThumbY(), getClientWidth(), getThumbHeight(), getThumbBorder());
	    }
	} else {
	    if (button_visible_horizontal) {
		g.fillRect(getThumbX()+2, 2, getThumbWidth()-4, getClientHeight()-4);
		Border.drawBorder(g, this, getThumbX(), 0, getThumbWidth(), getClientHeight(), getThumbBorder());
	    }
	}

	// Undoes the translate so the Graphics origin is as it was on entry.
	g.translate(-getClientX(), -getClientY());
    }

    public void requestFocus()
    {
	requestFocus(this);
    }

    public void setContainerSize(int container_width, int container_height)
    {
	// An unchanged size returns at once, with no resizing, view update or action.
	if ((this.container_width == container_width) && (this.container_height == container_height))
	    return;

	this.container_width = container_width;
	this.container_height = container_height;

	this.setThumbWidth((int) (this.ViewPercentWidth() * this.getClientWidth()));
	this.setThumbHeight((int) (this.ViewPercentHeight() * this.getClientHeight()));
	// Re-clamps the current position against the new thumb size; this can move the view and fire
	// an action.
	this.setThumbLocation(this, this.getThumbX(), this.getThumbY());

	this.repaint();
    }

    public void setThumbBorder(Border thumb_border)
    {
	this.thumb_border = thumb_border;
	this.repaint();
    }

    public void setThumbHeight(int thumb_height)
    {
	button_visible_vertical = true;
	// The thumb is hidden only when this is the scrollbar's own axis; the value is still clamped
	// either way.
	if ((thumb_height >= this.getClientHeight()) && this.isVertical())
	    button_visible_vertical = false;

	if (thumb_height > this.getClientHeight())
	    thumb_height = this.getClientHeight();

	if (thumb_height < MIN_HEIGHT)
	    thumb_height = MIN_HEIGHT;
	this.thumb_height = thumb_height;
	this.repaint();
    }

    protected void setThumbLocation(Widgetable component, int thumb_x, int thumb_y)
    {
	// Keeps the thumb within [0, client - thumb]: with a client height of 100 and a thumb height
	// of 30, a requested y of 90 becomes 70 and -5 becomes 0.
	if (thumb_x > this.getClientWidth() - this.getThumbWidth())
	    thumb_x = this.getClientWidth() - this.getThumbWidth();
	else if (thumb_x < 0)
	    thumb_x = 0;

	if (thumb_y > this.getClientHeight() - this.getThumbHeight())
	    thumb_y = this.getClientHeight() - this.getThumbHeight();
	else if (thumb_y < 0)
	    thumb_y = 0;

	// When clamping leaves the position unchanged, the view is not updated and no action fires.
	if ((this.thumb_x == thumb_x) && (this.thumb_y == thumb_y))
	    return;

	this.thumb_x = thumb_x;
	this.thumb_y = thumb_y;

	if (this.isVertical()) {
	    this.view_x = this.getView().getViewX();
	    // The view position on the bar's axis is derived from the thumb position; the other axis
	    // is copied from the view.
	    this.view_y = (int) (this.getThumbY() / this.ViewPercentHeight() * ((double) this.getViewHeight() / this.getClientHeight()));
	} else {
	    this.view_x = (int) (this.getThumbX() / this.ViewPercentWidth() * ((double) this.getViewWidth() / this.getClientWidth()));
	    this.view_y = this.getView().getViewY();
	}

	// Only changes that start in this scrollbar are pushed to the view, so updates arriving
	// through setViewLocation are not sent back.
	if (component == this)
	    this.getView().setViewLocation(this, this.view_x, this.view_y);

	fireAction();
	this.repaint();
    }

    public void setThumbWidth(int thumb_width)
    {
	button_visible_horizontal = true;
	if ((thumb_width >= this.getClientWidth()) && !this.isVertical())
	    button_visible_horizontal = false;

	if (thumb_width > this.getClientWidth())
	    thumb_width = this.getClientWidth();

	if (thumb_width < MIN_WIDTH)
	    thumb_width = MIN_WIDTH;
	this.thumb_width = thumb_width;
	this.repaint();
    }

    public void setView(Viewable view)
    {
	if (view != null)
	    this.viewable = view;
    }

    public void setViewLocation(Widgetable component, int view_x, int view_y)
    {
	// Ignores changes that this scrollbar itself caused, and repeats of the current position.
	if ((component != this) && ((this.view_x != view_x) || (this.view_y != view_y))) {
	    int scale_x = (int) (view_x * ((double) this.getClientWidth() / this.getViewWidth()));
	    int scale_y = (int) (view_y * ((double) this.getClientHeight() / this.getViewHeight()));

	    this.view_x = scale_x;
	    this.view_y = scale_y;

	    // Passing the foreign component on means setThumbLocation moves the thumb and fires an
	    // action without calling the view back.
	    this.setThumbLocation(component, (int) (this.ViewPercentWidth() * scale_x), (int) (this.ViewPercentHeight() * scale_y));
	}
    }

    public void setViewSize(Widgetable component, int view_width, int view_height)
    {
	// The same guards as setViewLocation; a new view size recomputes both thumb lengths.
	if ((component != this) && ((this.view_width != view_width) || (this.view_height != view_height))) {
	    this.view_width = view_width;
	    this.view_height = view_height;

	    this.setThumbWidth((int) (this.ViewPercentWidth() * this.getClientWidth()));
	    this.setThumbHeight((int) (this.ViewPercentHeight() * this.getClientHeight()));
	    this.repaint();
	}
    }

    public void thumbDisplacement(int dx, int dy)
    {
        this.setThumbLocation(this, this.getThumbX()+dx, this.getThumbY()+dy);
    }

    /**
     * This ratio is used both for thumb lengths and for converting between thumb and view
     * positions, as the visible share of the container.
     */
    private final double ViewPercentHeight()
    {
	return (double) this.getViewHeight() / this.getContainerHeight();
    }

    private final double ViewPercentWidth()
    {
	return (double) this.getViewWidth() / this.getContainerWidth();
    }
}
