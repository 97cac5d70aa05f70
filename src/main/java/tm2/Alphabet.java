/*
 * Keeps the machine's tape alphabet as a static string and offers a grid of checkboxes for editing
 * it, one per character code from the minimum to the maximum (32 to 126 by default). The
 * checkboxes hold the pending selection: setCheckboxes, setAll and the select methods change it,
 * and apply copies the checked characters into the alphabet. Nearly all state is static, so every
 * instance shares one panel, one alphabet and the blank, wildcard and copy symbols; only wildcards
 * is per instance. setMin and setMax rebuild the panel, replacing the checkboxes and dropping any
 * listeners added to the old ones.
 */
package tm2;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemListener;

public class Alphabet {

	private static int minimumCharacterValue = 32;
	private static int maximumCharacterValue = 126;
	/**
	 * Checkbox count, recomputed by setupPanel as max - min + 1.
	 */
	private static int alphaSize = 95;
	private static Checkbox checkboxes[];
	private static String alphabet = new String(" ab01*@");

	public String wildcards = new String("");
	public static char blank = ' ';
	public static char wildcard = '*';
	public static char copy = '@';
	public static char lambda = '@';	
	public static Panel ap;
	

	public Alphabet() {
		setupPanel();
	}

	public void setWildcards(String s) {
		wildcards = s;
	}
	
	public String getWildcards() {
		return wildcards;
	}

	public static void setupPanel() {
		alphaSize = maximumCharacterValue - minimumCharacterValue + 1;
		checkboxes = new Checkbox[alphaSize];
		ap = new Panel();
		// A square grid large enough for all boxes: 95 gives (int)9.74 + 1 = 10, a 10 by 10 grid.
		int dim = (int) Math.sqrt(alphaSize) + 1;
		ap.setLayout( new GridLayout(dim,dim));
		int counter = 0;
		for (int i = minimumCharacterValue; i <= maximumCharacterValue; i++) {
			// Each label is the single character, which the other methods read back with
			// charAt(0).
			checkboxes[counter] = new Checkbox(new String(String.valueOf((char)i)));
			ap.add(checkboxes[counter]);
			counter++;
		}
	}

	public static int getMin() {
		return minimumCharacterValue;
	}
	public static int getMax() {
		return maximumCharacterValue;
	}

	public static void setMin(int l) {
		minimumCharacterValue = l;
		setupPanel();
	}

	public static void setMax(int l) {
		maximumCharacterValue = l;
		setupPanel();
	}

	public void addItemListener(ItemListener il) {
		// Listeners attach only to the checkboxes that exist now.
		for (int i = 0; i < alphaSize; i++) {
			checkboxes[i].addItemListener(il);
		}
	}

	public void removeItemListener(ItemListener il) {
		for (int i = 0; i < alphaSize; i++) {
			checkboxes[i].removeItemListener(il);
		}
	}

	public char getBlank() {
		return blank;
	}

	public String getAlphabet() {
		return new String(alphabet);
	}

	/**
	 * The result follows code order, not the order the boxes were set in: checking "ba1" yields
	 * "1ab".
	 */
	public String getSelected() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < alphaSize; i++) {
			if (checkboxes[i].getState()) {
				sb.append(checkboxes[i].getLabel().charAt(0));
			}
		}
		return new String(sb);
	}

	public void setCheckboxes(String str) {
		if (str == null)
			System.out.println("str = null");
		for (int i = 0; i < alphaSize; i++) {
			// Characters of str outside the checkbox range are ignored, and repeats make no
			// difference.
			if (str.indexOf(checkboxes[i].getLabel().charAt(0)) == -1) {
				checkboxes[i].setState(false);
			} else {
				checkboxes[i].setState(true);
			}
		}
	}

	public void updateCheckboxes() {
		setCheckboxes(alphabet);
	}

	public void apply() {
		alphabet = getSelected();

	}

	public void setAll(boolean b) {
		for (int i = 0; i < alphaSize; i++) {
			checkboxes[i].setState(b);
		}

	}

	public void selectUsed() {
		this.setCheckboxes(TMG.getUsedAlphabet());
	}

	/**
	 * Adds the digits to the current selection without clearing other boxes.
	 */
	public void selectDigits() {
		for (int i = 0; i < alphaSize; i++) {
			char c = checkboxes[i].getLabel().charAt(0);
			if (c >= '0' && c <= '9')
				checkboxes[i].setState(true);
		}
	}

	public void selectCharacters() {
		for (int i = 0; i < alphaSize; i++) {
			char c = checkboxes[i].getLabel().charAt(0);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
				checkboxes[i].setState(true);
		}
	}

	public void setAlphabet(String s) {
		setCheckboxes(s);
		apply();
	}

	/**
	 * The last three characters of s are the blank, wildcard and copy symbols, and the whole of s,
	 * those three included, then becomes the alphabet. For example, "ab01 *@" sets blank ' ',
	 * wildcard '*' and copy '@', and yields the alphabet " *01@ab"; a string shorter than three
	 * characters throws.
	 */
	public void fromString(String s) {
		int l = s.length();
		blank = s.charAt(l - 3);
		wildcard = s.charAt(l - 2);
		copy = s.charAt(l - 1);
		setAlphabet(s);
	}

	public String toString() {
		return new String(alphabet);
	}
}
