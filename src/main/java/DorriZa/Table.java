/*
 * Shows rows of cells as a row of QColumn objects placed side by side, with one Item per row in
 * each column, plus a vertical and a horizontal scrollbar. addRow gives every cell in a row the
 * height of its tallest cell and appends one cell to each column, so the rows line up across
 * columns. The view offset is shared with the columns in two ways: a vertical change is passed to
 * each column's setViewLocation, and a horizontal change moves the columns through layoutColumns.
 * The row and column moves get the column that sent them, move focus and selection, and scroll so
 * the target cell is visible.
 */
package DorriZa;

import java.awt.Graphics;
import java.util.StringTokenizer;

/**
A table made of columns. Each row holds one cell in every column, so the cells
of a row share the same height.
*/
public class Table extends QView implements Viewable {
	private final static boolean DEBUG = false;
	/**
	 * Kept in display order from left to right; the index here is the column number used by
	 * getColumn, getCell and setCell.
	 */
	private ArrayList columns = new ArrayList(); // list of QColumn's
	private QScrollbar scrollbar_vertical;
	private QScrollbar scrollbar_horizontal;
	private int x_resize;
	private int x_list;
	/**
	 * Offset of the view into the column area; layoutColumns subtracts view_x from each column's
	 * position.
	 */
	private int view_x;
	private int view_y;
	/**
	 * Starting at -1 makes the first setViewSize call differ from the stored size, so it is always
	 * stored.
	 */
	private int view_width = -1;
	private int view_height = -1;

/** Create a new table */
	public Table() {
		setBorder(Border.FLAT);
		setOpaque(false);
		setForeground(Colors.CALENDAR_FOREGROUND);
		// Both bars are 18 pixels thick; their container and view sizes start at 1 by 1 and are
		// replaced by addColumn and setSize.
		scrollbar_vertical = new QScrollbar(18, getClientHeight(), true);
		scrollbar_vertical.setBorder(Border.FLAT);
		scrollbar_vertical.setThumbBorder(Border.ROUND_RAISED);
		scrollbar_horizontal = new QScrollbar(getClientWidth(), 18, false);
		scrollbar_horizontal.setBorder(Border.FLAT);
		scrollbar_horizontal.setThumbBorder(Border.ROUND_RAISED);
		scrollbar_vertical.setLocation(getClientX() + getClientWidth(),getClientY());
		scrollbar_vertical.setContainerSize(1, 1);
		scrollbar_vertical.setViewSize(this, 1, 1);
		scrollbar_vertical.setView(this);
		scrollbar_horizontal.setLocation(getClientX(),getClientY() + getClientHeight());
		scrollbar_horizontal.setContainerSize(1, 1);
		scrollbar_horizontal.setViewSize(this, 1, 1);
		scrollbar_horizontal.setView(this);
		add(scrollbar_vertical);
		add(scrollbar_horizontal);
	}

/**
Add a new column to the table and make it CENTER aligned and resizeable. */
	public final void addColumn(String label, int column_width) {
			addColumn(label, column_width, Align.CENTER, true);
	}

/**
Add a new column to the table. */
	public final void addColumn(String label, int column_width, Align align, boolean resizable) {
		QColumn c = new QColumn(this);
		c.setLabel(label);
		c.setAlign(align);
		c.setResizeEnabled(resizable);
		addColumn(c);
	}

/**
Add a new column to the table. */
	public final void addColumn(QColumn column) {
		// The total width is read before the column is added, so the new column goes right of the
		// visible ones: widths 100 and 80 put it at client x + 180.
		column.setLocation(getClientX() + getColumnsWidth() , getClientY());
		column.setSize(column.getWidth(), getViewHeight());
		columns.add(column);
		layoutColumns();
		// The horizontal scroll range now includes the new column's width.
		scrollbar_horizontal.setContainerSize(getColumnsWidth(), scrollbar_horizontal.getContainerHeight());
	}

	public void addNotify() {
		super.addNotify();
	}

/** Add a row to the table. Specify each column in turn. */
	public void addRow (Item[] cell) {
		// Check we have in fact got enough cells
		if (cell.length != columns.size()) {
			// With three columns, a row of two cells is rejected here.
			throw new RuntimeException("Item count "+cell.length+" should match column count "+columns.size());
		}
		// Find the height of the highest cell
		int cell_height = 0;
		for (int i=0; i<cell.length; i++) {
			// Heights 14, 20 and 16 give a row height of 20 for all three cells.
			if (cell_height < cell[i].getHeight()) cell_height = cell[i].getHeight();
		}
		// Set all the cells to be of the same height
		for (int i=0; i<cell.length; i++) {
			cell[i].setHeight(cell_height);
		}
		// Put each cell in the right column
		for (int i=0; i<cell.length; i++) {
			// A cell takes its column's editable and enabled state when it is added.
			cell[i].setEditable(getColumn(i).isEditable());
			cell[i].setEnabled(getColumn(i).isEnabled());
			getColumn(i).add(cell[i]);
		}
		// The vertical scroll range follows the first column, which now includes the new row.
		scrollbar_vertical.setContainerSize(scrollbar_vertical.getContainerWidth(), getColumnsHeight());
	}

/** Specify a single String, and the cells are split up using semicolons */
	public void addRow (String line) {
		// StringTokenizer skips empty tokens, so "a;;b" gives two cells, not three, and an empty
		// line gives none.
		StringTokenizer tokenizer = new StringTokenizer(line, ";");
		Item[] cell = new Item[tokenizer.countTokens()];
		for (int i=0; i<cell.length; i++) {
			cell[i] = new Item(tokenizer.nextToken());
		}
		addRow(cell);
	}

/** Clear the cells/rows/columns from the table */
	public void clear() {
		// Each column is emptied and detached from the table before the list is dropped.
		for (int i=0; i<getColumnCount(); i++) {
			getColumn(i).clear();
			getColumn(i).setTable(null);
		}
		columns.clear();
	}

	public void focusLost(QEvent e) {
		super.focusLost(e);
	}

/** Get a single cell from the table */
	public Item getCell(int column, int row) {
		return getColumn(column).getItem(row);
	}

/**
Get the Nth column in the table.
@see QColumn */
	public final QColumn getColumn(int nth) {
		return (QColumn)columns.get(nth);
	}

/** Get the number of columns in the table */
	public final int getColumnCount() {
		return columns.size();
	}

/** Get the height of the columns. Get the height of the first column, which all
the others should match. */
	private final int getColumnsHeight() {
		int height = 0;
		// Zero when there are no columns; one column stands for all because addRow keeps their row
		// heights equal.
		if (columns.size() > 0) height = getColumn(0).getColumnHeight();
		return height;
	}

/** Find the total width of the visible columns. */
	private final int getColumnsWidth() {
		int width=0;
		for (int i=0; i<columns.size(); i++) {
			// Hidden columns add no width, as in layoutColumns, which skips them.
			if (getColumn(i).isVisible()) width = width + getColumn(i).getWidth();
		}
		return width;
	}

	public String getComponentName() {
		return "table";
	}

	public int getViewHeight() {
		return view_height;
	}

	public int getViewWidth() {
		return view_width;
	}

	public int getViewX() {
		return view_x;
	}

	public int getViewY() {
		return view_y;
	}

/** Find the index of the column that contains the object, or -1 */
	private int indexOf(Object object) {
		int index = -1;
		for (int i=0; i<columns.size(); i++) {
			if (getColumn(i).contains(object)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public void itemFocused(QListbox sender, Item item) {

	}

/** Reposition the visible columns side by side, shifted by the horizontal view
offset. This is done when a column is added or the view moves horizontally. */
	void layoutColumns() {
		// With no columns it returns before Pump.lock, so no lock is left held.
		if (columns.size()==0) return;
		Pump.lock();
		int x=0;
		for (int i=0; i<columns.size(); i++) {
			if (getColumn(i).isVisible()) {
				// x sums the widths of the visible columns to the left; with view_x 50 and widths
				// 100 and 80 the columns sit at client x - 50 and client x + 50.
				getColumn(i).setLocation(-getViewX()+getClientX()+x,
					getClientY());
				x = x + getColumn(i).getWidth();
			}
		}
		// The scroll range is changed only when both sizes are positive, so a table with empty
		// columns keeps the range it had.
		if (getColumnsWidth()>0 && getColumnsHeight()>0) {
			scrollbar_horizontal.setContainerSize(
			getColumnsWidth(), getColumnsHeight());
		}
		Pump.unlock();
	}

	public void mouseDragged(QEvent e) {
		super.mouseDragged(e);
	}

	public void mousePressed(QEvent e) {
		super.mousePressed(e);
	}

	public void mouseReleased(QEvent e) {

	}

	public void nextColumn(QColumn sender_column, int row) {
		// Looks right for the nearest enabled column; if the sender is not in the list, indexOf
		// gives -1 and the search starts at column 0.
		int index_column = columns.indexOf(sender_column) + 1;
		while (index_column<columns.size() && !(getColumn(index_column).isEnabled())) {
			index_column++;
		}
		if (index_column >= columns.size()) return;
		getColumn(index_column).requestFocus(row);
		// Scrolls right just far enough to show the new column's right edge: x 300, width 100 and
		// view width 350 give a shift of 50.
		if (getViewWidth()<getColumn(index_column).getX()+getColumn(index_column).getWidth()) {
			int delta = getColumn(index_column).getX()+getColumn(index_column).getWidth()-getViewWidth();
			// The null sender keeps setViewLocation from ignoring the call; the scrollbar is then
			// updated with the table as sender.
			setViewLocation(null, getViewX() + delta, getViewY());
			scrollbar_horizontal.setViewLocation(this,getViewX(),getViewY());
		}
		repaint();
	}

	public void nextRow(QColumn sender_column, int row) {
		// A row past the sender's last item is ignored.
		if (row>=sender_column.size()) {
			return;
		}
		Pump.lock();
		// Every column selects the row, so the whole row shows as selected, but only the sender
		// keeps focus.
		for (int i=0; i<columns.size(); i++) {
			if (getColumn(i)==sender_column) {
				getColumn(i).processFocus(row);
			} else {
				getColumn(i).clearFocus();
			}
			getColumn(i).processSelect(row);
		}
		int height_column_lower_edge = sender_column.getClientHeight();
		// If the row's bottom is below the visible bottom, the view is moved so that they line up:
		// item y 200, height 20 and client height 150 give y 70.
		if (height_column_lower_edge+sender_column.getViewY()<sender_column.getItemY(row)+sender_column.getItem(row).getHeight()) {
			int delta = sender_column.getItemY(row)+sender_column.getItem(row).getHeight()-height_column_lower_edge;
			setViewLocation(null, getViewX(), delta);
			scrollbar_vertical.setViewLocation(this,getViewX(),getViewY());
		}
		Pump.unlock();
	}

	public void paint(Graphics g) {
		Theme.paintBackground(g, this);
		Border.drawBorder(g, this);
		Border.drawFocus(g, this);
	}

	public void prevColumn(QColumn sender_column, int row) {
		// Looks left for the nearest enabled column; a sender not in the list gives -2, so the
		// method returns at once.
		int index_column = columns.indexOf(sender_column) - 1;
		while (index_column>=0 && !(getColumn(index_column).isEnabled())) {
			index_column--;
		}
		if (index_column < 0) return;
		getColumn(index_column).requestFocus(row);
		// A negative x means the column is partly scrolled off to the left; adding that x to
		// view_x puts its left edge at the view's left edge.
		if (getColumn(index_column).getX()<0) {
			int delta = getColumn(index_column).getX();
			setViewLocation(null, getViewX()+ delta, getViewY());
			scrollbar_horizontal.setViewLocation(this,getViewX(),getViewY());
		}
		repaint();
	}

	public void prevRow(QColumn sender_column, int row) {
		// A negative row is ignored.
		if (row<0) {
			return;
		}
		Pump.lock();
		for (int i=0; i<columns.size(); i++) {
			if (getColumn(i)==sender_column) {
				getColumn(i).processFocus(row);
			} else {
				getColumn(i).clearFocus();
			}
			getColumn(i).processSelect(row);
		}
		// A row whose top is above the visible top is scrolled to the top of the view.
		if (sender_column.getItemY(row)-sender_column.getViewY()<0) {
			int delta = sender_column.getItemY(row);
			setViewLocation(null, getViewX(), delta);
			scrollbar_vertical.setViewLocation(this,getViewX(),getViewY());
		}
		Pump.unlock();
	}

/** Set a single cell value to an Item */
	public void setCell(int column, int row, Item cell) {
		// Unlike addRow, this does not set the new item's height to match the rest of the row.
		getColumn(column).setItem(row, cell);
	}

/**
Set the table's size and place the scrollbars along its edges. */
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// The bars are placed inside the client area along its bottom and right edges.
		scrollbar_horizontal.setLocation(getClientX(),getClientY()+getClientHeight()-18);
		if (columns.size()>0) {
			scrollbar_horizontal.setContainerSize(getColumnsWidth(), scrollbar_horizontal.getContainerHeight());
		}
		scrollbar_vertical.setLocation(getClientX()+getClientWidth()-18,getClientY());
		if (columns.size()>0) {
			scrollbar_vertical.setContainerSize(scrollbar_vertical.getContainerWidth(), getColumnsHeight());
		}
		// The view size must be set before the bars are resized, because the next lines read
		// getViewWidth and getViewHeight.
		setViewSize(null, getClientWidth()-scrollbar_vertical.getWidth(), getClientHeight()-scrollbar_horizontal.getHeight());
		scrollbar_horizontal.setSize(getViewWidth(), 18);
		scrollbar_vertical.setSize(18, getViewHeight());
		scrollbar_horizontal.setViewSize(this, getViewWidth(), getViewHeight());
		scrollbar_vertical.setViewSize(this, getViewWidth(), getViewHeight()-QColumn.HEADER_HEIGHT);
	}

/**
Move the table's view. This implementation passes the view location onto the
individual columns!!! */
	public void setViewLocation(Widgetable sender, int x, int y) {
		// A call from the table itself, or one that changes neither coordinate, returns without a
		// repaint.
		if (sender == this) return;
		if (view_x == x && view_y == y) return;
		// The columns get the new position only when y changes; a change in x moves the columns
		// through layoutColumns instead.
		if (view_y != y) {
			Pump.lock();
			view_y = y;
			for (int i=0; i<columns.size(); i++) {
				getColumn(i).setViewLocation(sender, x, y);
			}
			Pump.unlock();
		}
		if (view_x != x) {
			view_x = x;
			layoutColumns();
		}
		repaint();
	}

/**
Resize the table */
	public void setViewSize(Widgetable sender, int width, int height) {
		if (sender == this) return;
		// The size is stored and each column takes the new view height.
		if (view_width == width && view_height == height) return;
		view_width = width;
		view_height = height;
		for (int i=0; i<columns.size(); i++) getColumn(i).setSize(getColumn(i).getWidth(), height);
		repaint();
	}

/** Sort the table using the order of the column supplied. This will be the
primary order and the other columns will follow the order. */
	public void sort(QColumn column) {
		int i;
		// Reset the column's map before sorting
		column.resetMap();
		column.sort();
		// The other columns drop their own sort and follow the sorted column's map, so rows stay
		// together.
		for (i=0; i<columns.size(); i++) {
			if (getColumn(i)!=column) {
				getColumn(i).clearSort();
				getColumn(i).orderByMap(column.getMap());
			}
		}
	}
}
