/*
 * Names nine alignment positions as shared instances and turns them into child offsets inside a
 * parent. valueOf maps a name to an instance, and the static x, y and ytext helpers group the
 * positions by their left, right, top or bottom part, treating every other position as centered.
 */
package DorriZa;

public class Align
{
    private String name;
    
    /**
     * Set once in the static block and added by ytext to its top and bottom results.
     */
    static int offset_text_top;
    static int offset_text_bottom;
  
    public final static Align TOP    = new Align ("top");
    public final static Align BOTTOM = new Align ("bottom");
    public final static Align LEFT   = new Align ("left");
    public final static Align RIGHT  = new Align ("right");
    
    public final static Align TOP_LEFT     = new Align ("topleft");
    public final static Align TOP_RIGHT    = new Align ("topright");
    public final static Align BOTTOM_LEFT  = new Align ("bottomleft");
    public final static Align BOTTOM_RIGHT = new Align ("bottomright");
    
    public final static Align CENTER = new Align ("center");
    
    static
    {
    	offset_text_top = -3;
    	offset_text_bottom = -2;
    }
    
    public Align ()
    {
    }
    
    private Align (String name)
    {
        // Interning lets valueOf compare names by identity.
        this.name = name.intern ();
    }
    
    /**
     * True for TOP, CENTER and BOTTOM, the positions with no left or right part.
     */
    public final static boolean isAlignCenter (Align align) {
    	return ( (TOP == align) || (CENTER == align) || (BOTTOM== align));
    }
    
    public final static boolean isAlignLeft (Align align) {
    	return (align == LEFT || align == TOP_LEFT || align == BOTTOM_LEFT);
    }
    
    public final static boolean isAlignRight (Align align) {
    	return (align == RIGHT || align == TOP_RIGHT || align == BOTTOM_RIGHT);
    }
    
    public String toString ()
    {
    	return name;
    }
    
    /**
     * Any unmatched name yields CENTER rather than an error; a null name throws
     * NullPointerException at intern.
     */
    public static final Align valueOf (String name)
    {
    	// interned so that the identity comparisons below match
    	name = name.intern ();
    	if (name == TOP.toString ())
    	    return TOP;
    	else if (name == BOTTOM.toString ())
    	    return BOTTOM;
    	else if (name == LEFT.toString ())
    	    return LEFT;
    	else if (name == RIGHT.toString ())
    	    return RIGHT;
    	else if (name == TOP_LEFT.toString ())
    	    return TOP_LEFT;
    	else if (name == TOP_RIGHT.toString ())
    	    return TOP_RIGHT;
    	else if (name == BOTTOM_LEFT.toString ())
    	    return BOTTOM_LEFT;
    	else if (name == BOTTOM_RIGHT.toString ())
    	    return BOTTOM_RIGHT;
    	else 
    	    return CENTER;
    }
    
    /**
     * Example with childX 40 and parentX 100: left positions give 0, right ones 60, all others 30.
     */
    public final static int x (Align align, int childX, int parentX) {
        if (LEFT == align || TOP_LEFT  == align || BOTTOM_LEFT  == align)
            return 0;
        else if (RIGHT == align || TOP_RIGHT == align || BOTTOM_RIGHT == align)
            return parentX - childX;
        else
            return (parentX - childX) / 2;
    }

    /**
     * Same scheme vertically: with childY 20 and parentY 51, top positions give 0, bottom ones 31,
     * others 15, as integer division truncates.
     */
    public final static int y (Align align, int childY, int parentY) {
        if (TOP == align || TOP_LEFT == align || TOP_RIGHT  == align)
            return 0;
        else if (BOTTOM == align || BOTTOM_LEFT == align || BOTTOM_RIGHT  == align)
            return parentY - childY;
        else
            return (parentY - childY) / 2;
    }  
    
    /**
     * Example with height 20 and ascent 10: top positions give 10 - 3 = 7, bottom ones 20 - 2 =
     * 18, others 10 + 5 - 2 = 13.
     */
    public final static int ytext (Align align, int fontHeight, int height, int ascent)
    {
    	if (TOP == align || TOP_LEFT == align || TOP_RIGHT  == align)
    	    return ascent + offset_text_top;
    	else if (BOTTOM == align || BOTTOM_LEFT == align || BOTTOM_RIGHT  == align)
    	    return height + offset_text_bottom; 
    	else
    	    return height / 2 + ascent / 2 - 2; 
    }
}
