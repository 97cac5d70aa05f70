/*
 * Drives items of the main window's menu bar and the dialogs they open, then checks their effects
 * on the machine, the tapes, the sub-machine windows and the colour palette. One main window and
 * one Dialogs thread are shared by all the tests. Menu events are sent straight to the menu bar's
 * listeners with detached menu items, so only the label and the ticked state choose what happens.
 */
package tm2;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brarelor.BigCounter;
import brarelor.MyCanvas;
import brarelor.UpDownCounter;
import dialog.ColorDialog;
import dialog.TapeDialog;

public class MenuTest {

	static Dialogs dialogs;
	static TMG tmg;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a state with its name in a bound box and a text in a linked box, and a sub-machine in a sub-machine
	static final String MACHINE = "Version=1.1\nType=TM\nNumberOfTapes=1\n"
		+ "StartMachine\n   State0=rejecting,x50,y50,Text0\n   Machine0=x200,y50\n"
		+ "   Textbox0=x50,y120,State0\n   Textbox1=x50,y180,State0,Text1\nEndMachine\n"
		+ "Machine:Text\nText0=\nq\nEndText\nText1=\nnote\nEndText\nEndMachine:Text\n"
		+ "StartMachine->0\n   Machine0=x100,y50\nEndMachine->0\nMachine->0:Text\nEndMachine->0:Text\n"
		+ "StartMachine->0->0\nEndMachine->0->0\nMachine->0->0:Text\nEndMachine->0->0:Text\n";

	@BeforeClass
	public static void openMainWindow() {
		dialogs = new Dialogs();
		tmg = new TMG(TMG.defaultStartFile);
	}

	/**
	 * Clears editedSinceSave before loading so no save question is asked.
	 */
	void load(String text) throws Exception {
		File f = folder.newFile();
		Files.write(f.toPath(), text.getBytes());
		tmg.editedSinceSave = false;
		tmg.load(f.getPath());
	}

	static void menu(String label) {
		tmg.tmmb.actionPerformed(new ActionEvent(new MenuItem(label), ActionEvent.ACTION_PERFORMED, label));
	}

	/**
	 * A new CheckboxMenuItem, built ticked or not, carries the wanted state into the item event;
	 * the handler goes by its label.
	 */
	static void tick(String label, boolean on) {
		CheckboxMenuItem item = new CheckboxMenuItem(label, on);
		tmg.tmmb.itemStateChanged(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, label,
				on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	static TMG child(TMG t) {
		return (TMG) t.getComp(t.firstInstanceOf("tm2.Machine")).getChild();
	}

	@Test
	public void stateNamesOffHidesTheBoundStateNames() throws Exception {
		load(MACHINE);
		// The bound state-name box (type 2) comes first, and the linked text box follows it among
		// the components.
		int i = tmg.firstInstanceOf("tm2.TMGFTA");
		TMGFTA name = (TMGFTA) tmg.getComp(i), text = (TMGFTA) tmg.getComp(i + 1);
		assertEquals(2, name.getType());
		Point n = name.getCenter(), t = text.getCenter();
		// A hit at a box's centre finds that box; with state names off, the bound box is no longer
		// found there but the linked box still is.
		assertSame(name, tmg.locateMC(n.x, n.y));

		tick("State names", false);
		assertNull(tmg.locateMC(n.x, n.y));
		assertSame(text, tmg.locateMC(t.x, t.y));

		tick("State names", true);
		assertSame(name, tmg.locateMC(n.x, n.y));
	}

	@Test
	public void alphabetDialogKeepsTheLowercaseLetters() throws Exception {
		// The Alphabet line holds a space, a, b, 0, 1 and a part in angle brackets; after the
		// dialog is confirmed only " 01ab" remains, in that order.
		load(MACHINE.replace("NumberOfTapes=1\n", "NumberOfTapes=1\nAlphabet= ab01<$$$>\n"));
		menu("Alphabet...");
		assertEquals(" 01ab", Ins.alphabet.getAlphabet());
	}

	@Test
	public void numberOfTapesShowsThatManyTapes() throws Exception {
		load(MACHINE);
		// The dialog is built directly, its counter set to 3 and its Ok action fired, without
		// showing it.
		TapeDialog d = new TapeDialog(tmg);
		find(d, UpDownCounter.class).setValue(3);
		d.actionPerformed(new ActionEvent(find(d, Button.class), ActionEvent.ACTION_PERFORMED, "Ok"));
		// An empty task run with invokeAndWait returns only after the events queued before it have
		// been handled, so the tapes are laid out before they are checked.
		EventQueue.invokeAndWait(() -> {});
		assertEquals(3, Tape.getNumTapes());
		Component[] tapes = tmg.getTape().getComponents();
		assertEquals(3, tapes.length);
		for (Component c : tapes) {
			assertTrue(c.isShowing());
			assertTrue(c.getHeight() > 0);
		}
		// Back to one tape, so later tests start from the usual single tape.
		tmg.getTape().setNumTapes(1);
	}

	// the first component of that class in c, depth first (for TapeDialog: its counter, its Ok button)
	static <T> T find(Container c, Class<T> type) {
		// Checks each component before looking inside it, and returns null when no component has
		// that class.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) return type.cast(k);
			T t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null) return t;
		}
		return null;
	}

	@Test
	public void openAllAndCloseAllShowAndHideTheSubMachineWindows() throws Exception {
		load(MACHINE);
		TMG sub = child(tmg), subsub = child(sub);
		menu("Open All");
		assertTrue(sub.myFrame.isVisible());
		assertTrue(subsub.myFrame.isVisible());
		// Each nesting level opens 25 pixels further right and down: (25, 25) for the sub-machine,
		// (50, 50) for its own sub-machine.
		assertEquals(new Point(25, 25), sub.myFrame.getLocation());
		assertEquals(new Point(50, 50), subsub.myFrame.getLocation());

		menu("Close All");
		assertFalse(sub.myFrame.isVisible());
		assertFalse(subsub.myFrame.isVisible());
	}

	@Test
	public void paletteColoursLoadBackAndColorsLoadsTheDefault() throws Exception {
		File f = folder.newFile();
		// Three distinct colours are saved and the fields overwritten with red, so equal values
		// afterwards can only come from the file.
		MyCanvas.graph = new Color(1, 2, 3);
		State.stateRing = new Color(4, 5, 6);
		BigCounter.shade = new Color(7, 8, 9);
		ColorDialog.save(f.getPath());
		MyCanvas.graph = State.stateRing = BigCounter.shade = Color.red;
		ColorDialog.load(f.getPath());
		assertEquals(new Color(1, 2, 3), MyCanvas.graph);
		assertEquals(new Color(4, 5, 6), State.stateRing);
		assertEquals(new Color(7, 8, 9), BigCounter.shade);

		// Load Default is pressed in the Colors dialog and sets the canvas colour back to (255,
		// 255, 240), the colour StartTest expects at start.
		dialogs.answer = "Load Default";
		menu("Colors...");
		assertEquals(new Color(255, 255, 240), MyCanvas.graph);
		dialogs.answer = "Ok";
	}
}
