/*
 * Draws one digit as single-pixel rectangles from a pattern of 35 characters, read five per row
 * over seven rows, where each '1' marks a filled pixel.
 */
package brarelor;

import java.awt.Graphics;

/**
Draws the digits of the counters, 5 by 7 pixels each*/
public class NUMS
{
	private static final String[] digits = {
		"01110100011001110101110011000101110",
		"00100011000010000100001000010001110",
		"01110100010000100010001000100011111",
		"11110000010000101110000010000111110",
		"00010001100101010010111110001000010",
		"11111100001111000001000011000101110",
		"00110010001000011110100011000101110",
		"11111000010001000100010000100001000",
		"01110100011000101110100011000101110",
		"01110100011000101111000010001001100"};

	public static void drawNum(Graphics g, int x, int y, int digit)
	{
		// Any value outside 0 to 9, such as a minus sign passed in as a digit, draws nothing.
		if(digit < 0 || digit > 9) return;
		String d = digits[digit];
		for(int i = 0; i < d.length(); i++)
			if(d.charAt(i) == '1')
				g.fillRect(x + i % 5, y + i / 5, 1, 1);
	}
}
