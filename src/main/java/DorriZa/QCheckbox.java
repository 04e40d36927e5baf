/*
 * Draws a checkbox as a small square at the left of the client area, with any images and the label
 * laid out to its right. The checked state is _click: it flips on each release and is reported by
 * getValue as "1" or "0". The border shows pressed only while the button is held.
 */
package DorriZa;

import java.awt.Graphics;

public class QCheckbox extends QButton
{
   /**
    * Side of the square box in pixels; layout and painting both offset content by it.
    */
   protected static final int button_size = 12;

   public QCheckbox()
   { }

   public QCheckbox (String label)
   { this (label, Border.ROUND_RAISED); }

   public QCheckbox (String label, Border border)
   { this (label, border, 10, 10, 80, 24, Align.LEFT); }

   public QCheckbox (String label, Border border,
                     int x, int y, int width, int height, Align align)
   {
      setBackground (Colors.BUTTON_BACKGROUND);
      setForeground (Colors.BUTTON_FOREGROUND);
      setBorder (border);

      setLabel (label);
      // A displacement of 0 sets the label's displacement to zero.
      labels.setDisplacement (0);

      setLocation (x, y);
      setSize (width, height);
      setAlign (align);
   }

   /**
    * Places content right of the box: label x = 12 + 2*insets.left + image width + gap. With a
    * left inset of 2 and a 16-pixel image, that is 12 + 4 + 16 + 4 = 36. The gap is 4 only when
    * images exist.
    */
   public void doLayout()
   {
      int gap = 0;

      if (images.size() > 0)
      {
         int image_y = Align.y (Align.CENTER, images.getHeight(), getClientHeight());
         images.setLocation (button_size + 2 * insets.left, image_y);

         gap = 4;
      }

      labels.setLocation (button_size + 2 * insets.left + images.getWidth() + gap,
                          insets.top);

      labels.setSize (getClientWidth() - (button_size + 2 * insets.left + insets.right) -
                      images.getWidth() - gap,
                      getClientHeight() - (insets.top + insets.bottom));
   }

   // return ========================

   public String getValue()
   {
      if (hasValue())
      { return "1"; }

      return "0";
   }

   public boolean hasValue()
   { return _click; }

   // graphics ======================

   public void paint (Graphics graphics)
   {
      Theme.paintBackground (graphics, this);

      Border.drawFocus      (graphics, this);

      graphics.clipRect (getClientX(), getClientY(), getClientWidth(), getClientHeight());
      graphics.translate (getClientX(), getClientY());

      // box/border

      int button_y = insets.top + Align.y (getAlign(), button_size,
                                           getClientHeight() - (insets.top + insets.bottom));

      graphics.setColor (Colors.BUTTON_BACKGROUND);
      // Fills the box interior one pixel in, so the border drawn next surrounds it.
      graphics.fillRect (1, button_y + 1, button_size - 2, button_size - 2);

      if (isBorderVisible())
      { Border.drawBorder (graphics, this, 0, button_y, button_size, button_size, getBorder()); }

      if (hasValue())
      {
         // The mark is built from two short and two long three-pixel-thick strokes meeting at (x,
         // y); it shifts one pixel right and down while pressed.
         int x = button_size / 2 + (isDown() ? 1 : 0);
         int y = button_y + button_size - 4 + (isDown() ? 1 : 0);

         graphics.setColor (isEnabled() ? Colors.BORDER_FOREGROUND : Colors.BORDER_FOREGROUND_DISABLED);

         graphics.drawLine (x, y, x - 3, y - 3);     // check mark
         graphics.drawLine (x, y - 1, x - 3, y - 4);
         graphics.drawLine (x, y - 2, x - 2, y - 4);

         graphics.drawLine (x,     y    , x - 3 + 10, y - 3 - 4);     // check mark
         graphics.drawLine (x,     y - 1, x - 3 + 10, y - 4 - 4);
         graphics.drawLine (x,     y - 2, x - 4 + 10, y - 4 - 4);
      }

      // images & labels

      Theme.paintImage (graphics, images);
      Theme.paintLabel (graphics, labels);

      graphics.translate (-getClientX(), -getClientY());
   }

   // set  ==========================

   public void setCheck (boolean boolean_value)
   { _click = boolean_value; }

   /**
    * Unlike QButton, this ignores the sticky flag: each release flips the check. fireAction runs
    * on both the press and the release.
    */
   public void setDown (boolean boolean_value)
   {
      if (this.down != boolean_value &&
          isEnabled())
      {
         this.down = boolean_value;

         if (this.down == false && _click == false)
         { _click = true; }
         else if (this.down == false && _click == true)
         { _click = false; }

         // The value follows down only, so the pressed border shows while the box is held,
         // whatever the check state.
         setValue (this.down);
         fireAction();
      }
   }
}
