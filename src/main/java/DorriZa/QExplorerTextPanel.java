/*
 * Shows a block of text in a panel by painting its rows into an offscreen image and scrolling them
 * with a vertical scrollbar on the east edge. setText passes the string to a TextReader sized to
 * the panel width minus the scrollbar width. redraw then either renders at once or, while the
 * panel is not showing, sets dirty so that the next repaint renders first. drawText rebuilds the
 * image when the size changes, sets the scrollbar range and draws the rows from scrollbarposition
 * onward. paint and update only copy that image to the screen.
 */
package DorriZa;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Scrollbar;

public class QExplorerTextPanel extends Panel
{
	private String		text;
	Scrollbar 	scrollbar;
	int			scrollbarposition;
	/**
	 * Pixel width kept free for the scrollbar; it is subtracted both from the offscreen image
	 * width and from the line width handed to the TextReader.
	 */
	int			scrollbarwidth	= 16;
	private FontMetrics	fm;
	protected Image		offscreen;
	protected Graphics graphics;
	private Font		font;
	private int			rowsize;
	private int			textbaseline;
	private int			viewwidth;
	private int			viewheight;
	private boolean		dirty;
	private TextReader	textreader;

	
	public QExplorerTextPanel()
	{
		super.setLayout(new java.awt.BorderLayout());
		add("East", scrollbar = new java.awt.Scrollbar(java.awt.Scrollbar.VERTICAL));
		font = new Font("Dialog", Font.PLAIN, 12);
		fm = getToolkit().getFontMetrics(font);
		rowsize = fm.getHeight();
		// Offset from the bottom of a row up to the baseline: with height 15, descent 3 and
		// leading 2 it is 3 + 1 = 4, so row 0 is drawn at y 15 - 4 = 11.
		textbaseline = fm.getDescent() + fm.getLeading() / 2;
		viewheight = 0;
		viewwidth = 0;
	}

	public void drawText()
	{
		java.awt.Dimension currsize;
		int row;
		int y;
		int maxposition;
		String line;

		currsize = size();
		// A null graphics means no image exists yet, so the first call builds one even when the
		// size already matches.
		if(currsize.width != viewwidth || currsize.height != viewheight || graphics == null)
		{

			offscreen = createImage(currsize.width - scrollbarwidth, currsize.height);
			if(graphics != null)
				graphics.dispose();
			graphics = offscreen.getGraphics();
			viewwidth = currsize.width;
			viewheight = currsize.height;
			if(textreader != null)
				textreader.setLineWidth(viewwidth - scrollbarwidth);
		}
		if(textreader != null)
		{
			// update scrollbar 
			if(textreader.getNumberOfLines() > viewheight / rowsize)
			{

				// calculate max
				maxposition = (textreader.getNumberOfLines() - ((viewheight / rowsize)) + 2);
				// The value computed above adds 2 to the lines that do not fit: with 50 lines, a
				// 300 pixel view and 15 pixel rows, 20 rows fit and maxposition is 50 - 20 + 2 =
				// 32; this cap at the last line index only acts on very short texts.
				if(maxposition > textreader.getNumberOfLines() - 1)
					maxposition = textreader.getNumberOfLines() - 1;

				scrollbar.show();
				if(scrollbarposition > maxposition)
					scrollbarposition = maxposition;

				// The visible amount is the number of rows that fit; AWT counts it inside the
				// maximum, so the maximum is maxposition plus those rows, 52 in the example above,
				// and the thumb reaches maxposition.
				scrollbar.setValues(scrollbarposition, viewheight / rowsize, 0, maxposition + (viewheight / rowsize));
			}
			else
			{

				// do not show scrollbar
				scrollbarposition = 0;

				scrollbar.hide();
			}
		}
		else
		{

			// do not show scrollbar
			scrollbarposition = 0;
			scrollbar.hide();
		}

		// set font
		graphics.setFont(font);
		setFont(font);

		// draw background
		graphics.setColor(getBackground());

		graphics.fillRect(0, 0, viewwidth - scrollbarwidth, viewheight);

		if(textreader != null)
		{
			// draw text
			row = scrollbarposition + (viewheight / rowsize);
			// row is one past the last index drawn, capped at the line count so that a short last
			// page stops at the final line.
			if(row > textreader.getNumberOfLines())
				row = textreader.getNumberOfLines();
			graphics.setColor(getForeground());

			for(int i = scrollbarposition; i < row; i++)
			{
				line = textreader.getLineAt(i);
				y = (i - scrollbarposition) * rowsize;
				graphics.drawString(line, 0, y + rowsize - textbaseline);
			}
		}
	}

	public boolean handleEvent(Event event)
	{
		if(event.target == scrollbar)
		{
			// A scrollbar event without a value returns false at once and is not passed to the
			// superclass.
			if(event.arg == null)
				return false;
			// Only a changed value triggers a redraw, so repeated events at the same position cost
			// nothing.
			if(scrollbarposition != ((Integer)event.arg).intValue())
			{
				scrollbarposition = ((Integer)event.arg).intValue();
				redraw();
			}
		}
		return super.handleEvent(event);
	}

	public boolean keyDown(Event event, int key)
	{

		switch(key)
		{
		case	Event.PGUP:				
			// Each key moves by the scrollbar's page or line increment and clamps to its minimum
			// or maximum instead of overshooting.
			if(scrollbarposition - scrollbar.getPageIncrement() >= scrollbar.getMinimum())
				scrollbarposition -= scrollbar.getPageIncrement();
			else
				scrollbarposition = scrollbar.getMinimum();			
			redraw();
			break;
		case	Event.PGDN:			
			if(scrollbarposition + scrollbar.getPageIncrement() <= scrollbar.getMaximum())
				scrollbarposition += scrollbar.getPageIncrement();
			else
				scrollbarposition = scrollbar.getMaximum();
			redraw();
			break;
		case	Event.UP:			
			if(scrollbarposition - scrollbar.getLineIncrement() >= scrollbar.getMinimum())
				scrollbarposition -= scrollbar.getLineIncrement();
			else
				scrollbarposition = scrollbar.getMinimum();
			redraw();
			break;
		case	Event.DOWN:			
			if(scrollbarposition + scrollbar.getLineIncrement() <= scrollbar.getMaximum())
				scrollbarposition += scrollbar.getLineIncrement();
			else
				scrollbarposition = scrollbar.getMaximum();
			redraw();
			break;
		default:
		}
		// Returns false even for keys it handled, so AWT treats the key as not consumed.
		return false;
	}

	public void paint(Graphics g)
	{	
		java.awt.Dimension currsize;
		currsize = size();
		// A size change, or text set while the panel was hidden, must rebuild the offscreen image
		// before it is copied.
		if(currsize.width != viewwidth || currsize.height != viewheight || dirty)
			redraw();

		g.drawImage(offscreen, 0, 0, this);
	}

	public void redraw()
	{

		if(isShowing() == true)
		{
			drawText();
			repaint();
		}
		else 
		{
			dirty = true;
		}
	}

	public void repaint()
	{
		// Renders first when a redraw was deferred while the panel was hidden, then clears the
		// flag.
		if(dirty == true)
			drawText();
		dirty = false;
		super.repaint();
	}

	public void setBackground(Color color)
	{
		super.setBackground(color);
		// drawText reads the colours when it fills and draws, so a new colour appears only after
		// the next redraw.
		invalidate();
	}

	public void setForeground(Color color)
	{
		super.setForeground(color);
		invalidate();
	}

	/**
	 * Ignores every layout change, so the BorderLayout set in the constructor keeps the scrollbar
	 * on the east edge.
	 */
	public void setLayout(LayoutManager layoutmgr)
	{}

	public void setText(String s)
	{
		textreader = new TextReader(s, viewwidth - scrollbarwidth, fm);
		// New text always starts at the top row.
		scrollbarposition = 0;
		redraw();
	}

	public void update(Graphics g)
	{
		// Skips the default clear because paint draws the whole offscreen image over the area,
		// which avoids flicker.
		paint(g);
	}
}
