/*
 * Shares one AWT Font object per distinct face, style and point size, held in a single static
 * Hashtable. get builds a text key from the three values and returns the stored Font when one is
 * present; otherwise it creates the Font and stores it, so repeated requests return the identical
 * instance. Entries are removed only by clear, and size reports how many are held. main is a
 * console self-test that requests five fonts, one of them twice, and expects four entries before
 * clear and none after.
 */
package DorriZa;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;

public class FontCache 
{
	/**
	 * Maps keys such as "Serif-bolditalic-11" to Font instances; it is static, so every caller of
	 * the class shares it.
	 */
	private static Hashtable fonts = new Hashtable();

	private FontCache()
	{
	}

	public static final void clear()
	{
		fonts.clear();
	}

	protected void finalize() throws Throwable
	{
		try { clear(); }
		finally { super.finalize(); }
	}

	public static final Font get(FontName name, FontStyle style, int pointSize)
	{
		// The key joins the name text, the style text and the point size with dashes, so SERIF,
		// BOLDITALIC, 11 gives "Serif-bolditalic-11" and equal requests land on one entry.
		String id = new StringBuffer(String.valueOf(name.toString()))
			.append("-")
			.append(style.toString())
			.append("-")
			.append(pointSize)
			.toString();
		Font f = (Font) fonts.get(id);
		if(f == null) {
			// The Font gets the capitalised face name, the AWT style bits from toInt and the
			// requested size.
			f = new Font(name.toString(), style.toInt(), pointSize);
			fonts.put(id,f);
		}
		return f;
	}
	
	/**
	 * Metrics come from the default Toolkit on every call and are not stored in the cache.
	 */
	public static final FontMetrics getMetrics(Font font)
	{
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	public static void main(String args[])
	{
		System.out.println("Testing FontCache");
		System.out.println("=================");
		System.out.println("");

		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("FontCache.get(FontName.SANSSERIF, FontStyle.ITALIC,14)");
		Font font = FontCache.get(FontName.SANSSERIF, FontStyle.ITALIC,14);
		System.out.println(new StringBuffer("font ")
			.append(font).toString());
		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("FontCache.get(FontName.SERIF, FontStyle.BOLDITALIC,11)");
		font = FontCache.get(FontName.SERIF, FontStyle.BOLDITALIC,11);
		System.out.println(new StringBuffer("font ")
			.append(font).toString());
		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("FontCache.get(FontName.MONOSPACED, FontStyle.BOLD,13)");
		font = FontCache.get(FontName.MONOSPACED, FontStyle.BOLD,13);
		System.out.println(new StringBuffer("font ")
			.append(font).toString());
		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("FontCache.get(FontName.SANSSERIF, FontStyle.PLAIN,12)");
		font = FontCache.get(FontName.SANSSERIF, FontStyle.PLAIN,12);
		System.out.println(new StringBuffer("font ")
			.append(font).toString());
		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("FontCache.get(FontName.SERIF, FontStyle.BOLDITALIC,11)");
		// Repeats the SERIF request, so it is served from the cache and the size stays at 4.
		font = FontCache.get(FontName.SERIF, FontStyle.BOLDITALIC,11);
		System.out.println(new StringBuffer("font ")
			.append(font).toString());
		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("");

		if(FontCache.size() == 4)
			System.out.println("   PASSED");
		else
			System.out.println("   FAILED");

		System.out.println("");

		FontCache.clear();

		System.out.println("FontCache.clear()");
		System.out.println(new StringBuffer("size ")
			.append(FontCache.size()).toString());
		System.out.println("");

		if(FontCache.size() == 0)
			System.out.println("   PASSED");
		else
			System.out.println("   FAILED");
	}

	public static int size()
	{
		return fonts.size();
	}
}
