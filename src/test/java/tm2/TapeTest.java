package tm2;

import static org.junit.Assert.*;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Editing the tape, and tape files. */
public class TapeTest {

	/**
	 * Every test edits the one window that start builds, and the tape state carries over unless
	 * fresh() is called.
	 */
	static Dialogs dialogs = new Dialogs();
	static TMG tmg;

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void start() {
		tmg = new TMG(TMG.defaultStartFile);
	}

	/** the first tape, emptied and drawn as the user sees it */
	static TL fresh() {
		TL tl = tmg.getTape().tapes[0];
		tl.reset();
		tl.tw.paint(tl.tw.getGraphics());
		return tl;
	}

	/** the symbols from cell c on, up to the last one that is not blank */
	static String from(Cell c) {
		String s = "";
		int n = 0;
		for (; c != null; c = c.next) {
			s += c.data;
			// n marks the end of the last symbol that is not blank. For example, "1 0  " gives "1
			// 0", and all blanks give "".
			if (c.data != Alphabet.blank) n = s.length();
		}
		return s.substring(0, n);
	}

	/** the symbols of the tape from its first to its last that is not blank */
	static String text(TL tl) {
		Cell c = tl.head;
		while (c.prev != null) c = c.prev;
		while (c != null && c.data == Alphabet.blank) c = c.next;
		return from(c);
	}

	static void type(TL tl, char c) {
		// The test calls processKeyEvent directly, so no focus is needed. A typed key carries a
		// char, while a pressed key carries a key code.
		tl.tw.processKeyEvent(new KeyEvent(tl.tw, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	static void press(TL tl, int key) {
		tl.tw.processKeyEvent(new KeyEvent(tl.tw, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	/** clicks the cell k places right of the one the view centres (as TapeWin.paint places it) */
	static void click(TL tl, int k, int count, int button) {
		// x is edge + 7, the middle of a 14 px cell, and y is 8.
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		tl.tw.dispatchEvent(new MouseEvent(tl.tw, MouseEvent.MOUSE_CLICKED, 0, mask,
				edge(tl, k) + 7, 8, count, false, button));
	}

	/** the x of the line left of the cell k places right of the one the view centres */
	static int edge(TL tl, int k) {
		int left = 0;
		// left is the smallest multiple of 14 that is not below (width − 14) / 2. For a width of
		// 300 this is (286) / 2 = 143, giving left = 154.
		for (int i = 0; i < (tl.tw.getSize().width - 14) / 2; i += 14) left += 14;
		return left + 14 * k;
	}

	/** chooses a menu item of the main window, on the event thread as a click on it does */
	static void menu(String label) throws Exception {
		// The test waits until the handler has run on the event thread. MenuTest.menu, by
		// contrast, calls the handler straight from the test thread.
		EventQueue.invokeAndWait(() -> tmg.tmmb.actionPerformed(
				new ActionEvent(new MenuItem(label), ActionEvent.ACTION_PERFORMED, label)));
	}

	/** ticks or unticks Settings > Lock Tape */
	static void lockTape(boolean on) {
		MenuBar mb = tmg.myFrame.getMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			Menu m = mb.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j).getLabel().equals("Lock Tape")) {
					CheckboxMenuItem cb = (CheckboxMenuItem) m.getItem(j);
					// The state is set before the event is sent, so the item and the event agree.
					// The label must match "Lock Tape" exactly.
					cb.setState(on);
					tmg.tmmb.itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb,
							on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
					return;
				}
		}
		fail("no Lock Tape item");
	}

	/** the popup menus added to c: java.awt.Component keeps them in a private field */
	static Vector<?> popups(Component c) throws Exception {
		Field f = Component.class.getDeclaredField("popups");
		f.setAccessible(true);
		// This is null while no popup has been added to c.
		return (Vector<?>) f.get(c);
	}

	@Test
	public void aSavedTapeOpensAgainTheSame() throws Exception {
		Tape tape = tmg.getTape();
		TL tl = fresh();
		// The space and the newline must come back as cells of their own.
		for (char c : "1 0\n11".toCharArray()) {
			tl.write(c);
			tl.runRight();
		}
		File f = dir.newFile("tape.txt");
		tape.save(f.getPath(), 0);
		tl.reset();
		tape.load(f.getPath(), 0);
		assertEquals("1 0\n11", text(tl));
		assertEquals(text(tl), from(tl.head));
		// After load the head is on the first symbol, and the view is locked there.
		assertSame(tl.head, tl.lockedAt);
	}

	@Test
	public void typingBackspaceAndArrowsLandOnTheSelectedCell() {
		TL tl = fresh();
		Cell start = tl.head;
		type(tl, 'a');
		type(tl, 'b');
		type(tl, 'c');
		press(tl, KeyEvent.VK_LEFT);
		press(tl, KeyEvent.VK_LEFT);
		// Backspace blanks b and moves the selection one left, onto a. Typing overwrites the
		// selected cell, so c becomes d, and moves one right. The head never moves.
		type(tl, '\b');
		assertSame(start, tl.selected);
		press(tl, KeyEvent.VK_RIGHT);
		press(tl, KeyEvent.VK_RIGHT);
		type(tl, 'd');
		assertEquals("a d", text(tl));
		assertSame(start.next.next.next, tl.selected);
		assertSame(start, tl.head);
	}

	@Test
	public void aClickSelectsACellAndADoubleClickPutsTheHeadThere() {
		TL tl = fresh();
		Cell start = tl.head;
		click(tl, 2, 1, MouseEvent.BUTTON1);
		assertSame(start.next.next, tl.selected);
		assertSame(start, tl.head);
		// Count 2 moves the head, not just the selection.
		click(tl, -1, 2, MouseEvent.BUTTON1);
		assertSame(start.prev, tl.head);
		tl.tw.dispatchEvent(new MouseEvent(tl.tw, MouseEvent.MOUSE_CLICKED, 0, 0, edge(tl, 1), 8, 1, false, MouseEvent.BUTTON1));
		assertSame(start.next, tl.selected); // the line left of a cell picks that cell
	}

	@Test
	public void theRightClickPopupPlacesTheHeadOnThePickedCell() throws Exception {
		TL tl = fresh();
		Cell start = tl.head;
		click(tl, 3, 1, MouseEvent.BUTTON3);
		Vector<?> popups = popups(tl);
		assertNotNull("no popup opened", popups);
		TPUM p = (TPUM) popups.lastElement();
		try {
			assertEquals("Edit", p.getItem(0).getLabel());
			MenuItem place = p.getItem(1);
			assertEquals("Place head", place.getLabel());
			p.actionPerformed(new ActionEvent(place, ActionEvent.ACTION_PERFORMED, "Place head"));
			assertSame(start.next.next.next, tl.head);
		} finally {
			// Removed so that the popup does not stay on the tape, where a later
			// popups(tl).lastElement() would find it.
			tl.remove(p);
		}
	}

	@Test
	public void aLockedTapeKeepsItsViewWhileTheHeadMoves() throws Exception {
		Tape tape = tmg.getTape();
		TL tl = fresh();
		Cell start = tl.head;
		lockTape(true);
		// While the tape is locked the view stays on start as the head moves. Unlocking puts the
		// view on the head, and after that the view follows the head.
		tape.move('R');
		tape.move('R');
		assertSame(start.next.next, tl.head);
		assertSame(start, tl.lockedAt);
		lockTape(false);
		assertSame(tl.head, tl.lockedAt);
		tape.move('L');
		assertSame(start.next, tl.lockedAt);

		lockTape(true); // new tapes follow the tick
		menu("Number of tapes");
		// The tapes array is built anew, so the old TL is no longer shown.
		tl = tape.tapes[0];
		start = tl.head;
		tape.move('R');
		assertSame(start, tl.lockedAt);
		// Left unlocked for the tests that follow.
		lockTape(false);
		assertSame(tl.head, tl.lockedAt);
	}

	@Test
	public void newTapeEmptiesEveryTape() throws Exception {
		Tape tape = tmg.getTape();
		for (TL tl : tape.tapes) {
			// Each tape gets "10".
			tl.write('1');
			tl.runRight();
			tl.write('0');
		}
		menu("New Tape");
		for (TL tl : tape.tapes) assertEquals("", text(tl));
	}

	/**
	 * The timeout ends the test if a dialog blocks instead of answering.
	 */
	@Test(timeout = 20000)
	public void saveTapeWritesThePickedTapeAndNothingAfterCancel() throws Exception {
		TL tl = fresh();
		tl.write('1');
		File f = new File(dir.getRoot(), "saved.txt");
		// Save Tape writes to this name. With Cancel nothing may be written.
		tl.currentFilename = f.getPath();
		dialogs.answer = "Cancel";
		menu("Save Tape");
		assertFalse(f.exists());
		dialogs.answer = "Ok";
		menu("Save Tape");
		assertEquals("1", new String(Files.readAllBytes(f.toPath())).trim());

		// A folder cannot be written as a file, so the save must report "Not saved".
		tl.currentFilename = dir.getRoot().getPath();
		dialogs.said.clear();
		menu("Save Tape");
		assertTrue(dialogs.last().startsWith("Not saved"));
	}
}
