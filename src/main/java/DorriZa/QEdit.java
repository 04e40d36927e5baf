/*
 * Implements a one-line text field whose caret and selection are character indices into the
 * unformatted label text. Key presses insert or delete characters and move the caret and
 * selection. A mouse press and drag turn pixel positions into indices through locateAtX and
 * translateIndex. Painting draws the label, then the selection highlight, then the caret. While
 * the field has focus it is registered with Timer, and each tick flips the caret's blink flag.
 * focusGained adds it to Timer and focusLost or removeNotify removes it again.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

public class QEdit extends Widget implements Tickable{ 

   // Style and behavior
   private boolean readOnly = false ;

   // Caret
   private int caret;
   /**
    * Blink flag flipped by tick. The caret is drawn only when this flag is set and the widget also
    * has focus.
    */
   private boolean caret_visible = true;
          
   // Selection
   private int start, end;

   // Formating
   private boolean numeric = false;
   /**
    * Key code of the most recent keyPressed call, or -1 before any key arrives.
    */
   private int last_key = -1;
   /**
    * Upper limit on text length. insert drops characters once the limit is reached, and
    * setLabelLength cuts existing text down to it.
    */
   private int label_length = 100;  


   /**
    * Anchor index set by mousePressed, so mouseDragged can select between it and the pointer.
    */
   int index_start ;
       
   // Const
   static Cursor cursor_text = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
   /**
    * Shared by every instance. removeNotify restores this cursor.
    */
   static Cursor cursor_default = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);


   /**
    * Each shorter constructor fills in a default and delegates to the full one.
    */
   public QEdit(){
   this("Edit"); 
    }


   public QEdit(String label){
   this(label,Border.TEXT);
    }


   public QEdit(String label, Border border){
   this(label,border,10,10,80,24);
    }


   public QEdit (String label, Border border, int x, int y, int w, int h){
     setLabel(label); 
     // A displacement of 0 keeps the drawn text at the label's start.
     labels.setDisplacement(0);
     setBackground(Colors.TEXT_BACKGROUND);
     setForeground(Colors.TEXT_FOREGROUND);
     setBorder(border);
     setLocation(x,y);
     setSize(w,h);  
    }


//------------------------------------------------------------//
//------------------------ Modifiers -------------------------//
//------------------------------------------------------------//


   public void delete(){
     // With no selection, the character after the caret is removed. For example, text "abc" with
     // the caret at 1 becomes "a"+"c" = "ac". With the caret at the end, nothing is removed.
     if (isSelected()) {
        deleteSelection();
        return;
     }  
     setLabel(getUnformattedLabel().substring(0,getCaret())+ 
        (getCaret() == getUnformattedLabel().length()? "":
        getUnformattedLabel().substring(getCaret()+1))); 
    }

   /**
    * For example, "hello" with selection 1..3 becomes "h"+"lo" = "hlo", and the caret goes to 1.
    * The selection is collapsed before setCaret, so getSelectStart still returns the old start.
    */
   public void deleteSelection()
    {
        setLabel(getUnformattedLabel().substring(0,getSelectStart())+getUnformattedLabel().substring(getSelectEnd()));
        setSelect(getSelectStart(),getSelectStart());
        setCaret(getSelectStart());
   }  


//------------------------------------------------------------//
//-------------------------- Handlers ------------------------// 
//------------------------------------------------------------//


   public void focusGained(QEvent e){
     super.focusGained(e);
     // Registers for a tick every 500 ms to blink the caret. On entry the whole text is selected
     // and the caret sits at 0.
     Timer.add(this,500) ;
     setSelect(0,getUnformattedLabel().length());
     setCaret(0);
     }         


   public void focusLost(QEvent e){
     super.focusLost(e); 
     // Stops blinking and clears the selection, so no highlight stays behind after focus moves
     // away.
     Timer.remove(this) ; 
     setSelect(0,0);
   }               


//------------------------------------------------------------//
//--------------------------- Getters ------------------------//
//------------------------------------------------------------//


   public final int getCaret(){
     return caret ;
    }


   public int getLabelLength(){
     return label_length;
    }


   public int getLastKeyCode(){
    return last_key;
   }


   public String getSelectedText() {
     // setSelect always stores start <= end, so this substring is well ordered.
     return getUnformattedLabel().substring(getSelectStart(),getSelectEnd());
    }


   public int getSelectEnd() {
     return end;
   }


   public Color getSelectionColor() {
     return Color.blue;
   }


   public int getSelectStart() {
     return start;
   }


   public String getValue(){
   return getUnformattedLabel();
   } 


   public boolean insert(char c) {
     if (isSelected()) deleteSelection();
     // Any selection is replaced first. A character typed at full length is dropped and false
     // returned. The caret is not moved here; keyPressed advances it after an insert.
     if (getUnformattedLabel().length() == getLabelLength()) return false;
     setLabel(getUnformattedLabel().substring(0,getCaret())+c+
           getUnformattedLabel().substring(getCaret()),getCaret());
     return true;
    }


//------------------------------------------------------------//
//--------------------------- Talker -------------------------//
//------------------------------------------------------------//


   public boolean isCaretVisible(){
     // Without focus the caret is hidden whatever the blink flag says.
     if (hasFocus() && caret_visible) return true ;
     return false ;
     }


    public boolean isNumeric(){
     return numeric ;
     }


   public boolean isReadOnly(){
     return readOnly ;
    }


   public boolean isSelected() {
     if (start == end) return false;
     else return true;
   }


   /**
    * Both ends are inclusive, so pos == end counts as selected.
    */
   public boolean isSelected(int pos) {
     if (isSelected() && pos>=start && pos <=end) return true;
     else return false;
   }


    public void keyPressed(QEvent e){
     // Nothing happens while disabled or hidden, and a read-only field takes no edits. In numeric
     // mode only the digits 0 to 9 are inserted; otherwise printable ASCII 0x20 to 0x7E is. After
     // an insert the caret moves one place right and the selection collapses onto it.
     if (isEnabled() && isVisible()){
      super.keyPressed(e); 
      if ( !isReadOnly() && isNumeric() && e.key_char >= '0' && e.key_char <= '9' ) {
             if (insert(e.key_char))
                setCaret(getCaret()+1);
             setSelect(getCaret(),getCaret());
      }else if ( !isReadOnly() && !isNumeric() && e.key_char >= 0x20 && e.key_char < 0x7f ) { 
              if (insert(e.key_char))
                 setCaret(getCaret()+1);
              setSelect(getCaret(),getCaret());
       }

      // The key code is always run through the switch below as well, even when a character has
      // just been inserted.
      last_key = e.key_code;
     switch (e.key_code) {
       case KeyEvent.VK_HOME:
           setCaret(0);
           // With Shift the selection runs from 0 to the existing selection end. Without Shift it
           // collapses at 0.
           if (e.isShiftDown()) { // if same direction
               if (isSelected(getCaret()) && getCaret() != 0) setSelect(getSelectStart(),getCaret()); 
             else setSelect(getCaret(),getSelectEnd());
           }  
           else setSelect(getCaret(),getCaret());
           break;
        case KeyEvent.VK_END:
           // With Shift the selection runs from the existing start to the text end.
           setCaret(getUnformattedLabel().length());
           if (e.isShiftDown()) {
               if (isSelected(getCaret()) && getCaret() != getUnformattedLabel().length()) setSelect(getCaret(),getSelectEnd());
             else setSelect(getSelectStart(),getCaret());
           }
           else setSelect(getCaret(),getCaret());
            break;
        case KeyEvent.VK_LEFT: 
           // setCaret clamps at 0. With Shift, if the new caret is still inside the selection, the
           // selection's end shrinks to the caret; otherwise its start extends to the caret. For
           // example, selection 2..5 with the caret at 5 becomes 2..4.
           setCaret(getCaret()-1); 
           if (e.isShiftDown()) { 
              if (isSelected(getCaret())) setSelect(getSelectStart(),getCaret());
              else setSelect(getCaret(),getSelectEnd());
           }   
           else setSelect(getCaret(),getCaret());
            break;   
        case KeyEvent.VK_RIGHT: 
           // This mirrors Left. For example, selection 2..5 with the caret at 2 becomes 3..5 on
           // Shift+Right.
           setCaret(getCaret()+1);
           if (e.isShiftDown()) {
               if (isSelected(getCaret()) && getCaret() != getLabel().length() ) setSelect(getCaret(),getSelectEnd());
              else setSelect(getSelectStart(),getCaret());
           }  
           else setSelect(getCaret(),getCaret());
            break;
        case Event.DELETE:
           if (!isReadOnly()) delete();
            break ;
        case Event.BACK_SPACE:
           // at the start of the text there is nothing before the caret to remove
           if (!isReadOnly() && (isSelected() || getCaret() > 0)) {
              // Stepping back one place makes delete remove the character before the old caret.
              // For example, "abc" with the caret at 2 becomes "ac" with the caret at 1. If there
              // is a selection, delete removes that instead.
              setCaret(getCaret()-1); delete(); 
           }
           break ;
        // Enter and Escape both fire the same action.
        case Event.ENTER:
           fireAction();
           break ;
        case Event.ESCAPE:
           fireAction();
           break ;
        }
        repaint();
        } 
      }
    


   /**
    * Counts the characters of the displayed label whose right edge lies at or left of X. The
    * result runs from 0 to the length. For example, with 7-pixel glyphs starting at x 0 and X=15,
    * the prefix widths are 7, 14 and 21, so it returns 2.
    */
   public int locateAtX(int X){
     int len = getLabel().length();
     int i = 0;
     while ((i < len) && (X >= getClientX()+labels.getX(0)+getFontMetrics().stringWidth(getLabel().substring(0, i+1)) ) ) i++;
     return i;
    }


   public void mouseDragged(QEvent e){
     int end;
     super.mouseDragged(e);
     // The selection spans from the press anchor to the pointer. setSelect orders the two ends, so
     // dragging left works too.
     end = translateIndex(locateAtX(e.mouse_x));
     setSelect(index_start,end);
     setCaret(end);
    }


   public void mouseEntered(Event e){
     if (isEnabled() && !isReadOnly()) setCursor(cursor_text);
    }


   public void mouseExited(QEvent e){
     super.mouseExited(e); 
     setCursor(Cursor.getDefaultCursor());
    }


   public void mousePressed(QEvent e){
     int index;
     super.mousePressed(e);
     // Converts the pixel position to an index in the displayed label, then to an index in the
     // unformatted text.
     index = translateIndex(locateAtX(e.mouse_x));
     index_start = index;
     // clear selection
     setSelect(index,index);
     // set caret
     setCaret(index);
     repaint();
    }


//------------------------------------------------------------//
//--------------------------- Layout -------------------------//
//------------------------------------------------------------//


   public void paint(Graphics g) {

     Theme.paintBackground(g,this,getBackground());
     Border.drawBorder(g,this);
     Border.drawFocus(g,this);

     // Clip and translate so that the label, selection and caret draw in client-area coordinates.
     // The translation is undone at the end.
     g.clipRect(getClientX(),getClientY(),getClientWidth(),getClientHeight());
     g.translate(getClientX(),getClientY());
     Theme.paintLabel(g,labels); 

     if (isEnabled()) {
     paintSelection(g);
     paintCaret(g);
     }

     g.translate(-getClientX(),-getClientY());
    }


   public void paintCaret(Graphics g) {
     if (isCaretVisible()) {
          // x is the pixel width of the text from the label's visible start to the caret. The
          // caret is a vertical line at that x, shifted by the left inset.
          int x = labels.stringWidth(0,labels.getStart(0),getCaret());
          g.setColor(Colors.CARET_FOREGROUND);
          g.drawLine(x+insets.left,insets.top,x+insets.left,getClientHeight()-insets.top-insets.bottom);         
          }
    }


   public void paintSelection(Graphics g) {
     // The label may show only a window start..end of the text, marked with ".." where it is cut.
     // The selection is clamped to that window. The highlight widens by one ".." on each side that
     // runs past the window. When the window begins after 0 but the selection starts inside it, x
     // moves past the leading "..". For example, window 3..10 and selection 1..5 draw ".." plus
     // characters 3..5.
     if (isSelected())  {
       int ps = getSelectStart(); 
       int pe = getSelectEnd();
       int offset_w = 0;
       int start = labels.getStart(0);
       int end = labels.getEnd(0);
       String label = labels.getUnformatted(0);
       String ds ="";
       boolean ds_on = false;
       boolean de_on = false;
       int x = labels.getX(0);
           
       if (ps < start) {
           ps = start;
           offset_w += getFontMetrics().stringWidth("..");
           ds_on = true;
       }
       else if (start != 0) {
               x += getFontMetrics().stringWidth("..");
       }   

       if (pe > end) {
           pe = end;
           offset_w += getFontMetrics().stringWidth("..");
           de_on = true;
       }
                                                                
       int new_start = getFontMetrics().stringWidth(label.substring(start, ps));
       x = x+new_start;
       int new_width = getFontMetrics().stringWidth(label.substring(ps, pe))+ offset_w;
       if (ds_on) ds += "..";
       ds += label.substring(ps, pe);
       if (de_on) ds +="..";
       g.setColor(isEnabled() ? Colors.SELECTION_BACKGROUND : Colors.SELECTION_BACKGROUND_DISABLED);
       g.fillRect(x, 0, new_width, getClientHeight()); 
       g.setColor(Colors.SELECTION_FOREGROUND);
       // Draws the selected text again over the filled rectangle, in the selection colour.
       g.drawString(ds ,x,labels.getY(0));
      }
   }


   public void removeNotify(){
     // Runs focusLost first so the widget is taken off Timer before removal.
     if (hasFocus()) focusLost(null);  
      setCursor(cursor_default);
      super.removeNotify();
    }


//------------------------------------------------------------//
//--------------------------- Setters ------------------------//
//------------------------------------------------------------//


   public void setCaret(int pos){
     // Clamps pos to 0..length, so -1 becomes 0. The caret is also passed on to labels for
     // drawing.
     if (pos < 0) pos = 0;
     if (pos > getUnformattedLabel().length()) pos = getUnformattedLabel().length();
     caret = pos;
     labels.setCaret(0,pos);
     repaint();
    } 


   void setCaretVisible(boolean caretVisible){ 
   this.caret_visible = caretVisible;
   repaint();
   }


    public void setLabel(String label) {
     super.setLabel(label);
     repaint();
    }


   public void setLabel(String label, int flags) {
     super.setLabel(label,flags);
     repaint();
    }


   public void setLabelLength(int len){
     label_length = len ;
     // For example, a limit of 3 cuts "hello" to "hel".
     if (getUnformattedLabel().length() >  label_length) setLabel(getUnformattedLabel().substring(0,label_length));
    }


   public void setNumeric(boolean bool){
     numeric = bool ;
    }


    public void setReadOnly(boolean ro){
    readOnly = ro ;
    }


   public void setSelect(int first, int last){
     // check the orientation
      if ( first > last) {
        int i= first;
            first = last;
        last = i;
      }
      // When the selection is unchanged, the repaint is skipped.
      if (start == first && end == last) return;
      start = first;
      end = last;
      repaint();
   }


   public void tick() {
          // Flips the blink flag. Without focus isCaretVisible is false, so this sets the flag to
          // true.
          setCaretVisible(!isCaretVisible());
   }


   public int translateIndex(int index) {
       // Converts an index in the displayed label to an index in the text by adding the window
       // start. When the window starts past 0, it also subtracts the two characters of the leading
       // "..". For example, start 5 and displayed index 4 give 4+5-2 = 7.
       return((index+labels.getStart(0))-(labels.getStart(0)>0?"..".length():0));                        
   }

}
