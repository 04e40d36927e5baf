/*
 * Progress-bar widget that stores a current value and a maximum, derives a whole-number percentage
 * string from them, and paints a shaded bar whose length follows value/size, then draws the
 * widget's labels. setStatusSize is the one method here that sets value, size and percentage;
 * paint reads them. Drawing relies on the Theme, Border and Colors helpers and on Widget's
 * client-area methods.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

public class Statusbar extends Widget {

	private Color status_color;
	private Color status_color_hi;	// Farbe wird derzeit nicht benutzt
	private Color status_color_low;	// Farbe wird derzeit nicht benutzt
	/**
	 * Text such as '33%', kept in step with value and size by setStatusSize.
	 */
	String percentage;
	int value;
	int size;

		// Constructor
	public Statusbar() {
	}
	
	/** construct a statusbar 
	 */
	public Statusbar(int current, int maximum) {
		status_color = Colors.BLUE_BLUE;
		status_color_hi = Colors.BLUE_PALE;		
		status_color_low = Colors.BLUE_OBSCURE;
		percentage = "0%";	
		setStatusSize(current, maximum);
		setFocusTraversable(false);
		setOpaque(false);
	}

	public String getPercentage() {
		return percentage;
	}

	public Color getStatusColor() {
		return status_color;
	}

	public void paint(Graphics g) {
		int extra = 0;
		int xpos = 0;
		int ypos = 0;
	
		Theme.paintBackground(g, this);
	
		Border.drawBorder(g, this);
		Border.drawFocus(g, this);

		g.clipRect(getClientX(), getClientY(),
			getClientWidth(), getClientHeight());
		g.translate(getClientX(), getClientY());
		g.setColor(status_color);
	
		// With value 0 no bar is drawn and the labels start at the client origin. Otherwise extra
		// reserves room for the text '100%' plus 3 pixels; for example, client width 203, '100%'
		// 30 pixels wide, value 1 and size 2 give xpos = 1*(203-33)/2 = 85.
		if (value != 0) {
			extra = getFontMetrics().stringWidth("100%")+3;
			xpos = value*(getClientWidth()-extra)/size;
			// The bar's lines below name the client origin themselves, so they are drawn with the
			// origin moved back; the labels after them stay in client coordinates.
			g.translate(-getClientX(), -getClientY());
			// Balken gefuellt mit Farbe
			g.fillRect(
				getClientX()+1,
				getClientY()+1,
				xpos-2,
				getClientHeight()-2);
	
			// Rand um Balken
			g.setColor(Colors.BLUE_BLACK);
			// Outline of the bar in BLUE_BLACK; the lines one to three pixels inside it then form
			// the shading.
			g.drawLine(getClientX(), getClientY(), getClientX()+xpos-1, getClientY());
			g.drawLine(getClientX(), getClientY(), getClientX(), getClientY()+getClientHeight()-1);
			g.setColor(Colors.BLUE_BLACK);
			g.drawLine(getClientX()+xpos-1, getClientY(), getClientX()+xpos-1, getClientY()+getClientHeight()-1);
			g.drawLine(getClientX(), getClientY()+getClientHeight()-1, getClientX()+xpos-1, getClientY()+getClientHeight()-1);

			// Farbverlauf im Balken

			g.setColor(Colors.BLUE_OBSCURE); 
			g.drawLine(getClientX()+1, getClientY()+1, getClientX()+xpos-2, getClientY()+1);
			g.drawLine(getClientX()+1, getClientY()+getClientHeight()-2, getClientX()+xpos-2, getClientY()+getClientHeight()-2);
			g.setColor(Colors.BLUE_DARK); 
			g.drawLine(getClientX()+1, getClientY()+2, getClientX()+xpos-2, getClientY()+2);
			g.drawLine(getClientX()+1, getClientY()+getClientHeight()-3, getClientX()+xpos-2, getClientY()+getClientHeight()-3);
			g.setColor(Colors.BLUE_MEDIUM); 
			g.drawLine(getClientX()+1, getClientY()+3, getClientX()+xpos-2, getClientY()+3);
			g.drawLine(getClientX()+1, getClientY()+getClientHeight()-4, getClientX()+xpos-2, getClientY()+getClientHeight()-4);

			// Farbverlauf links im Balken

			g.setColor(Colors.BLUE_LIGHT);
			g.drawLine(getClientX()+1, getClientY()+1, getClientX()+1, getClientY()+getClientHeight()-1-1);
			g.drawLine(getClientX()+2, getClientY()+3, getClientX()+2, getClientY()+getClientHeight()-1-3);

			// Farbverlauf rechts im Balken

			g.setColor(Colors.BLUE_LIGHT_LIGHT);
			g.drawLine(getClientX()+xpos-2, getClientY()+1, getClientX()+xpos-2, getClientY()+getClientHeight()-1-1);
			g.drawLine(getClientX()+xpos-3, getClientY()+3, getClientX()+xpos-3, getClientY()+getClientHeight()-1-3);

			g.translate(getClientX(), getClientY());
			// Labels are drawn 3 pixels right of the bar's end and 2 pixels down.
			xpos+=3;
			ypos+=2;
		}
		Theme.paintLabel(g, labels, xpos, ypos);
		g.translate(-getClientX(), -getClientY());
	}

	public void setStatusColor(Color c) {
		status_color = c;
	}

	/**
	 * Clamps current to at most maximum, so a value past the maximum shows as full. The percentage
	 * is truncated: current=1, maximum=3 gives 100/3 = 33.3, stored as '33%'. With maximum=0 and a
	 * non-negative current, current ends as 0, which gives '0%' and keeps paint from dividing by
	 * zero.
	 */
	public final void setStatusSize(int current, int maximum) {
		if (current > maximum)
			current = maximum;
		value = current;
		size = maximum;
		if (current == 0)
			percentage = "0%";
		else 
			percentage = ((int)(100*(double)current/maximum))+"%";
	}
}
