/*
 * Declares a minimal one-way iteration contract over plain Objects, with removal.
 */
package DorriZa;

public interface Iterator
{
	public boolean hasNext();
	public Object next();
	public void remove();
}
