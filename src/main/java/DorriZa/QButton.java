/*
 * Provides a push button whose pressed state is driven through setDown, for example by the Enter
 * key. The action fires on release while the pointer or keyboard focus is over it. In sticky mode
 * each full press and release toggles a latched state held in _click. The value is shown by
 * toggling the border, and hover adjusts the cursor and status text.
 */
package DorriZa;

import java.awt.Cursor;

public class QButton extends Widget
{
   private static final boolean DEBUG = false;
   private boolean sticky = false;
   private Border old_border = Border.NONE;
   /**
    * Latched state for sticky buttons: it flips on each release and keeps the value true between
    * presses.
    */
   public boolean _click = false;

   public QButton()
   { this ("Button"); }

   public QButton (String label)
   { this (label, Border.ROUND_RAISED); }

   public QButton (String label, Border border)
   { this (label, border, 10, 10, 80, 25, Align.CENTER); }

   /**
    * Sets the colors and border first, then label, geometry and alignment, and leaves the button
    * highlightable.
    */
   public QButton (String label, Border border,
                   int x, int y, int width, int height, Align align)
   {
      setBackground (Colors.BUTTON_BACKGROUND);
      setForeground (Colors.BUTTON_FOREGROUND);
      setBorder (border);
      setLabel (label);
      setLocation (x, y);
      setSize (width, height);
      setAlign (align);
      setHighlightable (true);
   }

   /**
    * Resets both the pressed and latched state; setValue(false) also restores the unpressed
    * border.
    */
   public void clear()
   {
      down      = false;
      _click    = false;
      setSelected (false);
      setValue (false);
   }

   public String getValue()
   { return getUnformattedLabel(); }

   public boolean isDown()
   { return down; }

   public boolean isSticky()
   { return sticky; }

   public void keyPressed (QEvent event)
   {
      super.keyPressed (event);

      switch (event.key_code)
      {
         case '\n':
            // Enter presses the button; the matching release below completes the click.
            setDown (true);
            break;
      }
   }

   public void keyReleased (QEvent event)
   {
      switch (event.key_code)
      {
         // The case falls through, so super.keyReleased still runs after Enter releases the
         // button.
         case '\n':
            setDown (false);
         default:
            super.keyReleased (event);
            break;
      }
   }

   public void mouseEntered (QEvent event)
   {
      super.mouseEntered (event);

      // The hand cursor is restored to the default one on exit.
      setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));

      if (isRollover())
      {
         setBorderVisible (true);
         repaint();
      }

      if (isHighlightable())
      { repaint(); }

      if (getURL() != null)
      { showStatus (getURL().toString()); }
   }

   public void mouseExited (QEvent event)
   {
      super.mouseExited (event);

      setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

      if (isRollover())
      {
         setBorderVisible (false);
         repaint();
      }

      if (isHighlightable())
      { repaint(); }
   }

   /**
    * Sticky trace: the first press sets value true, and the release flips _click from false to
    * true, so the value stays true. The second press keeps it true, and that release flips _click
    * back, so the value becomes false. Plain buttons simply mirror down. The action fires only on
    * a release while over the button; sticky buttons also toggle selection then.
    */
   public void setDown (boolean down)
   {
      if (this.down != down &&
          isEnabled())
      {
         this.down = down;

         if (isSticky())
         {
            if (this.down == false && _click == false)
            { _click = true; }
            else if (this.down == false && _click == true)
            { _click = false; }

            setValue (this.down == true || _click == true);
         }
         else
         {
            setValue (this.down);
         }

         repaint();

         if ( ! isDown() && (mouse_over || keyboard_over))
         {
            if ( ! isSelected() && ! isDown() && isSticky())
            {
               setSelected (true);
            }
            else if (isSelected() && ! isDown() && isSticky())
            {
               setSelected (false);
            }

            fireAction();
         }
      }
   }

   public void setSelected (boolean selected)
   {
      super.setSelected (selected);
      if (isSticky())
      {
         if (selected)
         { _click = true; }
      }
   }

   public void setSticky (boolean state)
   { sticky = state; }

   /**
    * Changes only on a real transition; each change toggles the border between its raised and
    * pressed forms.
    */
   public void setValue (boolean value)
   {
      if (this.value != value)
      {
         this.value = value;
         setBorder (getBorder().toggle (this.value));
         repaint();
      }
   }

   /**
    * Walks up the parent chain to the nearest Applet and shows the text in its status area; with
    * no Applet ancestor nothing happens.
    */
   public void showStatus (String string)
   {
      for (Widgetable node = parent(); node != null; node = node.parent())
      {
         if (node instanceof java.applet.Applet)
         {
            java.applet.Applet applet = (java.applet.Applet) node;
            applet.showStatus (string);
            break;
         }
      }
   }
}
