/*
 * Shows a modal dialog that sets how many tapes exist, using a counter bounded to 1..Tape.maxTapes
 * and seeded with the current count. Ok stores the value on the main graph's tape, reapplies tmg's
 * current size and repaints all graphs. For the PDA type the counter is replaced by a notice and
 * only Ok is offered. The constructor does not show the dialog.
 */
package dialog;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brarelor.UpDownCounter;

import tm2.TMG;
import tm2.Tape;

public class TapeDialog extends Dialog implements ActionListener {

	UpDownCounter num;
	TMG tmg;

	public TapeDialog(TMG tmg) {

		super(tmg.myFrame, "Number of tapes", true);
		num = new UpDownCounter(1,Tape.maxTapes);
		this.tmg = tmg;
		setSize(300,130);
		setResizable(false);
		Point p = this.tmg.getLocation();
		Dimension d = this.tmg.getSize();
		// Centres the 300x130 dialog on tmg; for tmg at (0,0) with size 800x600, the dialog sits
		// at (250,235).
		setLocation(p.x + (d.width/2)-150, p.y + (d.height/2)-65);

		if(TMG.getType() == TMG.PDA) {
			// The PDA layout has two rows, the notice and the buttons, and the counter is never
			// added.
			setLayout(new GridLayout(2,1,5,5));
			Container p2 = new Panel();
			p2.add(new Label("PDA is restricted to 2 tapes."));
			add(p2);
		}
		else {
		setLayout(new GridLayout(3,1,5,5));
		Container p2 = new Panel();
		p2.add(new Label("Number of tapes"));

		add(p2);
		p2 = new Panel();
		p2.add(num);

		add(p2);
		}

		// Seeded in both branches, so in PDA mode Ok writes back the unchanged current count.
		num.setValue(Tape.getNumTapes());

		Container p3 = new Panel();
		Button btn = new Button("Ok");
		btn.addActionListener(this);
		p3.add(btn);
		btn = new Button("Cancel");
		btn.addActionListener(this);

		// if its a PDT then don't allow cancel
		// PDT needs a minimum of 2 tapes at all times
		 if(TMG.getType() != TMG.PDA)
				p3.add(btn);

		add(p3);

	}

	public void actionPerformed(ActionEvent e) {

		Object object = e.getSource();

		if(object instanceof Button) {
			Button b = (Button)object;
			String name = b.getLabel();

			if(name.equals("Ok")) {
				TMG.getMainGraph().getTape().setNumTapes(num.getValue());
				tmg.setSize(tmg.getSize().width, tmg.getSize().height);

				TMG.getMainGraph().repaintAllGraphs();
				dispose();
			}
			else if(name.equals("Cancel")) {
				dispose();
			}
		}
	}
}
