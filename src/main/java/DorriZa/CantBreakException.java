/*
 * Checked exception with no members; only its type carries meaning.
 */
package DorriZa;

class CantBreakException

	extends Exception

{

}
