/*
 * Opens a main window on the default start file and checks how it starts: a one-tape TM with q0 as
 * start and current state, six instructions, the default canvas colour, and a showing frame whose
 * menu bar has seven menus.
 */
package tm2;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

import brarelor.MyCanvas;

public class StartTest {

	@Test
	public void startsOnTheWelcomeMachineWithItsColoursAndMenus() {
		TMG tmg = new TMG(TMG.defaultStartFile);
		assertSame(tmg, TMG.getMainGraph());
		assertEquals(TMG.TM, TMG.getType());
		assertEquals(1, Tape.getNumTapes());
		assertEquals("q0", tmg.getStartState().getText());
		assertSame(tmg.getStartState(), TMG.currentState);
		assertEquals(6, tmg.lastInstanceOf("tm2.Ins") - tmg.firstInstanceOf("tm2.Ins") + 1);
		assertEquals(new Color(255, 255, 240), MyCanvas.graph);
		assertNotNull(tmg.myFrame.getMenuBar());
		assertEquals(7, tmg.myFrame.getMenuBar().getMenuCount());
		assertTrue(tmg.myFrame.isShowing());
	}
}
