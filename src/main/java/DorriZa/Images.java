/*
 * Holds the images shown inside one widget in two parallel lists, where each image and its
 * Boundary rectangle sit at the same index; add, clear and remove keep the lists aligned. doLayout
 * places the rectangles within the inherited bounds, centring a single image and spreading several
 * across the width. As the ImageObserver for loading images, it relays completion to the owning
 * widget and swaps failed images for a shared error icon, then lays out again and repaints.
 */
package DorriZa;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class Images extends Bounds implements ImageObserver
{
	private ArrayList images;
	private ArrayList boundaries;
	private static Image img_error;

	public Images() { }

	public Images(Widgetable widget)
	{
		super(widget);
		images = new ArrayList();
		boundaries = new ArrayList();
	}

	/**
	 * The first image gives an empty bounds its own dimensions; later images keep the current
	 * size.
	 */
	public final void add(Image img, int width, int height)
	{
		images.add(img);
		boundaries.add(new Boundary(0, 0, width, height));
		if(getWidth()== 0 || getHeight()==0)
			setSize(width,height);
		doLayout();
		repaint();
	}
	public final void clear()
	{
		images.clear();
		boundaries.clear();
		repaint();
	}
	public int count() { return images.size(); }
	/**
	 * Draws the 11 by 11 error icon once and returns the same image to every caller. The widget's
	 * parent component is needed to create the off-screen image, and a RuntimeException is thrown
	 * when there is none.
	 */
	public static Image createErrorImage(Widgetable w)
	{
		if(img_error != null)
			return img_error; 
			
		Component c = w.getParent();
		if(c != null) {
			img_error = c.createImage(11,11);
			Graphics g = img_error.getGraphics();
			g.setColor(Colors.BUTTON_BACKGROUND);
			g.fillRect(0,0,11,11);                        // create background
			g.setColor(Color.black);                        // black outline of the cross
			g.drawLine(3,0,10,7); g.drawLine(0,3,7,10);
			g.drawLine(0,7,7,0); g.drawLine(3,10,10,3);
			g.drawLine(0,2,2,0); g.drawLine(8,10,10,8);
			g.drawLine(8,0,10,2); g.drawLine(0,8,2,10);
			g.setColor(Color.red);                      // red cross
			g.drawLine(3,1,9,7); g.drawLine(2,1,9,8);
			g.drawLine(2,2,8,8); g.drawLine(1,2,8,9);
			g.drawLine(1,3,7,9); g.drawLine(1,7,7,1);
			g.drawLine(1,8,8,1); g.drawLine(2,8,8,2);
			g.drawLine(2,9,9,2); g.drawLine(3,9,9,3);
 		 	return img_error;
 		} else {
 			throw new RuntimeException("Error");
 		}
	}
	public void doLayout()
	{
		if (boundaries.size() == 1) {
			int x = (int) ( (double) bounds.width * .5 - ((Boundary) boundaries.get(0)).width/2) + bounds.x; 
			int y = (int) ( (double) bounds.height * .5 - ((Boundary) boundaries.get(0)).height/2) + bounds.y;
			((Boundary) boundaries.get(0)).x = x;
			((Boundary) boundaries.get(0)).y = y;
		} else if(boundaries.size() > 1) { 
			// With several images, x steps by an equal share of the width left after the first
			// image. Example: bounds.width 100 and three 20-wide images give ratio 0.5, total_width
			// 80 and offset_x 5. Since += truncates to int, x takes 0, 40 and 80, placing the images
			// at 5, 45 and 85 plus bounds.x. All of them share a y centred on the first image's
			// height.
			double ratio = 1.0/(boundaries.size()-1);
			int total_width = bounds.width - ((Boundary) boundaries.get(0)).width;
			int offset_x = ((Boundary) boundaries.get(0)).width/4;
			int y = (int) ( (double) bounds.height * .5 - ((Boundary) boundaries.get(0)).height/2) + bounds.y;
			for(int i=0, x=0; i < boundaries.size(); i++, x+= ratio * total_width ) {
				((Boundary) boundaries.get(i)).x = offset_x + x + bounds.x;
				((Boundary) boundaries.get(i)).y = y;
			}
		}
	}
	public Image get(int index)
	{
		return (Image) images.get(index);
	}
	public final int getX(int index)
	{
		return ((Boundary)boundaries.get(index)).x;
	}
	public final int getY(int index)
	{
		return ((Boundary)boundaries.get(index)).y;
	}
	public boolean imageUpdate(Image img, int info, int x, int y, int w, int h)
	{
		// Returning false tells AWT that no further updates are needed; returning true keeps them
		// coming while loading is partial.
		if( (info & ImageObserver.ALLBITS) == ImageObserver.ALLBITS)
		{
			widget.imageComplete(img);
			doLayout();
			repaint();
		    return false;
		} else if ( (info & ImageObserver.ABORT) == ImageObserver.ABORT
			   		|| (info & ImageObserver.ERROR) == ImageObserver.ERROR) {
			// The failed image is replaced in place, so its boundary entry stays valid, and the
			// widget is told about the error icon instead.
			images.set(images.indexOf(img),createErrorImage(widget));
			widget.imageComplete(createErrorImage(widget));
			doLayout();
			repaint();
			return false;

		}
		return true;
	}
	public final void remove(Image img)
	{
		int index = images.indexOf(img);
		images.remove(index);
		boundaries.remove(index);
		doLayout();
		repaint();
	}
	/**
	 * Replaces only the image; the boundary and the layout are left as they were.
	 */
	public final void set(int index, Image image)
	{
		images.set(index, image);
		repaint();
	}
	/**
	 * The owning widget re-lays itself out only when the inherited setSize returns true.
	 */
	public boolean setSize(int width, int height)
	{
		if(super.setSize(width, height)) {
			widget.doLayout();
			return true;
		} else {
			return false;
		}
	}
	public int size()
	{
		return images.size();
	}
}
