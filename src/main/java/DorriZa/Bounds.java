/*
 * Holds a layout area's rectangle for a widget and sends repaints of it to that widget. Subclasses
 * supply clear, count and doLayout; setSize reruns doLayout and repaints when the size changes,
 * and setLocation repaints the area covering both the old and new positions.
 */
package DorriZa;

/**
 * Repräsentiert die Grenzen eines Layoutbereiches
 *
 */
public abstract class Bounds {
	/**
	 * Referenz auf das Widget
	 */
	protected Widgetable widget;

	/**
	 * Grenzen des Layoutbereiches
	 */
	Boundary bounds;

	/**
	 * Abstand von der Kante
	 */
	protected int displacement;

	/**
	 * Kontruktor der Klasse
	 */
	public Bounds () {
	}

	/**
	 * Erzeugt leere Grenzen für das angegebene Widget
	 */
	public Bounds (Widgetable wd) {
		// Starts with an empty rectangle and a displacement of 1.
		this.bounds = new Boundary ();
		this.displacement = 1; 
		this.widget = wd;
	}

	/**
	 * Bereich leeren
	 */
	public abstract void clear ();

	/**
	 * Anzahl der Elemente
	 */
	public abstract int count();

	/**
	 * Fordert auf die Elemente und Grenzen neu zu berechnen
	 */
	public abstract void doLayout ();

	/**
	 * Erfragt den Abstand der Grenze von der Kante
	 */
	public final int getDisplacement () {
		return displacement;
	}

	/**
	 * Erfragt die Höhe des Layoutbereiches
	 */
	public int getHeight () {
		return bounds.height;
	}

	/**
	 * Erfragt die Breite des Layoutbereiches.  
	 */
	public int getWidth () {
		return bounds.width;
	}

	/**
	 * Erfragt die x-Kordinate.
	 */
	public int getX () {
		return bounds.x;
	}

	/**
	 * Erfragt die y-Kordinate.
	 */
	public int getY () {
		return bounds.y;
	}

	/**
	 * Prüft ob das Bereich der Grenzen nicht belegt ist.
	 */
	public boolean isEmpty () {
		if (bounds.width < 1 || bounds.height < 1)
			return true;
		else
			return false;
	}

	/**
	 * Fordert auf die Grenzen neu zu zeichnen
	 */
	public void repaint () {
		repaint (bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * Fordert auf  bestimmen Teil des Bereiches neu zu zeichnen
	 */
	public void repaint (int x, int y, int width, int height) {
		// Without a widget, repaint requests are dropped.
		if (widget != null)
			widget.repaint (x, y, width, height);
	}
	
	public void repaint (Boundary f)
	{
		repaint (f.x, f.y, f.width, f.height);
	}
	
	/**
	 * Stzt den Abstand von der Kante
	 */
	public final void setDisplacement (int displacement) {
		if (this.displacement != displacement) {
			this.displacement = displacement;
			// Requires a non-null widget; the repaint only happens when the widget reports a
			// value.
			if (widget.hasValue ())
				repaint ();
		}
	}

	/**
	 * Setzt die Koordinaten fest
	 */
	public void setLocation (int x, int y) {
		if ((bounds.x != x) || (bounds.y != y)) {
			// The union is taken before moving, so it covers both positions: [0,0,10,10] moved to
			// (5,0) repaints [0,0,15,10].
			Boundary old = bounds.union (x, y, bounds.width, bounds.height);
			bounds.x = x;
			bounds.y = y;
			repaint (old);
		}
	}

	/**
	 * Setzt die Größe fest.
	 */
	public boolean setSize (int width, int height) {
		// Returns false and does nothing when unchanged; otherwise the layout is redone before the
		// repaint, which covers the old and the new size, as setLocation covers both places.
		if ((bounds.width == width) && (bounds.height == height))
			return false;

		Boundary old = bounds.union (bounds.x, bounds.y, width, height);
		bounds.width = width;
		bounds.height = height;
		doLayout ();
		repaint (old);

		return true;
	}
}
