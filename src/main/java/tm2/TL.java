package tm2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import brarelor.WarningDialog;

/**
 * One tape: a doubly linked list of cells with the head on one of them,
 * shown in a TapeWin.
 */
public class TL extends Panel {

    public TapeWin tw;
    public Cell head, selected, lockedAt;
    public String currentFilename;
    private int number;
    private boolean locked = false;

    /** Constructor
     * @param n is the number of the tape, from 1
     */
    public TL (int n) {
        number = n;
        setLayout (new BorderLayout());
        tw = new TapeWin (this);
        add ("Center", tw);
        tw.addMouseListener (new MouseAdapter() {
            public void mouseClicked (MouseEvent e) {
                if (e.getButton() != MouseEvent.BUTTON3) return;
                tw.pickx = e.getX();
                tw.picky = e.getY();
                new TPUM (TL.this);
            }
        });
        reset ();
    }

    public Dimension getPreferredSize () {
        return new Dimension (517, 17);
    }

    /** reset leaves one blank cell, with the head on it */
    public void reset () {
        // The head, the selection and the view position all start on one shared cell.
        head = selected = lockedAt = new Cell (Alphabet.blank, null, null);
        update ();
    }

    public char read () {
        return head.data;
    }

    public void write (char c) {
        head.data = c;
        head.used = true;
    }

    public void runLeft () {
        // The tape grows by one blank cell whenever the head moves past either end.
        if (head.prev == null) head.prev = new Cell (Alphabet.blank, null, head);
        head = head.prev;
        // While the view is unlocked, it follows the head.
        if (!locked) lockedAt = head;
    }

    public void runRight () {
        if (head.next == null) head.next = new Cell (Alphabet.blank, head, null);
        head = head.next;
        if (!locked) lockedAt = head;
    }

    /** revLock locks the view where it is, or lets it follow the head again */
    public void revLock () {
        locked = !locked;
        // Unlocking sends the view back to where the head is now.
        if (!locked) lockedAt = head;
        update ();
    }

    /** moveSelected moves the selected cell 'L' or 'R' */
    public void moveSelected (char d) {
        if (d == 'L') {
            // Moving the selection past either end adds a blank cell, just as the head does.
            if (selected.prev == null) selected.prev = new Cell (Alphabet.blank, null, selected);
            selected = selected.prev;
        }
        else if (d == 'R') {
            if (selected.next == null) selected.next = new Cell (Alphabet.blank, selected, null);
            selected = selected.next;
        }
    }

    public void update () {
        tw.repaint ();
    }

    /** save writes the cells from the first to the last one that is not blank */
    public void save (String file) {
        // The loop walks back to the first cell and then skips leading blanks. On an all blank
        // tape, first ends null and only a newline is written.
        Cell first = head;
        while (first.prev != null) first = first.prev;
        while (first != null && first.data == Alphabet.blank) first = first.next;
        Cell last = first;
        for (Cell c = first; c != null; c = c.next)
            if (c.data != Alphabet.blank) last = c;
        try {
            PrintWriter out = new PrintWriter (new FileOutputStream (file));
            // Blanks between the first and last symbols are kept; only the ends are trimmed.
            for (Cell c = first; c != null && c != last.next; c = c.next)
                out.print (c.data);
            out.println ();
            out.close ();
            // currentFilename is set only after a write that succeeded.
            currentFilename = file;
        } catch (IOException e) {
            System.err.println (e);
            new WarningDialog (TMG.getMainGraph().myFrame, "Save Tape", "Not saved: " + e.getMessage());
        }
    }

    /** save saves to the current file, asking for a name when there is none */
    public void save () {
        String file = currentFilename;
        if (file == null) {
            FileDialog fd = new FileDialog (TMG.getMainGraph().myFrame, "Save Tape " + number, FileDialog.SAVE);
            fd.show ();
            // A cancelled file dialog leaves the tape unsaved and the file name unchanged.
            if (fd.getFile() == null) return;
            file = fd.getDirectory() + fd.getFile();
        }
        save (file);
    }
}
