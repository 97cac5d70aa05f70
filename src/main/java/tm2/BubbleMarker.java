package tm2;

import java.awt.Graphics;

import brarelor.MyComponent;

/** The start marker: an arrow beside the start state, its link 0. */
public class BubbleMarker extends MyComponent {

	public BubbleMarker() {
		super();
		isRemovable = false;
		setSize(20, 16);
	}

	public void linkTo(State s) {
		removeAllLinks();
		addLink(s);
		// The marker sits 2 px left of the state and is centred on it vertically.
		setLocation(s.x - width - 2, s.getCenter().y - height / 2);
	}

	/** links to the plain state nearest to the tip of the arrow */
	public void grabClosest() {
		if (parent == null) {
			return;
		}
		// The search starts from the arrow tip, which is the right edge at mid height.
		MyComponent c = parent.getClosest("tm2.State", x + width, y + height / 2);
		if (c == null) {
			removeAllLinks();
		} else {
			linkTo((State) c);
		}
	}

	public void paint(Graphics g) {
		// An unlinked marker is not drawn.
		if (g == null || getLink(0) == null) {
			return;
		}
		int[] xs = {x, x + width, x};
		int[] ys = {y, y + height / 2, y + height};
		g.setColor(arrow);
		g.fillPolygon(xs, ys, 3);
	}
}
