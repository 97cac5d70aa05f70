/*
 * Checks that machine files load and save without change, and how New, PDA and window closing ask
 * about unsaved edits. One main window and one answering Dialogs thread are opened once and shared
 * by every test. Each test first loads a machine through load, so an earlier test's edits never
 * count against it. A test sets dialogs.answer and clears dialogs.said before any action that
 * should ask, then reads the question back with last(). The tests also change static settings such
 * as the machine type, the tape count, the default arc type and wildcards, which outlive a single
 * test.
 */
package tm2;

import static org.junit.Assert.*;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brarelor.MyComponent;

public class FileTest {

	/**
	 * Runs as a daemon for the whole class; it presses the button whose label equals its answer
	 * field at the moment a dialog is answered.
	 */
	static Dialogs dialogs;
	static TMG tmg;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a start state without text, a curved instruction each way, a bound, a linked and a free
	// text box, and a sub-machine holding a sub-machine
	static final String MACHINE = "Version=1.1\nType=TM\nNumberOfTapes=1\nWildcardsOn=true\nBoxesOn=false\nDefaultArcType=2\n"
		+ "StartMachine\n   State0=rejecting,x50,y80,Text0\n   State1=accepting,x200,y80,Text1\n"
		+ "   Machine0=x120,y200,Text2\n"
		+ "   Instruction0=State0,0,1,R,State1,x120,y60,Bezier Curve\n"
		+ "   Instruction1=State1,1,1,L,Machine0,x170,y150,Hermite Curve\n"
		+ "   Textbox0=x200,y40,State1\n   Textbox1=x20,y140,State0,Text3\n   Textbox2=x250,y200,Text4\n"
		+ "EndMachine\n\nMachine:Text\nText0=\nEndText\nText1=\ndone\nEndText\nText2=\nsub\nEndText\n"
		+ "Text3=\nstart here\nEndText\nText4=\nsome\nnotes\nEndText\nEndMachine:Text\n\n"
		+ "StartMachine->0\n   Super=x50,y50,Text0\n   State0=rejecting,x150,y50,Text1\n   Machine0=x150,y150\n"
		+ "   Instruction0=State0,1,1,S,Super,x100,y70,Line\nEndMachine->0\n\n"
		+ "Machine->0:Text\nText0=\nSuper\nEndText\nText1=\nin\nEndText\nEndMachine->0:Text\n\n"
		+ "StartMachine->0->0\n   Super=x50,y50,Text0\n   State0=accepting,x150,y50,Text1\nEndMachine->0->0\n\n"
		+ "Machine->0->0:Text\nText0=\nSuper\nEndText\nText1=\nEndText\nEndMachine->0->0:Text\n";

	@BeforeClass
	public static void openMainWindow() {
		dialogs = new Dialogs();
		tmg = new TMG(TMG.defaultStartFile);
	}

	/**
	 * Clears editedSinceSave before loading so the load never asks to save, and returns the file
	 * so a test can later check it was not rewritten.
	 */
	File load(String text) throws Exception {
		File f = folder.newFile();
		Files.write(f.toPath(), text.getBytes());
		tmg.editedSinceSave = false;
		tmg.load(f.getPath());
		return f;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	/**
	 * The event's source is a new MenuItem that is not in any menu, so the handler can only pick
	 * its action by the label passed as the command; t chooses which window's menu bar gets the
	 * event.
	 */
	static void menu(TMG t, String label) {
		t.tmmb.actionPerformed(new ActionEvent(new MenuItem(label), ActionEvent.ACTION_PERFORMED, label));
	}

	/**
	 * Walks components by index until getComp returns null, matching the exact class name so
	 * subclasses are not counted; MACHINE's top level gives 2 for "tm2.State", or 3 after a test
	 * adds one.
	 */
	static int count(TMG t, String className) {
		int n = 0;
		for (int i = 0; t.getComp(i) != null; i++)
			if (t.getComp(i).getClass().getName().equals(className)) n++;
		return n;
	}

	/**
	 * The sub-machine window of the first Machine component; each test machine has exactly one
	 * Machine at each nesting level that this is used on.
	 */
	static TMG child(TMG t) {
		return (TMG) t.getComp(t.firstInstanceOf("tm2.Machine")).getChild();
	}

	@Test
	public void savedMachineOpensAgainTheSame() throws Exception {
		load(MACHINE);
		// Text0 is empty in the file, so the start state's text is the empty string; inner is the
		// sub-machine of the sub-machine, whose only State is accepting.
		assertEquals("", tmg.getStartState().getText());
		TMG inner = child(child(tmg));
		assertTrue(((State) inner.getComp(inner.firstInstanceOf("tm2.State"))).getAccepting());

		// Save, load the saved file, then save again: both saved texts must be equal, so what is
		// saved loads back as the same machine.
		File a = folder.newFile(), b = folder.newFile();
		tmg.save(a.getPath());
		tmg.load(a.getPath());
		tmg.save(b.getPath());
		String saved = read(a);
		assertEquals(saved, read(b));
		// Every setting, both state kinds, each curve name, the instruction back to Super, the
		// deepest machine, the empty text and the two-line text must appear in the saved text.
		for (String line : new String[] {"WildcardsOn=true", "BoxesOn=false", "DefaultArcType=2",
				"rejecting,", "accepting,", ",Bezier Curve\n", ",Hermite Curve\n", ",Super,", ",Line\n",
				"StartMachine->0->0\n", "Text0=\nEndText\n", "=\nsome\nnotes\nEndText\n"})
			assertTrue(line, saved.contains(line));
		// The two instructions are neighbouring components, one Bezier and one Hermite, so their
		// arc types are checked through their sum in either order.
		int ins = tmg.firstInstanceOf("tm2.Ins");
		assertEquals(MyComponent.BARC + MyComponent.HARC, tmg.getComp(ins).arcType + tmg.getComp(ins + 1).arcType);
		int types = 0;
		// Each text box sets the bit of its type; 7 is 1|2|4, so the free, linked and bound boxes
		// each keep a type of their own (the bound state-name box has type 2).
		for (int i = tmg.firstInstanceOf("tm2.TMGFTA"); i <= tmg.lastInstanceOf("tm2.TMGFTA"); i++)
			types |= 1 << ((TMGFTA) tmg.getComp(i)).getType();
		assertEquals(7, types);
	}

	@Test
	public void theEleventhTextIsNotTakenForTheSecond() throws Exception {
		String states = "", texts = "";
		// Eleven states, State0 to State10, each with its own text; State1's text is "0" so it
		// cannot be confused with State10's "s10".
		for (int i = 0; i <= 10; i++) {
			states += "   State" + i + "=rejecting,x" + (40 * i + 40) + ",y80,Text" + i + "\n";
			texts += "Text" + i + "=\n" + (i == 1 ? "0" : "s" + i) + "\nEndText\n";
		}
		load("Version=1.1\nType=TM\nStartMachine\n" + states + "EndMachine\n\nMachine:Text\n" + texts + "EndMachine:Text\n");
		// If Text10 were taken for Text1 followed by more, State1 would show "s10" instead of "0".
		assertEquals("0", tmg.getSaveName("State1").getText());
		assertEquals("s10", tmg.getSaveName("State10").getText());
	}

	@Test
	public void newPdaAsksFirstThenGivesTwoTapesAndAnEmptyCanvas() throws Exception {
		File f = load(MACHINE);
		// Adding a state leaves the machine with unsaved edits, so choosing PDA must ask first.
		tmg.addMC(new State("new", 300, 300, false));
		dialogs.said.clear();
		// Cancel leaves everything as it was: still a TM, and the added state is still there (3
		// states).
		dialogs.answer = "Cancel";
		menu(tmg, "PDA");
		assertEquals("Do you want to save the changes?", dialogs.last());
		assertEquals(TMG.TM, TMG.getType());
		assertEquals(3, count(tmg, "tm2.State"));

		// No discards the edits without writing: the type becomes PDA with two tapes, the file
		// still holds MACHINE, the canvas holds only its BubbleMarker and counts as unedited.
		dialogs.answer = "No";
		menu(tmg, "PDA");
		assertEquals(TMG.PDA, TMG.getType());
		assertEquals(2, Tape.getNumTapes());
		assertEquals(MACHINE, read(f));
		assertEquals(1, count(tmg, "tm2.BubbleMarker"));
		assertEquals(-1, tmg.firstInstanceOf("tm2.State"));
		assertNull(tmg.getStartState());
		assertFalse(tmg.editedSinceSave);
	}

	@Test
	public void aSaveThatFailsIsToldAndNewKeepsTheMachine() throws Exception {
		load(MACHINE);
		tmg.addMC(new State("new", 300, 300, false));
		// The current file name is the temporary folder itself, a directory, so saving to it
		// fails.
		tmg.setCurrentFilename(folder.getRoot().getPath());
		dialogs.said.clear();
		// Yes answers the save question; Ok is set back afterwards for later dialogs.
		dialogs.answer = "Yes";
		menu(tmg, "PDA");
		dialogs.answer = "Ok";
		// After a failed save, New must not go on: the type stays TM and the added state is kept.
		assertTrue(dialogs.last().startsWith("Not saved"));
		assertEquals(TMG.TM, TMG.getType());
		assertEquals(3, count(tmg, "tm2.State"));
	}

	@Test
	public void newInASubMachineWindowEmptiesOnlyThatSubMachine() throws Exception {
		File f = load(MACHINE);
		TMG sub = child(tmg);
		dialogs.said.clear();
		menu(sub, "New");
		assertTrue(dialogs.said.isEmpty());
		assertEquals(1, count(sub, "tm2.SuperMachine"));
		assertEquals(1, count(sub, "tm2.BubbleMarker"));
		assertNull(sub.getComp(2));
		assertEquals(2, count(tmg, "tm2.State"));
		assertEquals(f.getPath(), tmg.getCurrentFilename());
	}

	@Test
	public void closingAskedFirstAndCancelKeepsTheMachine() throws Exception {
		load(MACHINE);
		TMG sub = child(tmg);
		sub.myFrame.setVisible(true);
		// Closing a sub-machine window only hides it and asks nothing.
		sub.windowClosing(new WindowEvent(sub.myFrame, WindowEvent.WINDOW_CLOSING));
		assertFalse(sub.myFrame.isVisible());

		dialogs.said.clear();
		dialogs.answer = "Cancel";
		// Marking the main machine as edited makes closing ask; Cancel keeps the window showing
		// and the machine loaded.
		tmg.editedSinceSave = true;
		tmg.windowClosing(new WindowEvent(tmg.myFrame, WindowEvent.WINDOW_CLOSING));
		assertEquals("Do you want to save the changes?", dialogs.last());
		assertTrue(tmg.myFrame.isShowing());
		assertEquals(2, count(tmg, "tm2.State"));
	}

	@Test
	public void preferencesAreSavedAndReadBack() throws Exception {
		load(MACHINE);
		File f = folder.newFile();
		// Settings are changed before the save, then changed the other way before the load, so the
		// asserted values can only come from the file.
		MyComponent.defaultType = MyComponent.HARC;
		TMG.wildcardsOn = false;
		tmg.save(f.getPath());
		MyComponent.defaultType = MyComponent.LINE;
		TMG.wildcardsOn = true;
		tmg.load(f.getPath());
		assertEquals(MyComponent.HARC, MyComponent.defaultType);
		assertFalse(TMG.wildcardsOn);
	}
}
