/*
 * Tests Board through BoardFixture: reading a map, stopping the game on bad map files, winning the
 * default level, bounces, security arming, and the encryption and ICE pieces. Each test builds a
 * fresh Board, from a temp map file or initialBoard.map, and advances the ball with moveBall, so
 * the results depend only on the map and the number of steps.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BoardTest {

    @Test
    public void readBoardPlacesPiecesRowByRow() throws Exception {
	// The header "4 3 45" gives width, height and seconds allowed. getPiece takes column then row,
	// so "hz" in the first row is (1, 0).
	Board b = BoardFixture.load("4 3 45",
				    "bp hz  -  bp",
				    "-  ul  sp eq",
				    "ic ep  vt fw");
	assertEquals(4, b.getXdim());
	assertEquals(3, b.getYdim());
	assertEquals(45, b.maxSecondsAllowed);
	assertTrue(b.getPiece(1, 0) instanceof StraightPiece);
	assertNull(b.getPiece(2, 0));
	assertTrue(b.getPiece(3, 1) instanceof EncryptionPiece);
	assertTrue(b.getPiece(0, 2) instanceof ICEPiece);
	assertEquals("vt", b.getPiece(2, 2).name);
	// posX holds the column index, not a pixel position.
	assertEquals(2.0f, b.getPiece(2, 2).posX, 0);
	// the ball starts on the start tile
	assertEquals(2, b.currentCellX);
	assertEquals(1, b.currentCellY);
	// 225 = 2*90 + 45, the centre of column 2 with the fixture's 90-pixel cells.
	assertEquals(225.0f, b.ballState.x, 0);
    }

    /**
     * Game runs in a child JVM because a bad map ends the program with System.exit(1), which would
     * otherwise end the test runner. The classpath is resolved against the working directory.
     */
    private Process runGame(String mapFile) throws Exception {
	String java = System.getProperty("java.home") + "/bin/java";
	return new ProcessBuilder(java, "-cp", "target/classes", "Game", mapFile)
	    .redirectErrorStream(true).start();
    }

    private String finish(Process p) throws Exception {
	// The whole output is read before waitFor, and it becomes the failure message if the status
	// isn't 1.
	String out = new String(p.getInputStream().readAllBytes());
	assertEquals(out, 1, p.waitFor());
	return out;
    }

    @Test
    public void badMapFilesStopTheGameWithStatusOne() throws Exception {
	File unknown = BoardFixture.writeMap("2 2 30", "sp hz", "zz ep");
	File notANumber = BoardFixture.writeMap("2 x 30");
	// All three processes are started before any is waited on, so they run side by side.
	Process p1 = runGame(unknown.getPath());
	Process p2 = runGame(notANumber.getPath());
	Process p3 = runGame("no-such.map");
	assertTrue(finish(p1).contains("On line 3 of board file '" + unknown.getPath() + "', piece 'zz' isn't a recognized piece name"));
	assertTrue(finish(p2).contains("On line 1 of file '" + notANumber.getPath() + "', 'x' isn't a whole number"));
	assertTrue(finish(p3).contains("Can't open file 'no-such.map'"));
    }

    @Test
    public void defaultLevelIsWonThroughStraightsElbowsAndFourWay() {
	Board b = BoardFixture.load("initialBoard.map");
	// One swap and three rotations open the route that the expected path at the end follows.
	b.swapTile(b.getPiece(6, 1), 1, 1);
	b.rotateTile(b.getPiece(1, 0));
	b.rotateTile(b.getPiece(2, 0));
	b.rotateTile(b.getPiece(3, 2));
	List<String> path = new ArrayList<String>();
	// The 2000-step cap ends the loop if the goal is never reached. Each cell is recorded once, in
	// the order it is first entered.
	for (int i = 0; i < 2000 && !b.goalReached; i++) {
	    String cell = b.currentCellX + "," + b.currentCellY;
	    if (!path.contains(cell))
		path.add(cell);
	    b.moveBall();
	}
	assertTrue(b.goalReached);
	assertEquals("[0,2, 1,2, 1,1, 1,0, 2,0, 3,0, 3,1, 3,2, 3,3, 4,3, 5,3, 6,3]", path.toString());
    }

    // Runs the ball one row from the start tile and checks it comes back out of cell 1
    private void assertBouncesInCellOne(String row) throws Exception {
	// The width is the token count, so "sp hz -" gives the header "3 1 60".
	Board b = BoardFixture.load(row.split(" ").length + " 1 60", row);
	assertTrue(BoardFixture.runTo(b, 1, 0, 100));
	// Steps until vx stops being positive, with at most 60 steps.
	for (int i = 0; i < 60 && b.ballState.vx > 0; i++)
	    b.moveBall();
	assertEquals(1, b.currentCellX);
	assertEquals(-1.0f, b.ballState.vx, 0);
	assertEquals(0.0f, b.ballState.vy, 0);
	// 180 = 2*90, the right edge of cell 1, allowed to be off by 2 pixels.
	assertEquals(180.0f, b.ballState.x, 2);
    }

    @Test
    public void ballBouncesOffEmptyCellClosedSideAndEdge() throws Exception {
	// The right-hand neighbours are an empty cell, a vertical straight closed on its left, and the
	// board edge.
	assertBouncesInCellOne("sp hz -");
	assertBouncesInCellOne("sp hz vt");
	assertBouncesInCellOne("sp hz");
    }

    @Test
    public void securityArmsLeftPiecesAndHaltsTheBallOnReentry() throws Exception {
	Board b = BoardFixture.load("2 2 60",
				    "sp ll",
				    "-  fw");
	Piece elbow = b.getPiece(1, 0), fourWay = b.getPiece(1, 1);
	assertTrue(BoardFixture.runTo(b, 1, 1, 200));
	// Passing through the elbow leaves it armed with a count of 5.
	assertEquals(5, elbow.securityCount);
	// the ball bounces off the bottom edge and comes back up into the armed elbow
	assertTrue(BoardFixture.runTo(b, 1, 0, 200));
	assertEquals(5, fourWay.securityCount);
	// Entering an armed piece sets the distance to 0, so the next moveBall leaves the position
	// unchanged.
	assertEquals(0.0f, b.ballState.distance, 0);
	float y = b.ballState.y;
	b.moveBall();
	assertEquals(y, b.ballState.y, 0);
	// Four updates take each count from 5 to 1, one per call.
	for (int i = 0; i < 4; i++)
	    b.updateSecurityList();
	assertEquals(1, elbow.securityCount);
	assertEquals(1, fourWay.securityCount);
	// both run out in the same update and both leave the list
	b.updateSecurityList();
	assertEquals(0, elbow.securityCount);
	assertEquals(0, fourWay.securityCount);
	// Another update after both have left the list keeps the count at 0.
	b.updateSecurityList();
	assertEquals(0, fourWay.securityCount);
    }

    @Test
    public void encryptionSwapsMovablePiecesAndIceFreezesThem() throws Exception {
	// The encryption piece is at column 1, and the start and end pieces must stay in place.
	Board b = BoardFixture.load("5 1 60", "sp eq hz vt ep");
	assertTrue(BoardFixture.runTo(b, 1, 0, 100));
	for (int i = 0; i < 40; i++)
	    b.moveBall();
	// ten swaps between the two straights, which keep their coordinates in step with their cells
	String names = b.getPiece(2, 0).name + b.getPiece(3, 0).name;
	assertTrue(names, names.equals("hzvt") || names.equals("vthz"));
	// Whichever straight now stands in column 3 must report posX 3.
	assertEquals(3.0f, b.getPiece(3, 0).posX, 0);
	assertEquals("sp", b.getPiece(0, 0).name);
	assertEquals("ep", b.getPiece(4, 0).name);

	b = BoardFixture.load("4 1 60", "sp ic hz ep");
	assertTrue(BoardFixture.runTo(b, 1, 0, 100));
	for (int i = 0; i < 30; i++)
	    b.moveBall();
	Piece straight = b.getPiece(2, 0);
	assertTrue(straight.ICEd);
	// The frozen straight can no longer be moved or rotated, while its neighbours and the ICE
	// piece itself stay unfrozen.
	assertFalse(straight.movable || straight.rotatable);
	assertFalse(b.getPiece(0, 0).ICEd || b.getPiece(3, 0).ICEd || b.getPiece(1, 0).ICEd);
    }
}
