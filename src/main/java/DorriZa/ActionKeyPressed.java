/*
 * Forwards a key-pressed event to keyPressed when the base check passes; returns true either way.
 */
package DorriZa;

public class ActionKeyPressed extends Action {

    public ActionKeyPressed() {
        super ("keyPressed");
    }

    public boolean execute (Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.keyPressed (e);
        return true;
    }

}
