/*
 * Static paint helpers that choose colours from a Widgetable's state. paintBackground fills the
 * widget's client area, paintImage draws an Images set, and paintLabel draws each label string;
 * each one adds an x and y offset to the stored positions.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;

public class Theme {
/** Paint the background in the colour that fits the widget's state */
	public final static void paintBackground(Graphics g, Widgetable w) {
		Color color = null;
		// For the background, a mouse-over highlight beats selection; a selected but disabled
		// widget gets the disabled text colour.
		if (w.isMouseOver() && w.isHighlightable()) {
			color = w.getBackgroundHighlight();
		} else if (w.isSelected()) {
			if (w.isEnabled()) {
				color = w.getBackgroundSelect();
			} else {
				color = Colors.TEXT_FOREGROUND_DISABLED;
			}
		} else {
			color = w.getBackground();
		}
		paintBackground(g, w, color);
	}

/** Paint the background with a colour */
	public final static void paintBackground(Graphics g, Widgetable w, Color color) {
		// A widget that is not opaque gets no background, as Table sets with setOpaque(false).
		if (!w.isOpaque()) return;
		g.setColor(color);
		g.fillRect(w.getClientX(), w.getClientY(), w.getClientWidth(), w.getClientHeight());
	}

/** Paint the images with screen offsets set to zero */
	public final static void paintImage(Graphics g, Images images) {
		paintImage(g, images, 0, 0);
	}

/** Paint a set of images */
	public final static void paintImage(Graphics g, Images images, int x, int y) {
		if (images==null) return;
		for (int i=0; i<images.count(); i++) {
			// Each image is drawn at its own offset plus x and y, and the Images set serves as the
			// ImageObserver.
			g.drawImage(images.get(i),
				images.getX(i)+x,
				images.getY(i)+y,
				images);
		}
	}

/** Paint a label with screen offsets set to zero.*/
	public final static void paintLabel(Graphics g, QLabels label) {
		paintLabel(g, label, 0, 0);
	}

/** Paint a label. */
	public final static void paintLabel(Graphics g, QLabels label, int x, int y) {
		Color color = null;
		Widgetable widgetable = label.getWidgetable();
		// Disabled is checked first, so a disabled label is never highlighted, and if it is also
		// selected it uses the selection colour.
		if (!widgetable.isEnabled()) {
			color = Colors.TEXT_FOREGROUND_DISABLED;
			if (widgetable.isSelected()) {
				color = widgetable.getForegroundSelect();
			}
		} else if (widgetable.isMouseOver() && widgetable.isHighlightable()) {
			color = widgetable.getForegroundHighlight();
		} else if (widgetable.isSelected()) {
			color = widgetable.getForegroundSelect();
		} else {
			color = widgetable.getForeground();
		}
		paintLabel(g, label, x, y, color);
	}

/** Paint a label. */
	public final static void paintLabel(Graphics g, QLabels labels, int x, int y, Color color) {
		if (labels==null) return;
		g.setColor(color);
		// The font comes from the widget's font metrics, so the text is drawn in the font it was
		// measured with.
		g.setFont(labels.getWidgetable().getFontMetrics().getFont());
		for (int i=0; i<labels.count(); i++) {
			g.drawString(labels.get(i), labels.getX(i)+x, labels.getY(i)+y);
		}
	}
}
