/*
 * Fixed set of font styles, used as type-safe keys for FontCache. toInt converts each constant to
 * AWT style bits, and valueOf parses lower-case names, returning null for unmatched text.
 */
package DorriZa;

import java.awt.Font;

public class FontStyle
{
        public static final FontStyle BOLDITALIC = new FontStyle("bolditalic");
        public static final FontStyle ITALIC = new FontStyle("italic");
        public static final FontStyle BOLD = new FontStyle("bold");
        public static final FontStyle PLAIN = new FontStyle("plain");

        private String _name;

        public FontStyle() {}
        
        private FontStyle(String name)
        {
			_name = name;
        }

        public int toInt()
        {
            // equals is Object's identity check, so only the four constants match. BOLDITALIC
            // combines Font.BOLD and Font.ITALIC, giving 3, and any other instance falls through
            // to PLAIN.
            if(equals(BOLDITALIC)) return Font.BOLD | Font.ITALIC;
            if(equals(ITALIC)) return Font.ITALIC;
            if(equals(PLAIN)) return Font.PLAIN;
            if(equals(BOLD)) return Font.BOLD;
            return Font.PLAIN; //default
        }

        public String toString()
        {
			return _name;
        }

        public static final FontStyle valueOf(String s)
        {
            s = s.intern();
            if(s == "bolditalic") return BOLDITALIC;
            if(s == "italic") return ITALIC;
            if(s == "bold") return BOLD;
            if(s == "plain") return PLAIN;
			return null;
        }

}
