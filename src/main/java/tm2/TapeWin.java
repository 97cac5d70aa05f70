package tm2;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The TapeWin class draws a single tape model.
 */

class TapeWin extends Component implements MouseListener {

    /** tl is a pointer to the model */
    private TL tl;
    public Cell pick;
    public int pickx, picky;
    private Dimension lastSize;
    private Image buffer;

    /** Constuctor
     */
    public TapeWin (TL tl) {
        this.tl = tl;

        // 517 by 16 pixels, plus one pixel of height for the bottom border.
        Dimension max = new Dimension (517,16);
        setSize (max.width,max.height+1);

        addMouseListener (this);
        // Key events must be enabled for processKeyEvent to receive them, since no key listener is
        // added.
        enableEvents (AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Painting straight into the buffer skips the default background clear before each paint.
     */
    public void update (Graphics g) { paint (g); }

    /** paint
     * repaints the tape window
     */
public void paint (Graphics screenGC) {
    // getGraphics returns null when the component is not displayable, and callers pass its result
    // in directly.
    if (screenGC == null)
	return;

    Dimension size = getSize();
    // lastSize is null only while buffer is null, so the short-circuit avoids reading it too
    // early.
    if (buffer == null || size.width != lastSize.width || size.height != lastSize.height) {
	if (buffer != null) {
	    buffer.flush();
	    System.gc();
	}
	buffer = createImage(size.width + 2, size.height + 2);
	lastSize = size;
    }
    Graphics g = buffer.getGraphics();

    FontMetrics fm = this.getToolkit().getFontMetrics (screenGC.getFont());

    g.setColor (Color.black);
    g.drawRect (0,0,size.width-1,size.height-1);

    g.setColor (Tape.tape);
    g.fillRect (1,1, size.width-2,size.height-2);

    Cell cell = tl.lockedAt;

    int width = size.width;
    // Walk back so that the locked cell ends up near the middle.
    int middle = (width - 14)/2;
    for (int i=0; i < middle; i+=14) {
        if (cell.prev == null) {
            cell.prev = new Cell (Ins.alphabet.getBlank(), null, cell);
        }
        cell = cell.prev;
    }

    // At width 517 this draws 37 cells, the last one cut off at the right edge.
    for (int i=0; i < width; i+=14) {
        // If the head is in this cell, make it a different color.
        if (cell == tl.head) {
            g.setColor (Tape.head);
            g.fillRect (i+0,1,15,15);
            g.setColor (Tape.headText);
        }

        // If the selected cell is in this cell, make it a different color.
        else if (cell == tl.selected) {
            g.setColor (Tape.selected);
            g.fillRect (i+0,1,15,15);
            g.setColor (Tape.selectedText);
        }
        else {
            g.setColor (Tape.text);
        }

        // Draw the symbol.
        g.drawString (String.valueOf(cell.data),
                      i+7 - fm.charWidth (cell.data)/2,
                      12);

        // Draw the box.
        g.setColor (Color.black);
        g.drawLine (i,1,i,15);

        if (cell.next == null) {
            cell.next = new Cell (Ins.alphabet.getBlank(), cell, null);
        }
        cell = cell.next;
    }
    screenGC.drawImage(buffer, 0,0, this);
    g.dispose();
    }

    /**
     *  Selects the clicked cell, or moves the head there on a double click
     *  @param evt the mouse event
     */
    public void mouseClicked (MouseEvent evt) {

        int width = getSize().width;
        int middle = (width - 14)/2;
        Cell cell = tl.lockedAt;

        // This walk makes no cells, so it relies on paint having already linked every cell at the
        // current width.
        for (int i=0; i < middle; i+=14) {
            cell = cell.prev;
        }

        for (int i=0; i < width; i+=14) { 
            // If the click falls outside every column, pick keeps its value from the previous
            // click.
            if (evt.getX()>=i && evt.getX()<i+14) pick = cell;
            cell = cell.next;
        }

        // A double click first arrives with count 1, so the cell is also selected before the head
        // moves there.
        if (evt.getClickCount() == 1) {
            tl.selected = pick;
        }
        else if (evt.getClickCount()==2) {
            tl.head = pick;
        }

        // Focus is needed so typed keys come to this window.
        requestFocus();

        paint (getGraphics());
    }

    public void mousePressed (MouseEvent evt) { }

    public void mouseReleased (MouseEvent evt) { }

    public void mouseEntered (MouseEvent evt) { }

    public void mouseExited (MouseEvent evt) { }

    /** processKeyEvent
     * Actions taken when a key is pressed
     */

    public void processKeyEvent (KeyEvent e) {
        int id = e.getID();
        if (id == KeyEvent.KEY_TYPED) {
            char c = e.getKeyChar();
            if (c == '\0') return;
            else if (c == KeyEvent.VK_BACK_SPACE) {
                tl.selected.data = Alphabet.blank;
                tl.moveSelected ('L');
            }
            else {
                tl.selected.data = c;
                tl.moveSelected ('R');
            }

            paint (this.getGraphics());
        }

        else if (id == KeyEvent.KEY_PRESSED) {
            // Arrow keys give no KEY_TYPED event, so they are handled on KEY_PRESSED.
            int c = e.getKeyCode();
            if (c == KeyEvent.VK_LEFT)
                tl.moveSelected ('L');
            else if (c == KeyEvent.VK_RIGHT)
                tl.moveSelected ('R');

            paint(this.getGraphics() );
        }
 
        // Passing the event on lets any registered key listeners still see it.
        super.processKeyEvent (e);
    }
}
