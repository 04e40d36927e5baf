/*
 * Forwards a mouse-released event to mouseReleased when the base check passes; returns true either
 * way.
 */
package DorriZa;

public class ActionMouseReleased extends Action {

    public ActionMouseReleased() {
        super ("mouseReleased");
    }

    public boolean execute (Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.mouseReleased (e);
        return true;

    }
}
