/*
 * Forwards a key-released event to keyReleased when the base check passes; returns true either
 * way.
 */
package DorriZa;

public class ActionKeyReleased extends Action {

    public ActionKeyReleased() {
        super ("keyReleased");
    }

    public boolean execute(Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.keyReleased(e);
        return true;
    }

}
