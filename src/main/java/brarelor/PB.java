/*
 * Draws a fixed 24 by 24 sticky ArrowButton. It has a two-pixel bevel whose light and dark sides
 * swap when state is 2, then a black triangle outline and a green wedge of horizontal lines, both
 * pointing right.
 */
package brarelor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class PB extends ArrowButton
{
	public PB()
	{
		super();
		isSticky = true;
		setSize(24,24);
		setBackground(Color.lightGray);
	}
	public Dimension getPreferredSize()
	{
		return new Dimension(24,24);
	}
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	/**
	 * Overrides update to paint directly, skipping the default background clear.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics g)
	{
		//border
		if(state == 2) g.setColor(Color.white);
		else g.setColor(Color.darkGray);
		g.drawLine(0,0,23,0);
		g.drawLine(0,1,22,1);
		g.drawLine(0,0,0,23);
		g.drawLine(1,0,1,22);
		if(state == 2) g.setColor(Color.darkGray);
		else g.setColor(Color.white);
		g.drawLine(1,23,23,23);
		g.drawLine(2,22,23,22);
		g.drawLine(23,23,23,1);
		g.drawLine(22,23,22,2);
		//brackets
		g.setColor(Color.black);
		for(int i = 0; i < 7; i++)
		{
			g.drawLine(5+i*2,5+i,6+i*2,5+i);
			g.drawLine(5+i*2,17-i,6+i*2,17-i);
		}
		g.drawLine(5,5,5,17);
		//arrow
		g.setColor(Color.green);
		for(int i = 0; i < 6; i++)
		{
			g.drawLine(6,6+i,6+i*2,6+i);
			g.drawLine(6,16-i,6+i*2,16-i);
		}
	}
}
