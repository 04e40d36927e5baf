/*
 * Callback interface whose implementers perform a widget-specific operation on the widget passed
 * to action.
 */
package DorriZa;

/**
 * Wird von Klassen impl. die bei einer Aktion eine Widget spezifische Operation
 * ausführen müssen
 *
 */



public interface Actionable {
    public void action (Widget e);
}
