/*
 * JUnit tests that drive one shared TMG canvas by calling its mouse handlers directly with built
 * events. Before each test the MACHINE text, formatted with a machine type, is written to a
 * temporary file and loaded, with edit mode and automatic edits reset. A popup item is used by
 * painting the canvas, scanning it for the MyPopup drawn and clicking that item's row; Edit menu
 * items are sent to tmmb as action events, and dialogs are built directly and their first button
 * pressed. A toolkit listener records the windows that open and can type text into a dialog as it
 * opens. Helpers find states, instructions and text boxes by their text and links.
 */
package tm2;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import brarelor.*;
import dialog.*;

public class CanvasTest {

	static Dialogs dialogs = new Dialogs();
	/**
	 * Made once in start; each test loads the machine again, replacing what the last test left.
	 */
	static TMG tmg;
	/**
	 * Simple class names of the windows opened, appended by the toolkit listener; tests clear it
	 * before an action they check.
	 */
	static Vector<String> opened = new Vector<>();
	/**
	 * Null means nothing is typed; a test sets it just around one action.
	 */
	static String typeIn; // typed in the text area of a dialog as it opens

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// a -0-> b -1-> c, a loop on a reading 1, machine M, boxes on a and a->b, free "note"
	static final String MACHINE = "Version=1.1\nType=%s\nNumberOfTapes=1\nAlphabet= 01<$$$>\n\n"
		+ "StartMachine\nState0=x100,y100,Text1\nState1=x250,y100,Text2\nState2=accepting,x400,y100,Text3\n"
		+ "Machine0=x250,y250,Text4\nInstruction0=State0,0,1,R,State1,x175,y90,Line\n"
		+ "Instruction1=State1,1,1,R,State2,x325,y90,Line\nInstruction2=State0,1,1,R,State0,x110,y50,Line\n"
		+ "Textbox0=x100,y140,State0\nTextbox1=x170,y60,Instruction0\nTextbox2=x300,y320,Text0\nEndMachine\n\n"
		+ "Machine:Text\nText0=\nnote\nEndText\nText1=\na\nEndText\nText2=\nb\nEndText\nText3=\nc\nEndText\n"
		+ "Text4=\nM\nEndText\nEndMachine:Text\n\nStartMachine->0\nEndMachine->0\n\nMachine->0:Text\nEndMachine->0:Text\n";

	@BeforeClass
	public static void start() {
		// AWT's file dialog opens in user.dir; a GTK one closed early stays on screen
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		// Called for every window event; only WINDOW_OPENED is used.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED) opened.add(e.getSource().getClass().getSimpleName());
			if (e.getID() == WindowEvent.WINDOW_OPENED && typeIn != null) find((Window) e.getSource(), TextArea.class).setText(typeIn);
		}, AWTEvent.WINDOW_EVENT_MASK);
		tmg = new TMG(TMG.defaultStartFile);
	}

	@Before
	public void tm() throws Exception {
		load("TM");
	}

	void load(String type) throws Exception {
		// The folder rule deletes the file after the test.
		File f = tmp.newFile();
		// The %s takes the type, so "NFA" gives Type=NFA.
		Files.write(f.toPath(), String.format(MACHINE, type).getBytes());
		tmg.mouseExited(at(tmg, MOUSE_EXITED, new Point()));
		tmg.editMode = MyCanvas.NORMAL;
		tmg.editedSinceSave = false;
		tmg.load(f.getPath());
		// Set after load, so whatever load leaves them at, each test starts with no automatic
		// edits and no snapping.
		TMG.autoEditState = TMG.autoEditIns = TMG.autoEditText = false;
		MyCanvas.snapToGridOn = false;
	}

	@Test
	public void canvasPopup() throws Exception {
		int w = tmg.getSize().width, h = tmg.getSize().height;
		TMG.autoEditState = true;
		opened.clear();
		// A click on empty canvas opens the canvas popup.
		use(tmg, new Point(25, h - 25), "Add state");
		State s = (State) tmg.locateMC(25, h - 25);
		assertEquals(new Point(25, h - 25), s.getCenter());
		// With autoEditState on, the new state gets a bound name box above it and opens a
		// StateDialog.
		assertEquals(2, box(s).getType());
		assertTrue(box(s).y + box(s).height <= s.y);
		// opened() waits for queued window events before the list is read.
		assertTrue(opened(), opened.contains("StateDialog"));

		TMG.autoEditState = false;
		use(tmg, new Point(w - 30, h - 25), "Add machine");
		Machine m = (Machine) tmg.locateMC(w - 30, h - 25);
		assertNotNull(((TMG) m.getChild()).getSuper());
		assertEquals(new Point(w - 30, h - 25), m.getCenter());

		use(tmg, new Point(w - 30, 25), "Add text");
		// Unlike states, which are centred on the click, a text box has its top left corner there.
		assertEquals(new Point(w - 30, 25), ((TMGFTA) tmg.locateMC(w - 30, 25)).getLocation());
		assertFalse(opened(), opened.contains("FTADialog"));

		State a = state("a");
		Ins loop = ins(a, a);
		// Kept from before snapping to check that the loop moves by the same offset as a's centre.
		Point c = a.getCenter(), l = loop.getLocation();
		use(tmg, new Point(25, 25), "Snap all to grid");
		assertOnGrid(a);
		assertOnGrid(m);
		assertEquals(new Point(l.x + a.getCenter().x - c.x, l.y + a.getCenter().y - c.y), loop.getLocation());
	}

	@Test
	public void aPopupInTheBottomRightCornerIsDrawnWholeAtOnce() {
		MyCanvas c = new MyCanvas(); // not shown: no layout changes its size
		c.setSize(200, 100);
		MyPopup pum = new MyPopup(c);
		pum.addItem("Add state");
		// Placed at (198, 98) in a 200 by 100 canvas: painting must pull it back so all of it lies
		// inside.
		pum.setLocation(198, 98);
		pum.paint(new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
		assertTrue(new Rectangle(c.getSize()).contains(pum.x, pum.y, pum.width, pum.height));
	}

	@Test
	public void statePopup() {
		State a = state("a"), b = state("b"), c = state("c");
		TMG.autoEditIns = true;
		dialogs.said.clear();
		use(tmg, c, "Add instruction");
		// 80 px below c's top, where the instruction is placed before its target is clicked.
		Point tab = new Point(c.x + 10, c.y + 80);
		click(tmg, tab);
		click(tmg, b.getCenter());
		Ins in = (Ins) tmg.locateMC(tab.x, tab.y);
		assertSame(c, in.getFrom());
		assertSame(b, in.getTo());
		assertEquals(tab, in.getLocation());
		assertEquals(2, box(in).getType());
		assertTrue(dialogs.said.contains("Read"));
		// The Read dialog opened because autoEditIns is on.
		assertEquals(" ", in.getRead()); // Ok in its dialog

		use(tmg, b, "Accepting");
		assertTrue(b.getAccepting());
		use(tmg, c, "Current");
		assertSame(c, TMG.currentState);

		// Listed before the delete, since the helpers find items through links the delete removes.
		MyComponent[] gone = {a, ins(a, a), ins(a, b), box(a), box(ins(a, b))};
		use(tmg, a, "Delete");
		for (MyComponent x : gone) assertFalse(comps(tmg).contains(x));
		assertSame(b, tmg.getStartState());
	}

	@Test
	public void instructionPopup() {
		State a = state("a"), c = state("c");
		Ins in = ins(a, state("b")), loop = ins(a, a);
		use(tmg, in, "Bezier Curve");
		assertEquals(MyComponent.BARC, in.arcType);
		use(tmg, in, "Hermite Curve");
		assertEquals(MyComponent.HARC, in.arcType);
		use(tmg, in, "Line");
		assertEquals(MyComponent.LINE, in.arcType);
		// Loop on an instruction from a to itself gives a Hermite arc.
		use(tmg, loop, "Loop");
		assertEquals(MyComponent.HARC, loop.arcType);

		use(tmg, in, "Link to");
		click(tmg, c.getCenter());
		assertSame(c, in.getTo());

		// Kept before the delete, which also removes the box linked to the instruction.
		TMGFTA name = box(in);
		use(tmg, in, "Delete");
		assertFalse(comps(tmg).contains(in) || comps(tmg).contains(name));
	}

	@Test
	public void machineAndSuperPopups() throws Exception {
		// Machine extends State, so state() finds it by its text.
		Machine m = (Machine) state("M");
		TMG child = (TMG) m.getChild();
		use(tmg, m, "Edit");
		assertTrue(child.myFrame.isShowing());

		// Robot reads screen pixels, so this test needs a real display.
		Robot robot = new Robot();
		Component top = TMG.playButton.getParent();
		Point p = top.getLocationOnScreen();
		// One pixel in from the left of the top bar, halfway down.
		p.translate(1, top.getHeight() / 2);
		// The child window covers p, so p shows the canvas colour.
		child.myFrame.setLocation(p.x - 30, p.y - 50); // over the top bar
		assertTrue(shows(robot, p, MyCanvas.graph));
		use(child, child.getSuper(), "Edit");
		// After Edit on the child's Super, the top bar's own colour shows at p again.
		assertTrue(shows(robot, p, top.getBackground()));

		use(tmg, m, "Current");
		assertSame(m, TMG.currentState);
		use(tmg, m, "Delete");
		assertFalse(comps(tmg).contains(m));
		assertFalse(child.myFrame.isShowing());
	}

	@Test
	public void machineDialogNamesItUnlessAStateHasThatName() {
		Machine m = (Machine) state("M");
		// "b" is already a state's name, so the machine keeps "M".
		name(m, "b");
		assertEquals("M", m.getText());
		name(m, ""); // no state has that name: a new machine's Ok
		assertEquals("", m.getText());
	}

	@Test
	public void textBoxPopup() throws Exception {
		Files.write(tmp.newFile("note.txt").toPath(), "line one\nline two\n".getBytes());
		TMGFTA f = box(null);
		State c = state("c");
		// Polls all windows for up to 5 s for a file dialog whose file is "*.*" and sets note.txt
		// in it.
		Thread pick = new Thread(() -> { // picks note.txt in the file dialog
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;)
				for (Window w : Window.getWindows())
					if (w instanceof FileDialog && "*.*".equals(((FileDialog) w).getFile())) {
						try {
							((FileDialog) w).setFile("note.txt");
						} catch (RuntimeException e) {} // a half made peer: the name is set
						return;
					}
		});
		pick.start();
		String cwd = System.getProperty("user.dir");
		// Changed only around Load, then restored.
		System.setProperty("user.dir", tmp.getRoot().getPath()); // the file dialog opens there
		use(tmg, f, "Load");
		System.setProperty("user.dir", cwd);
		// Joined so the picking thread has ended before the checks.
		pick.join();
		// No trailing newline: loadText joins lines with "\n".
		assertEquals("line one\nline two", f.getText());

		use(tmg, f, "Link");
		click(tmg, c.getCenter());
		assertSame(c, f.getLink());
		use(tmg, f, "Top");
		// retract leaves a 2 px gap, so each side test is a strict inequality.
		assertTrue(f.y + f.height < c.y);
		use(tmg, f, "Bottom");
		assertTrue(f.y > c.y + c.height);
		use(tmg, f, "Left");
		assertTrue(f.x + f.width < c.x);
		use(tmg, f, "Right");
		assertTrue(f.x > c.x + c.width);
		use(tmg, f, "Bind text");
		assertEquals("c", f.getText());
		typeIn = "start";
		use(tmg, f, "Edit"); // on a bound box: renames what it shows
		typeIn = null;
		assertEquals("start", c.getText());
		use(tmg, f, "Unbind text");
		// The box's own text was kept while it showed c's name.
		assertEquals("line one\nline two", f.getText());
		use(tmg, f, "Unlink");
		assertNull(f.getLink());
		use(tmg, f, "Delete");
		assertFalse(comps(tmg).contains(f));
	}

	@Test
	public void instructionDialogRefusesASecondReadOfTheSameSymbolsButNotInAnNfa() throws Exception {
		Ins loop = ins(state("a"), state("a"));
		dialogs.said.clear();
		// a -> b already reads 0, so a loop on a reading 0 is refused in a TM and the loop keeps
		// 1; a blank is accepted.
		ok(loop, "0");
		assertEquals("This is not a non-deterministic machine", dialogs.last());
		assertEquals("1", loop.getRead());
		ok(loop, " ");
		assertEquals(" ", loop.getRead());

		// The same change in an NFA is taken with no message.
		load("NFA");
		loop = ins(state("a"), state("a"));
		dialogs.said.clear();
		ok(loop, "0");
		assertEquals("0", loop.getRead());
		assertTrue(dialogs.said.isEmpty());
	}

	@Test
	public void draggingStatesAndTheStartMarker() {
		State a = state("a"), b = state("b"), c = state("c");
		// a is the start state, so its instructions, its box and the start marker all move with
		// it.
		MyComponent[] along = {a, ins(a, a), ins(a, b), box(a), tmg.startMarker};
		Point[] was = new Point[along.length];
		for (int i = 0; i < along.length; i++) was[i] = along[i].getLocation();
		drag(a.getCenter(), new Point(a.getCenter().x + 40, a.getCenter().y + 100));
		for (int i = 0; i < along.length; i++) assertEquals(new Point(was[i].x + 40, was[i].y + 100), along[i].getLocation());

		MyCanvas.snapToGridOn = true;
		Ins out = ins(b, c);
		Point l = out.getLocation(), o = b.getCenter();
		// An odd offset of (21, 53); snapping puts b's centre on the grid and the instruction
		// moves by the same change.
		drag(o, new Point(o.x + 21, o.y + 53));
		assertOnGrid(b);
		assertEquals(new Point(l.x + b.getCenter().x - o.x, l.y + b.getCenter().y - o.y), out.getLocation());
		MyCanvas.snapToGridOn = false;

		// Dropped just left of c, the marker links to c and is placed its width plus 2 px to c's
		// left.
		drag(tmg.startMarker.getCenter(), new Point(c.x - 20, c.getCenter().y));
		assertSame(c, tmg.getStartState());
		assertEquals(c.x - tmg.startMarker.width - 2, tmg.startMarker.x);
	}

	@Test
	public void copyAndPaste() {
		State a = state("a"), b = state("b");
		Vector<MyComponent> before = comps(tmg);
		// A box from left of the marker and 60 px above a to right of b and 60 px below, taking a,
		// b, their instructions, boxes and the marker.
		drag(new Point(tmg.startMarker.x - 3, a.y - 60), new Point(b.x + b.width + 3, a.y + 60));
		assertTrue(item(tmg, "Copy").isEnabled());
		menu(tmg, "Copy");
		assertTrue(item(tmg, "Paste").isEnabled());
		menu(tmg, "Paste");
		Point q = new Point(tmg.startMarker.x, tmg.startMarker.y + 150);
		Point first = ((MyComponent) MyCanvas.copied.elementAt(0)).getLocation();
		// The paste lands at q; each copy is shifted by q minus the first copied item's location.
		click(tmg, q);

		Vector<MyComponent> copies = comps(tmg);
		copies.removeAll(before);
		assertEquals(6, copies.size()); // a, b, a->b, the loop on a, their text boxes: no start marker
		State a2 = null, b2 = null;
		for (MyComponent x : copies)
			if (x instanceof State) {
				State o = state(x.getText());
				assertEquals(new Point(o.x + q.x - first.x, o.y + q.y - first.y), x.getLocation());
				if (o == a) a2 = (State) x; else b2 = (State) x;
			}
		assertNotNull(ins(a2, a2));
		assertNotNull(box(a2));
		assertTrue(box(ins(a2, b2)).getLink() instanceof Ins); // a->b copied between the copies
		assertSame(a, tmg.getStartState());
	}

	@Test
	public void deleteAndUndo() {
		State a = state("a"), b = state("b"), c = state("c");
		Vector<MyComponent> before = comps(tmg);
		// a -> b goes because it ends at b; the loop on a stays.
		MyComponent[] gone = {b, c, ins(a, b), ins(b, c), box(ins(a, b))};
		drag(new Point(b.x - 5, b.y - 5), new Point(c.x + c.width + 5, c.y + c.height + 5));
		menu(tmg, "Delete");
		for (MyComponent x : gone) assertFalse(comps(tmg).contains(x));
		assertTrue(item(tmg, "Undo Delete").isEnabled());
		menu(tmg, "Undo Delete");
		assertTrue(comps(tmg).containsAll(before));
		assertEquals(before.size(), comps(tmg).size());
		assertSame(b, ins(a, b).getTo());
	}

	@Test
	public void selectAllThenDeleteKeepsWhatIsNotRemovable() {
		TMG child = (TMG) ((Machine) state("M")).getChild();
		Vector<MyComponent> inside = comps(child); // its Super and start marker
		menu(child, "Select All");
		menu(child, "Copy");
		menu(child, "Paste");
		click(child, new Point(20, 20));
		// Super and the start marker are not copied, so the paste adds nothing.
		assertEquals(inside, comps(child));
		menu(child, "Select All");
		menu(child, "Delete");
		assertEquals(inside, comps(child));

		menu(tmg, "Select All");
		menu(tmg, "Delete");
		// Only the start marker is left, with no start state.
		assertEquals(1, comps(tmg).size());
		assertSame(tmg.startMarker, tmg.getComp(0));
		assertNull(tmg.getStartState());
	}

	static MouseEvent at(TMG t, int id, Point p) {
		// Click count 1, no modifiers, time 0.
		return new MouseEvent(t, id, 0, 0, p.x, p.y, 1, false);
	}

	/** a press, release and click, as AWT sends them */
	static void click(TMG t, Point p) {
		// Same order as AWT: press, release, then click.
		t.mousePressed(at(t, MOUSE_PRESSED, p));
		t.mouseReleased(at(t, MOUSE_RELEASED, p));
		t.mouseClicked(at(t, MOUSE_CLICKED, p));
	}

	static void drag(Point from, Point to) {
		tmg.mousePressed(at(tmg, MOUSE_PRESSED, from));
		// A first drag event at the start point, then one at the end point.
		tmg.mouseDragged(at(tmg, MOUSE_DRAGGED, from));
		tmg.mouseDragged(at(tmg, MOUSE_DRAGGED, to));
		tmg.mouseReleased(at(tmg, MOUSE_RELEASED, to));
	}

	/** a click on c as drawn (a text box fits its text when drawn), then on the item */
	static void use(TMG t, MyComponent c, String item) {
		t.paint(t.getGraphics());
		use(t, c.getCenter(), item);
	}

	/** a click at p, then on the item of the popup drawn */
	static void use(TMG t, Point p, String item) {
		click(t, p);
		t.paint(t.getGraphics());
		MyPopup pum = null;
		for (int y = 0; pum == null && y < t.getSize().height; y += 2)
			for (int x = 0; pum == null && x < t.getSize().width; x += 2)
				if (t.locateMC(x, y) instanceof MyPopup) pum = (MyPopup) t.locateMC(x, y);
		// Row height is (height - 1) over the item count; the click is at the middle of the item's
		// row. With 3 items and height 61, rows are 20 high and item 1 is hit at y + 30.
		int h = (pum.height - 1) / pum.items.size(), i = pum.items.indexOf(item);
		Point q = new Point(pum.x + 4, pum.y + i * h + h / 2);
		// Checks the point hits that item before clicking.
		assertEquals(item, pum.getItem(q.x, q.y));
		click(t, q);
	}

	static MenuItem item(TMG t, String label) {
		Menu m = t.tmmb.getMenu(1); // Edit
		for (int j = 0; j < m.getItemCount(); j++)
			if (m.getItem(j).getLabel().equals(label)) return m.getItem(j);
		return null;
	}

	static void menu(TMG t, String label) {
		t.tmmb.actionPerformed(new ActionEvent(item(t, label), ActionEvent.ACTION_PERFORMED, label));
	}

	/** Ok in in's dialog, reading r */
	static void ok(Ins in, String r) {
		// Built but not shown, so no modal wait.
		InsDialog d = new InsDialog(tmg, in);
		find(d, Choice.class).select(r);
		press(d);
	}

	/** Ok in m's dialog, named n */
	static void name(Machine m, String n) {
		MachineDialog d = new MachineDialog(tmg, m);
		find(d, TextArea.class).setText(n);
		press(d);
	}

	/** its first button, Ok */
	static void press(Dialog d) {
		Button b = find(d, Button.class);
		// Listeners are called directly, as a press would.
		for (ActionListener l : b.getActionListeners()) l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Ok"));
		d.dispose();
	}

	static <T> T find(Container c, Class<T> k) {
		for (Component x : c.getComponents()) {
			// Depth first: the first match in component order, searching containers as it goes.
			T f = k.isInstance(x) ? k.cast(x) : x instanceof Container ? find((Container) x, k) : null;
			if (f != null) return f;
		}
		return null;
	}

	/** the screen shows c at p within 2 s */
	static boolean shows(Robot r, Point p, Color c) throws InterruptedException {
		// Up to 40 tries 50 ms apart.
		for (int i = 0; i < 40 && !r.getPixelColor(p.x, p.y).equals(c); i++) Thread.sleep(50);
		return r.getPixelColor(p.x, p.y).equals(c);
	}

	/** the windows opened, once the events posted are handled */
	static String opened() throws Exception {
		// An empty task run on the event thread lets the window events already queued be handled
		// first.
		EventQueue.invokeAndWait(() -> {});
		return opened.toString();
	}

	static Vector<MyComponent> comps(TMG t) {
		Vector<MyComponent> v = new Vector<>();
		// getComp gives null past the last component.
		for (int i = 0; t.getComp(i) != null; i++) v.add(t.getComp(i));
		return v;
	}

	static State state(String text) {
		for (MyComponent c : comps(tmg)) if (c instanceof State && c.getText().equals(text)) return (State) c;
		return null;
	}

	static Ins ins(State from, State to) {
		// Link 0 is the source state, link 1 the target.
		for (MyComponent c : comps(tmg)) if (c instanceof Ins && c.getLink(0) == from && c.getLink(1) == to) return (Ins) c;
		return null;
	}

	/** the text box linked to c (a free one for null) */
	static TMGFTA box(MyComponent c) {
		// With null this finds a free box, one with no link.
		for (MyComponent x : comps(tmg)) if (x instanceof TMGFTA && ((TMGFTA) x).getLink() == c) return (TMGFTA) x;
		return null;
	}

	static void assertOnGrid(State s) {
		// Both centre coordinates must be multiples of gridSize.
		assertEquals(new Point(), new Point(s.getCenter().x % MyCanvas.gridSize, s.getCenter().y % MyCanvas.gridSize));
	}
}
