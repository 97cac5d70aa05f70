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

/**
 * Shows a modal dialog to choose which tape to save. A counter runs from 1 to the current number
 * of tapes and starts at 1. Ok stores the zero-based choice in tmg.tmmb.saveTapeNum, and Cancel
 * leaves that value untouched. The constructor does not show the dialog.
 */
public class TapeSaveDialog extends Dialog implements ActionListener {

	/**
	 * This initial counter is replaced in the constructor by one bounded by the current tape
	 * count.
	 */
	UpDownCounter num = new UpDownCounter(1,Tape.maxTapes);
	TMG tmg;

	public TapeSaveDialog(TMG tmg) {

		super(tmg.myFrame, "Select tape to save", true);
		this.tmg = tmg;
		// With 3 tapes, the user can pick 1, 2 or 3.
		num = new UpDownCounter(1,Tape.getNumTapes());
		// Prints the current tape count to standard output.
		System.out.println("nt = "+Tape.getNumTapes());
		setSize(300,130);
		setResizable(false);
		Point p = this.tmg.getLocation();
		Dimension d = this.tmg.getSize();
		setLocation(p.x + (d.width/2)-150, p.y + (d.height/2)-65);

		setLayout(new GridLayout(3,1,5,5));
		Container p2 = new Panel();
		p2.add(new Label("Number of tapes"));

		add(p2);
		p2 = new Panel();
		p2.add(num);

		add(p2);
		num.setValue(1);

		Container p3 = new Panel();
		Button btn = new Button("Ok");
		btn.addActionListener(this);
		p3.add(btn);
		btn = new Button("Cancel");
		btn.addActionListener(this);

		// if its a PDT then don't allow cancel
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
				// The counter is one-based and the index is zero-based: picking 2 stores 1.
				tmg.tmmb.saveTapeNum = num.getValue() - 1;
				dispose();
			}
			else if(name.equals("Cancel")) {
				dispose();
			}
		}
	}
}
