/*
 * A hover button applet. init reads the applet parameters and loads or builds a normal image and
 * an over image. It prepares the caption either as text in a font or as a mask image, resolves the
 * link URL and loads the sounds. An over image that is not given is derived from the normal image
 * through the QLMButtonx filter, and MediaTracker waits have the images loaded before init
 * returns. mouseEnter and mouseExit flip over and repaint; paint picks the image by over and
 * places the caption from getXY; mouseUp opens the link and plays the click sound.
 */
package DorriZa;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.FilteredImageSource;
import java.net.MalformedURLException;
import java.net.URL;

public class QLMButton extends Applet
{

	// Parameters

	private String		image = "";

	private String		overImage = "";

	private Color		bgColor = Color.white;

	private Color		color = Color.white;

	private Color		overColor = Color.white;

	private String		effectString = "";

	private String		sound = "";

	private String		overSound = "";

	private String		url = "";

	private String		target = "";

	private String		text = "";

	private Color		textColor = Color.black;

	private String		textAlign = "center";

	private String		textVAlign = "middle";

	private String		fontname = "Dialog";

	private String		fontStyle = "bold";

	private int			fontSize = 14;

	/**
	 * The PARA fields hold the raw getParameter results, which are null when a parameter is
	 * absent; in that case the defaults above stay.
	 */
	private String		PARAimage;

	private String		PARAoverImage;

	private String		PARAbgColor;

	private String		PARAcolor;

	private String		PARAoverColor;

	private String		PARAeffect;

	private String		PARAsound;

	private String		PARAoverSound;

	private String		PARAurl;

	private String		PARAtarget;

	private String		PARAtext;

	private String		PARAtextColor;

	private String		PARAtextAlign;

	private String		PARAtextVAlign;

	private String		PARAfont;

	private String		PARAfontStyle;

	private String		PARAfontSize;

	// Other variables

	private int			effect;

	private Image		srcImage;

	private Image		srcOverImage;

	private java.applet.AudioClip audio;

	private java.applet.AudioClip overAudio;

	private java.net.URL docUrl;

	/**
	 * 1 while the pointer is over the applet, 0 otherwise; paint chooses the image by this value.
	 */
	private int			over;

	private int			textWidth;

	/**
	 * True when the caption is an image file named by text rather than a string drawn in a font.
	 */
	private boolean		textMask;

	private Image		textImage;

	/**
	 * -1 left, 0 centre, 1 right; iTextVAlign likewise uses -1 top, 0 middle, 1 bottom.
	 */
	private int			iTextAlign;

	private int			iTextVAlign;

	private int			textImageWidth;

	private int			textImageHeight;

	private boolean		textImageError;

	private boolean		srcImageError;

	private boolean		srcOverImageError;

	private boolean		applyEffectWait;

	private FontMetrics fm;


	// supported Button types
	private static final int COLOR = 0;

	private static final int IMAGE = 1;

	private static final int EFFECT = 2;

	/**
	 * Stays COLOR unless an image parameter is given; overType stays EFFECT unless overImage is
	 * given.
	 */
	private int			normalType = COLOR;

	private int			overType = EFFECT;

	/**
	 * Set when both images were flattened onto the background colour, so update can skip clearing.
	 */
	private boolean noErase;

	/**
	 * Caption position and applet size, rewritten by getXY at the start of every paint.
	 */
	private int x, y, w, h;


	public QLMButton()
	{}

	public Image applyEffect(Image img, int effect, java.awt.Color effectcolor)
	{
		java.awt.image.ImageFilter m;

		int w = size().width;
		int h = size().height;
		// The filter's geometry, meaning the glow centre and the bevel width, comes from the
		// applet size and not the image size; the filtered image is built through an image
		// producer, which is why init waits on it with a MediaTracker.
		m = new QLMButtonx(w, h, effectcolor, effect);
		// Filter source image, create result image
		return (createImage(new java.awt.image.FilteredImageSource(img.getSource(), m)));
	}

	public void destroy()
	{}

	public String getAppletInfo()
	{
		return "Name: QLMButton\r\n" + "Author: Alex Example\r\n";
	}

	/**
	 * Lists the parameter names init reads; the colours are given as hex strings even though the
	 * type column says int.
	 */
	public String[][] getParameterInfo()
	{
		java.lang.String pinfo[][] = 
		{
			{"image", 		"String",	"Normal button image"},
			{"overImage", 	"String",	"over button image"},
			{"bgColor", 	"int", 		"Background color"},
			{"color", 		"int", 		"Normal color"},
			{"overColor", 	"int", 		"Over color"},
			{"effect", 		"int", 		"Effect for over image"},
			{"sound", 		"String", 	"Sound Url"},
			{"overSound", 	"String", 	"Over sound Url"},
			{"url", 		"String", 	"Url"},
			{"target", 		"String", 	"Target frame"},
			{"text", 		"String", 	"Text"},
			{"textColor", "int", 		"Text color"},
			{"textAlign",	"String", 	"Text alignment"},
			{"textVAlign",	"String", 	"Text vertical alignment"},
			{"font", 		"String", 	"Font"},
			{"fontStyle", 	"String", 	"Font style"},
			{"fontSize",	"int", 		"Font size in points"},
		};

		return pinfo;
	}

	public void getXY()
	{
		w = size().width;
		h = size().height;
		x = y = 0;

		if(textMask == true)
		{
			// Image sizes are -1 while unknown or after a load error, so the caption then stays at
			// 0,0.
			if(textImageWidth < 0 || textImageHeight < 0)
				return;

			// Centring example: a 120 pixel wide button with a 60 pixel caption gives x = 30; left
			// alignment (-1) leaves x at 0.
			if(iTextAlign == 0)
				x = (w - textImageWidth) / 2;
			else if(iTextAlign == 1)
				x = w - textImageWidth;
			if(iTextVAlign == 0)
				y = (h - textImageHeight) / 2;
			else if(iTextVAlign == 1)
				y = h - textImageHeight;
		}
		else
		{
			if(iTextAlign == 0)
				x = (w - textWidth) / 2;
			else if(iTextAlign == 1)
				x = w - textWidth;

			// Font text is placed by its baseline and ignores vertical alignment: with h 40,
			// ascent 12 and descent 3, y = (40 + 12 - 3) / 2 = 24.
			y = (h + fm.getAscent() - fm.getDescent()) / 2;
		}
	}

	public void init()
	{
		PARAimage = getParameter("image");

		if(PARAimage != null)
			image = PARAimage;

		if(image.equalsIgnoreCase("") == false)
			normalType = IMAGE;

		PARAoverImage = getParameter("overImage");

		if(PARAoverImage != null)
			overImage = PARAoverImage;

		if(overImage.equalsIgnoreCase("") == false)
			overType = IMAGE;

		PARAbgColor = getParameter("bgColor");

		if(PARAbgColor != null)
		{
			// Colours are hex with an optional leading '#': "#FF8000" gives red 255, green 128,
			// blue 0. A value that is not hex makes parseInt throw NumberFormatException, which
			// init does not catch.
			if(PARAbgColor.charAt(0) == '#')
				PARAbgColor = PARAbgColor.substring(1);
			bgColor = new Color(Integer.parseInt(PARAbgColor, 16));
		}

		PARAcolor = getParameter("color");

		if(PARAcolor != null)
		{
			if(PARAcolor.charAt(0) == '#')
				PARAcolor = PARAcolor.substring(1);
			color = new Color(Integer.parseInt(PARAcolor, 16));
		}

		PARAoverColor = getParameter("overColor");

		if(PARAoverColor != null)
		{
			if(PARAoverColor.charAt(0) == '#')
				PARAoverColor = PARAoverColor.substring(1);
			overColor = new Color(Integer.parseInt(PARAoverColor, 16));
		}

		PARAeffect = getParameter("effect");

		if(PARAeffect != null)
			effectString = PARAeffect;

		// effect codes as understood by QLMButtonx; glow is the default
		effect = 2;

		// Names are matched ignoring case; codes 5 and 6 also move the caption by one pixel in
		// paint.
		if(effectString.equalsIgnoreCase("fill") == true)
			effect = 0;
		else if(effectString.equalsIgnoreCase("average") == true)
			effect = 1;
		else if(effectString.equalsIgnoreCase("glow") == true)
			effect = 2;
		else if(effectString.equalsIgnoreCase("reverseGlow") == true)
			effect = 3;
		else if(effectString.equalsIgnoreCase("lightglow") == true)
			effect = 4;
		else if(effectString.equalsIgnoreCase("raised") == true)
			effect = 5;
		else if(effectString.equalsIgnoreCase("recess") == true)
			effect = 6;

		PARAsound = getParameter("sound");

		if(PARAsound != null)
			sound = PARAsound;

		PARAoverSound = getParameter("overSound");

		if(PARAoverSound != null)
			overSound = PARAoverSound;

		PARAurl = getParameter("url");

		if(PARAurl != null)
			url = PARAurl;

		PARAtarget = getParameter("target");

		if(PARAtarget != null)
			target = PARAtarget;

		PARAtext = getParameter("text");

		if(PARAtext != null)
			text = PARAtext;

		PARAtextColor = getParameter("textColor");

		if(PARAtextColor != null)
		{
			if(PARAtextColor.charAt(0) == '#')
				PARAtextColor = PARAtextColor.substring(1);
			textColor = new Color(Integer.parseInt(PARAtextColor, 16));
		}

		PARAtextAlign = getParameter("textAlign");

		if(PARAtextAlign != null)
			textAlign = PARAtextAlign;

		iTextAlign = 0;

		if(textAlign.equalsIgnoreCase("left") == true)
			iTextAlign = -1;
		else if(textAlign.equalsIgnoreCase("right") == true)
			iTextAlign = 1;

		PARAtextVAlign = getParameter("textVAlign");

		if(PARAtextVAlign != null)
			textVAlign = PARAtextVAlign;

		iTextVAlign = 0;

		if(textVAlign.equalsIgnoreCase("top") == true)
			iTextVAlign = -1;
		else if(textVAlign.equalsIgnoreCase("bottom") == true)
			iTextVAlign = 1;

		PARAfont = getParameter("font");

		if(PARAfont != null)
			fontname = PARAfont;

		// An empty font name or "TextMask" switches the caption to an image file whose path is the
		// text parameter.
		textMask = fontname.equalsIgnoreCase("") || fontname.equalsIgnoreCase("TextMask");

		PARAfontStyle = getParameter("fontStyle");

		if(PARAfontStyle != null)
			fontStyle = PARAfontStyle;

		PARAfontSize = getParameter("fontSize");

		// A fontSize that is not numeric throws NumberFormatException out of init.
		if(PARAfontSize != null)
			fontSize = Integer.parseInt(PARAfontSize);

		setBackground(bgColor);

		// Tracker IDs: 1 is the caption mask, 2 the normal image and 3 the over image; the error
		// flags below are read per ID.
		MediaTracker tracker = new MediaTracker(this);

		if(textMask == true)
		{
			// In mask mode text is resolved against the document base as an image path.
			textImage = getImage(getDocumentBase(), text);

			tracker.addImage(textImage, 1);
		}
		else
		{
			int iFontStyle = java.awt.Font.PLAIN;

			// Each test is an exact match, so only "bold", "italic" and "bolditalic" change the
			// style and any other value gives PLAIN.
			if(fontStyle.equalsIgnoreCase("bold") == true)
				iFontStyle = java.awt.Font.BOLD;
			if(fontStyle.equalsIgnoreCase("italic") == true)
				iFontStyle = java.awt.Font.ITALIC;
			if(fontStyle.equalsIgnoreCase("bolditalic") == true)
				iFontStyle = java.awt.Font.BOLD | java.awt.Font.ITALIC;

			java.awt.Font font = new java.awt.Font(fontname, iFontStyle, fontSize);

			setFont(font);
			fm = getFontMetrics(font);
			textWidth = fm.stringWidth(text);
		}

		int w = size().width;
		int h = size().height;

		// The image parameter is a path relative to the document base; without one, the normal
		// image is an applet-sized rectangle filled with color and needs no loading.
		if(normalType == IMAGE)
		{
			srcImage = getImage(getDocumentBase(), image);

			tracker.addImage(srcImage, 2);
		}
		else
		{
			// Construct normal Image
			srcImage = createImage(w, h);

			java.awt.Graphics g = srcImage.getGraphics();

			g.setColor(color);
			g.fillRect(0, 0, w, h);
		}

		if(overType == IMAGE)
		{
			srcOverImage = getImage(getDocumentBase(), overImage);
			tracker.addImage(srcOverImage, 3);
		}

		try
		{
			// If the wait is interrupted, the error flags stay false.
			tracker.waitForAll();

			textImageError = tracker.isErrorID(1);
			srcImageError = tracker.isErrorID(2);
			srcOverImageError = tracker.isErrorID(3);
		}
		catch(java.lang.InterruptedException e)
		{}

		// getWidth returns -1 for an image whose size is not known, and that keeps the flattening
		// step at the end from running.
		int normalW = srcImage.getWidth(this);
		int normalH = srcImage.getHeight(this);

		// A derived over image is filtered from the normal image, so its size is taken to be the
		// same.
		int overW = normalW;
		int overH = normalH;

		if(overType == IMAGE)
		{
			overW = srcOverImage.getWidth(this);
			overH = srcOverImage.getHeight(this);
		}

		if(textMask == true)
		{
			textImageWidth = textImage.getWidth(this);

			textImageHeight = textImage.getHeight(this);
		}

		// A separate tracker for the filtered images, waited on only when at least one was queued.
		java.awt.MediaTracker effectTracker = new MediaTracker(this);

		applyEffectWait = false;

		// This compares object identity, so only the default Color.black object skips the code 7
		// pass that paints the mask's black pixels in textColor.
		if(textMask == true && textColor != Color.black && textImageError == false)
		{
			// recolour the black pixels of the text mask
			textImage = applyEffect(textImage, 7, textColor);

			effectTracker.addImage(textImage, 3);

			applyEffectWait = true;
		}

		if(overType == EFFECT)
		{
			// Construct over Image
			srcOverImage = applyEffect(srcImage, effect, overColor);

			effectTracker.addImage(srcOverImage, 2);

			applyEffectWait = true;
		}

		if(applyEffectWait == true)
			try
			{
				effectTracker.waitForAll();
			}
			catch(java.lang.InterruptedException e)
			{}

		try
		{
			String sTemp = getDocumentBase().toString();

			if(sTemp.startsWith("file:/\\\\") == true)
				sTemp = new StringBuffer("file://").append(sTemp.substring(8)).toString();

			java.net.URL tempUrl;

			try
			{
				tempUrl = new java.net.URL(sTemp);
			}
			catch(Exception e)
			{
				tempUrl = getDocumentBase();
			}
			// url is resolved relative to that base; a malformed result leaves docUrl null, and
			// mouseUp then opens nothing.
			docUrl = new java.net.URL(tempUrl, url);
		}
		catch(java.net.MalformedURLException ed)
		{}

		// Sounds are fetched only for non-empty names, so audio and overAudio otherwise stay null
		// and are never played.
		if(sound.equalsIgnoreCase("") == false)
		{
			audio = getAudioClip(getDocumentBase(), sound);
		}

		if(overSound.equalsIgnoreCase("") == false)
		{
			overAudio = getAudioClip(getDocumentBase(), overSound);
		}

		// When both images have the same size, draw them onto the background colour; no erase is
		// needed only if they also cover the whole applet
		if(normalW == overW && normalH == overH && normalW > 0 && normalH > 0)
		{
			noErase = normalW >= size().width && normalH >= size().height;

			// Put result in non-transparent image
			java.awt.Image img = createImage(normalW, normalH);
			java.awt.Graphics gImg = img.getGraphics();

			gImg.setColor(bgColor);
			gImg.fillRect(0, 0, normalW, normalH);

			gImg.drawImage(srcImage, 0, 0, null);

			// From here on paint draws these opaque copies, whose transparent source pixels now
			// show bgColor.
			srcImage = img;

			java.awt.Image oimg = createImage(overW, overH);
			java.awt.Graphics gOverImg = oimg.getGraphics();


			gOverImg.setColor(bgColor);
			gOverImg.fillRect(0, 0, overW, overH);

			gOverImg.drawImage(srcOverImage, 0, 0, null);

			srcOverImage = oimg;
		}
	}

	/**
	 * Press, drag and move events are consumed and do nothing.
	 */
	public boolean mouseDown(Event event, int x, int y)
	{
		return true;
	}

	public boolean mouseDrag(Event event, int x, int y)
	{
		return true;
	}

	public boolean mouseEnter(Event event, int x, int y)
	{

		// over is set before the repaint so that paint draws the over image.
		over = 1;
		if(overAudio != null)
			overAudio.play();

		// The link is shown in the browser status line while the pointer hovers.
		showStatus(url);
		// Repaints unless both states use the same image file, since hovering would then change
		// nothing on screen.
		if(normalType != IMAGE || overType != IMAGE || image.equals(overImage) == false)
			repaint();

		setCursor(java.awt.Frame.HAND_CURSOR);

		return true;
	}

	public boolean mouseExit(Event event, int x, int y)
	{

		over = 0;
		if(normalType != IMAGE || overType != IMAGE || image.equals(overImage) == false)
			repaint();

		setCursor(java.awt.Frame.DEFAULT_CURSOR);

		return true;
	}

	public boolean mouseMove(Event event, int x, int y)
	{
		return true;
	}

	public boolean mouseUp(Event event, int x, int y)
	{
		if(url.equalsIgnoreCase("") == false && docUrl != null)
		{
			// An empty target opens the link in place; otherwise it goes to the named frame or
			// window.
			if(target.equalsIgnoreCase("") == true)
				getAppletContext().showDocument(docUrl);
			else
				getAppletContext().showDocument(docUrl, target);
		}
		// The click sound plays on release whether or not a link was opened.
		if(audio != null)
			audio.play();
		return true;
	}

	public void paint(Graphics graphics)
	{	
		getXY();

		if(over == 0)
		{ // Normal image

			// An image that failed to load is not drawn, so the area keeps what update cleared or
			// what was drawn before.
			if(srcImageError == false)
				graphics.drawImage(srcImage, 0, 0, this);
		}
		else
		{ // over image

			if(srcOverImageError == false)
				graphics.drawImage(srcOverImage, 0, 0, this);

			// raised
			if(effect == 5)
			{
				// Raised moves the caption one pixel up and left, and recess moves it one pixel
				// down and right, in the over state only.
				x--;
				y--;
			}
			// recess
			if(effect == 6)
			{
				x++;
				y++;
			}
		}

		if(textMask == true)
		{
			if(textImageError == false)
				graphics.drawImage(textImage, x, y, this);
		}
		else
		{
			graphics.setColor(textColor);
			graphics.drawString(text, x, y);
		}
	}

	/**
	 * Sets the cursor through the enclosing Frame, because the Frame is what takes the cursor type
	 * here.
	 */
	public void setCursor(int type)
	{
		// the cursor is set on the enclosing frame
		Component c = this;

		// Walks up the parent chain to the first Frame; with no enclosing Frame, the cursor does
		// not change.
		while(c != null && (c instanceof java.awt.Frame == false))
			c = c.getParent();

		if(c != null)
			((java.awt.Frame)c).setCursor(type);
	}

	public void start()
	{}

	public void stop()
	{}

	public void update(Graphics g)
	{
		// Clears unless the flattened opaque images already cover the whole area.
		if(noErase == false)
			g.clearRect(0, 0, size().width, size().height);
		paint(g);
	}
}
