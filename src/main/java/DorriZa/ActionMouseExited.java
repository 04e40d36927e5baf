/*
 * Forwards a mouse-exited event to mouseExited when the base check passes; returns true either
 * way.
 */
package DorriZa;

public class ActionMouseExited extends Action {

    public ActionMouseExited() {
        super ("mouseExited");
    }

    public boolean execute (Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.mouseExited (e);
        return true;
    }

}
