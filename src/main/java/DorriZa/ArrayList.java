/*
 * The list the toolkit keeps its widgets, actions, rows and timers in; a java.util.ArrayList, so
 * that QuickSort can sort the lists handed to it.
 */
package DorriZa;

public class ArrayList extends java.util.ArrayList
{
	public ArrayList()
	{
	}

	public ArrayList(int initialCapacity)
	{
		super(initialCapacity);
	}
}
