/*
 * Shows a modal editor for one State's text: a text area seeded with st.getText(). Ok writes the
 * text back and repaints the whole graph, and Cancel discards the edit. The constructor does not
 * show the dialog, so the caller must make it visible.
 */
package dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tm2.State;
import tm2.TMG;

public class StateDialog extends Dialog implements ActionListener {

	TextArea ta;
	TMG tmg;
	State st;

	public StateDialog(TMG tmg, State st) {
		super(tmg.myFrame, "State", true);
		this.st = st;
		this.tmg = tmg;
		setSize(300,130);
		setResizable(false);
		Point p0 = this.tmg.getLocation();
		Point p1 = this.st.getLocation();
		// Adds the state's location to the TMG location, so the dialog opens near the state.
		setLocation(p0.x+p1.x, p0.y+p1.y);
		setLayout(new BorderLayout());

		// The arguments are text, then 40 rows and 3 columns, but the BorderLayout centre
		// stretches the area to the dialog size anyway.
		ta = new TextArea(st.getText(),40,3);
		add("Center", ta);

		Panel panel = new Panel();
		Button btn = new Button("Ok");
		btn.addActionListener(this);
		panel.add(btn);
		btn = new Button("Cancel");
		btn.addActionListener(this);
		panel.add(btn);
		add("South", panel);
	}

	public void actionPerformed(ActionEvent e) {

		Object object = e.getSource();

		if(object instanceof Button) {
			Button b = (Button)object;
			String name = b.getLabel();

			if(name.equals("Ok")) {
				st.setText(ta.getText());
				// The full repaint makes the new text appear on the graph.
				tmg.fullRepaint();
				dispose();
			}
			else if(name.equals("Cancel")) {
				dispose();
			}
		}
	}
}
