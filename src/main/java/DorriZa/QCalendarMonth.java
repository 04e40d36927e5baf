/*
 * Declares a combobox subclass that adds no members of its own.
 */
package DorriZa;

public class QCalendarMonth extends QCombobox
{
}
