/*
 * A text box that keeps one link and decides its own visibility from the static View flags.
 */
package tm2;

import java.awt.Font;
import java.awt.Graphics;

import brarelor.FTA;
import brarelor.MyComponent;

/** A text box of the machine: the View menu says which kinds are shown. */
public class TMGFTA extends FTA {

	public static boolean stateNamesOn = true;
	public static boolean stateTextOn = true;
	public static boolean instructionNamesOn = true;
	public static boolean instructionTextOn = true;
	public static boolean freeTextOn = true;

	public TMGFTA(String text, int x, int y, Graphics g) {
		super(text, x, y);
	}

	public TMGFTA(int x, int y, MyComponent link, Graphics g) {
		super(x, y, link);
	}

	public MyComponent getLink() {
		return getLink(0);
	}

	public void linkTo(MyComponent c) {
		// Clearing the links first makes the new component replace any earlier one rather than
		// join it.
		removeAllLinks();
		addLink(c);
	}

	public boolean isVisible() {
		MyComponent l = getLink();
		if (l == null) {
			return freeTextOn;
		}
		// Instruction boxes answer to the instruction flags and any other linked component to the
		// state flags; type 2 picks the names flag, other types the text flag.
		if (l instanceof Ins) {
			return getType() == 2 ? instructionNamesOn : instructionTextOn;
		}
		return getType() == 2 ? stateNamesOn : stateTextOn;
	}

	protected Font getTextFont() {
		return getLink() instanceof Ins ? TMG.instructionFont : TMG.mainFont;
	}
}
