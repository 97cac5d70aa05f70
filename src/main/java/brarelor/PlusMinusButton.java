/*
 * Paints a 17 by 17 ArrowButton as a plus or minus sign. State 2 shows the sign colour on the
 * button colour with a light top-left bevel, and any other state swaps both the colours and the
 * bevel sides.
 */
package brarelor;

import java.awt.Color;
import java.awt.Graphics;

public class PlusMinusButton extends ArrowButton
{
	public static final int PLUS = 1;
	public static final int MINUS = 2;
	public  Color button = Color.black;
	public Color buttonSign = Color.red;

	public PlusMinusButton(int type)
	{
		super(type);
	}
	public synchronized void paint(Graphics g)
	{
		if(g == null) return;

		Color face, sign,lightSide, darkSide;
		if(state == 2)
		{
			face = button;
			sign = buttonSign;
			lightSide = Color.white;
			darkSide = Color.darkGray;
		}
		else
		{
			face = buttonSign;
			sign = button;
			lightSide = Color.darkGray;
			darkSide = Color.white;
		}

		g.setColor(face);
		g.fillRect(0, 0, 17, 17);
		g.setColor(lightSide);
		g.drawLine(1, 1, 15, 1);
		g.drawLine(2, 2, 14, 2);
		g.drawLine(1, 1, 1, 15);
		g.drawLine(2, 2, 2, 14);
		g.setColor(darkSide);
		g.drawLine(15, 15, 15, 2);
		g.drawLine(15, 15, 2, 15);
		g.drawLine(14, 14, 14, 3);
		g.drawLine(14, 14, 3, 14);

		g.setColor(sign);
		// A three-pixel-thick horizontal bar from x 4 to 12 makes the minus; dir equal to PLUS
		// adds a vertical bar of the same size crossing it at pixel 8.
		g.drawLine(4, 7, 12, 7);
		g.drawLine(4, 8, 12, 8);
		g.drawLine(4, 9, 12, 9);
		if(dir == PLUS)
		{
			g.drawLine(7, 4, 7, 12);
			g.drawLine(8, 4, 8, 12);
			g.drawLine(9, 4, 9, 12);
		}
	}
}
