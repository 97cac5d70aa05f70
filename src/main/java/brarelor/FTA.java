/*
 * A box that sizes itself to its lines of text in a fixed monospaced font, fitting again before it
 * is placed beside its link and each time it paints. Text is read and written through link 0 when
 * the box is bound, so a bound box shows and renames that component. Fill and text colours are
 * static defaults for a free box and come from the linked component otherwise. Edits are reported
 * only to a parent that is an EditableListener.
 */
package brarelor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
A text box on a canvas. Type 0 is free text, 1 is linked to a component and shows
its own text, 2 is linked and bound: it shows the text of the linked component.*/
public class FTA extends MyComponent
{
	/**
	 * Shared by all boxes: when false, paint leaves out the black border.
	 */
	public static boolean boxesOn = true;
	public static Color free = Color.white;
	public static Color freeText = Color.black;
	public static Color tagLink = Color.gray;
	private static final Font plain = new Font("Monospaced", Font.PLAIN, 14);

	private boolean bound = false;

	public FTA(String text, int x, int y)
	{
		super(text, x, y);
		fit();
	}
	/**
	A text box bound to link*/
	public FTA(int x, int y, MyComponent link)
	{
		super("", x, y);
		addLink(link);
		bound = true;
		fit();
	}
	public int getType()
	{
		// Type 2 needs both a link and the bound flag, so a bound box that loses its links reads
		// as type 0.
		if(links.size() == 0) return 0;
		return bound ? 2 : 1;
	}
	public String getText()
	{
		// Reading through link 0 keeps a bound box in step when the linked component is renamed.
		if(getType() == 2) return getLink(0).getText();
		return super.getText();
	}
	public void setText(String s)
	{
		if(getType() == 2) getLink(0).setText(s);
		else super.setText(s);
	}
	public void bind()
	{
		// bound only becomes true when there is a link to read from.
		bound = links.size() > 0;
	}
	public void unbind()
	{
		bound = false;
	}
	public void unlink()
	{
		removeAllLinks();
		bound = false;
	}
	protected Font getTextFont()
	{
		return plain;
	}
	/**
	Size the box to its lines of text*/
	protected void fit()
	{
		// Width is the widest line plus 6, 3 px on each side to match paint's x + 3; height is
		// lines times font height plus 4, so two lines of height 17 give 38.
		FontMetrics fm = getFontMetrics(getTextFont());
		// split drops trailing empty strings, so "a\n" is one line, while empty text still gives
		// one empty line.
		String[] lines = getText().split("\n");
		int w = 0;
		for(int i = 0; i < lines.length; i++)
			w = Math.max(w, fm.stringWidth(lines[i]));
		setSize(w + 6, lines.length * fm.getHeight() + 4);
	}
	/**
	Put the box beside what it is linked to: 0 top, 1 bottom, 2 right, 3 left*/
	public void retract(int side)
	{
		retract(side, 2);
	}
	public void retract(int side, int distance)
	{
		MyComponent l = getLink(0);
		if(l == null) return;
		// Fit first so width and height are current before they are used to centre the box.
		fit();
		Point c = l.getCenter();
		// Side 0 centres the box over the link, its bottom edge distance px above: a link at y 100
		// with a box 20 high and distance 2 puts the box at y 78.
		if(side == 0) setLocation(c.x - width/2, l.y - height - distance);
		else if(side == 1) setLocation(c.x - width/2, l.y + l.height + distance);
		else if(side == 2) setLocation(l.x + l.width + distance, c.y - height/2);
		else setLocation(l.x - width - distance, c.y - height/2);
	}
	public void loadText(String file)
	{
		try(BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file))))
		{
			String s = in.readLine();
			// Lines are joined with "\n" and no trailing newline; reading stops at once when the
			// file is empty.
			for(String line; s != null && (line = in.readLine()) != null;)
				s = s + "\n" + line;
			// An empty file gives null, stored as "". On a bound box this renames the linked
			// component.
			setText(s == null ? "" : s);
		}
		catch(IOException e)
		{
			// On a failed read the error is only printed and the text is left as it was.
			System.err.println(e);
		}
	}
	/**
	Send an EditEvent to the canvas that owns this box*/
	public void fireEvent(int type)
	{
		if(parent instanceof EditableListener)
			((EditableListener)parent).itemEdited(new EditEvent(this, type));
	}
	public void createPopupMenu(MyCanvas c)
	{
		new FTAPUM(c, this);
	}
	public void createDialog(Component c)
	{
		new FTADialog(c, this).setVisible(true);
	}
	public void paintLink(Graphics g)
	{
		MyComponent l = getLink(0);
		// Nothing is drawn for a hidden or unlinked box.
		if(g == null || l == null || !isVisible()) return;
		Point a = getCenter();
		Point b = l.getCenter();
		g.setColor(tagLink);
		g.drawLine(a.x, a.y, b.x, b.y);
	}
	public void paint(Graphics g)
	{
		if(g == null || !isVisible()) return;

		// Fitting here keeps the box the size of text that may have changed elsewhere, such as a
		// renamed linked component.
		fit();
		MyComponent l = getLink(0);
		if(l == null) g.setColor(free);
		else if(bound) g.setColor(l.getNameBackground());
		else g.setColor(l.getTextBackground());
		g.fillRect(x, y, width, height);
		if(boxesOn)
		{
			g.setColor(Color.black);
			// width - 1 and height - 1 keep the border inside the filled area.
			g.drawRect(x, y, width - 1, height - 1);
		}
		if(l == null) g.setColor(freeText);
		else if(bound) g.setColor(l.getNameForeground());
		else g.setColor(l.getTextForeground());
		g.setFont(getTextFont());
		FontMetrics fm = g.getFontMetrics();
		String[] lines = getText().split("\n");
		for(int i = 0; i < lines.length; i++)
			g.drawString(lines[i], x + 3, y + 2 + fm.getAscent() + i * fm.getHeight());
	}
}
