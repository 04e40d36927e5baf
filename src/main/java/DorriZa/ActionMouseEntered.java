/*
 * Forwards a mouse-entered event to mouseEntered when the base check passes; returns true either
 * way.
 */
package DorriZa;

public class ActionMouseEntered extends Action {

    public ActionMouseEntered() {
        super ("mouseEntered");
    }

    public boolean execute(Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.mouseEntered (e);
        return true;
    }

}
