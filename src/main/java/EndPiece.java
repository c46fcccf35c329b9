/*
 * Implements the fixed exit tile, entered only through entry[3], where moveBall ends the game once
 * the ball passes the tile's centre.
 */
import java.awt.Graphics;

class EndPiece extends Piece {

    Board board;

    public void draw(Graphics g) {
	BoundingBox box = getBoundingBox();

	/* draw the exit tile */
	g.drawImage(board.graphics.getExitImage(),
		    box.x0, box.y0, null);
    }


    protected void isEntering() {}
    protected void isExiting() {}

    protected float moveBall(PosAndDist ball, float speed)
    {
	BoundingBox box = getBoundingBox();

	/* the goal is reached once the ball passes the centre line */
	ball.x += speed;
	// The step above always adds speed to x, whatever the velocity; past the centre the ball is
	// pinned there with distance 0.
	if (ball.x > (box.x0+box.x1)/2) {
	    ball.x = (box.x1 + box.x0)/2;
	    ball.distance = 0;
	    board.goalReached = true;
	}
	return 0.0f;
    }

    EndPiece(String name, Board brd) {
	super(name);
	movable = false;
	/* entry from one direction only */
	entry[3] = true;
	board = brd;
    }
}
