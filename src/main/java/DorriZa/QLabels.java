/*
 * Keeps an ordered list of text labels for one Widgetable peer, each stored with its full text, a
 * caret index and the start and end of the part that is shown. When text or caret changes through
 * add, set or setCaret, doLayout(int) measures the text with the peer's font metrics. If the text
 * is wider than this bounds, it narrows the visible range toward the caret according to the peer's
 * alignment. getX, getY and stringWidth then turn the stored ranges into pixel positions. The
 * label list is created only by the constructor that takes a peer, so that constructor must be
 * used before labels are added.
 */
package DorriZa;

/**
 * Multiple labels enhance the basic QLabel with maintained caret positions, and
 * has locked in semantics with Widgetable so that label truncation is
 * automatically adjusted based on the caret position.
 * 
 */
public class QLabels extends Bounds {
	/**
	 * One QLabel per line, in display order, each holding the unformatted text, the visible start
	 * and end and the caret; this class always replaces an entry with a new QLabel rather than
	 * editing it.
	 */
	private ArrayList labels;

	/**
	 * Construct the object without a peer.
	 */
	public QLabels() {
	}

	/**
	 * Construct the object and assign a widgetable peer.
	 * 
	 * @param n_widget
	 *            the peer
	 */
	public QLabels(final Widgetable n_widget) {
		super(n_widget);
		labels = new ArrayList();
	}

	/**
	 * Add a label to the end of this set of labels and lay it out, truncating
	 * it to the width of the peer where needed.
	 * 
	 * @param label
	 *            the label contents
	 * @param caret
	 *            the newly registered caret.
	 */
	public void add(final String label, final int caret) {
		// The new label starts out spanning its whole text; doLayout then narrows that range if
		// the text is too wide for this bounds.
		labels.add(new QLabel(label, 0, label.length(), caret));
		doLayout(labels.size() - 1);
		repaint();
	}

	/**
	 * Clear entire label list.
	 */
	public void clear() {
		labels.clear();
		repaint();
	}

	/**
	 * Get a count of the labels that can be displayed.
	 * 
	 * @return the count of labels that can be displayed.
	 */
	public int count() {
		return labels.size();
	}

	/**
	 * Recalculate all truncation for labels.
	 */
	public void doLayout() {
		for (int i = 0; i < labels.size(); i++) {
			doLayout(i);
		}
	}

	/**
	 * Recalculate truncation for a label.
	 * 
	 * @param index
	 *            the label to truncate.
	 */
	public void doLayout(final int index) {
		final String label = ((QLabel) labels.get(index)).getUnformatted();
		final int caret = ((QLabel) labels.get(index)).getCaret();
		// The range is only narrowed when this full width exceeds getWidth() and the text is not
		// empty; otherwise the else branch keeps the whole text.
		final int label_width = getWidgetable().getFontMetrics().stringWidth(label);
		boolean stop = false;
		if ((label_width > getWidth()) && (label.length() > 0)) {
			// Width of the ".." marker, which every pass reserves once, and again on the sides
			// where the alignment shows a cut.
			int dots_width = getWidgetable().getFontMetrics().stringWidth("..");
			// shrink the visible range around the caret until it fits
			int start = 0, end = label.length();
			// Each pass drops one character from one end, or up to two with centre alignment, so
			// the loop stops at the first range that fits or when start meets end.
			while (start < end) {
				final String test = label.substring(start, end);
				final int width = getWidgetable().getFontMetrics().stringWidth(test);
				// Example: centre alignment always reserves two markers, right alignment reserves
				// a second one only once end has been cut, and left alignment only once start has
				// been cut.
				int extra_dots = dots_width;
				if (Align.isAlignRight(getWidgetable().getAlign())) {
					if (end < label.length()) {
						extra_dots += dots_width;
					}
				}
				if (Align.isAlignCenter(getWidgetable().getAlign())) {
					extra_dots += dots_width;
				}
				if (Align.isAlignLeft(getWidgetable().getAlign())) {
					if (start > 0) {
						extra_dots += dots_width;
					}
				}
				// A range exactly as wide as the bounds still counts as too wide, so an accepted
				// range plus its markers is strictly narrower than getWidth().
				if (width + extra_dots >= getWidth()) {
					// Right alignment drops characters from the front until start reaches the
					// caret, then from the back; e.g. text of length 10 with caret 4 loses its
					// first four characters before any at the end.
					if (Align.isAlignRight(getWidgetable().getAlign())) {
						if (start != caret) {
							start++;
						} else {
							end--;
						}
					} else if (Align.isAlignCenter(getWidgetable()
							.getAlign())) {
						// Centre alignment trims both ends in the same pass, and each end stops
						// moving once it reaches the caret.
						if (end != caret) {
							end--;
						}
						if (start != caret) {
							start++;
						}
					} else if (Align.isAlignLeft(getWidgetable().getAlign())) {
						// Left alignment drops characters from the back until end reaches the
						// caret, then from the front.
						if (end != caret) {
							end--;
						} else {
							start++;
						}
					} else {
						throw new RuntimeException(
								"PROGRAMMING ERROR: this statement is unreachable!");
					}
				} else {
					// The first range that fits is stored with the caret unchanged.
					labels.set(index, new QLabel(label, start, end, caret));
					stop = true;
					break;
				}
			}
			if (!stop) {
				// No non-empty range fitted, so the label is stored with the empty range 0 to 0.
				labels.set(index, new QLabel(label, 0, 0, caret));
			}
		} else {
			// The text fits as it is, or is empty, so the whole text is shown.
			labels.set(index, new QLabel(label, 0, label.length(), caret));
		}
	}

	/**
	 * Get the formatted label.
	 * 
	 * @param index
	 *            the label index
	 * @return the formatted label.
	 */
	public String get(final int index) {
		return ((QLabel) labels.get(index)).get();
	}

	/**
	 * Get the end index used for truncation.
	 * 
	 * @param index
	 *            the index used for truncation.
	 * @return the end index for truncation.
	 */
	public int getEnd(final int index) {
		return ((QLabel) labels.get(index)).getEnd();
	}

	/**
	 * Get the start index used for truncation.
	 * 
	 * @param index
	 *            the index used for truncation.
	 * @return the start index for truncation.
	 */
	public int getStart(final int index) {
		return ((QLabel) labels.get(index)).getStart();
	}

	/**
	 * Get the unformatted label (may not be the same as in the peer)
	 * 
	 * @param index
	 *            the index
	 * @return the unformatted label, which may be different that the label index
	 *         in the peer.
	 */
	public String getUnformatted(final int index) {
		return ((QLabel) labels.get(index)).getUnformatted();
	}

	/**
	 * Access the Widgetable peer which is owned by this object.
	 * 
	 * @return the peer of this object.
	 */
	public Widgetable getWidgetable() {
		return widget;
	}

	/**
	 * Get the x position in pixels of a label relative to the peer.
	 * 
	 * @param index
	 *            the label index
	 * @return the x position of the label.
	 */
	public int getX(final int index) {
		// Places the formatted, possibly truncated text within this bounds' width using Align.x,
		// then adds this bounds' x and, while the peer's isDown is true, displacement.
		return Align.x(getWidgetable().getAlign(), getWidgetable()
				.getFontMetrics().stringWidth(get(index)), getWidth())
				+ getX() + (widget.isDown() ? displacement : 0);
	}

	/**
	 * Get the y position in pixels of a label relative to the peer.
	 * 
	 * @param index
	 *            the label index
	 * @return the y position of the label.
	 */
	public int getY(final int index) {
		// Vertical counterpart of getX(int), passing the font's height and ascent to Align.ytext
		// and adding the same displacement while the peer is down.
		return Align.ytext(getWidgetable().getAlign(), getWidgetable()
				.getFontMetrics().getHeight(), getHeight(), getWidgetable()
				.getFontMetrics().getAscent())
				+ getY() + (widget.isDown() ? displacement : 0);
	}

	/**
	 * If the index is greater than the size of the list, then add the label to
	 * the end of the list, otherwise replace the label at that index.
	 * 
	 * @param index
	 *            the new index
	 * @param label
	 *            the new content of the label.
	 * @param caret
	 *            the updated caret.
	 */
	public void set(int index, final String label, final int caret) {
		// An index at or past the end appends instead, so set(7, ...) on a list of three labels
		// creates label 3, not 7.
		if (index >= labels.size()) {
			add(label, caret);
			return;
		}
		labels.set(index, new QLabel(label, 0, label.length(), caret));
		doLayout(index);
		repaint();
	}

	/**
	 * Only set the caret, may truncate the underlying label again when the
	 * caret falls outside the visible range.
	 * 
	 * @param index
	 *            the label index
	 * @param caret
	 *            the new caret.
	 */
	public void setCaret(final int index, final int caret) {
		final String label = ((QLabel) labels.get(index)).getUnformatted();
		final int start = ((QLabel) labels.get(index)).getStart();
		final int end = ((QLabel) labels.get(index)).getEnd();
		// The old visible range is kept with the new caret, and layout reruns only when the caret
		// lies outside it: with range 2 to 10, caret 11 triggers it but caret 10 does not.
		labels.set(index, new QLabel(label, start, end, caret));
		if (caret < start || caret > end) {
			doLayout(index);
		}
		repaint();
	}

	/**
	 * Utility to calculate the width of an unformatted substring from index to
	 * index on a label at a given line number.
	 * 
	 * @param line
	 *            the label index
	 * @param start
	 *            the start index to calculate the width from
	 * @param end
	 *            the end index to calculate the width from
	 * @return the absolute width of the given sub-string in pixels.
	 */
	public int stringWidth(final int line, int start, int end) {
		// Accepts the two indices in either order.
		if (start > end) {
			final int tmp = end;
			end = start;
			start = tmp;
		}
		// Measured on the unformatted text, so the indices refer to the full label even when it is
		// shown truncated.
		final String text = ((QLabel) labels.get(line)).getUnformatted()
				.substring(start, end);
		final int string_width = getWidgetable().getFontMetrics().stringWidth(
				text);
		int align_width = 0;
		// For alignments other than left, the offset that Align.x gives the formatted text within
		// this width is added.
		if (!Align.isAlignLeft(getWidgetable().getAlign())) {
			align_width = Align.x(getWidgetable().getAlign(), getWidgetable()
					.getFontMetrics().stringWidth(
							((QLabel) labels.get(line)).get()), getWidth());
		}
		int extend_width = 0;
		// When the front has been cut, the leading ".." marker pushes the text right by its own
		// width.
		if (((QLabel) labels.get(line)).getStart() > 0) {
			extend_width = getWidgetable().getFontMetrics().stringWidth("..");
		}
		// The sum is an offset from this bounds' left edge; unlike getX(int), it does not add the
		// bounds' own position.
		return extend_width + align_width + string_width;
	}
}
