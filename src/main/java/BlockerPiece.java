/*
 * Draws a fixed obstacle piece that can be neither moved nor rotated, using the board's blocker
 * image placed at the piece's bounding-box corner.
 */
import java.awt.Graphics;

// blocker spaces are immobile spaces that can't be rotated and are simply obstacles for the player to work around....

class BlockerPiece extends Piece {
    Board board;

    public void draw(Graphics g) {
	BoundingBox bbox = getBoundingBox();
	g.drawImage(board.graphics.getBlockerImage(),bbox.x0, bbox.y0, null);
    }

    BlockerPiece(String n, Board b) {
	super(n);
	board = b;
	rotatable = false;
	movable = false;	
    }
}
