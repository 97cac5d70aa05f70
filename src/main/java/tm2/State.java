/*
 * Draws a state as a circle built from layered calls to shape, which subclasses override to draw
 * other outlines with the same paint. The fill goes first and the black outline over it. An
 * accepting state adds a ring inset by 3, and the state that TMG.currentState points to gets a
 * filled mark inset by 6, drawn last so the ring stays visible around it. The static colors and
 * numbersOn are shared by every state.
 */
package tm2;

import dialog.StateDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import brarelor.MyCanvas;
import brarelor.MyComponent;

/** A state of the machine, drawn as a circle: an accepting state has a ring,
 * the current state is marked. */
public class State extends MyComponent {

	public static Color state = new Color(0, 0, 0);
	public static Color stateNumber = new Color(0, 0, 0);
	public static Color stateRing = new Color(0, 0, 0);
	public static Color nameBackground = new Color(0, 0, 0);
	public static Color nameForeground = new Color(0, 0, 0);
	public static Color textBackground = new Color(0, 0, 0);
	public static Color textForeground = new Color(0, 0, 0);
	public static boolean numbersOn = false;
	// the number of the state, and the range of its instructions in the canvas
	public int index, start = -1, end = -2;
	private boolean accepting;

	public State(String text, int x, int y, boolean accepting) {
		super(text, x, y);
		this.accepting = accepting;
		setSize(30, 30);
	}

	public boolean getAccepting() {
		return accepting;
	}

	public void setAccepting(boolean b) {
		accepting = b;
	}

	public String getAcceptingString() {
		return accepting ? "accepting" : "rejecting";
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

	protected Color getBody() {
		return state;
	}

	protected Color getNumber() {
		return stateNumber;
	}

	/** draws the outline, inset by i, or fills it */
	protected void shape(Graphics g, int i, boolean fill) {
		// Inset i shrinks each side by i: at i 3 a 30 by 30 circle becomes 24 by 24 at x+3, y+3.
		if (fill) {
			g.fillOval(x + i, y + i, width - 2 * i, height - 2 * i);
		} else {
			g.drawOval(x + i, y + i, width - 2 * i, height - 2 * i);
		}
	}

	public void paint(Graphics g) {
		if (g == null) {
			return;
		}
		g.setColor(getBody());
		shape(g, 0, true);
		g.setColor(Color.black);
		shape(g, 0, false);
		if (accepting) {
			g.setColor(stateRing);
			shape(g, 3, false);
		}
		if (this == TMG.currentState) {
			g.setColor(Ins.current);
			shape(g, 6, true);
		}
		if (numbersOn) {
			FontMetrics fm = g.getFontMetrics();
			String s = Integer.toString(index);
			g.setColor(getNumber());
			// The number is centred horizontally, and its baseline sits half the ascent below the
			// middle, less one: for height 30 and ascent 12 it lands at y+20.
			g.drawString(s, x + (width - fm.stringWidth(s)) / 2, y + (height + fm.getAscent()) / 2 - 1);
		}
	}

	public void createPopupMenu(MyCanvas c) {
		new SPUM(c, this);
	}

	public void createDialog(Component c) {
		new StateDialog((TMG) c, this).setVisible(true);
	}
}
