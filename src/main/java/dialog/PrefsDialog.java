/*
 * Shows a modal preferences window whose controls are seeded from the current editor settings:
 * flags on the TMG instance and static values on Ins, Alphabet and MyComponent. The constructor
 * builds four coloured boxes side by side in a centred FlowLayout, then Ok and Cancel buttons
 * below them. Settings are written back only when Ok is pressed, and Cancel closes the window
 * without writing anything. Because the dialog is modal, the setVisible(true) call at the end of
 * the constructor blocks until one of the buttons disposes the window.
 */
package dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brarelor.MyComponent;
import brarelor.UpDownCounter;

import tm2.Alphabet;
import tm2.Ins;
import tm2.TMG;

public class PrefsDialog extends Dialog implements ActionListener {

	TMG tmg;

	/**
	 * Background colours are static and public, so every box in every instance shares them.
	 */
	public static Color boxBack = new Color(255,190,127);
	public static Color panelBack = Color.gray;

	UpDownCounter upDownMin;
	UpDownCounter upDownMax;
	/**
	 * actionPerformed reads each of these through its cb checkbox; arrangeStatesCheck always
	 * starts unchecked instead of being seeded from tmg.
	 */
	CCP
		autoEditInsCheck,
		autoEditTextCheck,
		autoEditStateCheck,
		arrangeStatesCheck,
		arrangeInsCheck,
		retractTextCheck,
		reduceStatesCheck,
		copyCharCheck,
		wildcardCheck,
		lineCheck,
		bezierCheck,
		hermiteCheck;

	CCP c13;

	/**
	 * Groups the three arc-type checkboxes so that at most one of them is selected at a time.
	 */
	CheckboxGroup cg = new CheckboxGroup();

	Choice sep1 = new Choice(),
	sep2 = new Choice();

	PMP minPmp, maxPmp, gapPmp;

	LP sectionLabel;
	BorderPanel mainPanel;
	Panel secondPanel;

	/**
	 * Reassigned for each box: every new Panel is filled and added to mainPanel before the next
	 * one replaces it here.
	 */
	Panel currentPanel;

	public PrefsDialog(TMG tmg) {

		super(tmg.myFrame, "Preferences", true);
		this.tmg = tmg;

		setSize(800,320);
		setResizable(false);
		setLocation(0,0);
		setLayout(new BorderLayout());
		mainPanel = new BorderPanel();
		mainPanel.setBackground(panelBack);
		mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,20));

		// add the separator choices
		sep1.add(" "); sep1.add(","); sep1.add(";"); sep1.add("/");
		sep2.add(" "); sep2.add(","); sep2.add(";"); sep2.add("/");

		// Preselects the item whose text equals the current separator string; the same four
		// strings are offered in both menus.
		sep1.select(Ins.separator1); sep2.select(Ins.separator2);

		Container separatorPanel = new Panel(new FlowLayout());

		separatorPanel.add(sep1);
		separatorPanel.add(sep2);

		currentPanel = new Panel();
		// Six rows in one column hold the section label, three checkboxes, the separator label and
		// the row of separator menus.
		currentPanel.setLayout(new GridLayout(6,1,5,5));
		currentPanel.setBackground(boxBack);
		currentPanel.add(new LP("Auto Edit"));

		currentPanel.add(autoEditInsCheck = new CCP("Instructions",tmg.autoEditIns,true));
		currentPanel.add(autoEditTextCheck = new CCP("Text Boxes",tmg.autoEditText,true));
		currentPanel.add(autoEditStateCheck = new CCP("States",tmg.autoEditState,true));


		currentPanel.add(new LP("Instruction separators"));
		currentPanel.add(separatorPanel);
		mainPanel.add(currentPanel);


		currentPanel = new Panel();
		currentPanel.setLayout(new GridLayout(6,1,5,5));
		currentPanel.setBackground(boxBack);
		currentPanel.add(new LP("Organizer"));

		currentPanel.add(arrangeStatesCheck = new CCP("Arrange states",false,false));
		currentPanel.add(arrangeInsCheck = new CCP("Arrange instructions",tmg.autoArrangeIns,true));
		currentPanel.add(retractTextCheck = new CCP("Retract text boxes",tmg.autoRetractText,true));
		currentPanel.add(reduceStatesCheck = new CCP("Reduce states",tmg.autoReduceStates,true));

		// The gap counter is bounded to 0..50 and starts at the current Ins.gap.
		gapPmp = new PMP("Instruction gap", 0, 50,Ins.gap);
		currentPanel.add(gapPmp);

		mainPanel.add(currentPanel);



		currentPanel = new Panel();
		currentPanel.setLayout(new GridLayout(6,1,5,5));
		currentPanel.setBackground(boxBack);
		currentPanel.add(new LP("GridLayout does not..."));
		currentPanel.add(new LP("Alphabet"));


		// Each limit is bounded to 0..255 independently and starts at the current Alphabet value.
		minPmp = new PMP("Minimum", 0,255, Alphabet.getMin());
		maxPmp = new PMP("Maximum", 0,255, Alphabet.getMax());

		currentPanel.add(minPmp);
		currentPanel.add(maxPmp);



		currentPanel.add(copyCharCheck = new CCP("Copy character",tmg.copysOn,true));
		currentPanel.add(wildcardCheck = new CCP("Wildcard character",tmg.wildcardsOn,true));
		mainPanel.add(currentPanel);


		currentPanel = new Panel();
		// Five rows hold the label and three options, which leaves one empty row.
		currentPanel.setLayout(new GridLayout(5,1,5,5));
		currentPanel.setBackground(boxBack);
		currentPanel.add(new LP("Default Arc Type"));

		// All three start unchecked; the chain below selects the one matching
		// MyComponent.defaultType, and none is selected if nothing matches.
		currentPanel.add(lineCheck = new CCP("Line",false,true,cg));
		currentPanel.add(bezierCheck = new CCP("Bezier",false,true,cg));
		currentPanel.add(hermiteCheck = new CCP("Hermite",false,true,cg));

		if(MyComponent.defaultType == MyComponent.LINE) {
			cg.setSelectedCheckbox(lineCheck.cb);
		}
		else if(MyComponent.defaultType == MyComponent.BARC) {
			cg.setSelectedCheckbox(bezierCheck.cb);
		}
		else if(MyComponent.defaultType == MyComponent.HARC) {
			cg.setSelectedCheckbox(hermiteCheck.cb);
		}

		mainPanel.add(currentPanel);



		add("Center", mainPanel);

		Panel panel = new Panel();
		panel.setBackground(panelBack);
		Button btn = new Button("Ok");
		// Both buttons share this listener, and actionPerformed tells them apart by their label
		// text.
		btn.addActionListener(this);

		panel.add(btn);

		btn = new Button("Cancel");
		btn.addActionListener(this);
		panel.add(btn);

		add("South", panel);

		setVisible(true);

	}

	public void actionPerformed(ActionEvent e) {

		Object object = e.getSource();

		if(object instanceof Button) {
			Button b = (Button)object;
			String name = b.getLabel();

			// The label strings here must match the button texts used in the constructor.
			if(name.equals("Ok")) {

				// Copies every control back in turn: alphabet limits, tmg flags, then the static
				// Ins values.
				Alphabet.setMin(minPmp.u.getValue());
				Alphabet.setMax(maxPmp.u.getValue());

				tmg.autoEditIns = autoEditInsCheck.cb.getState();
				tmg.autoEditText = autoEditTextCheck.cb.getState();
				tmg.autoEditState = autoEditStateCheck.cb.getState();

				tmg.autoArrangeIns = arrangeInsCheck.cb.getState();
				tmg.autoRetractText = retractTextCheck.cb.getState();
				tmg.autoReduceStates = reduceStatesCheck.cb.getState();

				tmg.copysOn = copyCharCheck.cb.getState();
				tmg.wildcardsOn = wildcardCheck.cb.getState();

				Ins.gap = gapPmp.u.getValue();

				Ins.separator1 = sep1.getSelectedItem();
				Ins.separator2 = sep2.getSelectedItem();


			   // Maps the selected checkbox label back to an arc constant, so these strings must
			   // match the labels given to the CCP constructors.
			   String selected = cg.getSelectedCheckbox().getLabel();
				if(selected.equals("Line")) {
			      MyComponent.defaultType = MyComponent.LINE;
			   }
				else if(selected.equals("Bezier")) {
				MyComponent.defaultType = MyComponent.BARC;
				}
				else if(selected.equals("Hermite")) {
				MyComponent.defaultType = MyComponent.HARC;
				}



				// Disposing releases the blocked setVisible call in the constructor.
				dispose();
			}
			else if(name.equals("Cancel")) {
				dispose();
			}
		}
	}
}
