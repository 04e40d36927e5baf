/*
 * Provides an abstract event handler with one shared instance per mouse, focus and key event kind.
 * Each subclass calls the base execute as a gate and then forwards the event to the widget method
 * of the same kind.
 */
package DorriZa;

/**
 * Klasse für Actionhandler. Wird ausgeführt, wenn ein Ereignis
 * ausgelöst wird. Das Ereignis wird übergeben.
 *
 *
 */


abstract public class Action {
    /**
     * Event kind name set by the subclass constructors; the public no-argument constructor leaves
     * it null, so toString then returns null.
     */
    private String type;

    /**
     * ActionPressed [mouse pressed]
     */
    public final static Action MOUSE_PRESSED = new ActionMousePressed(); 

    /**
     * ActionReleased [mouse released]
     */
    public final static Action MOUSE_RELEASED = new ActionMouseReleased();

    /**
     * ActionPressed [mouse exited]
     */
    public final static Action MOUSE_EXITED = new ActionMouseExited();

    /**
     * ActionPressed [mouse entered]
     */
    public final static Action MOUSE_ENTERED = new ActionMouseEntered();

    /**
     * ActionPressed [mouse draged]
     */
    public final static Action MOUSE_DRAGGED = new ActionMouseDragged();

    /**
     * ActionPressed [focus lost]
     */
    public final static Action FOCUS_LOST = new ActionFocusLost();

    /**
     * ActionPressed [focus gained]
     */
    public final static Action FOCUS_GAINED = new ActionFocusGained();

    /**
     * ActionPressed [key pressed]
     */
    public final static Action KEY_PRESSED = new ActionKeyPressed();

    /**
     * ActionPressed [key released]
     */
    public final static Action KEY_RELEASED = new ActionKeyReleased();

    /**
     * Erzeugt eine neue Action
     */
    public Action () {
    }
    /**
     * Used by the subclasses to label the instance.
     */
    Action (String type) {
        this.type = type;
    }

    /**
     * Führt je nach Art der Action bestimmte Aktionen auf dem Widget aus.
     */
    public boolean execute (Widgetable wg, QEvent e) {
        // Returns true only for a non-null, enabled widget, which lets subclasses call widget
        // methods without a null check.
        if (wg != null && wg.isEnabled () == true)
            return true;
        
        
        return false;
    }

    /**
     * Erzeugt eine String Repräsentation des Objektes
     *
     */
    public String toString () {
        return type;
    }

}
