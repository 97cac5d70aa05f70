/*
 * A compact variant of BigCounter that draws 6-pixel digits in a bevelled strip 17 pixels high and
 * numDigits*6+10 pixels wide. createBuffer resizes the component, asks the parent to lay out again
 * and draws the border into the off-screen image b. paint refills the digit area, draws each digit
 * with NUMS.drawNum and copies the image to the screen. After setColors, every later paint uses
 * the custom colours instead of the inherited ones.
 */
package brarelor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class SmallCounter extends BigCounter
{
	private boolean useCustomColor = false;
	private Color numberCustom = Color.black;
	private Color counterCustom = Color.black;

	public SmallCounter (int num, int digits)
	{
		super(num,digits);
	}

	public SmallCounter (int digits)
	{
		super(digits);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(numDigits*6+10,17);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(numDigits*6+10,17);
	}

	/**
	Set the colors to use instead of the standard counter color scheme
	*/
	public void setColors(Color counter, Color numbers)
	{
		useCustomColor = true;
		counterCustom = counter;
		numberCustom = numbers;
	}

	public synchronized void createBuffer()
	{
		// With 4 digits the strip is 34 pixels wide: 6 per digit plus 10 for border and margins.
		int wth = numDigits*6+10;
		setSize(wth, 17);
		if(getParent() != null) getParent().doLayout();
		b = createImage(wth, 17);
		// AWT's createImage returns null while the component is not displayable, so the buffer
		// stays unset until a later call.
		if(b == null) return;
		bg = b.getGraphics();
		bg.setColor(Color.black);
		bg.fillRect(0, 0, wth, 17);
		bg.setColor(Color.darkGray);
		bg.drawLine(1, 1, wth-2, 1);
		bg.drawLine(2, 2, wth-3, 2);
		bg.drawLine(1, 1, 1, 15);
		bg.drawLine(2, 2, 2, 14);
		bg.setColor(Color.white);
		bg.drawLine(wth-2, 15, wth-2, 2);
		bg.drawLine(wth-2, 15, 2, 15);
		bg.drawLine(wth-3, 14, wth-3, 3);
		bg.drawLine(wth-3, 14, 3, 14);
	}

	public synchronized void paint(Graphics g)
	{
		if(g == null)return;

		String s = Integer.toString(num);
		int leng = s.length();
		// type 1 fits the width to the current number: going from 99 to 100 sets numDigits to 3
		// and rebuilds the buffer.
		if(type == 1 && leng != numDigits)
		{
			numDigits = leng;
			createBuffer();
		}
		if(b == null)
			createBuffer();
		int wth = getSize().width;

		// Disposes and reopens the image Graphics so each paint starts from fresh drawing state.
		bg.dispose();
		bg = b.getGraphics();

		if(useCustomColor) bg.setColor(counterCustom);
		else bg.setColor(counter);
		bg.fillRect(3, 3, wth-6, 11);

		if(useCustomColor) bg.setColor(numberCustom);
		else bg.setColor(number);
		if(type == 0)
		{
			// type 0 right-aligns the number: with 4 digits and num 42, o starts at (4-2)*6+6 =
			// 18, so the digits land at x 18 and 24.
			for(int i = 0, o = (numDigits - leng)*6+6; i < leng; i++, o+=6)
				NUMS.drawNum(bg, o, 5, s.charAt(i)-'0');
		}
		else
		{
			for(int i = 0, o = 6; i < leng; i++, o+=6)
				NUMS.drawNum(bg, o, 5, s.charAt(i)-'0');
		}
		g.drawImage(b,0,0,this);
	}
}
