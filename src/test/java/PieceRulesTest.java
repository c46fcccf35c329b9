/*
 * Checks piece rules: which sides each piece name opens, how rotation changes the name, how elbows
 * turn the ball, and how Board.reboundsBall decides. Pieces come from PieceList.makeNewPiece by
 * two-letter name, and an unknown name gives null.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class PieceRulesTest {
    /**
     * A null board is enough here because these tests only call makeNewPiece, rotate and
     * Piece.moveBall on the list's pieces.
     */
    private PieceList list = new PieceList(null);

    private String openings(Piece p) {
	// entry holds four flags in the order up, right, down, left.
	return Arrays.toString(p.entry);
    }

    @Test
    public void openingsFollowTheNameAndEachRotation() {
	String[] elbows = { "ul", "ur", "lr", "ll" };
	// up, right, down, left
	String[] open = { "[true, false, false, true]", "[true, true, false, false]",
			  "[false, true, true, false]", "[false, false, true, true]" };
	for (int i = 0; i < 4; i++) {
	    assertEquals(open[i], openings(list.makeNewPiece(elbows[i])));
	    Piece p = list.makeNewPiece(elbows[i]);
	    p.rotate();
	    // Each rotation is a quarter turn clockwise, so ul, opening up and left, becomes ur,
	    // opening up and right.
	    assertEquals(elbows[(i + 1) % 4], p.name);
	    assertEquals(open[(i + 1) % 4], openings(p));
	}
	Piece p = list.makeNewPiece("hz");
	assertEquals("[false, true, false, true]", openings(p));
	p.rotate();
	assertEquals("vt", p.name);
	assertEquals("[true, false, true, false]", openings(p));
	p.rotate();
	assertEquals("hz", p.name);
	// bp opens no side, sp only the right, ep only the left and fw all four.
	assertEquals("[false, false, false, false]", openings(list.makeNewPiece("bp")));
	assertEquals("[false, true, false, false]", openings(list.makeNewPiece("sp")));
	assertEquals("[false, false, false, true]", openings(list.makeNewPiece("ep")));
	assertEquals("[true, true, true, true]", openings(list.makeNewPiece("fw")));
	assertNull(list.makeNewPiece("xx"));
    }

    @Test
    public void elbowsTurnTheBallOutOfTheirOtherOpening() {
	// The cell sizes are static, so they must be set before Piece.moveBall runs.
	Piece.pieceWidth = 90;
	Piece.pieceHeight = 90;
	// for each side (up, right, down, left): the edge point where the ball enters, and its
	// outward direction
	float[][] edge = { {45, 0}, {90, 45}, {45, 90}, {0, 45} };
	float[][] out = { {0, -1}, {1, 0}, {0, 1}, {-1, 0} };
	for (String name : new String[] { "ul", "ur", "lr", "ll" }) {
	    Piece p = list.makeNewPiece(name);
	    for (int in = 0; in < 4; in++) {
		if (!p.entry[in])
		    continue;
		int other = 0;
		// Each elbow has exactly two openings, so this finds the one the ball didn't come in
		// through.
		while (other == in || !p.entry[other])
		    other++;
		// The ball starts on the entry edge, heading inward (the outward direction negated), with
		// distance 2.
		PosAndDist ball = new PosAndDist(edge[in][0], edge[in][1], -out[in][0], -out[in][1], 2);
		assertEquals(name, 10.0f, p.moveBall(ball, 100), 0);
		assertEquals(name, out[other][0], ball.vx, 0);
		assertEquals(name, out[other][1], ball.vy, 0);
	    }
	}
    }

    @Test
    public void reboundsBallLooksAtTheSideFacingTheBall() throws Exception {
	Board b = BoardFixture.load("2 1 60", "sp ep");
	// These straights are built directly and aren't placed on the board.
	Piece vt = new PieceList(b).makeNewPiece("vt");
	Piece hz = new PieceList(b).makeNewPiece("hz");
	Piece ep = b.getPiece(1, 0);
	// The ball moves right after load. With true, a rebound is expected only if the side the ball
	// enters through is closed. With false, a rebound is expected if the side it would leave
	// through is closed.
	assertFalse(b.reboundsBall(ep, true));
	assertTrue(b.reboundsBall(ep, false));
	assertTrue(b.reboundsBall(vt, true));
	assertFalse(b.reboundsBall(hz, true));
	// Turning the ball downward makes the up and down sides decide instead.
	b.ballState.vx = 0;
	b.ballState.vy = 1;
	assertFalse(b.reboundsBall(vt, true));
	assertTrue(b.reboundsBall(hz, false));
    }
}
