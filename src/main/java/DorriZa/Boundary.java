/*
 * Holds a mutable integer rectangle and provides point and rectangle containment, equality, and
 * bounding-box and overlap operations. add and remove change this rectangle in place, while union
 * and intersection return a new one and leave this one unchanged.
 */
package DorriZa;

/**
 * Repräsentiert die Abgrenzung eines Breiches
 *
 */


public class Boundary {
	public int x;
	public int y;
	public int width;
	public int height;

	public Boundary () {
		this (0, 0 ,0, 0);
	}
	public Boundary (int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Boundary (Boundary b) {
		this (b.x, b.y, b.width, b.height);
	}

	/**
	 * Neue Grenze hinzufügen
	 */
	public void add (Boundary b)
	{
		// Grows to the smallest box holding both: [0,0,10,10] plus [5,5,10,10] becomes
		// [0,0,15,15].
		int x1 = Math.min (x, b.x);
		int x2 = Math.max (x + width, b.x + b.width);
		int y1 = Math.min (y, b.y);
		int y2 = Math.max (y + height, b.y + b.height);

		x = x1;
		y = y1;
		width = x2 - x1;
		height = y2 - y1;
	}

	/** 
	 * Grenze auf 0 setzen
	 */
	public final void clear () {
		x = y = width = height = 0;
	}

	public Object clone() {
		return new Boundary (x, y, width, height);
	}

	/**
	 * Prüft ob der Punkt in der Grenze liegt
	 */
	public final boolean contains (int x, int y) {
		// Left and top edges are inside, right and bottom edges outside, so [0,0,10,10] contains
		// (9,9) but not (10,10).
		if ((this.x <= x) && (this.y <= y) && (this.x + this.width > x) && (this.y + this.height > y))
			return true;
		else 
			return false;
	}
	
	/**
	 * Prüft ob das Rechteck vollständig in der Grenze liegt
	 */
	public final boolean contains (int x, int y, int w, int h) {
		// The far edges may touch, so [0,0,10,10] contains the rectangle (5,5,5,5).
		if ((this.x <= x) && (this.y <= y) && (this.x + this.width >= x + w) && (this.y + this.height >= y + h))
			return true;
		else 
			return false;
	}
	
	public boolean equals (Object o)
	{
		if (o instanceof Boundary) {
			Boundary b = (Boundary)o;
			if (x == b.x && y == b.y && width == b.width && height == b.height) {
				return true;
			}
			return false;
		}
		return false;
	}

	public final Boundary intersection (int x, int y, int w, int h)
	{
		int x1 = Math.max (this.x, x);
		int x2 = Math.min (this.x + this.width, x + w);
		int y1 = Math.max (this.y, y);
		int y2 = Math.min (this.y + this.height, y + h);

		// Disjoint inputs give a zero or negative size: [0,0,10,10] with (20,0,5,5) gives width
		// -10, which isEmpty reports as empty.
		return new Boundary (x1, y1, x2 - x1, y2 - y1);
	}

	public final boolean isEmpty () {
		// Any width or height of zero or below counts as empty, covering the negative sizes left
		// by intersection and remove.
		if ((this.width > 0) && (this.height > 0))
			return false;
		else 
			return true;
	}

	/**
	 * Schränkt die Grenze auf die Schnittmenge mit einer anderen Grenze ein
	 */
	public void remove (Boundary b)
	{
		// Same arithmetic as intersection, but stored into this object.
		int x1 = Math.max (x, b.x);
		int x2 = Math.min (x + width, b.x + b.width);
		int y1 = Math.max (y, b.y);
		int y2 = Math.min (y + height, b.y + b.height);

		x = x1;
		y = y1;
		width = x2 - x1;
		height = y2 - y1;
	}

	/**
	 * Erzeugt eine String-Repräsentation des Objektes
	 *
	 */
	public String toString () {
		return new StringBuffer ("[").append (x).append (",").append (y).append (",").append (width).append (",").append (height).append ("]").toString ();
	}

	/**
	 * Erzeugt die Vereinigungsmenge von der Grenze und einem Rechteck.
	 */
	public final Boundary union (int x, int y, int w, int h) {
		int x1 = Math.min (this.x, x);
		int x2 = Math.max (this.x + this.width, x + w);
		int y1 = Math.min (this.y, y);
		int y2 = Math.max (this.y + this.height, y + h);

		return new Boundary (x1, y1, x2 - x1, y2 - y1);
	}
}
