/*
 * A transition between two states, drawn as an 8-pixel dot and holding one read symbol, one write
 * symbol and one move direction per tape. The arrays are sized for Tape.maxTapes, but only the
 * first Tape.getNumTapes() entries are read, compared or shown. Link 0 is the source state and
 * link 1 the target, which linkTo replaces. getText formats the symbols according to the machine
 * type from TMG and the shared stringType. The static fields hold display settings shared by every
 * instruction.
 */
package tm2;

import dialog.InsDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import brarelor.MyCanvas;
import brarelor.MyComponent;

public class Ins extends MyComponent {

	public static final char RIGHT = 'R';
	public static final char LEFT = 'L';
	public static final char STAY = 'S';
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;
	// global settings
	public static String separator1 = " ";
	public static String separator2 = " ";
	public static char seperator = '/';
	public static int gap = 10;
	public static java.awt.Color nameBackground = new java.awt.Color(0, 0, 0);
	public static java.awt.Color nameForeground = new java.awt.Color(0, 0, 0);
	public static java.awt.Color textBackground = new java.awt.Color(0, 0, 0);
	public static java.awt.Color textForeground = new java.awt.Color(0, 0, 0);
	public static java.awt.Color tab = new java.awt.Color(0, 0, 0);
	public static java.awt.Color current = new java.awt.Color(0, 0, 0);
	public static Alphabet alphabet = new Alphabet();
	/**
	 * A value of 1 lays out one line per tape; any other value puts reads, writes and directions
	 * in three runs.
	 */
	public static int stringType = 1;
	// per-instruction data, one entry per tape
	private char read[];
	private char write[];
	private char dir[];
	public int count;

	public Ins(State from, String r, String w, String d, State to, int x, int y) {
		setup(from, r, w, d, to, x, y);
	}

	// s holds the read, write and direction parts one after another, each of equal length
	public Ins(State from, String s, State to, int x, int y) {
		// Example: "abxyRL" for two tapes splits into read "ab", write "xy" and directions "RL";
		// any remainder from the division goes to the directions.
		int d = s.length() / 3;
		setup(from, s.substring(0, d), s.substring(d, d * 2), s.substring(d
				* 2), to, x, y);
	}

	private void setup(State from, String r, String w, String d, State to,
			int x, int y) {
		// The source is added first so that it becomes link 0 and the target becomes link 1.
		if (from != null) {
			links.addElement(from);
		}
		if (to != null) {
			links.addElement(to);
		}
		// Slots past the given strings stay at char 0; a string longer than maxTapes overruns the
		// array and throws.
		read = new char[Tape.maxTapes];
		write = new char[Tape.maxTapes];
		dir = new char[Tape.maxTapes];
		for (int i = 0; i < r.length(); i++) {
			read[i] = r.charAt(i);
		}
		for (int i = 0; i < w.length(); i++) {
			write[i] = w.charAt(i);
		}
		for (int i = 0; i < d.length(); i++) {
			dir[i] = d.charAt(i);
		}
		setLocation(x, y);
		setSize(8, 8);
	}

	public char getRead(int i) {
		return read[i];
	}

	public void setRead(int i, char c) {
		read[i] = c;
	}

	public char getWrite(int i) {
		return write[i];
	}

	public void setWrite(int i, char c) {
		write[i] = c;
	}

	public char getDirection(int i) {
		return dir[i];
	}

	public void setDirection(int i, char c) {
		dir[i] = c;
	}

	public boolean matchReads(Ins i) {
		return matchReads(i.read);
	}

	public boolean matchReads(char[] ch) {
		// Only active tapes are compared, so ch needs at least that many entries.
		for (int i = 0; i < Tape.getNumTapes(); i++) {
			if (read[i] != ch[i]) {
				return false;
			}
		}
		return true;
	}

	public int getWildcardWeight() {
		int w = 0;
		int n = Tape.getNumTapes();
		for (int i = 0; i < n; i++) {
			if (read[i] == Alphabet.wildcard) {
				// Each tape is a decimal digit, with tape 0 most significant and a wildcard worth
				// 2: three tapes with wildcards on tapes 0 and 2 give 200 + 2 = 202.
				w += Math.pow(10, n - i - 1) * 2;
			}
		}
		return w;
	}

	public int getCopyWeight() {
		int w = 0;
		int n = Tape.getNumTapes();
		for (int i = 0; i < n; i++) {
			if (read[i] == Alphabet.copy) {
				// Uses the same digits as the wildcard weight, but each copy symbol counts 1; for
				// example, a copy on tape 1 of three gives 10.
				w += Math.pow(10, n - i - 1);
			}
		}
		return w;
	}

	public State getTo() {
		return (State) getLink(1);
	}

	public State getFrom() {
		return (State) getLink(0);
	}

	public String getRead() {
		// The full array is turned into a string and then cut to the active tapes.
		return new String(read).substring(0, Tape.getNumTapes());
	}

	public String getWrite() {
		return new String(write).substring(0, Tape.getNumTapes());
	}

	public String getDir() {
		return new String(dir).substring(0, Tape.getNumTapes());
	}

	public void setRead(String r) {
		// Copies at most one character per active tape; a shorter string leaves the remaining
		// tapes unchanged.
		int l = Math.min(Tape.getNumTapes(), r.length());
		for (int i = 0; i < l; i++) {
			read[i] = r.charAt(i);
		}
	}

	public void setWrite(String w) {
		int l = Math.min(Tape.getNumTapes(), w.length());
		for (int i = 0; i < l; i++) {
			write[i] = w.charAt(i);
		}
	}

	public void setDir(String d) {
		int l = Math.min(Tape.getNumTapes(), d.length());
		for (int i = 0; i < l; i++) {
			dir[i] = d.charAt(i);
		}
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

	public void linkTo(State to) {
		if (to != null) {
			// Overwrites the target slot, so both links must already be present.
			links.setElementAt(to, 1);
		}
	}

	public void paintLink(Graphics graphics) {
		super.paintLink(graphics);
	}

	public void paint(Graphics g) {
		if (g == null) {
			return;
		}
		Point p = getLocation();
		// The instruction TMG marks as current is filled with the current color; all others use
		// tab.
		if (this == TMG.currentIns) {
			g.setColor(current);
		} else {
			g.setColor(tab);
		}
		g.fillOval(p.x, p.y, 8, 8);
		g.setColor(Color.black);
		g.drawOval(p.x, p.y, 8, 8);
	}

	public String getText() {
		StringBuffer sb = new StringBuffer("");
		int type = TMG.getType();
		if (stringType == 1) {
			// Machines other than TM and PDA show only the read symbol; with spaces as separators,
			// a two-tape TM gives "a b R\n0 1 L\n".
			if ((type != TMG.TM) && (type != TMG.PDA)) {
				for (int i = 0; i < Tape.getNumTapes(); i++) {
					sb.append(read[i] + "\n");
				}
			} else {
				for (int i = 0; i < Tape.getNumTapes(); i++) {
					sb.append(read[i] + separator1 + write[i] + separator2
							+ dir[i] + "\n");
				}
			}
			return sb.toString();
		} else {
			// The compact form lists the reads, then, for TM or PDA, the writes and directions;
			// with space separators the same instruction gives "a0 b1 RL".
			for (int i = 0; i < Tape.getNumTapes(); i++) {
				sb.append(read[i]);
			}
			if ((type == TMG.TM) || (type == TMG.PDA)) {
				sb.append(separator1);
				for (int i = 0; i < Tape.getNumTapes(); i++) {
					sb.append(write[i]);
				}
				sb.append(separator2);
				for (int i = 0; i < Tape.getNumTapes(); i++) {
					sb.append(dir[i]);
				}
			}
		}
		return sb.toString();
	}

	public void createDialog(Component parent) {
		(new InsDialog(((TMG) parent), this)).setVisible(true);
	}

	public void createPopupMenu(MyCanvas pa) {
		new IPUM((TMG) pa, this);
	}
}
