package tm2;

import dialog.MachineDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import brarelor.MyCanvas;

/** A sub-machine: a box on the canvas whose inside is a child TMG in its own window. */
public class Machine extends State {

	public static Color machine = new Color(0, 0, 0);
	public static Color number = new Color(0, 0, 0);
	public static Color nameBackground = new Color(0, 0, 0);
	public static Color nameForeground = new Color(0, 0, 0);
	public static Color textBackground = new Color(0, 0, 0);
	public static Color textForeground = new Color(0, 0, 0);

	public Machine(String text, int x, int y) {
		this(text, x, y, false);
		myChild = new TMG(this);
	}

	/** a machine box without a child, for the Super state inside a child */
	protected Machine(String text, int x, int y, boolean accepting) {
		super(text, x, y, accepting);
		setSize(40, 30);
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
		return machine;
	}

	protected Color getNumber() {
		return number;
	}

	protected void shape(Graphics g, int i, boolean fill) {
		if (fill) {
			g.fillRect(x + i, y + i, width - 2 * i, height - 2 * i);
		} else {
			g.drawRect(x + i, y + i, width - 2 * i, height - 2 * i);
		}
	}

	public void createPopupMenu(MyCanvas c) {
		new MPUM(c, this);
	}

	public void createDialog(Component c) {
		new MachineDialog((TMG) c, this).setVisible(true);
	}
}
