/*
 * Lets a component expose its view position and size along with focus and enabled state; Table
 * implements it, and its view setters take the sending widget as their first argument.
 */
package DorriZa;

/** Declare that a class has a visual component */
public interface Viewable {
/** Get the height of the view */
	public int getViewHeight();

/** Get the width of the view */
	public int getViewWidth();

/** Get the X-coordinate of the view */
	public int getViewX();

/** Get the Y-coordinate of the view */
	public int getViewY();

	public boolean hasFocus();

	public boolean isEnabled();

/** Can the component take focus. */
	public boolean isFocusTraversable();

/** Request the focus of the component */
	void requestFocus();

/** Enable or disable the view */
	public void setEnabled(boolean enabled);

/** Move the view */
	public void setViewLocation(Widgetable sender, int x, int y);

/** Size the view */
	public void setViewSize(Widgetable sender, int width, int height);
}
