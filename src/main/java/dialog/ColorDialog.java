/*
 * A modal AWT dialog that edits a palette of 39 colors held in public static Color fields of other
 * classes, and that saves and loads that palette as a text file. The Choice picks one entry by its
 * label, and the red, green and blue counters edit a working color kept in cb.color. Apply copies
 * the working color into the matching static field and asks the owner to repaint. The static save
 * and load methods read and write every field in one fixed order and can run without a dialog. The
 * names array, save, load, itemStateChanged and the Apply branch must all keep that same order, or
 * entries get mixed up.
 */
package dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

import brarelor.BigCounter;
import brarelor.FTA;
import brarelor.MyCanvas;
import brarelor.MyComponent;
import brarelor.SettingEvent;
import brarelor.SettingListener;
import brarelor.UpDownCounter;

import tm2.Ins;
import tm2.Machine;
import tm2.State;
import tm2.SuperMachine;
import tm2.TMG;
import tm2.Tape;

/**
 * Acts as its own listener for window, button, choice and counter events, so the handlers below
 * route everything by source type and button label.
 */
public class ColorDialog extends Dialog
	implements WindowListener, ActionListener, ItemListener, SettingListener {
	/**
	 * Must equal the length of names and the number of fields in each chain below; the
	 * constructor's loop reads names only up to this bound.
	 */
	private static final int numColors = 39;
	/**
	 * Each index here pairs with one static field in itemStateChanged, Apply, save and load.
	 * Entries are matched by string equality, so two equal labels would always resolve to the
	 * first one, and a renamed label must be changed in only this array.
	 */
	public static String[] names = {
		"Graph",
		"Grid",
		"Tape",
		"Tape text",
		"Tape head",
		"Tape head text",
		"Tape selected",
		"Tape selected text",
		"Free text background",
		"Free text foreground",
		"Tag link",
		"State",
		"State number",
		"State ring",
		"State name background",
		"State name foreground",
		"State text background",
		"State text foreground",
		"Machine",
		"Machine number",
		"Machine name background",
		"Machine name foreground",
		"Machine text background",
		"Machine text foreground",
		"Super machine name background",
		"Super machine name foreground",
		"Super machine text background",
		"Super machine text foreground",
		"Instruction link",
		"Instruction arrow",
		"Instruction tab",
		"Instruction tab, current",
		"Instruction name background",
		"Instruction name foreground",
		"Instruction text background",
		"Instruction text foreground",
		"Counter",
		"Counter number",
		"Counter shade"};

	/**
	 * The text shown as selected in choice decides which static field the counters show and which
	 * one Apply writes.
	 */
	public Choice choice, fileChoice;
	public ColorBlock cb;

	/**
	 * Owner; its frame is the dialog's parent, its location places the dialog, and
	 * repaintEverything shows applied or loaded colors.
	 */
	public TMG tmg;

	/**
	 * Each counter reports changes to settingChanged, which rebuilds the working color from all
	 * three values.
	 */
	public UpDownCounter red, green, blue;
	
	/**
	 * Builds and shows the dialog. Because the dialog is modal, the setVisible call at the end
	 * blocks until it is hidden or disposed, so the constructor returns only after the user closes
	 * it.
	 */
	public ColorDialog(TMG t) {
		super(t.myFrame, "Colors", true);
		tmg = t;
		int i;
		setSize(350, 120);
		setResizable(false);
		// Offsets the dialog 20 pixels right and down from the owner; an owner at (100, 50) puts
		// it at (120, 70).
		Point p = tmg.getLocation();
		setLocation(p.x + 20, p.y + 20);
		setLayout(new BorderLayout(4, 4));
		cb = new ColorBlock();
		choice = new Choice();
		fileChoice = new Choice();
		// Created with 0 and 255, the channel range that Color accepts.
		red = new UpDownCounter(0, 255);
		red.setColors(Color.black, Color.red, Color.black, Color.white);
		// Registers this dialog so that each counter change updates the working color right away.
		red.addSettingListener(this);
		green = new UpDownCounter(0, 255);
		green.setColors(Color.black, Color.green, Color.black, Color.white);
		green.addSettingListener(this);
		blue = new UpDownCounter(0, 255);
		blue.setColors(Color.black, Color.blue, Color.black, Color.white);
		blue.addSettingListener(this);
		Button saveD = new Button("Save As Default");
		saveD.addActionListener(this);
		Button loadD = new Button("Load Default");
		loadD.addActionListener(this);
		Button save = new Button("Save As...");
		save.addActionListener(this);
		Button load = new Button("Load...");
		load.addActionListener(this);
		Button apply = new Button("Apply");
		apply.addActionListener(this);
		Button close = new Button("Close");
		close.addActionListener(this);
		// Items are added in array order, so item i of the Choice is names[i].
		for (i = 0; i < numColors; i++)
			choice.addItem(names[i]);
		choice.addItemListener(this);
		// The Choice starts on its first item, "Graph", so the counters and working color are
		// seeded from MyCanvas.graph to match it.
		red.setValue(MyCanvas.graph.getRed());
		green.setValue(MyCanvas.graph.getGreen());
		blue.setValue(MyCanvas.graph.getBlue());
		cb.color = MyCanvas.graph;
		Panel p2 = new Panel();
		// The 3 by 3 grid fills row by row: red, Load Default, Load...; then green, Save As
		// Default, Save As...; then blue, Apply, Close.
		p2.setLayout(new GridLayout(3, 3, 4, 4));
		p2.add(red);
		p2.add(loadD);
		p2.add(load);
		p2.add(green);
		p2.add(saveD);
		p2.add(save);
		p2.add(blue);
		p2.add(apply);
		p2.add(close);
		// Choice on top, cb on the left, and counters with buttons in the center.
		add("North", choice);
		add("West", cb);
		add("Center", p2);
		addWindowListener(this);
		// Blocks here while the modal dialog is up.
		setVisible(true);
	}
	/**
	 * Saves the current palette to the default file named by TMG.defaultColorFile.
	 */
	public static void save() {
		save(TMG.defaultColorFile);
	}
	// Writes one "red;green;blue;" line per color, in the order of names.
	public static void save(String s) {
		// Only opening the FileOutputStream can throw here, for example on a path that cannot be
		// written; then the message goes to standard error and no line is written.
		try {
			PrintWriter out = new PrintWriter(new FileOutputStream(s));
			Color c;
			// The first line is the Graph color; each following line must keep the order load
			// expects.
			c = MyCanvas.graph;
			// A color of red 255, green 128, blue 0 becomes the line "255;128;0;".
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = MyCanvas.grid;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Tape.tape;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Tape.text;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Tape.head;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Tape.headText;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Tape.selected;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Tape.selectedText;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = FTA.free;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = FTA.freeText;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = FTA.tagLink;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.state;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.stateNumber;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.stateRing;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.nameBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.nameForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.textBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = State.textForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Machine.machine;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Machine.number;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Machine.nameBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Machine.nameForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Machine.textBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Machine.textForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = SuperMachine.nameBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = SuperMachine.nameForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = SuperMachine.textBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = SuperMachine.textForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = MyComponent.link;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = MyComponent.arrow;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Ins.tab;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Ins.current;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Ins.nameBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Ins.nameForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Ins.textBackground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = Ins.textForeground;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = BigCounter.counter;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = BigCounter.number;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			c = BigCounter.shade;
			out.println(new String("" + c.getRed() + ';' + c.getGreen() + ';' + c.getBlue() + ';'));
			out.close();
		}
		catch (IOException exc) {
			// Failure is reported only on standard error; callers are not told.
			System.err.println(exc);
		}
	}
	/**
	 * Loads the palette from the default file named by TMG.defaultColorFile.
	 */
	public static void load() {
		load(new String(TMG.defaultColorFile));
	}
	public static void load(String s) {
		// Try-with-resources closes the reader whether the parse ends normally or with an
		// exception.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(s)))) {
			StreamTokenizer St = new StreamTokenizer(in);
			// With ';' as whitespace and line ends already whitespace, the line "255;128;0;"
			// yields three number tokens: 255, 128 and 0.
			St.whitespaceChars(';', ';');
			St.nextToken();
			// The return value of nextToken is not checked, so a missing or non-number token
			// leaves nval as the tokenizer holds it. The cast truncates, so 12.7 would become 12.
			int red = (int)St.nval;
			St.nextToken();
			int green = (int)St.nval;
			St.nextToken();
			int blue = (int)St.nval;
			// Fields are replaced one at a time as they are read. A channel outside 0 to 255 makes
			// the Color constructor throw IllegalArgumentException, which the IOException catch
			// does not handle, and the fields read before it keep their new values.
			MyCanvas.graph = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			MyCanvas.grid = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// Six tape colors follow in the order tape, text, head, head text, selected and
			// selected text, as save writes them.
			Tape.tape = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Tape.text = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Tape.head = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Tape.headText = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Tape.selected = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Tape.selectedText = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// The free text and tag link colors follow.
			FTA.free = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			FTA.freeText = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			FTA.tagLink = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// Seven state colors follow, from the state body to the text foreground.
			State.state = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			State.stateNumber = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			State.stateRing = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			State.nameBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			State.nameForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			State.textBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			State.textForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// Six machine colors follow, then four super machine colors.
			Machine.machine = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Machine.number = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Machine.nameBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Machine.nameForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Machine.textBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Machine.textForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			SuperMachine.nameBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			SuperMachine.nameForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			SuperMachine.textBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			SuperMachine.textForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// The link and arrow colors are shared through MyComponent.
			MyComponent.link = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			MyComponent.arrow = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// Six instruction colors follow, from the tab to the text foreground.
			Ins.tab = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Ins.current = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Ins.nameBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Ins.nameForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Ins.textBackground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			Ins.textForeground = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			// The last three triples are the counter colors; any tokens after them are ignored.
			BigCounter.counter = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			BigCounter.number = new Color(red, green, blue);
			St.nextToken();
			red = (int)St.nval;
			St.nextToken();
			green = (int)St.nval;
			St.nextToken();
			blue = (int)St.nval;
			BigCounter.shade = new Color(red, green, blue);
		}
		catch (IOException exc) {
			// A missing file ends up here before any field changes, so the palette keeps its
			// previous colors.
			System.err.println(exc);
		}
	}
	/**
	 * Shows the stored color of the chosen entry. It looks up the static field whose label matches
	 * the selection, loads its three channels into the counters and makes it the working color.
	 * The Load... branch also calls it directly, with a built event, to refresh the display.
	 */
	public void itemStateChanged(ItemEvent e) {
		Color col;
		// The event source must be a Choice; both the listener registration and the built event
		// use choice.
		String name = ((Choice)e.getSource()).getSelectedItem();
		// The chain compares the label with names in index order; a label that matches none falls
		// back to white.
		if (name.equals(names[0]))
			col = MyCanvas.graph;
		else if (name.equals(names[1]))
			col = MyCanvas.grid;
		else if (name.equals(names[2]))
			col = Tape.tape;
		else if (name.equals(names[3]))
			col = Tape.text;
		else if (name.equals(names[4]))
			col = Tape.head;
		else if (name.equals(names[5]))
			col = Tape.headText;
		else if (name.equals(names[6]))
			col = Tape.selected;
		else if (name.equals(names[7]))
			col = Tape.selectedText;
		else if (name.equals(names[8]))
			col = FTA.free;
		else if (name.equals(names[9]))
			col = FTA.freeText;
		else if (name.equals(names[10]))
			col = FTA.tagLink;
		else if (name.equals(names[11]))
			col = State.state;
		else if (name.equals(names[12]))
			col = State.stateNumber;
		else if (name.equals(names[13]))
			col = State.stateRing;
		else if (name.equals(names[14]))
			col = State.nameBackground;
		else if (name.equals(names[15]))
			col = State.nameForeground;
		else if (name.equals(names[16]))
			col = State.textBackground;
		else if (name.equals(names[17]))
			col = State.textForeground;
		else if (name.equals(names[18]))
			col = Machine.machine;
		else if (name.equals(names[19]))
			col = Machine.number;
		else if (name.equals(names[20]))
			col = Machine.nameBackground;
		else if (name.equals(names[21]))
			col = Machine.nameForeground;
		else if (name.equals(names[22]))
			col = Machine.textBackground;
		else if (name.equals(names[23]))
			col = Machine.textForeground;
		else if (name.equals(names[24]))
			col = SuperMachine.nameBackground;
		else if (name.equals(names[25]))
			col = SuperMachine.nameForeground;
		else if (name.equals(names[26]))
			col = SuperMachine.textBackground;
		else if (name.equals(names[27]))
			col = SuperMachine.textForeground;
		else if (name.equals(names[28]))
			col = MyComponent.link;
		else if (name.equals(names[29]))
			col = MyComponent.arrow;
		else if (name.equals(names[30]))
			col = Ins.tab;
		else if (name.equals(names[31]))
			col = Ins.current;
		else if (name.equals(names[32]))
			col = Ins.nameBackground;
		else if (name.equals(names[33]))
			col = Ins.nameForeground;
		else if (name.equals(names[34]))
			col = Ins.textBackground;
		else if (name.equals(names[35]))
			col = Ins.textForeground;
		else if (name.equals(names[36]))
			col = BigCounter.counter;
		else if (name.equals(names[37]))
			col = BigCounter.number;
		else if (name.equals(names[38]))
			col = BigCounter.shade;
		else
			col = Color.white;
		// Counters take the chosen field's channels; a field holding (0, 0, 255) sets red 0, green
		// 0 and blue 255.
		red.setValue(col.getRed());
		green.setValue(col.getGreen());
		blue.setValue(col.getBlue());
		// The working color now refers to the static field's own Color; Apply builds a new
		// instance before storing it.
		cb.color = col;
		cb.repaint();
	}
	/**
	 * Buttons are told apart only by label text, so each string tested here must equal the one
	 * given in the constructor. Events from other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		String label;
		if (src instanceof Button) {
			label = ((Button)src).getLabel();
			if (label.equals("Save As Default")) {
				// Writes the default file and leaves the dialog open.
				save(TMG.defaultColorFile);
				return;
			}
			else if (label.equals("Load Default")) {
				// Replaces every color from the default file, repaints the owner and closes the
				// dialog; the counters are not refreshed first.
				load(TMG.defaultColorFile);
				tmg.repaintEverything();
				dispose();
				return;
			}
			else if (label.equals("Save As...")) {
				// The file dialog is modal, so show blocks until the user picks a file or cancels.
				FileDialog fd = new FileDialog(tmg.myFrame, "Save Colors", FileDialog.SAVE);
				// Seeds the file name field with the pattern "*.pal".
				fd.setFile("*.pal");
				fd.show();
				// A null name means the user cancelled, and then nothing is saved.
				String name = fd.getFile();
				if (name != null) {
					// Joins the chosen directory and file name into one path.
					save(new File(fd.getDirectory(), name).getPath());
					return;
				}
			}
			else if (label.equals("Load...")) {
				FileDialog fd = new FileDialog(tmg.myFrame, "Load Colors", FileDialog.LOAD);
				fd.setFile("*.pal");
				fd.show();
				String name = fd.getFile();
				if (name != null) {
					load(new File(fd.getDirectory(), name).getPath());
					// After the load, a built selection event re-reads the current entry, so the
					// counters and working color show its newly loaded value.
					itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getSelectedItem(), ItemEvent.SELECTED));
				}
				// Runs even when the file dialog was cancelled; the dialog stays open.
				tmg.repaintEverything();
				return;
			}
			else if (label.equals("Close")) {
				// Repaints before disposing, so colors applied during the session appear even if
				// the owner had not redrawn yet.
				tmg.repaintEverything();
				dispose();
				return;
			}
			else if (label.equals("Apply")) {
				// Only the selected entry is written; the other 38 fields keep their values.
				String name = choice.getSelectedItem();
				// Builds a new opaque Color from the working color's channels, which already
				// include every counter change through settingChanged.
				Color col = new Color(cb.color.getRed(), cb.color.getGreen(), cb.color.getBlue());
				// Same index order as itemStateChanged; a label matching no entry changes no field
				// but still triggers the repaint.
				if (name.equals(names[0]))
					MyCanvas.graph = col;
				else if (name.equals(names[1]))
					MyCanvas.grid = col;
				else if (name.equals(names[2]))
					Tape.tape = col;
				else if (name.equals(names[3]))
					Tape.text = col;
				else if (name.equals(names[4]))
					Tape.head = col;
				else if (name.equals(names[5]))
					Tape.headText = col;
				else if (name.equals(names[6]))
					Tape.selected = col;
				else if (name.equals(names[7]))
					Tape.selectedText = col;
				else if (name.equals(names[8]))
					FTA.free = col;
				else if (name.equals(names[9]))
					FTA.freeText = col;
				else if (name.equals(names[10]))
					FTA.tagLink = col;
				else if (name.equals(names[11]))
					State.state = col;
				else if (name.equals(names[12]))
					State.stateNumber = col;
				else if (name.equals(names[13]))
					State.stateRing = col;
				else if (name.equals(names[14]))
					State.nameBackground = col;
				else if (name.equals(names[15]))
					State.nameForeground = col;
				else if (name.equals(names[16]))
					State.textBackground = col;
				else if (name.equals(names[17]))
					State.textForeground = col;
				else if (name.equals(names[18]))
					Machine.machine = col;
				else if (name.equals(names[19]))
					Machine.number = col;
				else if (name.equals(names[20]))
					Machine.nameBackground = col;
				else if (name.equals(names[21]))
					Machine.nameForeground = col;
				else if (name.equals(names[22]))
					Machine.textBackground = col;
				else if (name.equals(names[23]))
					Machine.textForeground = col;
				else if (name.equals(names[24]))
					SuperMachine.nameBackground = col;
				else if (name.equals(names[25]))
					SuperMachine.nameForeground = col;
				else if (name.equals(names[26]))
					SuperMachine.textBackground = col;
				else if (name.equals(names[27]))
					SuperMachine.textForeground = col;
				else if (name.equals(names[28]))
					MyComponent.link = col;
				else if (name.equals(names[29]))
					MyComponent.arrow = col;
				else if (name.equals(names[30]))
					Ins.tab = col;
				else if (name.equals(names[31]))
					Ins.current = col;
				else if (name.equals(names[32]))
					Ins.nameBackground = col;
				else if (name.equals(names[33]))
					Ins.nameForeground = col;
				else if (name.equals(names[34]))
					Ins.textBackground = col;
				else if (name.equals(names[35]))
					Ins.textForeground = col;
				else if (name.equals(names[36]))
					BigCounter.counter = col;
				else if (name.equals(names[37]))
					BigCounter.number = col;
				else if (name.equals(names[38]))
					BigCounter.shade = col;
				// Repaints so the applied color shows at once, while the dialog stays open for
				// further edits.
				tmg.repaintEverything();
				return;
			}
		}
	}
	/**
	 * Any counter change rebuilds the working color from all three counters and redraws it; no
	 * static field changes until Apply.
	 */
	public void settingChanged(SettingEvent se) {
		cb.color = new Color(red.getValue(), green.getValue(), blue.getValue());
		cb.repaint();
	}
	/**
	 * Window events other than closing need no action.
	 */
	public void windowOpened(WindowEvent e) {}
	/**
	 * Hiding ends the modal wait in the constructor, but unlike Close it neither disposes the
	 * dialog nor repaints the owner.
	 */
	public void windowClosing(WindowEvent e) {
		setVisible(false);
	}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
