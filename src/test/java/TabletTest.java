/*
 * Drives Tablet's mouse and key handlers with synthetic AWT events. Clicks select, rotate and swap
 * tiles on a one-row board with 90-pixel cells. The tests also check which clicks are refused, and
 * how typed keys are queued and read.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.Test;

public class TabletTest {
    private JPanel source = new JPanel();

    private void click(Tablet.MouseHandler m, int x, int y) {
	// Each click lands on the centre of cell (x, y): x*90 + 45.
	m.mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, x*90 + 45, y*90 + 45, 1, false));
    }

    private Board board;
    private Tablet.MouseHandler mouse() throws Exception {
	// The row is start, hz, vt, ul, an empty cell, bp.
	board = BoardFixture.load("6 1 60", "sp hz vt ul -  bp");
	return new Tablet.MouseHandler(new Tablet(6*90, 90, board));
    }

    @Test
    public void clicksRotateAndSwapTiles() throws Exception {
	Tablet.MouseHandler m = mouse();
	Piece vt = board.getPiece(2, 0), ul = board.getPiece(3, 0);
	// The first click selects the tile, and a second click on the same cell rotates it and clears
	// the selection.
	click(m, 1, 0);
	assertTrue(board.getPiece(1, 0).selectHighlight);
	click(m, 1, 0);
	assertEquals("vt", board.getPiece(1, 0).name);
	assertFalse(board.getPiece(1, 0).selectHighlight);
	// to an empty cell
	click(m, 3, 0);
	click(m, 4, 0);
	assertSame(ul, board.getPiece(4, 0));
	assertNull(board.getPiece(3, 0));
	// with another movable tile
	click(m, 2, 0);
	click(m, 4, 0);
	assertSame(vt, board.getPiece(4, 0));
	assertEquals("ul", board.getPiece(2, 0).name);
	assertEquals(2.0f, board.getPiece(2, 0).posX, 0);
    }

    @Test
    public void clicksAreRefusedUnderTheBallOnFixedTilesAndWhileTheBallStands() throws Exception {
	Tablet.MouseHandler m = mouse();
	Piece hz = board.getPiece(1, 0), vt = board.getPiece(2, 0);
	// With the ball in cell 1, clicks on that cell neither rotate it nor swap it.
	assertTrue(BoardFixture.runTo(board, 1, 0, 100));
	click(m, 1, 0);
	click(m, 1, 0);
	assertEquals("hz", hz.name);
	click(m, 2, 0);
	click(m, 1, 0);
	assertSame(hz, board.getPiece(1, 0));
	assertSame(vt, board.getPiece(2, 0));
	// The bp tile can't be selected or taken as a swap target.
	click(m, 5, 0);
	assertFalse(board.getPiece(5, 0).selectHighlight);
	click(m, 2, 0);
	click(m, 5, 0);
	assertSame(vt, board.getPiece(2, 0));
	assertEquals("bp", board.getPiece(5, 0).name);
	// While the ball stands still, clicks don't select tiles.
	board.ballMoving = false;
	click(m, 2, 0);
	assertFalse(vt.selectHighlight);
    }

    // the key listener that Tablet registered on its window
    private KeyListener keysOf(Tablet t) {
	// Keeps the last frame with that title in the list getFrames returns, since earlier tests may
	// leave Tablet windows open.
	Frame last = null;
	for (Frame f : Frame.getFrames())
	    if (f.getTitle().equals("GhostHack: V1.0"))
		last = f;
	return last.getKeyListeners()[0];
    }

    private void type(KeyListener k, char c) {
	k.keyTyped(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    @Test
    public void typedKeysAreReadInOrderThenZero() throws Exception {
	Tablet t = new Tablet(2*90, 90, BoardFixture.load("2 1 60", "sp ep"));
	KeyListener k = keysOf(t);
	type(k, 'g');
	type(k, 'r');
	// Once every typed key has been read, readCharWithoutBlocking returns 0.
	assertEquals('g', t.readCharWithoutBlocking());
	assertEquals('r', t.readCharWithoutBlocking());
	assertEquals(0, t.readCharWithoutBlocking());
    }

    @Test
    public void keyLogHoldsFiveKeysAndWrapsAround() throws Exception {
	Tablet t = new Tablet(2*90, 90, BoardFixture.load("2 1 60", "sp ep"));
	KeyListener k = keysOf(t);
	// Six keys go into five slots, and 'f' is dropped because the log is full.
	for (char c : "abcdef".toCharArray())
	    type(k, c);
	assertEquals('a', t.readCharWithoutBlocking());
	assertEquals('b', t.readCharWithoutBlocking());
	// After 'a' and 'b' are read, two slots are free, so 'x' and 'y' are stored and 'z' is
	// dropped.
	type(k, 'x');
	type(k, 'y');
	type(k, 'z');
	String read = "";
	// Only the first read uses the blocking readChar. The sixth character is 0 and marks the empty
	// log.
	for (char c = t.readChar(); read.length() < 6; c = t.readCharWithoutBlocking())
	    read += c;
	assertEquals("cdexy" + (char)0, read);
    }
}
