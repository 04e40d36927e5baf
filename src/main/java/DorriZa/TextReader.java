/*
 * Splits a text into lines no wider than a pixel width, with widths measured by a FontMetrics.
 * setText copies the text and trims trailing spaces and tabs, and breakthetext cuts it at CR, LF
 * or CRLF. A piece that fits is stored whole; one that is too wide goes to breaktheline, which
 * breaks it at spaces and tabs or inside a word. The lines are built again when the font metrics
 * are set or the width changes, and a CantBreakException leaves no lines.
 */
package DorriZa;

import java.awt.FontMetrics;
import java.util.Vector;

public class TextReader {
	/**
	 * Count of chars in use, which trimming can make smaller than text.length.
	 */
	private int charcount;
	private int linewidth;
	private char[] text;
	private int numberoflines;
	private Vector lines;
	private FontMetrics fm;

	public TextReader() {
	}

	TextReader(String txt, int _linewidth, FontMetrics fontmetrics) {
		super();
		linewidth = _linewidth;
		fm = fontmetrics;
		setText(txt);
	}

	private void addtheline(int i, int j) {
		// The end is inclusive: i 4 and j 9 give a 6-char line.
		int k = j - i + 1;
		numberoflines++;
		lines.addElement(new String(text, i, k));
	}

	/** Split the characters from start to end into lines no wider than linewidth,
	breaking at spaces and tabs, or inside a word when it does not fit alone. */
	private void breaktheline(int start, int end) throws CantBreakException {
		boolean leading		= true;
		int last;
		// last skips trailing spaces and tabs, but stops at start.
		for (last = end; (text[last] == ' ' || text[last] == '\t') && last > start; last--);
		// breakcount is the index just before the current line; laststopcount is the last space
		// that still fit, or start - 1 when there is none yet.
		int breakcount		= start - 1;
		int laststopcount 	= start - 1;
		for (int pos = start; pos <= last; pos++) {
			char c = text[pos];
			if (c != ' ' && c != '\t' && pos != last) {
				leading = false;
			} else {
				if (pos == last) {
					// At the end, pos is pushed past last so that the final word is measured
					// through last.
					pos++;
					leading = false;
				}
				if (!leading) {
					int from = breakcount + 1;
					int to = pos - 1;
					int width = fm.charsWidth(text, breakcount + 1, to - from + 1);
					if (width < linewidth && pos <= last) {
						laststopcount = pos;
					} else if (width >= linewidth) {
						if (laststopcount < start) {
							// No space to break at: cut the word where it reaches the line width
							int first = breakcount + 1;
							int cut = breakcount;
							// Chars are taken while their widths sum below linewidth, and --cut
							// drops the one that crossed it: with 6-pixel chars and a width of 20
							// the line gets 3 chars; if even the first char is too wide, the text
							// can't be broken.
							for (int w = 0; w < linewidth; w += fm.charWidth(text[cut])) {
								cut++;
							}
							if (--cut >= first) {
								addtheline(first, cut);
								laststopcount = start - 1;
								breakcount = cut;
								// pos steps back so the loop comes again to the same space, or to
								// the end, from the new line start.
								if (--pos == last) {
									pos--;
								}
								continue;
							}
							throw new CantBreakException();
						}
						addtheline(breakcount + 1, laststopcount - 1);
						breakcount = laststopcount;
						laststopcount = start - 1;
						if (--pos == last) {
							pos--;
						}
					} else {
						addtheline(from, to);
						breakcount = pos;
						laststopcount = start - 1;
					}
				}
			}
		}
	}

	private void breakthetext() throws CantBreakException {
		numberoflines		= 0;
		lines				= new Vector();
		int lasttake		= -1;
		int i				= charcount - 1;
		for (int j = 0; j <= i; j++) {
			if (text[j] == '\r' || text[j] == '\n' || j == i) {
				// The last char ends the last line unless it is itself a line break.
				if (j == i && text[j] != '\r' && text[j] != '\n') {
					j++;
				}
				int l = lasttake + 1;
				int k = j - 1;
				// Lines here are split at CR, LF and CRLF; "ab\r\ncd" gives "ab" and "cd", and two
				// line breaks in a row give an empty line.
				if (fm.charsWidth(text, l, (k - l) + 1) <= linewidth) {
					addtheline(l, k);
				} else {
					breaktheline(l, k);
				}
				if (j < i && text[j] == '\r' && text[j + 1] == '\n') {
					j++;
				}
				lasttake = j;
			}
		}
	}

	private void clear() {
		charcount		= 0;
		numberoflines	= 0;
		lines			= null;
		text			= null;
	}

	public String getLineAt(int i) {
		// Returns null for an index out of range, including when there are no lines.
		if (i >= 0 && i < numberoflines)
			return (String) lines.elementAt(i);
		else
			return null;
	}

	public Vector getLines() {
		return lines;
	}

	public int getNumberOfLines() {
		return numberoflines;
	}

	private void insertbreak() {
		// Without chars or font metrics there are no lines until setText or setFontMetrics.
		if (charcount > 0 && fm != null) {
			try {
				breakthetext();
			} catch (CantBreakException cantbreakexception) {
				numberoflines = 0;
				lines = null;
			}
	    } else {
			numberoflines = 0;
			lines = null;
	    }
	}

	public void setFontMetrics(FontMetrics fontmetrics) {
		fm = fontmetrics;
		insertbreak();
	}

	public void setLineWidth(int i) {
		// The text is broken again only when the width really changes.
		if (linewidth != i) {
			linewidth = i;
			insertbreak();
		}
	}

	public void setText(String s) {
		if (s != null) {
			charcount = s.length();
			if (charcount > 0) {
				text = new char[charcount];
				int i = charcount - 1;
				s.getChars(0, charcount, text, 0);
				// Drop trailing spaces and tabs
				while (charcount > 0 && (text[i] == ' ' || text[i] == '\t')) {
					i--;
					charcount--;
				}
				insertbreak();
			} else {
				clear();
			}
		} else {
			clear();
		}
	}
}
