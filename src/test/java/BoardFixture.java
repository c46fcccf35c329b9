/*
 * Test helper: builds a Board the way Game does, from a map file that the test writes, with the
 * 90-pixel cells that Tablet sets up, and steps the ball.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class BoardFixture {
    static sfxLibrary sfx = new sfxLibrary();
    static gfxLibrary gfx = new gfxLibrary();

    static File writeMap(String... lines) throws IOException {
	File f = File.createTempFile("board", ".map");
	f.deleteOnExit();
	FileWriter w = new FileWriter(f);
	for (String line : lines)
	    w.write(line + "\n");
	w.close();
	return f;
    }

    static Board load(String fileName) {
	Board b = new Board(sfx, gfx);
	b.readBoard(fileName, new PieceList(b));
	Piece.pieceWidth = 90;
	Piece.pieceHeight = 90;
	b.resetBallPos();
	b.ballMoving = true;
	return b;
    }

    static Board load(String... lines) throws IOException {
	return load(writeMap(lines).getPath());
    }

    // Steps the ball until it stands in cell (x, y); false if it is not there within maxSteps
    static boolean runTo(Board b, int x, int y, int maxSteps) {
	for (int i = 0; i < maxSteps && (b.currentCellX != x || b.currentCellY != y); i++)
	    b.moveBall();
	return b.currentCellX == x && b.currentCellY == y;
    }
}
