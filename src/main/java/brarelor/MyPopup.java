/*
 * A popup menu drawn onto its owning MyCanvas as a list of string items, one row per font line.
 * paint first calls setup, which measures the items with the Graphics font metrics to set
 * lineHeight and the size. It then shifts the popup left or up if it would run past the canvas.
 * highlight and getItem turn a pointer's y offset into a row index using lineHeight, so they rely
 * on paint having run at least once.
 */
package brarelor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

public class MyPopup extends MyComponent
{
	public static Color back = new Color(255, 200, 150);
	public static Color text = new Color(0,0,0);
	public static Color highlight = new Color(255, 240, 200);
	/**
	 * Static, so one flag is shared by every popup.
	 */
	public static boolean isActive = false;

	public Vector items;
	/**
	 * -1 means no row is highlighted.
	 */
	public int selected;
	private Image b;
	private int lineHeight;

	public MyPopup(MyCanvas c)
	{
		super();
		width = height = 0;
		items = new Vector();
		selected = -1;
		parent = c;
	}
	public void show(MyCanvas c, int x, int y)
	{
		setLocation(x,y);
		parent.repaint();
	}
	public void handleClosePopupEvent(int x, int y)
	{
	}
	/**
	Highlight the item at (px,py),<BR>
	if (px,py) lies inside the popup
	*/
	public void highlight(int px, int py)
	{
		if(isInside(px,py))
		{
			// The row index is the y offset divided by the line height; with lineHeight 15, a
			// point 40 pixels below the top selects row 2.
			int n = (py-getLocation().y) / lineHeight;
			 
			if(n < items.size() && n >= 0)
				selected = n;
			else
				selected = -1;
		}
		else
			selected = -1;
		parent.repaint();
	}
	/**
	Get the text of the item at (px,py),<BR>
	if (px,py) lies inside the popup
	*/
	public String getItem(int px, int py)
	{
		if(isInside(px,py))
		{
			int n = (py-getLocation().y) / lineHeight;
			 
			if(n < items.size() && n >= 0)
				return (String)items.elementAt(n);
		}
		return null;
	}
	/**
	Add an item to the popups menu
	*/
	public void addItem(String s)
	{
		items.addElement(s);
	}
	private void setup(Graphics g)
	{
		if(g == null)return;

		FontMetrics f = g.getFontMetrics();
		lineHeight = f.getHeight();
		int biggest = 0;
		for(int i = 0; i < items.size(); i++)
			if(f.stringWidth((String)items.elementAt(i)) > biggest)
				biggest = f.stringWidth((String)items.elementAt(i));
		// Width pads the widest item by 8 pixels; height is one line per item plus one pixel.
		setSize(biggest + 8, f.getHeight() * items.size()+1);
	}
	public void paint(Graphics g)
	{
		if(g == null) return;

		setup(g);
		Point p = getLocation();
		Dimension d = getSize();
		Dimension pd = parent.getSize();
		// With a 200-pixel-wide canvas, a 50-wide popup at x 180 moves to x 130 and so opens to
		// the left of the point.
		if(p.x + d.width > pd.width)
			setLocation(p.x - d.width, p.y);
		if(p.y + d.height > pd.height)
			setLocation(getLocation().x, p.y - d.height);
		p = getLocation();
		g.setColor(back);
		g.fillRoundRect(p.x, p.y, d.width, d.height-1, lineHeight, lineHeight);
		g.setColor(Color.black);
		g.drawRoundRect(p.x, p.y, d.width, d.height-1, lineHeight, lineHeight);

		if(selected >= 0)
		{
			g.setColor(highlight);
			g.fillRoundRect(p.x, p.y + selected * lineHeight, d.width, lineHeight,
							lineHeight, lineHeight);
			g.setColor(Color.black);
			g.drawRoundRect(p.x, p.y + selected * lineHeight, d.width, lineHeight,
							lineHeight, lineHeight);
		}

		g.setColor(text);
		// Each baseline sits five sixths of a line down its row, with text starting 4 pixels in
		// from the left edge.
		for(int i = 0, o = 0; i < items.size(); i++, o+=lineHeight)
			g.drawString((String)items.elementAt(i),p.x+4, p.y + 5*lineHeight/6+o);
	}
}
