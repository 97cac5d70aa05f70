/*
 * Asks whether to save changes and records the answer as "Yes", "No" or "Cancel" in action, and
 * closing the window also counts as "Cancel". getAction starts a thread that wakes every 100 ms
 * until action is set, then clears isRunning. getAction spins on that flag and then returns
 * action. Since the constructor shows the modal dialog and blocks until a choice disposes it,
 * action is usually already set when getAction is called.
 */
package dialog;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import tm2.TMG;

public class SaveChangeDialog extends Dialog
	implements WindowListener, ActionListener,Runnable {

	public TMG tmg;
	public Thread tt;
	String action;
	/**
	 * Volatile so that the spin loop in getAction sees the polling thread's write.
	 */
	volatile boolean isRunning;

	public SaveChangeDialog(TMG tmg) {
		super(tmg.myFrame, "Save ?", true);
		this.tmg = tmg;
		setSize(350,100);
		setResizable(false);
		Point p = this.tmg.myFrame.getLocation();
		setLocation(p.x+100, p.y+100);
		setLayout(new GridLayout(2,1,4,4));

		Container p1 = new Panel();
		p1.add(new Label("Do you want to save the changes?"));
		add(p1);

		Container p2 = new Panel();
		Button btn;
		btn = new Button("Yes");
		btn.addActionListener(this);
		p2.add(btn);
		btn = new Button("No");
		btn.addActionListener(this);
		p2.add(btn);
		btn = new Button("Cancel");
		btn.addActionListener(this);
		p2.add(btn);

		add(p2);

		addWindowListener(this);
		setVisible(true);
	}

	public void start() {
		isRunning = true;
		tt = new Thread(this);
		tt.start();
	}

	public void stop() {
		tt.stop();
	}

	// polls until one of the buttons has set an action
	public void run() {
		while(action == null)
			try{ Thread.sleep(100);} catch(InterruptedException e) { }

		isRunning = false;
	}

	public String getAction() {
		start();
		// Busy-waits on the calling thread until run has cleared the flag.
		while(isRunning) {}
		return action;
	}

	public void actionPerformed(ActionEvent e) {

		Object object = e.getSource();

		if(object instanceof Button) {
			Button b = (Button)object;
			String name = b.getLabel();

			if(name.equals("Yes")) {
				action = "Yes";
				dispose();
			}
			else if(name.equals("No")) {
				action = "No";
				dispose();
			}
			else if(name.equals("Cancel")) {
				action = "Cancel";
				dispose();
			}
		}
	}

	public void windowOpened(WindowEvent e) { }
	/**
	 * Closing from the title bar maps to "Cancel", so each way of leaving the dialog sets action.
	 */
	public void windowClosing(WindowEvent e) {
		action = "Cancel";
		dispose();
	}
	public void windowClosed(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }

}
