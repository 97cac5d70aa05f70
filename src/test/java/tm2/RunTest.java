/*
 * Runs machines step by step and checks the tapes, the current state and the step counter when
 * they halt. Each test loads a machine, writes its input with the tape's own write and move
 * methods, then calls step until the Dialogs thread records a halting message. The current state,
 * the current machine and the play button are static in TMG, so each test reloads its machine
 * before running it. Covered are Turing machines on one and three tapes, a pushdown automaton,
 * deterministic and nondeterministic automata, wildcards, runs through a sub-machine, and the play
 * button at speed zero and above.
 */
package tm2;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brarelor.BigCounter;

public class RunTest {

	/**
	 * Created when the class loads, so halting messages are answered from the first test on.
	 */
	static Dialogs dialogs = new Dialogs();
	static TMG tmg;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startUp() {
		tmg = new TMG(TMG.defaultStartFile);
	}

	private void load(String file) {
		tmg.editedSinceSave = false;
		tmg.load(file);
	}

	//a machine in the .tmt format, with the settings that matter here (the others are kept)
	private void load(String type, int tapes, boolean wild, String body) throws IOException {
		File f = folder.newFile();
		PrintWriter out = new PrintWriter(f);
		out.print("Version=1.1\nType=" + type + "\nNumberOfTapes=" + tapes + "\nWildcardsOn=" + wild
			+ "\n\nStartMachine\n" + body + "\nMachine:Text\nEndMachine:Text\n");
		out.close();
		load(f.getPath());
	}

	//writes the input of each tape with the tape's own methods, the heads back on the first cells
	private void input(String... s) {
		Tape tape = tmg.getTape();
		tape.reset();
		for (int t = 0; t < s.length; t++) {
			TL tl = tape.tapes[t];
			for (int i = 0; i < s[t].length(); i++) { tl.write(s[t].charAt(i)); tl.runRight(); }
			for (int i = 0; i < s[t].length(); i++) tl.runLeft();
		}
	}

	//the cells of a tape from left to right, the head's cell in brackets, outer blanks trimmed
	private String cells(int t) {
		TL tl = tmg.getTape().tapes[t];
		Cell c = tl.head;
		while (c.prev != null) c = c.prev;
		StringBuilder sb = new StringBuilder();
		for (; c != null; c = c.next) sb.append(c == tl.head ? "[" + c.data + "]" : "" + c.data);
		return sb.toString().trim();
	}

	//steps until the halting message, and returns it
	private String halt() throws InterruptedException {
		dialogs.said.clear();
		for (int i = 0; i < 50 && dialogs.said.isEmpty(); i++) tmg.step();
		return dialogs.last();
	}

	//the step counter beside the play button
	private BigCounter bigCounter() {
		for (Component c : TMG.playButton.getParent().getComponents())
			if (c instanceof BigCounter) return (BigCounter) c;
		return null;
	}

	private int counter() {
		return bigCounter().getValue();
	}

	private State state(TMG m, String saveName) {
		return (State) m.getSaveName(saveName);
	}

	private void waitForButtonUp() throws InterruptedException {
		// Waits at most 100 × 50 ms, five seconds, while the button is in state 1.
		for (int i = 0; i < 100 && TMG.playButton.getState() == 1; i++) Thread.sleep(50);
	}

	@Test
	public void turingMachineOnOneTapeAddsOneAndHaltsInItsAcceptingState() throws Exception {
		// The start machine adds one: 1011 becomes 1100, the head on the second cell, after 8
		// steps.
		load(TMG.defaultStartFile);
		input("1011");
		assertEquals("String accepted.", halt());
		assertEquals("1[1]00", cells(0));
		assertSame(state(tmg, "State2"), TMG.currentState);
		assertEquals(8, counter());
	}

	@Test
	public void turingMachineOnThreeTapesWritesAndMovesEachTape() throws Exception {
		// Each instruction reads a symbol on each of the three tapes, writes one on each and moves
		// each tape; on input "10" two steps copy the symbols to tapes 2 and 3 (tape 3 moving
		// left), and a third on all blanks writes # and moves tape 2 left.
		load("TM", 3, false, """
			State0=rejecting,x50,y50
			State1=accepting,x150,y50
			Instruction0=State0,0  ,000,RRL,State0
			Instruction1=State0,1  ,111,RRL,State0
			Instruction2=State0,   ,#  ,SLS,State1
			EndMachine""");
		input("10");
		assertEquals("String accepted.", halt());
		assertEquals("10[#]", cells(0));
		assertEquals("1[0]", cells(1));
		assertEquals("[ ]01", cells(2));
		assertSame(state(tmg, "State1"), TMG.currentState);
	}

	@Test
	public void pushdownAutomatonPushesAndPopsOnItsSecondTape() throws Exception {
		// Pushes an X on tape 2 for each 0, steps tape 2 back onto the top X at the first 1,
		// erases an X for each 1 and accepts when both tapes read blank; with 001 one X is left
		// and no instruction reads a blank over X, so it halts in State1.
		String pda = """
			State0=rejecting,x50,y50
			State1=rejecting,x150,y50
			State2=accepting,x250,y50
			Instruction0=State0,0 ,0X,RR,State0
			Instruction1=State0,1 ,1 ,SL,State1
			Instruction2=State1,1X,1 ,RL,State1
			Instruction3=State1,  ,  ,SS,State2
			EndMachine""";
		load("PDA", 2, false, pda);
		input("0011", "");
		assertEquals("String accepted.", halt());
		assertEquals("0011[ ]", cells(0));
		assertEquals("[ ]", cells(1));
		assertSame(state(tmg, "State2"), TMG.currentState);

		load("PDA", 2, false, pda);
		input("001", "");
		assertEquals("String not accepted.", halt());
		assertEquals("001[ ]", cells(0));
		assertEquals("[X]", cells(1));
		assertSame(state(tmg, "State1"), TMG.currentState);
	}

	@Test
	public void deterministicAutomatonReadsAndMovesRightWithoutWriting() throws Exception {
		// The write column is blank, yet the tape keeps its symbols; each 1 swaps State0 and
		// State1, so "101" with two 1s ends in the accepting State0 after 3 steps.
		load("DFA", 1, false, """
			State0=accepting,x50,y50
			State1=rejecting,x150,y50
			Instruction0=State0,0, ,R,State0
			Instruction1=State0,1, ,R,State1
			Instruction2=State1,0, ,R,State1
			Instruction3=State1,1, ,R,State0
			EndMachine""");
		input("101");
		assertEquals("String accepted.", halt());
		assertEquals("101[ ]", cells(0));
		assertSame(state(tmg, "State0"), TMG.currentState);
		assertEquals(3, counter());
	}

	//two paths on 0, one into State1 and one into State2: the input 01 ends on both
	private void loadNFA(boolean firstAccepts) throws IOException {
		load("NFA", 1, false, "State0=rejecting,x50,y50\n"
			+ "State1=" + (firstAccepts ? "accepting" : "rejecting") + ",x150,y50\n"
			+ "State2=" + (firstAccepts ? "rejecting" : "accepting") + ",x150,y150\n"
			+ "Instruction0=State0,0,0,R,State1\nInstruction1=State0,0,0,R,State2\n"
			+ "Instruction2=State1,1,1,R,State1\nInstruction3=State2,1,1,R,State2\nEndMachine");
	}

	@Test
	public void nondeterministicAutomatonAcceptsWhenSomePathEndsItsInputInAnAcceptingState() throws Exception {
		for (boolean firstAccepts : new boolean[] {true, false}) {
			loadNFA(firstAccepts);
			input("01");
			// Acceptance must not depend on whether the accepting marker is first or second in the
			// list; both markers stay listed after the halt, and neither is alive.
			assertEquals("the accepting path's marker first: " + firstAccepts, "String accepted.", halt());
			assertEquals("01 [ ]", cells(0));
			Vector markers = tmg.getMarkers();
			assertEquals(2, markers.size());
			assertSame(state(tmg, "State1"), ((Marker) markers.elementAt(0)).getState());
			assertSame(state(tmg, "State2"), ((Marker) markers.elementAt(1)).getState());
			assertFalse(((Marker) markers.elementAt(0)).isAlive() || ((Marker) markers.elementAt(1)).isAlive());
		}
		loadNFA(true);
		// After the first 0 both paths need a 1, so on "00" neither goes on and the string is not
		// accepted.
		input("00");
		assertEquals("String not accepted.", halt());
		assertEquals(2, tmg.getMarkers().size());
	}

	@Test
	public void wildcardsTakeTheHighestWeightAfterAnExactMatchAndKeepTheSymbol() throws Exception {
		// In State0 the reads 1 and 0 match both Instruction0 and Instruction1, each with one
		// wildcard; the expected tapes show Instruction1 runs, its * write keeping the 1. In
		// State1 the exact " 1" wins over "**" and writes 0 and 1.
		load("TM", 2, true, """
			State0=rejecting,x50,y50
			State1=rejecting,x150,y50
			State2=accepting,x250,y50
			State3=rejecting,x150,y150
			Instruction0=State0,1*,00,SS,State3
			Instruction1=State0,*0,*1,RS,State1
			Instruction2=State1,**,**,SS,State3
			Instruction3=State1, 1,01,SS,State2
			EndMachine""");
		input("1", "0");
		assertEquals("String accepted.", halt());
		assertEquals("1[0]", cells(0));
		assertEquals("[1]", cells(1));
		assertSame(state(tmg, "State2"), TMG.currentState);
	}

	@Test
	public void runGoesIntoTheSubMachineAndOutThroughItsSuperState() throws Exception {
		load("TM", 1, false, """
			State0=rejecting,x50,y50
			State1=accepting,x250,y50
			Machine0=x150,y50
			Instruction0=State0,1,1,R,Machine0
			Instruction1=Machine0, , ,S,State1
			EndMachine
			StartMachine->0
			Super=x50,y100
			State0=rejecting,x150,y100
			Instruction0=State0,0,1,R,Super
			EndMachine->0
			Machine->0:Text
			EndMachine->0:Text""");
		// The sub-machine's own window graph, which the run enters after its Machine state.
		Machine m = (Machine) tmg.getSaveName("Machine0");
		TMG child = (TMG) m.getChild();
		input("10");
		// The first step goes from State0 into Machine0; the second runs the child's instruction
		// and stands on its Super state; the third leaves Machine0 through its instruction to
		// State1.
		tmg.step();
		assertSame(m, TMG.currentState);
		tmg.step();
		assertSame(child, TMG.currentMachine);
		assertSame(child.getSuper(), TMG.currentState);
		assertEquals("11[ ]", cells(0));
		tmg.step();
		assertSame(state(tmg, "State1"), TMG.currentState);
		// Halting from State1 takes no further step, so the tape and state stay as they were.
		assertEquals("String accepted.", halt());
		assertEquals("11[ ]", cells(0));
		assertSame(state(tmg, "State1"), TMG.currentState);
	}

	@Test
	public void playAtSpeedZeroTakesExactlyOneStepAndLetsTheButtonUp() throws Exception {
		// At speed 0 each press of the play button takes exactly one step and sets the button back
		// to state 2 before setState returns.
		load(TMG.defaultStartFile);
		input("10");
		TMG.ss.setSpeed(0);
		TMG.playButton.setState(1);
		assertEquals(1, counter());
		assertEquals(2, TMG.playButton.getState());
		assertEquals("1[0]", cells(0));
		assertSame(state(tmg, "State0"), TMG.currentState);
		assertSame(state(tmg, "State0"), TMG.currentIns.getFrom());
		TMG.playButton.setState(1);
		assertEquals(2, counter());
		assertEquals(2, TMG.playButton.getState());
		assertEquals("10[ ]", cells(0));
	}

	@Test
	public void runAtSpeedAboveZeroStopsAtTheHaltSoRunWorksAgain() throws Exception {
		load(TMG.defaultStartFile);
		input("11");
		// Setting the speed also ticks that speed's menu item and moves the scroll bar to the same
		// value.
		TMG.ss.setSpeed(11);
		assertEquals(11, TMG.getSpeed());
		assertTrue(tmg.tmmb.speeds[11].getState());
		assertEquals(11, TMG.ss.bar.getValue());
		dialogs.said.clear();
		// Above speed 0 the run goes on by itself until it halts; the test waits for the button to
		// come up, then checks that 11 became 100.
		TMG.playButton.setState(1);
		waitForButtonUp();
		assertEquals(2, TMG.playButton.getState());
		assertEquals("String accepted.", dialogs.last());
		assertEquals("[1]00", cells(0));

		input("0");
		// The run stopped on the halting state, so the start state is set again before Run is
		// chosen from the menu.
		tmg.setCurrentState(tmg.getStartState());
		dialogs.said.clear();
		tmg.tmmb.actionPerformed(new ActionEvent(new MenuItem("Run"), ActionEvent.ACTION_PERFORMED, "Run"));
		waitForButtonUp();
		assertEquals(2, TMG.playButton.getState());
		assertEquals("String accepted.", dialogs.last());
		assertEquals("[1]", cells(0));
	}

	@Test
	public void resetCounterSetsTheCounterToZero() throws Exception {
		load(TMG.defaultStartFile);
		input("1");
		tmg.step();
		tmg.step();
		assertEquals(2, counter());
		tmg.tmmb.actionPerformed(new ActionEvent(new MenuItem("Reset Counter"), ActionEvent.ACTION_PERFORMED, "Reset Counter"));
		assertEquals(0, counter());
		// the 0 is drawn inside the part each paint clears: nothing of the 2 is left on the frame
		BigCounter c = bigCounter();
		BufferedImage shown = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(shown.getGraphics());
		for (int y = 0; y < shown.getHeight(); y++)
			for (int x = 0; x < shown.getWidth(); x++)
				if (shown.getRGB(x, y) == BigCounter.number.getRGB())
					assertTrue(x + "," + y, x >= 2 && y >= 2 && x < c.getWidth() - 2 && y < c.getHeight() - 2);
		// Counting goes on from zero, so one more step shows 1.
		tmg.step();
		assertEquals(1, counter());
	}
}
