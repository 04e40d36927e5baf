/*
 * Models one table column as three widgets added to the parent Table: a header, a resize handle at
 * the header's right edge, and a listbox below the header. Most calls forward to those parts; the
 * column itself keeps only its position, size and flags. Navigation, sorting and relayout go back
 * to the Table through nextRow, prevColumn, callSort, layoutColumns and similar calls. Resizing or
 * moving keeps the three parts' geometry in step.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class QColumn
{
   private static final boolean DEBUG = false;

   private Table parent;
   private QColumnListbox listbox;
   private QColumnHeader header;
   private QColumnResize resize;

   /**
    * Shared by all columns because the field is static.
    */
   private static Border border = Border.TEXT;

   private boolean resize_visible;

   /**
    * Height in pixels of the header row; the listbox starts this far below the column's y.
    */
   public static final int HEADER_HEIGHT      = 22;

   /**
    * Width of the resize handle; the header is narrowed by this amount while resizing is enabled.
    */
   private int button_resize_width;

   private boolean focus;

   private int x;
   private int y;
   private int width;
   private int height;

   private boolean visible;
   private boolean enabled;

   private boolean editable;

   // QColumn =======================

   public QColumn()
   { }

   /**
    * The defaults are assigned before the parts are built, because the resize handle is created
    * with getButtonResizeWidth() and needs the value 8 already set. None of the three parts takes
    * part in focus traversal.
    */
   public QColumn (Table parent)
   {
      resize_visible      = true;
      button_resize_width = 8;
      focus               = false;
      width               = 80;
      visible             = true;
      enabled             = true;
      editable            = false;

      this.parent = parent;

      header = new QColumnHeader (this, "");
      resize = new QColumnResize (this, getButtonResizeWidth(), HEADER_HEIGHT);
      listbox = new QColumnListbox (this);

      resize.setFocusTraversable (false);
      header.setFocusTraversable (false);
      listbox.setFocusTraversable (false);

      this.parent.add (header);
      this.parent.add (resize);
      this.parent.add (listbox);
   }

   // update ========================

   public void add (Item item)
   {
      listbox.add (item);
   }

   public void addImage (Image image, int x, int y)
   {
      header.addImage (image, x, y);
   }

   public void callSort()
   {
      parent.sort (this);
   }

   public void clear()
   {
      listbox.removeAll();
   }

   public void clearFocus()
   {
      listbox.clearFocus();
   }

   public void clearSort()
   {
      header.setSortState (QColumnHeader.SORT_NONE);
   }

   /**
    * True only for this column's own header, resize handle or listbox, so the table can map a
    * widget back to its column.
    */
   public boolean contains (Object object)
   {
      if (object != resize &&
          object != header &&
          object != listbox)
      { return false; }

      return true;
   }

   public void finalize() throws Throwable
   { }

   public void focusGained (QEvent event)
   {
      focus = true;

      listbox.focusGained (event);
   }

   public void focusLost (QEvent event)
   {
      focus = false;

      listbox.focusLost (event);
   }

   // return ========================

   public Color getBackground()
   { return header.getBackground(); }

   public static final Border getBorder()
   { return border; }

   public final int getButtonResizeWidth()
   { return button_resize_width; }

   public final int getClientHeight()
   { return listbox.getClientHeight(); }

   public final int getColumnHeight()
   { return listbox.getColumnHeight(); }

   public Color getForeground()
   { return header.getForeground(); }

   public QColumnHeader getHeader()
   { return header; }

   public final int getHeight()
   { return height; }

   public Item getItem (int index)
   {
      return listbox.getItem (index);
   }

   public int getItemY (int index)
   { return listbox.getItemY (index); }

   public String getLabel()
   { return header.getUnformattedLabel(); }

   public ArrayList getMap()
   { return listbox.getMap(); }

   public int getViewHeight()
   { return listbox.getViewHeight(); }

   public int getViewY()
   { return listbox.getViewY(); }

   public final int getWidth()
   { return width; }

   public final int getX()
   { return x; }

   public final int getY()
   { return y; }

   /**
    * Focus is reported when either the column's own flag or the listbox says so.
    */
   public boolean hasFocus()
   {
      if ( ! focus &&
            ! listbox.hasFocus())
      { return false; }

      return true;
   }

   public int indexOf (Item item)
   { return listbox.indexOf (item); } 

   public boolean isEditable()
   { return editable; }

   public boolean isEnabled()
   { return enabled; }

   public final boolean isResizeEnabled()
   { return resize_visible; }

   public boolean isVisible()
   { return visible; }

   public void nextColumn (int row)
   {
      parent.nextColumn (this, row);
   }

   public void nextRow (int row)
   {
      parent.nextRow (this, row);
   }

   /**
    * Each map entry is an Integer index into the current list, and row i becomes old row map[i].
    * For example, map [2,0,1] turns [a,b,c] into [c,a,b]. The result has exactly map.size() rows.
    */
   public void orderByMap (ArrayList map)
   {
      ArrayList list = new ArrayList (map.size());

      for (int i = 0; i < map.size(); i++)
      { list.add (listbox.getList().get (((Integer) map.get (i)).intValue())); }

      listbox.setList (list);
   }

   /**
    * Each part is drawn in its own coordinates by translating to its position and back. The header
    * and listbox are skipped when hidden or of zero size.
    */
   public void paint (Graphics graphics)
   {
      Rectangle clip = graphics.getClipRect();

      if (header.isVisible() &&
          header.getWidth() > 0 &&
          header.getHeight() > 0)
      {
         graphics.translate (header.getX(), header.getY());
         header.paint (graphics);
         graphics.translate (-header.getX(), -header.getY());
      }

      if (resize.isVisible())
      {
         // Narrows the clip to the rectangle captured on entry before the next part paints.
         graphics.clipRect (clip.x, clip.y, clip.width, clip.height);

         graphics.translate (resize.getX(), resize.getY());
         resize.paint (graphics);
         graphics.translate (-resize.getX(), -resize.getY());
      }

      if (listbox.isVisible() &&
          listbox.getWidth() > 0 &&
          listbox.getHeight() > 0)
      {
         graphics.clipRect (clip.x, clip.y, clip.width, clip.height);

         graphics.translate (listbox.getX(), listbox.getY());
         listbox.paint (graphics);
         graphics.translate (-listbox.getX(), -listbox.getY());
      }
   }

   public void prevColumn (int row)
   {
      parent.prevColumn (this, row);
   }

   public void prevRow (int row)
   {
      parent.prevRow (this, row);
   }

   public void processFocus (int row)
   { listbox.processFocus (row); }

   public void processSelect (int row)
   { listbox.processSelect (row); }

   public void remove (int index)
   {
      listbox.remove (index);
   }

   public void requestFocus (int row)
   { listbox.requestFocus (row); }

   public void resetMap()
   { listbox.resetMap(); }

   // set ===========================

   public void setAlign (Align align)
   {
      header.setAlign (align);
      listbox.setAlign (align);
   }

   public void setBackground (Color color)
   {
      header.setBackground (color);
      resize.setBackground (color);
      listbox.setBackground (color);
   }

   public void setEditable (boolean boolean_value)
   { editable = boolean_value; }

   public void setEnabled (boolean boolean_value)
   {
      enabled = boolean_value;
      listbox.setEnabled (enabled);
      header.setEnabled (enabled);
   }

   public final void setFontName (String string)
   { header.setFontName (string); }

   public final void setFontPointSize (int integer)
   { header.setFontPointSize (integer); }

   public final void setFontStyle (String string)
   { header.setFontStyle (string); }

   public void setForeground (Color color)
   {
      header.setForeground (color);
      resize.setForeground (color);
      listbox.setForeground (color);
   }

   public void setHighlightable (boolean boolean_value)
   {
      header.setHighlightable (boolean_value);
      resize.setHighlightable (boolean_value);
   }

   public void setImageContainer (int width, int height)
   { header.setImageContainer (width, height); }

   public void setItem (int index, Item item)
   { listbox.setItem (index, item); }

   public void setLabel (String string)
   { header.setLabel (string); }

   /**
    * Places the header at (x, y), the handle at the right edge, and the listbox under the header
    * row. With x=100, y=0 and width 80, the handle lands at x=172 and the listbox at y=22.
    */
   public final void setLocation (int x, int y)
   {
      this.x = x;
      this.y = y;

      header.setLocation (x, y);
      resize.setLocation (x + getWidth() - getButtonResizeWidth(), y);
      listbox.setLocation (x, y + HEADER_HEIGHT);

      parent.repaint();
   }

   public void setOpaque (boolean boolean_value)
   {
      header.setOpaque (boolean_value);
      resize.setOpaque (boolean_value);
      listbox.setOpaque (boolean_value);
   }

   /**
    * Does nothing if the state is unchanged. Otherwise it toggles the handle and resizes the
    * header: at width 80 the header is 72 wide with the handle shown, or 80 with it hidden.
    */
   public final void setResizeEnabled (boolean boolean_value)
   {
      if (isResizeEnabled() == boolean_value)
      { return; }

      resize_visible = boolean_value;

      resize.setVisible (boolean_value);

      header.setSize (getWidth() - (isResizeEnabled() ?
                      getButtonResizeWidth() : 0),
                      HEADER_HEIGHT);
   }

   public void setRollover (boolean boolean_value)
   {
      header.setRollover (boolean_value);
      resize.setRollover (boolean_value);
   }

   /**
    * Width is floored at the handle's width, and an unchanged size returns early without relayout.
    * Otherwise the header is re-sized, the handle moved, and the listbox given height − 22. For
    * example, setSize(120, 200) gives a 112×22 header with the handle enabled and a 120×178
    * listbox, then the table lays out its columns and repaints.
    */
   final void setSize (int width, int height)
   {
      if (width < resize.getWidth())
      { width = resize.getWidth(); }

      if (this.width == width &&
          this.height == height)
      { return; }

      this.width = width;
      this.height = height;

      header.setSize (getWidth() - (isResizeEnabled() ?
                      getButtonResizeWidth() : 0),
                      HEADER_HEIGHT);

      resize.setLocation (getX() + getWidth() - getButtonResizeWidth(), getY());

      listbox.setSize (getWidth(), getHeight() - HEADER_HEIGHT);

      parent.layoutColumns();

      parent.repaint();
   }

   public void setSortable (boolean boolean_value)
   {
      header.setSortable (boolean_value);
   }

   /**
    * Moves all three parts from the old table to the new one; null detaches them, and setting the
    * same table does nothing.
    */
   public void setTable (Table parent)
   {
      if (parent != this.parent)
      {
         if (this.parent != null)
         {
            this.parent.remove (header);
            this.parent.remove (resize);
            this.parent.remove (listbox);
         }

         this.parent = parent;

         if (this.parent != null)
         {
            this.parent.add (header);
            this.parent.add (resize);
            this.parent.add (listbox);
         }
      }
   }

   public void setViewLocation (Widgetable parent, int x, int y)
   {
      listbox.setViewLocation (parent, x, y);
   }

   /**
    * The handle is shown only when resizing is enabled, even when the column becomes visible. The
    * table relays its columns after any change.
    */
   public void setVisible (boolean boolean_value)
   {
      if (visible == boolean_value)
      { return; }

      visible = boolean_value;

      if ( ! isResizeEnabled())
      { resize.setVisible (false); }
      else
      { resize.setVisible (boolean_value); }

      header.setVisible (boolean_value);
      listbox.setVisible (boolean_value);

      parent.layoutColumns();
   }

   public void setWidth (int integer)
   {
      setSize (integer, getHeight());
   }

   public int size()
   { return listbox.size(); }

   /**
    * Focus is cleared first, then rows are sorted by the header's current sort state.
    */
   public void sort()
   {
      clearFocus();
      listbox.sort (header.getSortState());
   }
}
