/*
 * Carries one key, mouse or focus event to a widget. Instances come only from the three static
 * factories. Each factory fills the fields for its kind and leaves the rest at their defaults.
 * Modifier keys arrive as a bitmask that the is...Down methods test.
 */
package DorriZa;

//-----------------------------------------------------------------//
//-- QEvent, key, mouse and focus event data passed to widgets    -//
//-----------------------------------------------------------------//


public class QEvent {

   /**
    * Each mask is a separate bit. For example, modifiers = SHIFT_MASK|CTRL_MASK = 3 makes both
    * isShiftDown and isControlDown true.
    */
   public static final int SHIFT_MASK= 1 << 0;
   public static final int CTRL_MASK= 1 << 1;
   public static final int META_MASK= 1 << 2;
   public static final int ALT_MASK= 1 << 3;

   public int key_code; 
   public char key_char;
   public int mouse_x,mouse_y;
   public int modifiers;
   public boolean double_click = false;
   public Action action;
   public Widgetable target;



   /**
    * Private, so callers must use a factory that sets target and action.
    */
   private QEvent() {}

   public static final QEvent getFocusEvent(Widgetable target,Action action) {
     QEvent e  = new QEvent();
     e.action = action;
     e.target = target;
     return e;
  }

   public static final QEvent getKeyEvent(Widgetable target,Action action,int keyCode, char keyChar,int modifiers) {
    QEvent e =  new QEvent();
    e.key_code  = keyCode;
    e.key_char = keyChar;
    e.modifiers = modifiers;
    e.action = action;
    e.target = target;
    return e;
  }


   /**
    * double_click travels with the position, so receivers can tell single clicks from double
    * clicks.
    */
   public static final QEvent getMouseEvent(Widgetable target, Action action,int x,int y,int modifiers,boolean double_click){
     QEvent e  =  new QEvent();
     e.mouse_x= x;
     e.mouse_y = y;
     e.double_click = double_click;
     e.modifiers = modifiers;
     e.action = action;
     e.target = target;
     return e;
  }





   public boolean isAltDown(){
    if ((modifiers & ALT_MASK) != 0) return true;
    return false;
   }


   public boolean isControlDown(){
     if ((modifiers & CTRL_MASK) != 0) return true;
     return false;
    }


   public boolean isMetaDown(){
     if ((modifiers & META_MASK) != 0) return true;
     return false;
    }


   public boolean isShiftDown(){
     if ((modifiers & SHIFT_MASK) != 0) return true;
     return false;
   }

}
