package DorriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class FontCacheTest
{
	/** FontCache.main prints its self-check, both checks passing. */
	@Test
	public void mainPrintsPassingSelfCheck()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		System.setOut(new PrintStream(out));
		try { FontCache.main(new String[0]); }
		finally { System.setOut(saved); }
		String printed = out.toString();
		assertEquals(2, printed.split("   PASSED").length - 1);
		assertFalse(printed.contains("FAILED"));
	}
}
