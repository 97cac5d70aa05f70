/*
 * Shows a modal dialog that resizes the TMG component. Two counters bounded to 100..2000 start at
 * the component's current height and width. Ok applies the chosen size through tmg.setSize, and
 * Cancel only closes the dialog.
 */
package dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brarelor.UpDownCounter;

import tm2.TMG;

public class ResizeDialog extends Dialog implements ActionListener {

	public TMG tmg;
	public UpDownCounter vert, horz;

	public ResizeDialog(TMG tmg) {
		super(tmg.myFrame, "Resize", true);
		this.tmg = tmg;
		setSize(150,100);
		setResizable(false);
		// The dialog is placed 100 pixels right of and below the frame's corner, while the size it
		// starts from is read from tmg itself.
		Point p = this.tmg.myFrame.getLocation();
		Dimension d = this.tmg.getSize();
		setLocation(p.x+100, p.y+100);
		// GridLayout fills row by row, so the add order below puts each label above its counter
		// and the buttons on the last row.
		setLayout(new GridLayout(3,2,4,4));

		vert = new UpDownCounter(100, 2000);
		horz = new UpDownCounter(100, 2000);

		vert.setValue(d.height);
		horz.setValue(d.width);

		Button btn;
		btn = new Button("Ok");
		btn.addActionListener(this);
		Button btnCancel = new Button("Cancel");
		btnCancel.addActionListener(this);

		add(new Label("Width"));
		add(new Label("Height"));
		add(horz);
		add(vert);
		add(btn);
		add(btnCancel);

		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {

		Object object = e.getSource();

		if(object instanceof Button) {
			Button b = (Button)object;
			String name = b.getLabel();

			if(name.equals("Ok")) {
			   // The width comes from horz and the height from vert, matching the label order.
			   tmg.setSize(horz.getValue(), vert.getValue());
				dispose();
			}
			else if(name.equals("Cancel")) {
				dispose();
			}
		}
	}
}
