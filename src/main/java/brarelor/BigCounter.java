/*
 * Draws an integer as a row of digits twice the size of the NUMS pixel digits, painting into an
 * offscreen image that is then copied to the screen. paint rebuilds that image through
 * createBuffer whenever it is missing or, for type 1, whenever the digit count changes. adv and
 * paint are synchronized on the counter, so a step cannot interleave with a drawing.
 */
package brarelor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
A counter of digits drawn twice the size of the NUMS digits.
Type 0 keeps numDigits digits, right aligned; type 1 follows the length of the number.*/
public class BigCounter extends Canvas
{
	public static Color counter = Color.black;
	public static Color number = Color.green;
	public static Color shade = Color.gray;

	public int num;
	public int numDigits;
	public int type = 0;
	protected Image b;
	protected Graphics bg;

	public BigCounter(int num, int digits)
	{
		super();
		this.num = num;
		numDigits = digits;
	}
	public BigCounter(int digits)
	{
		this(0, digits);
	}
	public void setValue(int v)
	{
		num = v;
	}
	public int getValue()
	{
		return num;
	}
	/**
	Count one more step*/
	public synchronized void adv()
	{
		num++;
	}
	public Dimension getPreferredSize()
	{
		// Each digit is 5 pixels plus a 1 pixel gap, doubled to 12; for 3 digits this gives 46 by
		// 24.
		return new Dimension(numDigits*12+10, 24);
	}
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	public void update(Graphics g)
	{
		paint(g);
	}
	public synchronized void createBuffer()
	{
		Dimension d = getPreferredSize();
		b = createImage(d.width, d.height);
		if(b == null) return;
		bg = b.getGraphics();
		bg.setColor(shade);
		bg.fillRect(0, 0, d.width, d.height);
	}
	public synchronized void paint(Graphics g)
	{
		if(g == null) return;

		String s = Integer.toString(num);
		if(type == 1 && s.length() != numDigits)
		{
			numDigits = s.length();
			b = null;
		}
		if(b == null)
			createBuffer();
		if(b == null) return;
		Dimension d = getPreferredSize();
		bg.setColor(counter);
		bg.fillRect(2, 2, d.width-4, d.height-4);

		Graphics2D big = (Graphics2D)bg.create();
		big.scale(2, 2);
		big.setColor(number);
		// With type 0, numDigits 4 and num 42, first is 2, so the digits land in slots 2 and 3 at
		// scaled x 15 and 21.
		int first = type == 0 ? numDigits - s.length() : 0;
		for(int i = 0; i < s.length(); i++)
			NUMS.drawNum(big, 3 + (first + i) * 6, 2, s.charAt(i) - '0');
		big.dispose();
		g.drawImage(b, 0, 0, this);
	}
}
