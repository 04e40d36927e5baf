/*
 * Stacks a top panel and a bottom panel vertically, split by a 6-pixel strip the user drags to
 * resize them. A mouse down in the strip starts a drag, and the mouse up applies the whole
 * vertical delta through moveSplit. The last top and bottom heights are kept as a ratio, which
 * placeComponents reuses after a resize or after the bottom panel is shown again. reshape,
 * showBottomPanel and hideBottomPanel set dimensionchanged, so the next paint lays the children
 * out again.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class QExplorerSplitterPanel extends Panel
{
   private Dimension curdimension;
   private Point curlocation;
   /**
    * Set when size, position or visibility changes and cleared by placeComponents. paint checks
    * it.
    */
   private boolean dimensionchanged;
   private Panel toppanel, bottompanel;
   /**
    * Used only as a ratio. Both start at 1, so the first layout splits the height evenly.
    */
   private int lasttopheight, lastbottomheight;
   private boolean displaybottompanel;
   private boolean movesplit;
   private int movefromy;
   private static final int bordersize=0;
   /**
    * Height of the draggable strip between the panels.
    */
   private static final int gapsize=6;
   private static final Color gapcolor=Color.lightGray;


   /**
    * Creates no child panels, and all the panel and size fields stay unset. Only the
    * three-argument constructor prepares them.
    */
   public QExplorerSplitterPanel() { }

   public QExplorerSplitterPanel(Panel top, Panel bottom, boolean displaybottom)
   {
      super();
      dimensionchanged=true;
      setLayout(null);
      toppanel=top;
      bottompanel=bottom;
      add(top);
      add(bottom);
      displaybottompanel=displaybottom;
      lasttopheight=1;
      lastbottomheight=1;
      // The -1 sentinels make the first reshape always differ from the stored size and position.
      curdimension = new Dimension(-1,-1);
      curlocation = new Point(-1,-1);
   }

   public void drawGap(Graphics g) {
      // Draws three 1-pixel lines inside the gap: white, then dark gray three pixels lower, then
      // black. For example, with the bottom panel at y=106 the lines fall at 101, 104 and 105.
      int y=bottompanel.location().y-gapsize+1;
      g.setColor(Color.white);
      g.fillRect(bordersize,y,size().width-bordersize-bordersize,1);
      y+=3;
      g.setColor(Color.darkGray);
      g.fillRect(bordersize,y,size().width-bordersize-bordersize,1);
      y++;
      g.setColor(Color.black);
      g.fillRect(bordersize,y,size().width-bordersize-bordersize,1);
   }


  public boolean handleEvent(Event evt) {
      switch (evt.id) {
         case Event.MOUSE_MOVE:
            // The resize cursor appears only when the pointer is over the strip of this panel
            // itself, not over a child.
            if (evt.target==this && inGap(evt.x,evt.y))
               setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
            else setCursor(Cursor.getDefaultCursor());
            return true;

         case Event.MOUSE_DOWN:
           if (evt.target==this && inGap(evt.x,evt.y)) {
               movesplit=true;
               movefromy=evt.y;
               return true;
            }
            break;

         case Event.MOUSE_DRAG:
            // Drag events are swallowed, but the panels move only once, on mouse up.
            if (movesplit) return true;
            break;
         case Event.MOUSE_UP:
            if (movesplit) {
               // The delta is the release y minus the press y. A positive value grows the top
               // panel.
               moveSplit(evt.y-movefromy);
               movesplit=false;
               return true;
            }
            break;
      }
      return super.handleEvent(evt);
  }

   public void hideBottomPanel() {
      if (displaybottompanel) {
         displaybottompanel=false;
         dimensionchanged=true;
         bottompanel.hide();
         repaint();
      }
   }

   public boolean inGap(int x, int y) {
      // The strip spans the full width and the gapsize pixels just above the bottom panel.
      // Rectangle.inside excludes the right and bottom edges.
      int thisx = bordersize-bordersize;
      int thisy = bottompanel.location().y-gapsize;
      int thiswidth = size().width;
      return new Rectangle(thisx,thisy,thiswidth,gapsize).inside(x,y);
   }

   /**
    * Synchronized like reshape, so a layout and a size change don't overlap.
    */
   public synchronized void layout() { placeComponents(); }

   public void moveSplit(int dy) {
      // The top grows by dy while the bottom moves down and shrinks by dy. The move is ignored
      // unless both heights stay above 20. For example, top 100 and bottom 80 with dy=70 leave the
      // bottom at 10, so nothing changes.
      if (dy==0) return;
      int topx=toppanel.location().x;
      int topy=toppanel.location().y;
      int topwidth=toppanel.size().width;
      int topheight=toppanel.size().height;
      topheight+=dy;
      int bottomx=bottompanel.location().x;
      int bottomy=bottompanel.location().y+dy;
      int bottomwidth=bottompanel.size().width;
      int bottomheight=bottompanel.size().height;
      bottomheight-=dy;
      if (topheight > 20 && bottomheight>20) {
          toppanel.reshape(topx,topy,topwidth,topheight);
          bottompanel.reshape(bottomx,bottomy,bottomwidth,bottomheight);
          lasttopheight=topheight;
          lastbottomheight=bottomheight;
          toppanel.layout();
          toppanel.invalidate();
          toppanel.validate();
          toppanel.repaint();
          bottompanel.layout();
          bottompanel.invalidate();
          bottompanel.validate();
          bottompanel.repaint();
          repaint();
      }
   }

   public void paint(Graphics g) {
      // A pending layout is applied before drawing. The whole area is filled with the gap colour,
      // then the strip lines and the children are drawn over it.
      if (dimensionchanged) placeComponents();
      Dimension d=size();
      g.setColor(gapcolor);
      g.fillRect(0,0,d.width,d.height);
      drawGap(g);
      super.paint(g);
   }

   public void placeComponents() {
      dimensionchanged=false;
      int parent_x=bordersize;
      int parent_y=bordersize;
      int parent_width=size().width-bordersize-bordersize;
      int parent_height=size().height-bordersize-bordersize-gapsize;
      int top_x,top_y,top_width,top_height,bottom_x,bottom_y,bottom_width,bottom_height;
      top_x=parent_x;
      top_y=parent_y;
      top_width=parent_width;

      if (displaybottompanel)
          top_height=parent_height*lasttopheight/(lasttopheight+lastbottomheight);
      else top_height=parent_height;
      toppanel.reshape(top_x,top_y,top_width,top_height);
      toppanel.layout();
      toppanel.invalidate();
      toppanel.validate();
      toppanel.repaint();
      if (displaybottompanel) {
         bottom_x=parent_x;
          bottom_y=top_y+top_height+gapsize;
         bottom_width=parent_width;
         bottom_height=parent_height-top_height;
          bottompanel.reshape(bottom_x,bottom_y,bottom_width,bottom_height);
         bottompanel.invalidate();
         bottompanel.validate();
         bottompanel.repaint();
      }
   }

   public synchronized void reshape(int x, int y, int width, int height) {
      super.reshape(x,y,width,height);
      // dimensionchanged is set only when the size or position actually differs from the stored
      // values.
      if (curdimension.width != width || curdimension.height != height ||
          curlocation.x != x || curlocation.y != y) {
         dimensionchanged=true;
          curdimension.width = width;
          curdimension.height = height;
          curlocation.x = x;
          curlocation.y = y;
      }
   }

   /**
    * Ignores any layout manager, so only placeComponents, moveSplit and setTreeviewSizeInPercent
    * place the children.
    */
   public void setLayout(LayoutManager m) { }

   /**
    * Gives the top panel that percent of the height. While this panel has no size yet (width
    * 0, or height 0 so parent_height is -gapsize), it uses the applet's size from the top panel,
    * which must be a QTreeView. For example, a height of 406 and percent 25 give a top of 100,
    * and the bottom starts below the gap at 106 with a height of 300.
    */
   public void setTreeviewSizeInPercent(int percent) {
      dimensionchanged=false;
      int parent_x=0;
      int parent_y=0;
      int parent_width=size().width;
      if (parent_width==0) parent_width=((QTreeView)toppanel).getApplet().size().width;
      int parent_height=size().height-gapsize;
      if (parent_height==-gapsize)
      {
         parent_height=((QTreeView)toppanel).getApplet().size().height-gapsize;
         lasttopheight=(parent_height)*percent/100;
         lastbottomheight=parent_height-lasttopheight;
      };
      int top_x,top_y,top_width,top_height,bottom_x,bottom_y,bottom_width,bottom_height;
      top_x=parent_x; top_y=parent_y; top_width=parent_width;
      // With the bottom panel hidden, nothing is resized here.
      if (displaybottompanel) {
         top_height=(parent_height)*percent/100;

          toppanel.reshape(top_x,top_y,top_width,top_height);
         bottom_x=parent_x; bottom_y=top_y+top_height+gapsize; bottom_width=parent_width; bottom_height=parent_height-top_height;
          bottompanel.reshape(bottom_x,bottom_y,bottom_width,bottom_height);
          lasttopheight=top_height;
          lastbottomheight=bottom_height;
         toppanel.layout();
          toppanel.invalidate();
          toppanel.validate();
          toppanel.repaint();
          bottompanel.layout();
          bottompanel.invalidate();
          bottompanel.validate();
          bottompanel.repaint();
          repaint();
      }
  }

   public void showBottomPanel() {
      if (!displaybottompanel) {
         displaybottompanel=true;
         dimensionchanged=true;
          bottompanel.show();
         repaint();
      }
   }

   /**
    * Paints directly, with no clearing pass first.
    */
   public void update(Graphics g) { paint(g); }
}
