/*
 * Forwards a focus-gained event to focusGained when the base check passes; always returns true.
 */
package DorriZa;

public class ActionFocusGained extends Action {

    public ActionFocusGained() {
        super ("focusGained");
    }

    public boolean execute(Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true) {
            wg.focusGained(e);
        }
            return true;
    }

}
