/*
 * Recolours each pixel of an image according to an effect code and a tint colour, keeping the
 * pixel's alpha. The glow effects blend between the tint and the pixel by squared distance from
 * the image centre. The bevel effects lighten or darken a border band, and code 7 replaces pure
 * black with the tint.
 */
package DorriZa;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class QLMButtonx extends RGBImageFilter
{
	private int w, h;

	private int xc, yc, dmax;

	private int r, g, b;

	private int effect;

	private int bevelSize;

	public QLMButtonx()
	{}

	public QLMButtonx(int width, int height, Color c, int effectType)
	{
		// Results depend on pixel position, so the filter cannot work on a colour palette alone.
		canFilterIndexColorModel = false;

		w = width;
		h = height;

		xc = width / 2;
		yc = height / 2;

		// Squared distance from the centre to a corner: a 100 by 50 image gives 50*50 + 25*25 =
		// 3125.
		dmax = xc * xc + yc * yc;

		r = c.getRed();
		g = c.getGreen();
		b = c.getBlue();

		effect = effectType;

		// The bevel is a twelfth of the shorter side and at least 2 pixels wide: 120 by 36 gives
		// 3.
		bevelSize = (width >= height) ? (height / 12) : (width / 12);
		if(bevelSize < 2)
			bevelSize = 2;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		int distance = (x - xc) * (x - xc) + (y - yc) * (y - yc);

		int rr = (rgb & 0xff0000) >> 16;
		int gg = (rgb & 0xff00) >> 8;
		int bb = (rgb & 0xff);

		switch(effect)
		{

		// Fill Up
		case	0:			
			rr = r;
			gg = g;
			bb = b;
			break;

		// Average
		case	1:			
			rr = (rr + r) >> 1;
			gg = (gg + g) >> 1;
			bb = (bb + b) >> 1;
			break;

		// Glow Up
		case	2:			
			// At the centre the distance is 0 and the pixel takes the tint; at a corner it keeps
			// its own value. Code 3 does the reverse.
			rr = r + ((rr - r) * distance) / dmax;
			gg = g + ((gg - g) * distance) / dmax;
			bb = b + ((bb - b) * distance) / dmax;
			break;

		// Glow Down
		case	3:			
			rr = rr + ((r - rr) * distance) / dmax;
			gg = gg + ((g - gg) * distance) / dmax;
			bb = bb + ((b - bb) * distance) / dmax;
			break;

		// Light Glow
		case	4:			
			// Halfway to white at the centre and unchanged at a corner.
			rr = (rr + 255 - ((255 - rr) * distance) / dmax) >> 1;
			gg = (gg + 255 - ((255 - gg) * distance) / dmax) >> 1;
			bb = (bb + 255 - ((255 - bb) * distance) / dmax) >> 1;
			break;

		// Bevel: raised (5) or recess (6)
		case	5:
		case	6:
			// Only pixels inside the border band are changed; inner pixels pass through.
			if(x < bevelSize || w - 1 - x < bevelSize || y < bevelSize || h - 1 - y < bevelSize)
			{
				java.awt.Color c = new Color(rr, gg, bb);
				boolean leftTop = false;

				// The x + y test splits the corners along a diagonal, so a corner pixel counts as
				// left or top only on the near side.
				if(x < bevelSize && x + y <= h)
					leftTop = true;
				else if(y < bevelSize && x + y <= w)
					leftTop = true;

				// Raised lights the left and top edges and shades the others; recess swaps them.
				if((leftTop == true && effect == 5) || (leftTop == false && effect == 6))
					c = c.brighter();
				else
					c = c.darker();

				rr = c.getRed();
				gg = c.getGreen();
				bb = c.getBlue();
			}
			break;

		// Text mask: black pixels take the colour
		case	7:			
			if(rr == 0 && gg == 0 && bb == 0)
			{
				rr = r;
				gg = g;
				bb = b;
			}
			break;

		default:

		}
		// The original alpha byte is kept and only the colour bytes are replaced.
		return(rgb & 0xff000000) | (rr << 16) | (gg << 8) | bb;
	}
}
