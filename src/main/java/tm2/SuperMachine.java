/*
 * Represents the parent Machine inside a child. It uses the protected Machine constructor, so it
 * gets the box size but no child TMG of its own, keeps the parent in linkBack, and sets
 * isRemovable to false. Its static colors hide Machine's, and the getters return them.
 */
package tm2;

import java.awt.Color;

import brarelor.MyCanvas;

/** The state "Super" inside a child machine, that leads back to its Machine. */
public class SuperMachine extends Machine {

	public static Color nameBackground = new Color(0, 0, 0);
	public static Color nameForeground = new Color(0, 0, 0);
	public static Color textBackground = new Color(0, 0, 0);
	public static Color textForeground = new Color(0, 0, 0);

	public Machine linkBack;

	public SuperMachine(String text, int x, int y, Machine m) {
		super(text, x, y, false);
		linkBack = m;
		isRemovable = false;
	}

	public Color getNameForeground() {
		return nameForeground;
	}

	public Color getNameBackground() {
		return nameBackground;
	}

	public Color getTextForeground() {
		return textForeground;
	}

	public Color getTextBackground() {
		return textBackground;
	}

	public void createPopupMenu(MyCanvas c) {
		new SMPUM(c, this);
	}
}
