/*
 * Holds a label with a start/end window and a caret; get returns the windowed text with ".." on
 * each side where characters were cut, so "abcdefgh" with start 2 and end 5 gives "..cde..".
 */
package DorriZa;

class QLabel {

	private String label;
	private String label_buffer;
	private int start, end;
	private int caret;

	public static final String DOTS = "..";

	public QLabel() {}

	public QLabel(String label, int start, int end, int caret) {
		this.label = label;
		this.start = start;
		this.end = end;
		this.caret = caret;
	}

	public final String get() {
		// The result is cached on the first call, since no method changes the fields.
		if (label_buffer != null)
			return label_buffer;
		StringBuffer buffer = new StringBuffer();
		if (getStart() > 0)
			buffer.append(DOTS);
		buffer.append(label.substring(getStart(), getEnd()));
		if (getEnd() < label.length())
			buffer.append(DOTS);
		label_buffer = buffer.toString();
		return label_buffer;
	}

	public final int getCaret() {
		return caret;
	}

	public final int getEnd() {
		return end;
	}

	public final int getStart() {
		return start;
	}

	public final String getUnformatted() {
		return label;
	}
}
