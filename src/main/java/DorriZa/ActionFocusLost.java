/*
 * Forwards a focus-lost event to focusLost when the base check passes; returns true either way.
 */
package DorriZa;

public class ActionFocusLost extends Action {

    public ActionFocusLost () {
        super ("focusLost");
    }

    public boolean execute (Widgetable wg, QEvent e) {
        if (super.execute (wg, e) == true)
            wg.focusLost (e);
        return true;
    }
}
