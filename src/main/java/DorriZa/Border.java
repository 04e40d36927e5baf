/*
 * Provides a fixed set of shared Border instances, each pairing a private style code with a pixel
 * thickness, and paints them around widgets with AWT line calls. Callers get an instance from the
 * public constants or from valueOf, which maps lowercase names to instances, and toggle swaps a
 * raised style for its lowered partner or back. The two-argument drawBorder insets the widget's
 * rectangle by one pixel when the focus ring is visible and passes it to the full drawBorder,
 * which picks a branch by instance identity and draws the rings from the outer edge inward.
 * drawFocus draws the ring in that freed outer pixel, following the corners of the round styles.
 * Colours come from Colors and from the widget's enabled, flat and background state.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

/*** ---------------------------------------------------------------------------
 * Border styles and the routines that draw them around a widget.
 * ------------------------------------------------------------------------**/
public class Border 
{
	private static final int _NONE = 0;
	private static final int _FLAT = 1;
	private static final int _ROUND_RAISED = 2;
	private static final int _ROUND_LOWERED = 3;
	private static final int _SQUARE_RAISED = 4;
	private static final int _SQUARE_LOWERED = 5;
	private static final int _TEXT = 6;
	private static final int _GROOVE = 7;
	private static final int _RIDGE = 8;
	private static final int _SQUARE_RAISED_THIN = 11;
	private static final int _SQUARE_LOWERED_THIN = 12;
	private static final int _ROUND_RAISED_THIN = 13;
	private static final int _ROUND_LOWERED_THIN = 14;
    private static final int _ROUND_RAISED_LEFT = 15;
    private static final int _ROUND_RAISED_RIGHT = 16;
    private static final int _ROUND_LOWERED_LEFT = 17;
    private static final int _ROUND_LOWERED_RIGHT = 18;

	// public Object types
	public static final Border NONE = new Border(_NONE, 0);
	/**
	 * The second argument is the thickness that getThickness reports, and it equals the number of
	 * one-pixel rings the matching drawBorder branch paints: 0 for NONE, 1 for FLAT and the thin
	 * styles, 2 for the square, text, groove and ridge styles, 3 for the full round styles.
	 */
	public static final Border FLAT = new Border(_FLAT, 1);
	public static final Border ROUND_RAISED = new Border(_ROUND_RAISED, 3);
	public static final Border ROUND_LOWERED = new Border(_ROUND_LOWERED, 3);
	public static final Border SQUARE_RAISED = new Border(_SQUARE_RAISED, 2);
	public static final Border SQUARE_LOWERED = new Border(_SQUARE_LOWERED, 2);
	public static final Border TEXT = new Border(_TEXT, 2);
	public static final Border GROOVE = new Border(_GROOVE, 2);
	public static final Border RIDGE = new Border(_RIDGE, 2);
	public static final Border SQUARE_RAISED_THIN = new Border(_SQUARE_RAISED_THIN, 1);
	public static final Border SQUARE_LOWERED_THIN = new Border(_SQUARE_LOWERED_THIN, 1);
	public static final Border ROUND_RAISED_THIN = new Border(_ROUND_RAISED_THIN, 1);
	public static final Border ROUND_LOWERED_THIN = new Border(_ROUND_LOWERED_THIN, 1);
	
    /**
     * Half-rounded variants, three rings thick like ROUND_RAISED; toggle pairs each raised one
     * with the lowered one on the same side.
     */
    public static final Border ROUND_RAISED_LEFT = new Border(_ROUND_RAISED_LEFT, 3);
    public static final Border ROUND_RAISED_RIGHT = new Border(_ROUND_RAISED_RIGHT, 3);
    public static final Border ROUND_LOWERED_LEFT = new Border(_ROUND_LOWERED_LEFT, 3);
    public static final Border ROUND_LOWERED_RIGHT = new Border(_ROUND_LOWERED_RIGHT, 3);

	// Private Properties:
	private int style;
	/**
	 * Fixed at construction; no method in this class changes it.
	 */
	private int border_thickness;
	
	/**
	 * An instance made here keeps style 0 and thickness 0 but is not the NONE constant, so
	 * drawBorder paints nothing for it and toggle returns it unchanged.
	 */
	public Border()
	{
	}

	/**
	 * The only place the fields are set, so each constant keeps its style and thickness for its
	 * whole life.
	 */
	private Border(int style, int border_thickness)
	{
		this.border_thickness = border_thickness;
		this.style = style;
	}
	
	/* ------------------------------------------------------------------------
	 * Draw the widget's border. 
	 *
	 * @param g an instance of the graphics context to use.
	 * @param t the Widgetable instance to use for drawing.
	 **/
	public static final void drawBorder(Graphics g, Widgetable t)
	{
		// One pixel is reserved on every side for drawFocus, which draws at the widget's outermost
		// pixels. Example: an 80x24 widget with a visible focus ring gets its border at (1,1) with
		// size 78x22, covering columns 1..78 and rows 1..22, while the ring uses columns 0 and 79.
		int origin = 0;
		if (t.isFocusVisible()) {
			origin = 1;
		}
		// base of the border and it's size, not border thickness or origin offset
        drawBorder(g, t, origin, origin, t.getWidth()-(origin*2), t.getHeight()-(origin*2), t.getBorder());
	}

	/**
	 * x and y give the top-left pixel and width and height the outer size, so the right column is
	 * x+width-1 and the bottom row y+height-1. Nothing is drawn when the widget hides its border,
	 * and a style that matches no branch also draws nothing.
	 */
	public static final void drawBorder(Graphics g, Widgetable w, int x, int y, int width, int height, Border style)
	{
		if (!w.isBorderVisible()) {
			return;
		}

        // Comparisons use ==, which works because callers are expected to pass the shared
        // constants; two different Border objects with the same style code would not match each
        // other.
        if(style == NONE)
        {
            /* Do Nothing */
        }
        else
        if(style == FLAT)
        {
            // Essentially it's a thin rectangle with the shadow_trim color        
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            // AWT drawRect covers width+1 by height+1 pixels, so passing width-1 fills exactly the
            // outer ring. Example: width 10 at x 0 draws columns 0 through 9.
            g.drawRect(x, y, width - 1, height - 1);
        }
        else
        if(style == SQUARE_RAISED_THIN)
        {
            // One-pixel rectangle, light on top-left, dark on bottom-right
            g.setColor(Colors.HILIGHT1);
            // Top and left are drawn before bottom and right, so the top-right and bottom-left
            // corner pixels, shared by both pairs, end up in the second colour.
            g.drawLine(x, y, (x + width) - 1, y);
            g.drawLine(x, y, x, (y + height) - 1);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
            g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
        }
        else
        if(style == SQUARE_LOWERED_THIN)
        {
            // One-pixel rectangle, dark on top-left, light on bottom-right
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x, y, (x + width) - 1, y);
            g.drawLine(x, y, x, (y + height) - 1);
            g.setColor(Colors.HILIGHT1);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
            g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
        }
        else
        if(style == ROUND_RAISED_THIN)
        {
            // Same as the square thin border with the corner pixels left out
            // Outer border
            g.setColor(Colors.HILIGHT1);
            // Each edge stops one pixel short of both ends, leaving the four corner pixels
            // untouched, so the corners look cut.
            g.drawLine(x + 1, y, (x + width) - 2, y);
            g.drawLine(x, y + 1, x, (y + height) - 2);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 1, (y + height) - 1, (x + width) - 2, (y + height) - 1);
            g.drawLine((x + width) - 1, y + 1, (x + width) - 1, (y + height) - 2);
        }
        else
        if(style == ROUND_LOWERED_THIN)
        {
            // Same as the square thin border with the corner pixels left out
            // Outer border
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 1, y, (x + width) - 2, y);
            g.drawLine(x, y + 1, x, (y + height) - 2);
            g.setColor(Colors.HILIGHT1);
            g.drawLine(x + 1, (y + height) - 1, (x + width) - 2, (y + height) - 1);
            g.drawLine((x + width) - 1, y + 1, (x + width) - 1, (y + height) - 2);
        }
        else
        if(style == ROUND_RAISED)
        {
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            // Edges stop two pixels short of each corner, and the four diagonals below join their
            // ends. Example: x 0 and width 20 gives a top edge over columns 2..17 and a top-left
            // diagonal from (0,2) to (2,0).
            g.drawLine(x + 2, y, (x + width) - 3, y);
            g.drawLine(x, y + 2, x, (y + height) - 3);
            g.drawLine(x + 2, (y + height) - 1, (x + width) - 3, (y + height) - 1);
            g.drawLine((x + width) - 1, y + 2, (x + width) - 1, (y + height) - 3);
            // end corners
            // trim:
            g.drawLine(x, y+2, x+2, y);
            g.drawLine((x+width)-1, y+2, (x+width)-3, y);
            g.drawLine((x+width)-1, (y+height)-3, (x+width)-3, (y+height)-1);
            g.drawLine(x+2, (y+height)-1, x, (y+height)-3);
            // Inner hilight
            g.setColor(Colors.HILIGHT1);
            // Raised shading: HILIGHT3 on ring 1 top and left, HILIGHT1 on ring 2 top and left
            // plus a diagonal along the corner cut, HILIGHT4 on ring 2 bottom and right with its
            // own corner diagonal, and HILIGHT6 on ring 1 bottom and right.
            g.drawLine(x + 2, y + 2, (x + width) - 4, y + 2);
            g.drawLine(x + 2, y + 2, x + 2, (y + height) - 4);
            g.drawLine(x+2, y+4, x+4, y+2);
            g.setColor(Colors.HILIGHT3);
            g.drawLine(x + 2, y + 1, (x + width) - 3, y + 1);
            g.drawLine(x + 1, y + 2, x + 1, (y + height) - 3);
            g.setColor(Colors.HILIGHT4);
            g.drawLine(x + 3, (y + height) - 3, (x + width) - 3, (y + height) - 3);
            g.drawLine((x + width) - 3, y + 3, (x + width) - 3, (y + height) - 4);
            g.drawLine((x + width) - 3, (y + height) - 5, (x + width) - 5, (y + height) - 3);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 2, (y + height) - 2, (x + width) - 3, (y + height) - 2);
            g.drawLine((x + width) - 2, y + 2, (x + width) - 2, (y + height) - 3);
        }
        else
        if(style == ROUND_LOWERED)
        {
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            // Same outline as ROUND_RAISED; only the inner colours change, with the darker shades
            // moved to the top and left.
            g.drawLine(x + 2, y, (x + width) - 3, y);
            g.drawLine(x, y + 2, x, (y + height) - 3);
            g.drawLine(x + 2, (y + height) - 1, (x + width) - 3, (y + height) - 1);
            g.drawLine((x + width) - 1, y + 2, (x + width) - 1, (y + height) - 3);
            // end corners
            // trim:
            g.drawLine(x, y+2, x+2, y);
            g.drawLine((x+width)-1, y+2, (x+width)-3, y);
            g.drawLine((x+width)-1, (y+height)-3, (x+width)-3, (y+height)-1);
            g.drawLine(x+2, (y+height)-1, x, (y+height)-3);
            // Inner hilight
            g.setColor(Colors.HILIGHT4);
            g.drawLine(x + 2, y + 2, (x + width) - 4, y + 2);
            g.drawLine(x + 2, y + 2, x + 2, (y + height) - 4);
            g.drawLine(x+2, y+4, x+4, y+2);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 2, y + 1, (x + width) - 3, y + 1);
            g.drawLine(x + 1, y + 2, x + 1, (y + height) - 3);
            g.setColor(Colors.HILIGHT2);
            g.drawLine(x + 3, (y + height) - 3, (x + width) - 3, (y + height) - 3);
            g.drawLine((x + width) - 3, y + 3, (x + width) - 3, (y + height) - 4);
            g.drawLine((x + width) - 3, (y + height) - 5, (x + width) - 5, (y + height) - 3);
            g.setColor(Colors.HILIGHT3);
            g.drawLine(x + 2, (y + height) - 2, (x + width) - 3, (y + height) - 2);
            g.drawLine((x + width) - 2, y + 2, (x + width) - 2, (y + height) - 3);
        }
        // Rectangle rounded on the left side only
        else
        if(style == ROUND_RAISED_LEFT)
        {
            // Paint over the inner right edge with the widget background
            g.setColor(w.getBackground()); 
            g.drawLine(x+(width-3), y+1, x+(width-3), (y+(height-2)));
            
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            g.drawLine(x, y, (x + width) - 1, y);
            g.drawLine(x, y, x, (y + height) - 1);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
            // end corners
            // trim:
            g.drawLine(x, y+2, x+2, y);
            g.drawLine(x+2, (y+height)-1, x, (y+height)-3);
            // Inner hilight
            g.setColor(Colors.HILIGHT1);
            g.drawLine(x + 2, y + 2, (x + width) - 3, y + 2);
            g.drawLine(x + 2, y + 2, x + 2, (y + height) - 4);
            g.drawLine(x+2, y+4, x+4, y+2);
            g.setColor(Colors.HILIGHT3);
            g.drawLine(x + 2, y + 1, (x + width) - 2, y + 1);
            g.drawLine(x + 1, y + 2, x + 1, (y + height) - 3);
            g.setColor(Colors.HILIGHT4);
            g.drawLine(x + 2, (y + height) - 3, (x + width) - 3, (y + height) - 3);
            g.drawLine((x + width) - 2, y + 2, (x + width) - 2, (y + height) - 3);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 2, (y + height) - 2, (x + width) - 2, (y + height) - 2);
            g.drawLine((x + width) - 1, y + 1, (x + width) - 1, (y + height) - 2);
        }
        else
        if(style == ROUND_LOWERED_LEFT)
        {
            // Paint over the inner right edge with the widget background
            g.setColor(w.getBackground()); 
            g.drawLine(x+(width-3), y+1, x+(width-3), (y+(height-2)));
            
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            // Matches ROUND_RAISED_LEFT's outline; the inner rings reverse the shading, and the
            // outermost bottom and right shade is Color.white rather than a Colors value.
            g.drawLine(x, y, (x + width) - 1, y);
            g.drawLine(x, y, x, (y + height) - 1);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
            // end corners
            // trim:
            g.drawLine(x, y+2, x+2, y);
            g.drawLine(x+2, (y+height)-1, x, (y+height)-3);
            // Inner hilight
            g.setColor(Colors.HILIGHT4);
            g.drawLine(x + 2, y + 2, (x + width) - 3, y + 2);
            g.drawLine(x + 2, y + 2, x + 2, (y + height) - 4);
            g.drawLine(x+2, y+4, x+4, y+2);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 2, y + 1, (x + width) - 2, y + 1);
            g.drawLine(x + 1, y + 2, x + 1, (y + height) - 3);
            g.setColor(Colors.HILIGHT2);
            g.drawLine(x + 2, (y + height) - 3, (x + width) - 3, (y + height) - 3);
            g.drawLine((x + width) - 2, y + 2, (x + width) - 2, (y + height) - 3);
            g.setColor(Color.white);
            g.drawLine(x + 2, (y + height) - 2, (x + width) - 2, (y + height) - 2);
            g.drawLine((x + width) - 1, y + 1, (x + width) - 1, (y + height) - 2);
        }
        else
        if(style == ROUND_RAISED_RIGHT)
        {
            // Paint over the inner left edge with the widget background
            g.setColor(w.getBackground()); 
            g.drawLine(x+2, y+1, x+2, (y+(height-2)));
            
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            g.drawLine(x, y, (x + width) - 1, y);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
            g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
            // end corners
            // trim:
            g.drawLine((x+width)-1, y+2, (x+width)-3, y);
            g.drawLine((x+width)-1, (y+height)-3, (x+width)-3, (y+height)-1);
            // Inner hilight
            g.setColor(Colors.HILIGHT1);
            g.drawLine(x, y+2, (x+width-2), (y+2));
            g.drawLine(x+1, y+2, x+1, (y+height-4));
            g.setColor(Colors.HILIGHT3);
            g.drawLine(x, y+1, (x+width-3), (y+1));
            g.drawLine(x, y+2, x, (y+height) - 3);
            g.setColor(Colors.HILIGHT4);
            g.drawLine(x+1, (y+height)-3,(x + width) - 3,(y + height) - 3);
            g.drawLine((x + width) - 3, y + 3, (x + width) - 3, (y + height) - 4);
            g.drawLine((x + width) - 3, (y + height) - 5, (x + width) - 5, (y + height) - 3);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x, (y + height) - 2, (x + width) - 3, (y + height) - 2);
            g.drawLine((x + width) - 2, y + 2, (x + width) - 2, (y + height) - 3);
        }
        else
        if(style == ROUND_LOWERED_RIGHT)
        {
            // Paint over the inner left edge with the widget background
            g.setColor(w.getBackground()); 
            g.drawLine(x+2, y+1, x+2, (y+(height-2)));
            
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            // Same outline as ROUND_RAISED_RIGHT with the inner shades reversed, as in
            // ROUND_LOWERED.
            g.drawLine(x, y, (x + width) - 1, y);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
            g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
            // end corners
            // trim:
            g.drawLine((x+width)-1, y+2, (x+width)-3, y);
            g.drawLine((x+width)-1, (y+height)-3, (x+width)-3, (y+height)-1);
            // Inner hilight
            g.setColor(Colors.HILIGHT4);
            g.drawLine(x+1, y+2, (x+width-2), (y+2));
            g.drawLine(x+1, y+2, x+1, (y+height-4));
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x, y+1, (x+width-3), (y+1));
            g.drawLine(x, y+2, x, (y+height) - 3);
            g.setColor(Colors.HILIGHT2);
            g.drawLine(x+1, (y+height)-3,(x + width) - 3,(y + height) - 3);
            g.drawLine((x + width) - 3, y + 3, (x + width) - 3, (y + height) - 4);
            g.drawLine((x + width) - 3, (y + height) - 5, (x + width) - 5, (y + height) - 3);
            g.setColor(Colors.HILIGHT3);
            g.drawLine(x, (y + height) - 2, (x + width) - 3, (y + height) - 2);
            g.drawLine((x + width) - 2, y + 2, (x + width) - 2, (y + height) - 3);
        }
        else
        if(style == SQUARE_RAISED)
        {
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED); 
            // The trim ring comes first, then the inner ring: light top and left, then dark bottom
            // and right, so dark wins at the inner top-right and bottom-left pixels.
            g.drawRect(x, y, width - 1, height - 1);
            // Inner hilight
            g.setColor(Colors.HILIGHT1);
            g.drawLine(x + 1, y + 1, (x + width) - 2, y + 1);
            g.drawLine(x + 1, y + 1, x + 1, (y + height) - 2);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 1, (y + height) - 2, (x + width) - 2, (y + height) - 2);
            g.drawLine((x + width) - 2, y + 1, (x + width) - 2, (y + height) - 2);
        }
        else
        if(style == SQUARE_LOWERED)
        {
            // Outer border
            g.setColor(w.isEnabled()? Colors.BORDER_TRIM : Colors.BORDER_TRIM_DISABLED);
            g.drawRect(x, y, width - 1, height - 1);
            // Inner hilight
            g.setColor(Colors.HILIGHT1);
            // The light bottom and right lines are drawn first here, so the dark top and left
            // lines win at the shared inner corner pixels.
            g.drawLine(x + 1, (y + height) - 2, (x + width) - 2, (y + height) - 2);
            g.drawLine((x + width) - 2, y + 1, (x + width) - 2, (y + height) - 2);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 1, y + 1, (x + width) - 2, y + 1);
            g.drawLine(x + 1, y + 1, x + 1, (y + height) - 2);
        }
        else
        if(style == TEXT)
        {
            // Outer border
        	if (w.isFlat()) {
        		// A flat text border fills both rings with TEXT_LIGHT_TRIM; the second rectangle,
        		// inset by one, uses width-3 so it ends one pixel inside the first.
        		g.setColor(Colors.TEXT_LIGHT_TRIM);
        		g.drawRect(x, y, width - 1, height - 1);
        		g.drawRect(x+1, y+1, width - 3, height - 3);
        	} else {
        		// Outer border
        		if(!w.isEnabled()) {
        			// Writes a line to standard output when the widget is disabled; drawing
        			// continues exactly as in the enabled case.
        			System.out.println("Border::drawBorder() PREDICATE FAILURE: enabled = "+w.isEnabled());
        		}
        		// TEXT_TRIM goes on the inner ring; the outer ring is light on the bottom and
        		// right, then dark on the top and left, so dark wins at the top-right and
        		// bottom-left outer corners.
        		g.setColor(Colors.TEXT_TRIM);
        		g.drawRect(x + 1, y + 1, width - 3, height - 3);
        		// Inner hilight
        		g.setColor(Colors.HILIGHT1);
        		g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
        		g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
        		g.setColor(Colors.HILIGHT6);
        		g.drawLine(x, y, (x + width) - 1, y);
        		g.drawLine(x, y, x, (y + height) - 1);
        	}
        }
        else
        if(style == GROOVE)
        {
            g.setColor(Colors.HILIGHT6);
            // The dark rectangle stops one pixel early (width-2), leaving the last column and row
            // for the light lines. Example: width 10 at x 0 gives dark at columns 0 and 8 and
            // light at columns 1 and 9, a dark-light pair on each side.
            g.drawRect(x, y, width - 2, height - 2);
            g.setColor(Colors.HILIGHT1);
            g.drawLine(x + 1, y + 1, (x + width) - 3, y + 1);
            g.drawLine(x + 1, y + 1, x + 1, (y + height) - 3);
            g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
        }
        else 
        if(style == RIDGE)
        {
            // RIDGE is GROOVE with the two colours swapped, giving light-dark pairs.
            g.setColor(Colors.HILIGHT1);
            g.drawRect(x, y, width - 2, height - 2);
            g.setColor(Colors.HILIGHT6);
            g.drawLine(x + 1, y + 1, (x + width) - 3, y + 1);
            g.drawLine(x + 1, y + 1, x + 1, (y + height) - 3);
            g.drawLine((x + width) - 1, y, (x + width) - 1, (y + height) - 1);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
        }
            
	}

	/**
	 * Draw the focus rectangle around a widget, following rounded borders.
	 */
	public static final void drawFocus(Graphics g, Widgetable w)
	{
		// With the focus ring hidden, drawBorder also skips the one-pixel inset, so there is no
		// free pixel to draw in.
		if (!w.isFocusVisible()) {
			return;
		}
		// Draw a rectangle around around a focusable widget just inside
		// the border.
		g.setColor(w.hasFocus() ? Colors.FOCUS_ACTIVE : w.parent().getBackground());
		int x, y, width, height, round_by = 0;
		x = y = 0;
		// width and height are the right column and bottom row indexes (size minus one), so the
		// lines below use x+width with no further minus one.
		width = w.getWidth() - 1;
		height = w.getHeight() - 1;

		// round_by is 3 for the full round styles and 1 for the thin round ones; every other
		// style, including the left and right half-round ones, gets a square ring. Example: a
		// 40x20 ROUND_RAISED widget has a left line over rows 3..16, a top line over columns
		// 3..36, and a corner diagonal from (0,3) to (3,0).
		if (w.getBorder() == Border.ROUND_RAISED || w.getBorder() == Border.ROUND_LOWERED) {
			round_by = 3;
		}
		if (w.getBorder() == Border.ROUND_RAISED_THIN || w.getBorder() == Border.ROUND_LOWERED_THIN) {
			round_by = 1;
		}

		// One solid rectangle
		g.drawLine(x, y + round_by, x, (y + height) - round_by);
		g.drawLine(x + round_by, y, (x + width) - round_by, y);
		g.drawLine((x + width), y + round_by, (x + width), (y + height) - round_by);
		g.drawLine(x + round_by, (y + height), (x + width) - round_by, (y + height));

		// With round_by 0 the four lines already meet at the corners, so no diagonals are needed.
		if (round_by > 0) {
			// Round the corners:
			g.drawLine(x, y + round_by, x + round_by, y);
			g.drawLine((x + width) - round_by, y, (x + width), y + round_by);
			g.drawLine((x + width), (y + height) - round_by, (x + width) - round_by, (y + height));
			g.drawLine(x + round_by, (y + height), x, (y + height) - round_by);

			// Draw corners again to ensure slightly more solid borders
			g.drawLine(x + 1, y + 1, x + 1, y + 1);
			g.drawLine((x + width) - 1, y + 1, (x + width) - 1, y + 1);
			g.drawLine((x + width) - 1, (y + height) - 1, (x + width) - 1, (y + height) - 1);
			g.drawLine(x + 1, (y + height) - 1, x + 1, (y + height) - 1);
		}
	}
	
	public final int getThickness() 
	{
		// The number of pixel rings this style takes from each edge, as set in the constants
		// above.
		return border_thickness;
	}

	/**
	 * Return the lowered counterpart when down is true, the raised one otherwise;
	 * styles without a counterpart return themselves.
	 */
	public Border toggle(boolean down)
	{
		// Matching is by identity, and NONE, FLAT, TEXT, GROOVE and RIDGE have no partner, so they
		// fall through to return this. Example: SQUARE_RAISED.toggle(true) gives SQUARE_LOWERED,
		// while SQUARE_RAISED.toggle(false) gives SQUARE_RAISED.
		if (down) {
			if (this == Border.SQUARE_RAISED) {
				return Border.SQUARE_LOWERED;
			} else if (this == Border.ROUND_RAISED) {
				return Border.ROUND_LOWERED;
			} else if (this == Border.SQUARE_RAISED_THIN) {
				return Border.SQUARE_LOWERED_THIN;
			} else if (this == Border.ROUND_RAISED_THIN) {
				return Border.ROUND_LOWERED_THIN;
			} else if (this == Border.ROUND_RAISED_LEFT) {
				return Border.ROUND_LOWERED_LEFT;
			} else if (this == Border.ROUND_RAISED_RIGHT) {
				return Border.ROUND_LOWERED_RIGHT;
			}
		} else {
			if (this == Border.SQUARE_LOWERED) {
				return Border.SQUARE_RAISED;
			} else if (this == Border.ROUND_LOWERED) {
				return Border.ROUND_RAISED;
			} else if (this == Border.SQUARE_LOWERED_THIN) {
				return Border.SQUARE_RAISED_THIN;
			} else if (this == Border.ROUND_LOWERED_THIN) {
				return Border.ROUND_RAISED_THIN;
			} else if (this == Border.ROUND_LOWERED_LEFT) {
				return Border.ROUND_RAISED_LEFT;
			} else if (this == Border.ROUND_LOWERED_RIGHT) {
				return Border.ROUND_RAISED_RIGHT;
			}
		}
		return this;
	}
	
	/**
	 * Set up the border style based on the string value of the property. Specifically, 
	 * we compare the string object reference to a list of possible values and return
	 * a border object for the matching string type. If there is no matching string 
	 * type in the list, then we return the default border style which is none. 
	 *
	 * @param value the string name showing the type of border. 
	 **/
	public static Border valueOf(String value)
	{
		// intern returns the pooled string with the same content, and string literals are pooled
		// too, so == below compares content. Matching is exact and case-sensitive: "Flat" or "
		// flat" falls through to NONE. A null value throws NullPointerException here.
		String val = value.intern();

		if(val == "flat")
		{
			return Border.FLAT;
		}

		if(val == "none")
		{
			return Border.NONE;
		}

		if(val == "square_raised")
		{
			return Border.SQUARE_RAISED;
		}
		if(val == "square_lowered")
		{
			return Border.SQUARE_LOWERED;
		}

		if(val == "round_raised")
		{
			return Border.ROUND_RAISED;
		}
		if(val == "round_lowered")
		{
			return Border.ROUND_LOWERED;
		}

		// The thin round names are checked before the thin square ones; no name here yields the
		// left or right half-round styles, which can only be reached through the constants or
		// toggle.
		if(val == "round_raised_thin")
		{
			return Border.ROUND_RAISED_THIN;
		}
		if(val == "round_lowered_thin")
		{
			return Border.ROUND_LOWERED_THIN;
		}

		if(val == "square_raised_thin")
		{
			return Border.SQUARE_RAISED_THIN;
		}
		if(val == "square_lowered_thin")
		{
			return Border.SQUARE_LOWERED_THIN;
		}

		if(val == "text")
		{
			return Border.TEXT;
		}

		if(val == "groove")
		{
			return Border.GROOVE;
		}

		if(val == "ridge")
		{
			return Border.RIDGE;
		}

		// Any unlisted name, including the empty string, maps to NONE, so a typo in a property
		// value draws no border rather than failing.
		return Border.NONE;
	}
}
