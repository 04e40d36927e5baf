/*
 * Static string and URL helpers: joining a base with a name, turning a relative source into a URL
 * against a context, and reading a stream into a string with whitespace trimmed from each
 * 1024-byte chunk.
 */
package DorriZa;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class QUtilities
{
        public static final String addBase(String base,String name)
        {
            // Inserts a slash only when neither side has one, e.g. "a" and "b" give "a/b".
            if (base.endsWith("/") || name.startsWith("/"))
                  return base + name;
            else
                  return base + "/" + name;
        }

	public static final String compressPath(String a)
	{
		String strin =new String(a);	
		int p = strin.indexOf("../"),q;
		String strr;
		String strl;

		while (strin.indexOf("../")>=0)
		{
			strr=strin.substring(p+3);
			// A leading ../ has no separator before it, so strl is then empty.
			strl=strin.substring(0,Math.max(p-1,0));
			q=strl.lastIndexOf("/");
			if (q>=0)
				strin=strl.substring(0,q)+strr;
			else
				strin = strr;
			p = strin.indexOf("../");
		}

		return a;
	}

	public static final String encode(String input) 
	{
		return input;
	}

	/**
	 * Returns null for an empty source; otherwise adds a leading slash unless the context ends
	 * with a slash or backslash, then resolves against the context.
	 */
	public static final URL makeURL(URL context,String source)  throws IOException
	{
		String fullypathed;
		if (source.length()>0)
		{
			if (context.toExternalForm().endsWith("\\") || context.toExternalForm().endsWith("/")) 
						fullypathed = source ;
			else	fullypathed = "/"+source;
		
			return (new URL(context,encode(compressPath(fullypathed))));
		}
		else
			return null;
	}

        /**
         * Reads one byte at a time into a 1024-byte buffer; each full chunk and the final partial
         * one lose bytes of unsigned value 32 or less at both ends before being appended.
         */
        public static final String readInputStreamAsString(InputStream inputstream) throws IOException {
		byte[] buffer = new byte[1024]; // chunk buffer, flushed every 1024 bytes
		int ndx = 0;
		String everything = "";
		byte[] b = new byte[1];

		while (inputstream.read(b) != -1) {
			buffer[ndx] = b[0];	
			ndx++;
	
			if (ndx == 1024){
				int startndx = 0, endndx = ndx - 1;

				// Bytes are compared unsigned, so bytes of multibyte characters are kept.
				while ((buffer[startndx] & 0xff) <= 32 && startndx < ndx - 1)
					startndx++;

				if ((buffer[startndx] & 0xff) <= 32)
					startndx++;

				while ((buffer[endndx] & 0xff) <= 32 && endndx > 0) 
					endndx--;

				if ((buffer[endndx] & 0xff) <= 32)
					endndx--;

				// A chunk made entirely of such bytes leaves endndx below startndx and adds
				// nothing.
				if (endndx >= startndx)
				{
					String line = new String(buffer, startndx, endndx - startndx + 1);
					everything += line;
				}

				ndx = 0;

			}
		}

		if (ndx > 0) {
			int startndx = 0, endndx = ndx - 1;

			while ((buffer[startndx] & 0xff) <= 32 && startndx < ndx - 1)
				startndx++;

			if ((buffer[startndx] & 0xff) <= 32)
				startndx++;

			while ((buffer[endndx] & 0xff) <= 32 && endndx > 0)
				endndx--;

			if ((buffer[endndx] & 0xff) <= 32)
				endndx--;

			if (endndx >= startndx){
				String line = new String(buffer, startndx, endndx - startndx + 1);
				everything += line;
			}
		}

		return everything;
    }
}
