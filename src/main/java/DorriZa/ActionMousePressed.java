/*
 * Forwards a mouse-pressed event to mousePressed when the base check passes; returns true either
 * way.
 */
package DorriZa;

public class ActionMousePressed extends Action {

    public ActionMousePressed() {
        super ("mousePressed");
    }

    public boolean execute (Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.mousePressed (e);
        return true;

    }
}
