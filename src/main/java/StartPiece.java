/*
 * Implements the fixed start tile, open only through entry[1].
 */
import java.awt.Graphics;

class StartPiece extends Piece {

    Board board;

    public void draw(Graphics g) {
	BoundingBox box = getBoundingBox();

	/* draw the start tile */
	g.drawImage(board.graphics.getStartImage(),
		    box.x0,box.y0, null);
    }

    protected void isEntering() {}
    protected void isExiting() {}

    protected float moveBall(PosAndDist ball,float speed)
    {
	BoundingBox box = getBoundingBox();
	float extra;

	// Moving right, the ball leaves past x1 and the overshoot is returned.
	if (ball.vx > 0) {
	    ball.x += speed;
	    if (ball.x > box.x1) {
		extra = ball.x - box.x1;
		ball.x = box.x1;
	    }
	    else
		extra = 0.0f;
	}
	else {
	    ball.x -= speed;
	    // Any other velocity moves the ball left but stops it at the centre. For example, a box
	    // from 0 to 90 with x at 50 and speed 10 returns 5 and leaves x at 45.
	    if (ball.x < (box.x0 + box.x1)/2) {
		extra = (box.x0+box.x1)/2 - ball.x;
		ball.x = (box.x0 + box.x1)/2;
	    }
	    else
		extra = 0.0f;
	}
	return extra;
    }


    StartPiece(String name, Board brd) {
	super(name);
	board = brd;
	movable = false;
	/* entry from one direction only */
	entry[1] = true;
    }
}
