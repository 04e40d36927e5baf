/*
 * Forwards a mouse-dragged event to mouseDragged when the base check passes; returns true either
 * way.
 */
package DorriZa;

public class ActionMouseDragged extends Action {

    public ActionMouseDragged() {
        super ("mouseDragged");
    }

    public boolean execute(Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.mouseDragged(e);
        return true;
    }

}
