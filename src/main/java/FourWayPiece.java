/*
 * Implements a crossing tile open on all four sides that can be moved but not rotated. Leaving it
 * arms a security count and registers the tile with the board. Entering it again while armed and
 * not ICEd plays a sound and zeroes the ball's distance.
 */
import java.awt.Graphics;

class FourWayPiece extends Piece {
    Board board;
    public void draw(Graphics g) {
	BoundingBox box = getBoundingBox();

	// The image follows this priority: selected, ICEd, security count above 1, count exactly 1,
	// otherwise the plain image.
	if (selectHighlight)
	    g.drawImage(board.graphics.getFourWayImage(1),
			box.x0,box.y0, null);
	else if (ICEd)
	    g.drawImage(board.graphics.getFourWayImage(4),
			box.x0,box.y0, null);
	else if (securityCount > 1)
	    g.drawImage(board.graphics.getFourWayImage(3),
			box.x0,box.y0, null);
	else if (securityCount == 1)
	    g.drawImage(board.graphics.getFourWayImage(2),
			box.x0,box.y0, null);
	else
	    g.drawImage(board.graphics.getFourWayImage(0),
			box.x0,box.y0, null);

    }

    protected void isEntering() {
	if ((securityCount > 0) && (!ICEd)){
	    board.sounds.playSecurity();
	    board.ballState.distance=0;
	}
    }
    protected void isExiting() {
	// Each exit re-arms the count to 5, even if the tile is still armed.
	securityCount = 5;
	board.addSecurityTile(this);
    }

    protected float moveBall(PosAndDist ball, float speed)
    {
	BoundingBox box = getBoundingBox();
	float extra;

	// Clamps the ball at the edge in its direction of travel and returns the overshoot, or 0 while
	// the ball stays inside.
	if (ball.vx > 0) {
	    ball.x += speed;
	    if (ball.x > box.x1) {
		extra = ball.x - box.x1;
		ball.x = box.x1;
	    }
	    else
		extra = 0.0f;
	}
	else if (ball.vx < 0) {
	    ball.x -= speed;
	    if (ball.x < box.x0) {
		extra = box.x0 - ball.x;
		ball.x = box.x0;
	    }
	    else
		extra = 0.0f;
	}
	else if (ball.vy > 0) {
	    ball.y += speed;
	    if (ball.y > box.y1) {
		extra = ball.y - box.y1;
		ball.y = box.y1;
	    }
	    else
		extra = 0.0f;
	} else {
	    ball.y -= speed;
	    if (ball.y < box.y0) {
		extra = (box.y0 - ball.y);
		ball.y = box.y0;
	    }
	    else
		extra = 0.0f;
	}
	return extra;
    }

    FourWayPiece(String name, Board brd) {
	super(name);
	board = brd;
	rotatable = false;
	/* entry goes in all directions */
	entry[0] = true;
	entry[1] = true;
	entry[2] = true;
	entry[3] = true;
    }
}
