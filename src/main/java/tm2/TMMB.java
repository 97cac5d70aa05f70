/*
 * Builds the menu bar for one graph window and carries out its commands. The constructor adds the
 * full menu set only when the graph is the main graph: the New submenu by machine type, the file
 * and tape items, the view toggles, and the Settings and Window menus. Other windows get a smaller
 * set. Commands reach actionPerformed and checkbox toggles reach itemStateChanged, and both pick a
 * branch by matching the item's label text, so a label and its handler string must change
 * together. The first entry of the Edit menu is the undo item, which resetUndos, addUndo and the
 * Undo branch replace in place to follow the graph's undo vector.
 */
package tm2;

import dialog.AlphabetDialog;
import dialog.ColorDialog;
import dialog.FontsDialog;
import dialog.GridSizeDialog;
import dialog.PrefsDialog;
import dialog.ResizeDialog;
import dialog.TapeSaveDialog;

import java.awt.CheckboxMenuItem;
import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import brarelor.FTA;
import brarelor.MenuBarWithEditMenu;
import brarelor.MyCanvas;
import brarelor.MyComponent;
import brarelor.Undo;

/** Creates the menu bar; then implements its menu items
 */
public class TMMB extends MenuBar 
	implements ActionListener, FilenameFilter, ItemListener, MenuBarWithEditMenu {
	/**
	 * Graph that owns this bar. Every handler acts on it, and whether it is the main graph decides
	 * which menus the constructor builds.
	 */
	TMG tmg;
	ColorDialog cd;
	FontsDialog fd;
	ResizeDialog rd;
	GridSizeDialog gd;
	AlphabetDialog ad;
	PrefsDialog pd;
	/**
	 * A new tape save dialog is created each time Save Tape is chosen.
	 */
	TapeSaveDialog tsd;
	/**
	 * Fourteen speed checkboxes labelled "0" to "13". setSpeed and itemStateChanged compare
	 * against these labels and hard-code the count 14, so changing the count means changing all
	 * three places.
	 */
	CheckboxMenuItem[] speeds;
	/**
	 * Kept as fields so that choosing one can uncheck the other, which makes them a two-way choice
	 * for Ins.stringType.
	 */
	CheckboxMenuItem vert, horz;
	/**
	 * Read by the Save Tape branch after the dialog's show returns. A value of 0 or more is passed
	 * to the tape's save, then the field is reset to -1, so a later dialog that leaves it alone
	 * saves nothing.
	 */
	public int saveTapeNum = -1;
	/**
	 * Kept so the undo item at index 0 can be removed and reinserted with a new label.
	 */
	Menu editMenu;
	/**
	 * Kept as fields so the enable and disable methods can toggle them after construction.
	 */
	MenuItem cut, copy, paste, flip, mirror, undo, rotate, delete, copyAs, pasteAs;

	/** Create and add all the menu items */
	public TMMB(TMG m) {
		super();
		tmg = m;

		Menu fileMenu = new Menu("File");
		//Create "File" menu
		if (tmg == TMG.getMainGraph()) {
			// The main graph offers one New item per machine type. actionPerformed maps each label
			// to the matching TMG constant.
			Menu newMenu = new Menu("New");
			MenuItem item = new MenuItem("DFA");
			newMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("NFA");
			newMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("PDA");
			newMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("TM");
			newMenu.add(item);
			item.addActionListener(this);
			fileMenu.add(newMenu);
		} else {
			// A secondary window gets a single New item, which recreates a machine of the type
			// TMG.getType returns.
			MenuItem item = new MenuItem("New");
			fileMenu.add(item);
			item.addActionListener(this);
		}
		MenuItem item = new MenuItem("Open...");
		fileMenu.add(item);
		item.addActionListener(this);
		fileMenu.addSeparator();
		if (tmg == TMG.getMainGraph()) {
			// Saving, tape handling and preferences exist only in the main graph's menu.
			item = new MenuItem("Save", new MenuShortcut(KeyEvent.VK_S));
			fileMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("Save As...");
			fileMenu.add(item);
			item.addActionListener(this);
			fileMenu.addSeparator();
			item = new MenuItem("New Tape", new MenuShortcut(KeyEvent.VK_T));
			fileMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("Open Tape...");
			fileMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("Save Tape");
			fileMenu.add(item);
			item.addActionListener(this);
			item = new MenuItem("Save Tape As...");
			fileMenu.add(item);
			item.setEnabled(false);
			item.addActionListener(this);
			fileMenu.addSeparator();
			item = new MenuItem("Preferences...");
			fileMenu.add(item);
			item.addActionListener(this);
			fileMenu.addSeparator();
		}
		item = new MenuItem("Print...");
		fileMenu.add(item);
		item.addActionListener(this);
		item = new MenuItem("Print Setup...");
		fileMenu.add(item);
		item.setEnabled(false);
		item.addActionListener(this);
		fileMenu.addSeparator();
		// In the main graph Quit ends the whole program; in any other window it only hides that
		// window's frame.
		item = new MenuItem("Quit", new MenuShortcut(KeyEvent.VK_Q));
		fileMenu.add(item);
		item.addActionListener(this);
		add(fileMenu);

		//Create "Edit" menu
		editMenu = new Menu("Edit");
		// Undo starts disabled and must stay the first entry of the Edit menu, because resetUndos,
		// addUndo and the Undo branch remove and insert at index 0. An item placed before it would
		// be removed in its place.
		undo = new MenuItem("Undo", new MenuShortcut(KeyEvent.VK_Z));
		editMenu.add(undo);
		undo.setEnabled(false);
		undo.addActionListener(this);
		editMenu.addSeparator();
		cut = new MenuItem("Cut");
		editMenu.add(cut);
		cut.addActionListener(this);
		copy = new MenuItem("Copy");
		editMenu.add(copy);
		copy.addActionListener(this);
		copyAs = new MenuItem("Copy as Image");
		editMenu.add(copyAs);
		copyAs.addActionListener(this);
		paste = new MenuItem("Paste");
		editMenu.add(paste);
		paste.addActionListener(this);
		pasteAs = new MenuItem("Paste as new Machine");
		editMenu.add(pasteAs);
		pasteAs.addActionListener(this);
		delete = new MenuItem("Delete");
		editMenu.add(delete);
		delete.addActionListener(this);
		editMenu.addSeparator();
		flip = new MenuItem("Flip");
		editMenu.add(flip);
		flip.addActionListener(this);
		mirror = new MenuItem("Mirror");
		editMenu.add(mirror);
		mirror.addActionListener(this);
		rotate = new MenuItem("Rotate...");
		editMenu.add(rotate);
		rotate.addActionListener(this);
		editMenu.addSeparator();
		MenuItem selectAll = new MenuItem("Select All");
		editMenu.add(selectAll);
		selectAll.addActionListener(this);
		add(editMenu);
		
		//Create "Run" menu
		Menu runMenu = new Menu("Run");
		// Step sets speed 0 and then presses play with state 1; Run sets only state 1, and Halt
		// sets state 2.
		item = new MenuItem("Step", new MenuShortcut(KeyEvent.VK_E));
		item.addActionListener(this);
		runMenu.add(item);
		item = new MenuItem("Run", new MenuShortcut(KeyEvent.VK_R));
		item.addActionListener(this);
		runMenu.add(item);
		item = new MenuItem("Halt", new MenuShortcut(KeyEvent.VK_H));
		item.addActionListener(this);
		runMenu.add(item);
		runMenu.addSeparator();
		Menu speedMenu = new Menu("Speed");
		speeds = new CheckboxMenuItem[14];
		for (int i=0; i< speeds.length; i++) {
			speeds[i] = new CheckboxMenuItem(Integer.toString(i));
			speeds[i].addItemListener(this);
			speedMenu.add(speeds[i]);
		}
		runMenu.add(speedMenu);
		add(runMenu);
		
		//Create "View" menu
		Menu viewMenu = new Menu("View");
		MenuItem organize = new MenuItem("Organize");
		organize.addActionListener(this);
		viewMenu.add(organize);
		if (tmg == TMG.getMainGraph()) {
			viewMenu.addSeparator();
			// Each checkbox starts from the current static flag so the menu shows the existing
			// setting. itemStateChanged writes the flag back by label, and since the flags are
			// static, a toggle affects every graph.
			CheckboxMenuItem freeTextOn = new CheckboxMenuItem("Free text");
			freeTextOn.setState(TMGFTA.freeTextOn);
			freeTextOn.addItemListener(this);
			viewMenu.add(freeTextOn);
			CheckboxMenuItem stateNamesOn = new CheckboxMenuItem("State names");
			stateNamesOn.setState(TMGFTA.stateNamesOn);
			stateNamesOn.addItemListener(this);
			viewMenu.add(stateNamesOn);
			CheckboxMenuItem numbersOn = new CheckboxMenuItem("State numbers");
			numbersOn.setState(State.numbersOn);
			numbersOn.addItemListener(this);
			viewMenu.add(numbersOn);
			CheckboxMenuItem stateTextOn = new CheckboxMenuItem("State text");
			stateTextOn.setState(TMGFTA.stateTextOn);
			stateTextOn.addItemListener(this);
			viewMenu.add(stateTextOn);
			CheckboxMenuItem instructionNamesOn = new CheckboxMenuItem("Instruction names");
			instructionNamesOn.setState(TMGFTA.instructionNamesOn);
			instructionNamesOn.addItemListener(this);
			viewMenu.add(instructionNamesOn);
			Menu stringTypeMenu = new Menu("Instruction name orientation");
			// Combined stands for stringType 1 and Stacked for 0. If stringType holds any other
			// value, neither starts checked.
			horz = new CheckboxMenuItem("Combined");
			if (Ins.stringType == 1) horz.setState(true);
			else horz.setState(false);
			horz.addItemListener(this);
			stringTypeMenu.add(horz);
			vert = new CheckboxMenuItem("Stacked");
			if (Ins.stringType == 0) vert.setState(true);
			else vert.setState(false);
			vert.addItemListener(this);
			stringTypeMenu.add(vert);
			viewMenu.add(stringTypeMenu);
			CheckboxMenuItem instructionTextOn = new CheckboxMenuItem("Instruction text");
			instructionTextOn.setState(TMGFTA.instructionTextOn);
			instructionTextOn.addItemListener(this);
			viewMenu.add(instructionTextOn);
			CheckboxMenuItem boxesOn = new CheckboxMenuItem("Boxes");
			boxesOn.setState(FTA.boxesOn);
			boxesOn.addItemListener(this);
			viewMenu.add(boxesOn);
			CheckboxMenuItem gridOn = new CheckboxMenuItem("Grid");
			gridOn.setState(MyCanvas.gridOn);
			gridOn.addItemListener(this);
			viewMenu.add(gridOn);
			CheckboxMenuItem snapToGridOn = new CheckboxMenuItem("Snap to grid");
			snapToGridOn.setState(MyCanvas.snapToGridOn);
			snapToGridOn.addItemListener(this);
			viewMenu.add(snapToGridOn);
			MenuItem snapAll = new MenuItem("Snap all to grid");
			snapAll.addActionListener(this);
			viewMenu.add(snapAll);
		}
		// Grid size, Resize and Auto resize appear in every window, main or not.
		viewMenu.addSeparator();
		MenuItem gridSize = new MenuItem("Grid size...");
		gridSize.addActionListener(this);
		viewMenu.add(gridSize);
		MenuItem resize = new MenuItem("Resize...");
		resize.addActionListener(this);
		viewMenu.add(resize);
		MenuItem autoResize = new MenuItem("Auto resize");
		autoResize.addActionListener(this);
		viewMenu.add(autoResize);
		add(viewMenu);

		if (tmg == TMG.getMainGraph()) {
			//Create "Settings" menu
			Menu settingsMenu = new Menu("Settings");
			CheckboxMenuItem lockTape = new CheckboxMenuItem("Lock Tape");
			// The checkbox starts from the tape's locked flag, but a toggle calls revLock instead
			// of applying the new state. The two stay in step only because they start equal.
			lockTape.setState(tmg.getTape().locked);
			lockTape.addItemListener(this);
			settingsMenu.add(lockTape);
			MenuItem numberOfTapes = new MenuItem("Number of tapes");
			numberOfTapes.addActionListener(this);
			settingsMenu.add(numberOfTapes);
			settingsMenu.addSeparator();
			MenuItem resetCounter = new MenuItem("Reset Counter");
			resetCounter.addActionListener(this);
			settingsMenu.add(resetCounter);
			settingsMenu.addSeparator();
			MenuItem alphabet = new MenuItem("Alphabet...");
			alphabet.addActionListener(this);
			settingsMenu.add(alphabet);
			MenuItem colors = new MenuItem("Colors...");
			colors.addActionListener(this);
			settingsMenu.add(colors);
			MenuItem fonts = new MenuItem("Fonts...");
			fonts.addActionListener(this);
			settingsMenu.add(fonts);
			add(settingsMenu);
			
			//Create "Window" menu
			Menu windowMenu = new Menu("Window");
			MenuItem cascade = new MenuItem("Cascade");
			cascade.addActionListener(this);
			windowMenu.add(cascade);
			MenuItem openAll = new MenuItem("Open All");
			openAll.addActionListener(this);
			windowMenu.add(openAll);
			MenuItem closeAll = new MenuItem("Close All");
			closeAll.addActionListener(this);
			windowMenu.add(closeAll);
			add(windowMenu);
		}
		
		Menu helpMenu = new Menu("Help");
		helpMenu.add(new MenuItem("Index"));
		helpMenu.add(new MenuItem("About"));
		add(helpMenu);
		
		// Called last because it needs the paste and edit item fields, which are only assigned
		// above. Paste and the editing items start disabled until a copy or a selection enables
		// them.
		disablePaste();
		disableEditMenu();
	}

	/** Clear the vector of undos and replace the first element of the
	 * edit menu with a disabled plain undo item*/
	public void resetUndos() {
		// Replaces the graph's undo history with an empty vector, so earlier records can no longer
		// be undone.
		tmg.undos = new Vector<Undo>();
		// Swaps the item at index 0 for a fresh disabled plain Undo, so the label no longer names
		// a discarded action.
		editMenu.remove(0);
		undo = new MenuItem("Undo", new MenuShortcut(KeyEvent.VK_Z));
		undo.setEnabled(false);
		undo.addActionListener(this);
		editMenu.insert(undo, 0);
	}

	/** Add a new undo to the end of the undo vector, remove the
	 * first element of the edit menu, add the new undo element, based
	 * on the last element in the vector*/
	public void addUndo(Undo u) {
		// The record is appended before the label is built from lastElement, so the label names
		// the newest action. For example, a record whose getType is "Delete" gives the label "Undo
		// Delete".
		tmg.addUndo(u);
		editMenu.remove(0);
		undo = new MenuItem("Undo " + ((Undo) tmg.undos.lastElement()).getType(), new MenuShortcut(KeyEvent.VK_Z));
		editMenu.insert(undo, 0);
		undo.addActionListener(this);
		undo.setEnabled(true);
	}
	
	/** Enable the paste function, disable the paste as option*/
	public void enablePaste() {
		// Called after Copy. Paste as new Machine stays disabled here as well as in disablePaste.
		paste.setEnabled(true);
		pasteAs.setEnabled(false);
	}

	/** Disable the paste and the paste as options*/
	public void disablePaste() {
		paste.setEnabled(false);
		pasteAs.setEnabled(false);
	}

	/** Enable copy and delete in the edit menu, leave the other editing items disabled*/
	public void enableEditMenu() {
		// Enables only Copy and Delete; Cut, Copy as Image, Flip, Mirror and Rotate remain
		// disabled.
		cut.setEnabled(false);
		copy.setEnabled(true);
		delete.setEnabled(true);
		flip.setEnabled(false);
		copyAs.setEnabled(false);
		mirror.setEnabled(false);
		rotate.setEnabled(false);
	}
	
	/** Disable the editing items of the edit menu*/
	public void disableEditMenu() {
		cut.setEnabled(false);
		copy.setEnabled(false);
		delete.setEnabled(false);
		copyAs.setEnabled(false);
		flip.setEnabled(false);
		mirror.setEnabled(false);
		rotate.setEnabled(false);
	}
	
	
	/**
	 * File name filter for the machine dialogs. It ignores the directory and keeps names ending in
	 * ".tmt", matching case, so "m.tmt" passes and "m.TMT" does not.
	 */
	public boolean accept(File f, String s) { return s.endsWith(".tmt"); }

	/** Set the check boxes so that only the selected speed is checked*/
	public void setSpeed(int s) {
		// Checks the item whose label equals the decimal text of s and unchecks the rest. For s =
		// 3 only item "3" is checked; an s outside 0 to 13 leaves all fourteen unchecked.
		for (int i=0; i<14; i++) {
			if (speeds[i].getLabel().equals(Integer.toString(s))) speeds[i].setState(true);
			else speeds[i].setState(false);
		}
	}

	/** Based on which menu items are checked, set the global values*/
	public void itemStateChanged(ItemEvent ie) {
		Object o = ie.getSource();
		// The cast holds because this listener is only registered on CheckboxMenuItems. b is the
		// item's state after the click.
		String s = ((CheckboxMenuItem) o).getLabel();
		boolean b = ((CheckboxMenuItem) o).getState();
		if (s.equals("Lock Tape")) tmg.getTape().revLock();
		else if (s.equals("Free text")) TMGFTA.freeTextOn = b;
		else if (s.equals("State names")) TMGFTA.stateNamesOn = b;
		else if (s.equals("State numbers")) State.numbersOn = b;
		else if (s.equals("State text")) TMGFTA.stateTextOn = b;
		else if (s.equals("Instruction names")) TMGFTA.instructionNamesOn = b;
		else if (s.equals("Instruction text")) TMGFTA.instructionTextOn = b;
		else if (s.equals("Boxes")) FTA.boxesOn = b;
		else if (s.equals("Grid")) MyCanvas.gridOn = b;
		else if (s.equals("Snap to grid")) MyCanvas.snapToGridOn = b; 
		else if (s.equals("Combined")) {
			// Unchecks Stacked so that only one orientation shows as chosen.
			vert.setState(false);
			Ins.stringType = 1;
		} else if (s.equals("Stacked")) {
			// Unchecks Combined for the same reason.
			horz.setState(false);
			Ins.stringType = 0;
		}
		// Runs after every item event. Only the speed labels "0" to "13" are digit strings, so the
		// flag branches above never also change the speed.
		for (int i=0; i<14; i++) if (s.equals(Integer.toString(i))) TMG.ss.setSpeed(i);
		// The flags changed above are static and shared, so every graph is repainted, not only
		// this one.
		tmg.repaintAllGraphs();
	}

	/** Assign actions to menu items. Note that machine creation uses the makeNew method
	 * of the TMG class and passes values from 0 - 3 corresponding to DFA - TM*/
	public void actionPerformed(ActionEvent e) {
		// Every command is picked by its label, so an item whose label matches no branch does
		// nothing.
		Object o = e.getSource();
		if (o instanceof MenuItem) {
			String s = ((MenuItem) o).getLabel();
			if (s.equals("DFA")) tmg.makeNew(TMG.DFA);
			else if (s.equals("NFA")) tmg.makeNew(TMG.NFA);
			else if (s.equals("PDA")) tmg.makeNew(TMG.PDA);
			else if (s.equals("TM")) tmg.makeNew(TMG.TM);
			else if (s.equals("New")) tmg.makeNew(TMG.getType());
			else if (s.equals("Open...")) {
				// show blocks until the dialog closes. getFile is null on cancel, so nothing is
				// loaded; otherwise the path is the directory and file name joined.
				FileDialog fd = new FileDialog(tmg.myFrame, "Load Machine", FileDialog.LOAD);
				fd.setFile("*.tmt");
				fd.setFilenameFilter(this);
				fd.show();
				String fn = fd.getFile();
				String dir = fd.getDirectory();
				if (fn != null) tmg.load(dir + fn);
			} else if (s.equals("Save As...") || 
					(s.equals("Save") && tmg.getCurrentFilename() == null)) {
				// Save with no current file name falls through to this dialog, the same as Save
				// As. Save with a name saves without asking.
				FileDialog fd = new FileDialog(tmg.myFrame, "Save Machine", FileDialog.SAVE);
				// Pre-fills the current file name when there is one, otherwise the "*.tmt"
				// pattern.
				if (tmg.getCurrentFilename() != null) fd.setFile(tmg.getCurrentFilename());
				else fd.setFile("*.tmt");
				fd.setFilenameFilter(this);
				fd.show();
				String fn = fd.getFile();
				String dir = fd.getDirectory();
				if (fn != null) tmg.save(dir + fn);
			} else if (s.equals("Save")) tmg.save();
			else if (s.equals("Print...")) tmg.print();
			else if (s.equals("Quit")) {
				// The main graph owns the program, so quitting it exits; other windows are only
				// hidden.
				if (tmg == TMG.getMainGraph()) System.exit(0);
				else tmg.myFrame.setVisible(false);
			} else if (s.startsWith("Undo")) {
				// Takes the newest record. For the four delete types, the stored components are
				// added back to the graph one by one; for any other type this branch only drops
				// the record.
				Undo u = (Undo) tmg.undos.lastElement();
				String type = u.getType();
				if (type.equals("Delete State") || type.equals("Delete Instruction") ||
						type.equals("Delete Textbox") || type.equals("Delete")) {
					for (int i=0; i<u.size(); i++) tmg.addMC((MyComponent) u.elementAt(i));
				}
				// After the pop, the item at index 0 is rebuilt. An empty vector gives a disabled
				// plain Undo; otherwise the label names the new last record. For example, records
				// [Delete State, Delete] become "Undo Delete State" after Delete is undone.
				tmg.undos.removeElement(u);
				editMenu.remove(0);
				if (tmg.undos.size() == 0) {
					undo = new MenuItem("Undo", new MenuShortcut(KeyEvent.VK_Z));
					undo.setEnabled(false);
				} else {
					undo = new MenuItem("Undo " + ((Undo) tmg.undos.lastElement()).getType(), 
							new MenuShortcut(KeyEvent.VK_Z));
					undo.setEnabled(true);
				}
				undo.addActionListener(this);
				editMenu.insert(undo, 0);
				// Full repaint so that restored components appear.
				tmg.fullRepaint();
			} else if (s.equals("Copy")) {
				// The copy is held in the static MyCanvas.copied, so it can be pasted in any
				// window, and Paste is enabled at once.
				MyCanvas.copied = tmg.copy();
				enablePaste();
			} else if (s.equals("Paste")) tmg.editMode = MyCanvas.PASTING;
			else if (s.equals("Select All")) tmg.selectAll();
			else if (s.equals("Step")) {
				TMG.ss.setSpeed(0);
				TMG.playButton.setState(1);
			} else if (s.equals("Run")) TMG.playButton.setState(1);
			else if (s.equals("Halt")) TMG.playButton.setState(2);
			else if (s.equals("Organize")) tmg.organize();
			else if (s.equals("New Tape")) tmg.getTape().reset();
			else if (s.equals("Open Tape...")) {
				// Tape files have no name filter and always load into tape index 0.
				FileDialog fd = new FileDialog(tmg.myFrame, "Load Tape", FileDialog.LOAD);
				fd.setFile("*.*");
				fd.show();
				String fn = fd.getFile();
				if (fn != null) tmg.getTape().load(fd.getDirectory() + fn, 0);
			} else if (s.equals("Save Tape")) {
				// The dialog is created new each time. The value in saveTapeNum is read only after
				// its show call returns.
				tsd = new TapeSaveDialog(tmg);
				tsd.show();
				if (saveTapeNum >= 0) tmg.getTape().save(saveTapeNum);
				saveTapeNum = -1;
			} else if (s.equals("Reset Counter")) tmg.resetCounter();
			else if (s.equals("Preferences...")) pd = new PrefsDialog(tmg);
			else if (s.equals("Alphabet...")) ad = new AlphabetDialog(tmg);
			else if (s.equals("Resize...")) rd = new ResizeDialog(tmg);
			else if (s.equals("Grid size...")) gd = new GridSizeDialog(tmg);
			else if (s.equals("Snap all to grid")) tmg.snapAll();
			else if (s.equals("Cascade")) tmg.cascade(25);
			else if (s.equals("Delete")) addUndo(tmg.delete());
			else if (s.equals("Open All")) tmg.openAll();
			else if (s.equals("Close All")) tmg.closeAll();
			else if (s.equals("Auto resize")) tmg.minimizeCanvas();
			else if (s.equals("Colors...")) cd = new ColorDialog(tmg);
			else if (s.equals("Fonts...")) fd = new FontsDialog(tmg);
			else if (s.equals("Number of tapes")) tmg.getTape().createDialog();
		}
	}
}
