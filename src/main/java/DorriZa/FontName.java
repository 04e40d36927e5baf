/*
 * Fixed set of logical AWT font face names, used as type-safe keys for FontCache. toString yields
 * the capitalised face name passed to the Font constructor, and valueOf maps lower-case text back
 * to the shared constants.
 */
package DorriZa;

public class FontName
{
        public static final FontName SERIF = new FontName("Serif");
        public static final FontName SANSSERIF = new FontName("SansSerif");
        public static final FontName MONOSPACED = new FontName("Monospaced");
        public static final FontName DIALOG = new FontName("Dialog");
        public static final FontName DIALOGINPUT = new FontName("DialogInput");
        public static final FontName SYMBOL = new FontName("Symbol");

        private String _name;

        public FontName() {}

        private FontName(String name)
        {
			_name = name;
        }

        public String toString()
        {
			return _name;
        }

        public static final FontName valueOf(String s)
        {
            // Interning lets the == tests below match the interned literals by identity. Matching
            // is case-sensitive, so "Serif" returns null, as does any unknown name.
            s = s.intern();
            if(s == "serif") return SERIF;
            if(s == "sansserif") return SANSSERIF;
            if(s == "monospaced") return MONOSPACED;
            if(s == "dialog") return DIALOG;
            if(s == "dialoginput") return DIALOGINPUT;
            if(s == "symbol") return SYMBOL;
            return null;
        }

}
