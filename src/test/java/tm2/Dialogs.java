package tm2;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** Test helper: answers the modal dialogs that the program opens, pressing the button
 * named by answer (or closing the dialog), and keeps the labels they showed. */
public class Dialogs extends Thread {

	public Vector<String> said = new Vector<String>();
	public String answer = "Ok";

	public Dialogs() {
		// As a daemon, this thread does not keep the JVM alive after the tests finish.
		setDaemon(true);
		start();
	}

	public void run() {
		Window seen = null;
		while (true) {
			// a dialog is answered once it has shown for a while: closed at once, the thread
			// that shows it might miss its closing and wait for good
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing()) {
					if (w == seen) answer((Dialog) w);
					else seen = w;
				}
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
		}
	}

	private void answer(Dialog d) {
		Vector<Button> buttons = new Vector<Button>();
		collect(d, buttons);
		for (Button b : buttons)
			if (b.getLabel().trim().equals(answer)) {
				for (ActionListener l : b.getActionListeners())
					l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
				// The search stops once a pressed button has closed the dialog.
				if (!d.isShowing()) return;
			}
		// A dialog that has no matching button, or that is still open after the press, is closed.
		d.dispose();
	}

	private void collect(Container c, Vector<Button> buttons) {
		for (Component k : c.getComponents()) {
			// Labels are added each time a dialog is answered, so said keeps the labels of all
			// dialogs in the order they were shown.
			if (k instanceof Label) said.addElement(((Label) k).getText());
			if (k instanceof Button) buttons.addElement((Button) k);
			if (k instanceof Container) collect((Container) k, buttons);
		}
	}

	/** the last label shown, waiting up to two seconds for one */
	public String last() throws InterruptedException {
		// last does not clear said, so callers clear it before the step they check.
		for (int i = 0; i < 40 && said.isEmpty(); i++) Thread.sleep(50);
		return said.isEmpty() ? null : said.lastElement();
	}
}
