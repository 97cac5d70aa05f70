package tm2;

import dialog.TapeDialog;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The Tape class runs multiple tape models
 * and controls the actions on them.
 */
public class Tape extends Panel implements Runnable {

    /** numTapes is the number of tapes in use */
    private static int numTapes = 1;

    /** maxTapes is the maximum number of tapes */
    public static final int maxTapes = 5;

    /** colors used to draw the tapes, the head and the selected cell */
    public static Color tape = Color.black;
    public static Color text = Color.black;
    public static Color head = Color.black;
    public static Color headText = Color.black;
    public static Color selected = Color.black;
    public static Color selectedText = Color.black;

    /** tapes are the tape models */
    public TL[] tapes;

    /** hasMoved is true if the tape has moved since the last update */
    private boolean hasMoved = true;

    /** refreshDelay is the time between tape refreshes */
    private int refreshDelay;

    /** tt is the thread that runs the tape */
    private volatile Thread tt;

    /** isRunning is true if the tape is active */
    public volatile boolean isRunning = false;

    /** locked is true while Settings > Lock Tape is ticked */
    public boolean locked = false;

    /** Constructor
     * This constructor sets up the tapes, but only one tape is actually shown.
     */
    public Tape () {
        // Each tape row is 16 pixels high; setNumTapes sizes the panel as n*16 on the same basis.
        setSize (632,16);

        setLayout (new GridLayout (1, 1, 0, 0));

        // All maxTapes models are built even though only one is shown, because update, reset and
        // revLock loop over every slot and need none of them null.
        tapes = new TL [maxTapes];
        for (int i = 0; i < maxTapes; i++) {
            tapes[i] = new TL(i+1);
        }

        add (tapes[0]);
        setVisible (true);
    }

    /** setNumTapes
     * sets the number of tapes in use
     * 
     * @param n is the number of tapes to be selected
     */
    public void setNumTapes (int n) {
        setVisible (false);

        removeAll();

        // n is only capped from above.
        if (n > maxTapes) n = maxTapes;

        numTapes = n;
        setSize (632,n*16);

        setLayout (new GridLayout (n, 1, 0, 0));

        // Every model is replaced, so changing the tape count discards the contents of all tapes.
        tapes = new TL [maxTapes];
        for (int i=0; i < maxTapes; i++) {
            tapes[i] = new TL(i+1);
            // A new model gets one revLock toggle so it matches this panel's locked flag, the same
            // toggle revLock applies to existing tapes.
            if (locked) tapes[i].revLock();
        }

        for (int i=0; i < n; i++)
            add (tapes[i]);

        setVisible (true);

        update();
    }

    /** load loads a tape from a file.
     * 
     * @param filename is the name of the tape file
     * @param tapenum is the index of the tape to load into
     */

    public void load (String filename, int tapenum) {
        int cnt = 0, lines = 0;

        // If the file cannot be opened, the exception comes before the filename is recorded or the
        // tape reset, so the tape keeps its old contents.
        try (BufferedReader in = new BufferedReader (new InputStreamReader (
                                                    new FileInputStream (filename)))) {
            tapes[tapenum].currentFilename = filename;

            tapes[tapenum].reset ();

            for (String line; (line = in.readLine()) != null;) {
                // A newline cell goes before every line but the first, so "ab\ncd" writes a, b,
                // newline, c, d: cnt is 5 and the head moves right 5 times.
                if (lines++ > 0) {
                    tapes[tapenum].write ('\n');
                    cnt++;
                    tapes[tapenum].runRight();
                }

                for (int i=0; i < line.length(); i++) {
                    tapes[tapenum].write (line.charAt(i));
                    cnt++;
                    tapes[tapenum].runRight();
                }
            }

        } catch (IOException e) {
            System.err.println (e);
            return;
        }

        // Moving back cnt cells returns the head to the first written symbol.
        while (cnt>0) {
            cnt--;
            tapes[tapenum].runLeft();
        }

        // This paints straight away; TapeWin.paint ignores a null Graphics when the window is not
        // displayable.
        tapes[tapenum].tw.paint (tapes[tapenum].tw.getGraphics());
    }

    /** save saves the given tape
     */

    public void save (int tapenum) {
        tapes[tapenum].save ();
    }

    /** save(filename) saves the given tape to "filename"
     */

    public void save (String filename, int tapenum) {
        tapes[tapenum].save (filename);
    }

    /** getNumTapes returns the number of tapes in use
     *
     */
    public static int getNumTapes () {return numTapes;}

    /** read returns the symbols under the heads
     * 
     * @return the current symbol on each tape in use
     */

    public synchronized char[] read () {
        // The array always has maxTapes entries; those at numTapes and above stay '\0'.
        char[] ret = new char[maxTapes];
        for (int i=0; i < numTapes; i++) {
            ret[i] = tapes[i].read();
        }
        return ret;
    }

    

    /** createDialog
      * creates the tape dialog box
     */
    public void createDialog () {
        new TapeDialog( TMG.getMainGraph() ).setVisible (true);
    }


    /** revLock
     * reverses the direction of all existing locks
     */

    public void revLock () {
        locked = !locked;
        for (int i=0; i < maxTapes; i++) tapes[i].revLock();
    }

    /** setRefreshDelay
     * sets the refresh delay
     */

    public void setRefreshDelay (int n) {
        refreshDelay = n;
    }

    /** reset
     * resets the tape
     */

    public void reset () {
        for (int i=0; i < maxTapes; i++) tapes[i].reset();
        update();
    }

    /** write writes an instruction on a tape
     */

    public synchronized void write (char instr[]) {
        // instr must hold at least numTapes symbols.
        for (int i=0; i < numTapes; i++) tapes[i].write (instr[i]);
    }

    /** write writes an instruction on a tape
     */

    public synchronized void write (Ins instr) {
        for (int i=0; i < numTapes; i++) tapes[i].write (instr.getWrite(i));
    }

    /** move moves the tape
     *
     * @param c character to determine the direction the head moves on the infinate tape
     *          to the left, or to the right
     */

    public synchronized void move (int c) {
        for (int i=0; i < numTapes; i++) {
         // Any direction other than 'L' or 'R' leaves that head in place, but hasMoved is still
         // set.
         if (c == 'L') tapes[i].runLeft();
         else if (c == 'R') tapes[i].runRight();
        }

        hasMoved = true;
    }
    public synchronized void move (Ins instr) {
        for (int i=0; i < numTapes; i++) {
         if (instr.getDirection(i) == 'L') tapes[i].runLeft();
         else if (instr.getDirection(i) == 'R') tapes[i].runRight();
        }

        hasMoved = true;
    }

    /** update updates the tape
     */

    public synchronized void update () {
        // All slots are refreshed, including those not shown, and the moved flag is cleared.
        for (int i=0; i < maxTapes; i++) tapes[i].update();
        hasMoved = false;
    }

    /** runs the tape thread
     */

    public void start () {
        // This guard keeps a second refresh thread from starting while one is running.
        if (isRunning) return;

        isRunning = true;
        tt = new Thread (this);
        tt.start ();
    }

    /** stops the tape thread
     */
    public void stop () {
        // Only the flag is cleared: the thread exits after its current sleep, which can be up to 5
        // seconds, and then does one last update.
        isRunning = false;
    }

    /** runs the refresh of the tape.
     * If the tape has moved then the tape needs to be refreshed.
    */

    public void run () {
        // Checking tt stops an old thread that wakes after a stop and a new start; only the newest
        // thread keeps refreshing.
        while (isRunning && tt == Thread.currentThread()) {
            if (hasMoved) update();

            // Refresh less often at speeds above 11.
            int t;
            // Refresh every 5000 ms above speed 11, otherwise every 50 ms.
            if (TMG.getSpeed() > 11) t = 5000;
            else t = 50;
            try { Thread.sleep (t); }
            catch (InterruptedException e) { }
        }

        update(); // Leave it updated.
    }
}
