/*
 * Line reader for the TOC file that decodes the byte stream with the platform default charset and
 * keeps one character of lookahead in nextByte.
 */
package DorriZa;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class TOCInputStream {
  InputStreamReader	myStream; 
  InputStream in;
  int nextByte;

  // newline characters
  private static final int CR = 0x0d;
  private static final int LF = 0x0a;
  private static final int EOF = -1;


// constructor

  public TOCInputStream() {};

  public TOCInputStream(InputStream in) throws IOException {
	myStream = new InputStreamReader(in);
	this.in = in; 
	// Reads the first character immediately, so eof is already true for an empty stream.
	nextByte = myStream.read();
  }

// Stream End erreicht?
	
  public boolean eof() throws IOException {
	if ( nextByte == EOF ) return true;
	 else return false;
  }

  private int get() throws IOException {
	int b = nextByte;
	nextByte = myStream.read(); 
    return b;
  }
	
  private int peek() {
	return nextByte;
  }
	
  /**
   * Collects characters up to CR, LF or end of stream, and treats CR followed by LF as a single
   * break; at end of stream it returns an empty string on every call.
   */
  public String readLine() throws IOException {
	String s	= new String();
	int i		= 0;
	boolean newline = false;
	
    do {
      i = get();
      if ( i !=	CR  && i !=	LF && i != EOF ) {
    	s += (char) i;
      }
      else {
        newline = true;
      }
    } while ( newline == false );

    if ( i == CR && peek() == LF) {
      get();
	}
    return s; 
  }
}
