/*
 * Draws a scrollable column of Item objects in one component and tracks which item has the
 * keyboard focus and which was last selected. Up and down keys and mouse presses resolve to an
 * index. processFocus and processSelect clamp that index into range and then move the focus and
 * selection, and each change repaints. Items are stacked by their heights, skipping invisible
 * ones, and both painting and hit testing start at minus the view y, so scrolling shifts them.
 * Registered Viewable listeners hear of view location and enabled changes, and a hidden scrollbar,
 * when present, is kept sized to the total item height.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.KeyEvent;

/**
 * A lightweight listbox of Items.
 * 
 */
public class QListbox extends QView {
	private static final boolean DEBUG = false;
	private ArrayList list;
	// sort operations
	public static int SORT_STRING = 1;
	public static int SORT_DATE = 2;
	public static int SORT_LONG = 3;
	/**
	 * Holds one of the SORT_ codes, starting as SORT_STRING; this class only stores and returns
	 * it.
	 */
	private int sort_type;
	private boolean multi_select;
	/**
	 * The item most recently selected with set_select true; it is not reset when that item is
	 * later deselected.
	 */
	private Item select_item;
	// is the QListbox not showing a border.
	private boolean is_flat;
	/**
	 * The item most recently given focus; clearing an item's focus leaves this reference in place.
	 */
	protected Item focus_item;
	private ArrayList view_listeners;
	/**
	 * Cached nearest java.awt.Panel ancestor, looked up lazily by getBasePanel.
	 */
	private Container base_panel;
	boolean paint_focus;
	/**
	 * When non-null, its container height follows getColumnHeight on add and remove, its location
	 * follows the right edge of this list, and its size follows this list's height.
	 */
	private QScrollbar hidden_scrollbar;
	private boolean rollover;
	/**
	 * Map index for the next added item; it only grows, so removals never free an index that a
	 * live item still holds.
	 */
	private int next_map_index;

	/**
	 * No arguments.
	 */
	public QListbox() {
		list = new ArrayList();
		view_listeners = new ArrayList();
	}


	/**
	 * Construct this object with a border, location and size.
	 * 
	 * @param label
	 *            the label of this listbox (not used).
	 * @param border
	 *            the border of this listbox.
	 * @param x
	 *            the initial x coordinate of this listbox.
	 * @param y
	 *            the initial y coordinate of this listbox.
	 * @param width
	 *            the initial width of this listbox.
	 * @param height
	 *            the initial height of this listbox.
	 */
	public QListbox(final String label, final Border border, final int x,
			final int y, final int width, final int height) {
		// The label argument is ignored; the no-argument constructor sets only the two lists.
		list = new ArrayList();
		sort_type = SORT_STRING;
		multi_select = false;
		is_flat = false;
		view_listeners = new ArrayList();
		paint_focus = true;
		rollover = false;
		setBackground(Colors.TEXT_BACKGROUND);
		setBorder(border);
		setLocation(x, y);
		setSize(width, height);
	}

	/**
	 * Construct this object with a border at the default location and size.
	 * 
	 * @param label
	 *            the label of this listbox (not used).
	 * @param border
	 *            the border of this listbox.
	 */
	public QListbox(final String label, final Border border) {
		this(label, border, 10, 10, 80, 96);
	}

	/**
	 * Construct this object with the text border.
	 * 
	 * @param label
	 *            the label of this listbox (not used).
	 */
	public QListbox(final String label) {
		this(label, Border.TEXT);
	}


	/**
	 * Add an item to the end of the list, giving it the next map index.
	 * 
	 * @param new_entry
	 *            the new item to add.
	 */
	public void add(final Item new_entry) {
		// Each item gets the next map index, so a third item gets 2; getItemByMapIndex and
		// orderMapBy find items by it later.
		new_entry.setMapIndex(new Integer(next_map_index++));
		new_entry.setAlign(getAlign());
		list.add(new_entry);
		new_entry.setRoot(this);
		// Keeps the scrollbar's content height equal to the summed height of the visible items.
		if (hidden_scrollbar != null) {
			hidden_scrollbar.setContainerSize(hidden_scrollbar
					.getContainerWidth(), getColumnHeight());
		}
	}

	/**
	 * Act as a parent.
	 */
	public void addNotify() {
		super.addNotify();
	}

	/**
	 * Add a view listener so that this object can support Y-adjustable scroll
	 * panes. The view listener receives Y update information from within
	 * {@link QListbox#fireViewChanged(int, int)}
	 * 
	 * @param view
	 *            the listener to add with listener semantics.
	 * @see QListbox#fireViewChanged(int, int)
	 */
	public void addViewListener(final Viewable view) {
		view_listeners.add(view);
	}

	/**
	 * Remove the focus from the focus item.
	 */
	public void clearFocus() {
		setFocus(getFocus(), false);
	}

	/**
	 * Return the amount of items in the list.
	 * 
	 * @return the count of elements in the list, 0 when there is no list.
	 */
	public int count() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Notification of enabled changes as a list event.
	 * 
	 * @param state
	 *            <b>true</b> when this object is set to enabled.
	 */
	public void fireViewableEnabled(final boolean state) {
		// Forwards the enabled state to every registered view listener.
		for (int i = 0; i < view_listeners.size(); i++) {
			((Viewable) view_listeners.get(i)).setEnabled(state);
		}
	}

	/**
	 * Indicate view changes to this parent's views. referenced by view classes.
	 * 
	 * @see QListbox#addViewListener(Viewable)
	 */
	public void fireViewChanged(final int x, final int y) {
		// Passes this list with the new view location to every registered listener.
		for (int i = 0; i < view_listeners.size(); i++) {
			((Viewable) view_listeners.get(i)).setViewLocation(this, x, y);
		}
	}

	public void focusGained(final QEvent qe) {
		super.focusGained(qe);
		repaint();
	}

	public void focusLost(final QEvent qe) {
		super.focusLost(qe);
		// Losing keyboard focus also takes the focus mark off the focused item.
		clearFocus();
	}

	private Container getBasePanel() {
		// Walks up the parents until it finds a java.awt.Panel or runs out of parents; a found
		// panel is cached, while a null result is searched for again on the next call.
		if (base_panel == null) {
			base_panel = getParent();
			while (!(base_panel instanceof Panel) && (base_panel != null)) {
				base_panel = base_panel.getParent();
			}
		}
		return base_panel;
	}

	// this is expensive: it walks every item on each call.
	public final int getColumnHeight() {
		// Sums the heights of the visible items only, so hidden items take no space in the column.
		int column_height = 0;
		for (int i = 0; i < list.size(); i++) {
			if (getItem(i).isVisible()) {
				column_height += getItem(i).getHeight();
			}
		}
		return column_height;
	}

	public Item getFocus() {
		return focus_item;
	}


	public Item getItem(final int index) {
		return (Item) list.get(index);
	}

	/**
	 * Find the first item whose unformatted label equals the given label.
	 * 
	 * @param label
	 *            the label to look for
	 * @return the matching item, or <b>null</b> if there is none.
	 */
	public Item getItem(final String label) {
		for (int i = 0; i < list.size(); i++) {
			if (((Item) list.get(i)).getUnformattedLabel().equals(label)) {
				return (Item) list.get(i);
			}
		}
		return null;
	}

	/**
	 * Get the item that has this map index.
	 * 
	 * @param new_map_index
	 *            the map index to look for
	 * @return the matching item, or <b>null</b> if there is none.
	 */
	public Item getItemByMapIndex(final int new_map_index) {
		for (int i = 0; i < list.size(); i++) {
			if (getItem(i).getMapIndex().intValue() == new_map_index) {
				return getItem(i);
			}
		}
		return null;
	}

	public int getItemY(final int index) {
		// Content offset of an item from the top, counting only visible items before it; unlike
		// locateItem it ignores the view's scroll.
		int item_y = 0;
		for (int i = 0; i < index; i++) {
			if (getItem(i).isVisible()) {
				item_y += getItem(i).getHeight();
			}
		}
		return item_y;
	}

	ArrayList getList() {
		return list;
	}

	public Item getSelect() {
		return select_item;
	}

	public int getSortType() {
		return sort_type;
	}


	public int indexOf(final Item item) {
		return list.indexOf(item);
	}

	public boolean isFlat() {
		// Flat if either this list or its superclass says so.
		if (is_flat || super.isFlat()) {
			return true;
		}
		return false;
	}

	public boolean isMultiSelect() {
		return multi_select;
	}

	public boolean isRollover() {
		return rollover;
	}

	public void keyPressed(final QEvent qe) {
		super.keyPressed(qe);
		if (qe.key_code == KeyEvent.VK_UP) {
			// Up and down move one step from the focused item's position, and processFocus and
			// processSelect clamp the result, so pressing up on the first item stays on it.
			final int index = indexOf(getFocus()) - 1;
			processFocus(index);
			processSelect(index);
		} else if (qe.key_code == KeyEvent.VK_DOWN) {
			final int index = indexOf(getFocus()) + 1;
			processFocus(index);
			processSelect(index);
		}
	}

	public void keyReleased(final QEvent qe) {
		super.keyReleased(qe);
	}

	/**
	 * Perform a lookup of the index of this item based on the y position given
	 * here. If no item is found then return the last index.
	 * 
	 * @param y
	 *            the y position on the list
	 * @return the index of this item
	 */
	public int locateItem(final int x, final int y) {
		// Keeps a running bottom edge that starts at minus the view y. With 16-pixel items and
		// view y 0, a y of 20 passes item 0 (edge 16) and returns 1 (edge 32). x is not consulted,
		// and a y below every item gives the last index.
		int current_y = -getViewY();
		for (int i = 0; i < size(); i++) {
			if (getItem(i).isVisible()) {
				current_y += getItem(i).getHeight();
			}
			if (y < current_y) {
				return i;
			}
		}
		return size() - 1;
	}

	/**
	 * Mouse press the list, moving the focus and selection to the item under
	 * the mouse.
	 * 
	 * @param qe
	 *            the event source.
	 */
	public void mousePressed(final QEvent qe) {
		super.mousePressed(qe);
		if (!isEnabled()) {
			return;
		}
		int index = locateItem(qe.mouse_x, qe.mouse_y);
		// An empty list yields -1, which becomes 0. processFocus then clamps that to count() - 1,
		// which is -1 again, and the index setters ignore -1.
		if (index == -1) {
			index = 0;
		}
		processFocus(index);
		processSelect(index);
	}

	public void orderMapBy(final ArrayList reference) {
		// The reference list only supplies the order: each of its map indexes is looked up among
		// this list's own items, and the result replaces the list.
		final ArrayList map_list = new ArrayList();
		for (int i = 0; i < reference.size(); i++) {
			map_list.add(getItemByMapIndex(((Item) reference.get(i))
					.getMapIndex().intValue()));
		}
		this.list = map_list;
		repaint();
	}

	public void paint(final Graphics g) {
		Color background = null;
		// Background choice in priority order: list focus with focus painting on, mouse rollover
		// when highlightable, selected, then the plain background.
		if (hasFocus() && paintFocus()) {
			background = Colors.LISTBOX_BACKGROUND_FOCUS;
		} else if (isMouseOver() && isHighlightable()) {
			background = getBackgroundHighlight();
		} else if (isSelected()) {
			background = getBackgroundSelect();
		} else {
			background = getBackground();
		}
		Theme.paintBackground(g, this, background);
		Border.drawBorder(g, this);
		Border.drawFocus(g, this);
		if (count() == 0) {
			return;
		}
		// Clips and shifts to the client area so items are drawn from 0,0, and the translate is
		// undone after the loop.
		g.clipRect(getClientX(), getClientY(), getClientWidth(),
				getClientHeight());
		g.translate(getClientX(), getClientY());
		// Starting at minus the view y makes items scrolled above the view paint above the clip,
		// where they are not seen.
		int current_y = -getViewY();
		// paint the items
		for (int i = 0; i < count(); i++) {
			final Item item = getItem(i);
			if (item.isVisible()) {
				paintItem(g, item, current_y);
				current_y += item.getHeight();
			}
		}
		g.translate(-getClientX(), -getClientY());
	}

	public boolean paintFocus() {
		return paint_focus;
	}

	private void paintItem(final Graphics g, final Item item, final int y) {
		// A selected item fills the root's full client width with its selection colour; an
		// unselected one is filled only when opaque.
		if (item.isSelected()) {
			g.setColor(item.getSelectionBackground());
			g.fillRect(0, y, item.getRoot().getClientWidth(), item.getHeight());
		} else {
			if (item.isOpaque()) {
				g.setColor(item.getBackground());
				g.fillRect(0, y, item.getRoot().getClientWidth(), item
						.getHeight());
			}
		}
		Theme.paintImage(g, item.getImages(), 0, y);
		Theme.paintLabel(g, item.getLabels(), 0, y);
		if (item.hasFocus()) {
			paintItemFocus(g, item, y);
		}
	}

	private void paintItemFocus(final Graphics g, final Item item, final int y) {
		// Draws a dotted outline with a dot on every second pixel along each edge, coloured for
		// selected, enabled or disabled text.
		g.setColor(item.isSelected() ? Colors.SELECTION_FOREGROUND : item
				.isEnabled() ? Colors.TEXT_FOREGROUND
				: Colors.TEXT_FOREGROUND_DISABLED);
		for (int i = 0; i <= item.getRoot().getClientWidth() - 1; i += 2) {
			g.drawLine(i, 0 + y, i, 0 + y);
			g.drawLine(i, item.getHeight() - 1 + y, i, item.getHeight() - 1
					+ y);
		}
		for (int i = 0; i <= item.getHeight() - 2; i += 2) {
			g.drawLine(0, i + y, 0, i + y);
			g.drawLine(item.getRoot().getClientWidth() - 1, i + y, item
					.getRoot().getClientWidth() - 1, i + y);
		}
	}

	public void processFocus(int index) {
		// Clamps into range, so with 5 items, 7 becomes 4 and -1 becomes 0. Then the old item
		// loses focus before the new one gains it.
		if (index >= count()) {
			index = count() - 1;
		} else if (index < 0) {
			index = 0;
		}
		setFocus(getFocus(), false);
		setFocus(index, true);
	}

	public void processSelect(int index) {
		if (index >= count()) {
			index = count() - 1;
		} else if (index < 0) {
			index = 0;
		}
		// In multi-select mode the false call leaves the old item as it is and the true call
		// toggles the new one, so only single-select mode moves the selection.
		setSelect(getSelect(), false);
		setSelect(index, true);
	}

	public void remove(final int index) {
		// The item's root link is cleared before it leaves the list.
		getItem(index).setRoot(null);
		list.remove(index);
		if (hidden_scrollbar != null) {
			hidden_scrollbar.setContainerSize(hidden_scrollbar
					.getContainerWidth(), getColumnHeight());
		}
	}

	/**
	 * Remove all the items of the list and clean up their references to this
	 * list.
	 */
	public void removeAll() {
		for (int i = 0; i < list.size(); i++) {
			getItem(i).setRoot(null);
		}
		list.clear();
	}

	/**
	 * Act as a parent.
	 */
	public void removeNotify() {
		super.removeNotify();
	}

	/**
	 * Remove a view listener.
	 * 
	 * @param view
	 *            the listener to remove
	 * @see QListbox#addViewListener(Viewable)
	 * @see QListbox#fireViewChanged(int, int)
	 */
	public void removeViewListener(final Viewable view) {
		// The listener's position is looked up and that entry is removed.
		view_listeners.remove(view_listeners.indexOf(view));
	}

	public void repaint(final Item selected_item) {
		repaint();
	}

	/**
	 * Request focus of this object. This also adjust the focus if there is
	 * overflow in the focus or underflow.
	 * 
	 * @param index
	 *            the index of the item to select and set focus to.
	 */
	public void requestFocus(final int index) {
		// Gives this component keyboard focus, then focuses and selects the clamped index.
		requestFocus();
		processFocus(index);
		processSelect(index);
	}

	/**
	 * Set the alignment used for this object and its items.
	 * 
	 * @param a
	 *            the new align to use.
	 */
	public void setAlign(final Align a) {
		super.setAlign(a);
		// Each item receives the same alignment as the list.
		for (int i = 0; i < list.size(); i++) {
			((Item) list.get(i)).setAlign(a);
		}
	}

	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// View listeners are told of the new state after the component itself changes.
		fireViewableEnabled(enabled);
	}

	public void setFlat(final boolean flat) {
		is_flat = flat;
	}

	/**
	 * Sets the focus and forces the view to repaint.
	 * 
	 * @param index
	 *            the index of the selected item.
	 * @param set_focus
	 *            the boolean value to set focus, typically true.
	 */
	protected void setFocus(final int index, final boolean set_focus) {
		// -1 is the value the index paths produce for an empty list, so it is ignored here.
		if (index == -1) {
			return;
		}
		setFocus(getItem(index), set_focus);
	}

	protected void setFocus(final Item item, final boolean set_focus) {
		if (item == null) {
			return;
		}
		item.setFocus(set_focus);
		// focus_item follows only gains of focus, never losses.
		if (set_focus) {
			focus_item = item;
		}
		repaint();
	}

	public void setItem(final int index, final Item item) {
		list.set(index, item);
	}

	public void setList(final ArrayList n_list) {
		list = n_list;
		repaint();
	}

	public void setLocation(final int x, final int y) {
		super.setLocation(x, y);
		if (hidden_scrollbar != null) {
			hidden_scrollbar.setLocation(getX() + getWidth(), getY());
		}
	}

	public void setMultiSelect(final boolean multi_select) {
		// Setting the current mode again does nothing. Turning multi-select off deselects every
		// item, while turning it on keeps the current selection.
		if (this.multi_select == multi_select) {
			return;
		}
		this.multi_select = multi_select;
		if (!this.multi_select) {
			for (int i = 0; i < getList().size(); i++) {
				getItem(i).setSelected(false);
			}
		}
	}

	public void setPaintFocus(final boolean enabled) {
		paint_focus = enabled;
	}

	public void setRollover(final boolean rollover) {
		this.rollover = rollover;
	}

	/**
	 * Select a list item and pass the select information to this list.
	 * 
	 * @param index
	 *            the index of the item.
	 * @param set_select
	 *            the boolean value to set select, typically true.
	 */
	protected void setSelect(final int index, final boolean set_select) {
		if (index == -1) {
			return;
		}
		setSelect(getItem(index), set_select);
	}

	/**
	 * Select a list item and pass the select information to this list. In
	 * multi select mode selecting an item toggles it.
	 * 
	 * @param item
	 *            the item.
	 * @param set_select
	 *            the boolean value to set select, typically true.
	 */
	protected void setSelect(final Item item, final boolean set_select) {
		if (item == null) {
			return;
		}
		// In multi-select mode a true call toggles the item and a false call leaves it unchanged;
		// in single-select mode the flag is applied directly.
		if (isMultiSelect()) {
			if (set_select) {
				item.setSelected(!item.isSelected());
			}
		} else {
			item.setSelected(set_select);
		}
		// select_item follows only selections, not deselections.
		if (set_select) {
			select_item = item;
		}
		repaint();
	}

	public void setSize(final int width, final int height) {
		super.setSize(width, height);
		// Each item lays itself out again after a resize, since its content can depend on the new
		// width.
		for (int i = 0; i < count(); i++) {
			getItem(i).doLayout();
		}
		if (hidden_scrollbar != null) {
			// The scrollbar matches this list's height, and its view size takes the new client
			// height.
			hidden_scrollbar.setSize(hidden_scrollbar.getWidth(), getHeight());
			hidden_scrollbar.setViewSize(this, hidden_scrollbar.getViewWidth(),
					getClientHeight());
		}
		repaint();
	}

	public void setSortType(final int type) {
		sort_type = type;
	}

	public int size() {
		// Unlike count(), this does not allow for a null list.
		return list.size();
	}

}
