/*
 * Unchecked exception with an optional message, declared in this package under the same simple
 * name as the java.util class.
 */
package DorriZa;

/**

 * Auxiliary exception.

 */

public class ConcurrentModificationException

	extends RuntimeException

{



	/**

	 * The constructor.

	 */

	public ConcurrentModificationException()

	{

	}



	/**

	 * The constructor.

	 *

	 * @param msg

	 *            the message.

	 */

	public ConcurrentModificationException(final String msg)

	{



		super(msg);



	}



}
