package tm2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** The speed slider of the main window: speeds 0 to 13. */
public class SS extends Panel implements AdjustmentListener {

	TMG tmg;
	Scrollbar bar;
	Label label;

	public SS(TMG t) {
		tmg = t;
		setLayout(new GridLayout(1, 2));
		label = new Label("Speed " + TMG.getSpeed(), Label.RIGHT);
		bar = new Scrollbar(Scrollbar.HORIZONTAL, TMG.getSpeed(), 1, 0, 14);
		bar.addAdjustmentListener(this);
		add(label);
		add(bar);
	}

	public Dimension getPreferredSize() {
		return new Dimension(180, 20);
	}

	/** shows the speed, sets it and ticks it in the Speed menu */
	public void setSpeed(int i) {
		bar.setValue(i);
		label.setText("Speed " + i);
		tmg.setSpeed(i);
		if (tmg.tmmb != null) {
			tmg.tmmb.setSpeed(i);
		}
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		setSpeed(bar.getValue());
	}
}
