/*
 * Implements a fixed tile that swaps random board pieces while the ball crosses it. moveBall
 * advances the ball and, past the tile's centre line, calls Encrypt once per step until the
 * scrambles budget runs out. isEntering resets that budget, and getRandom supplies the pieces that
 * Encrypt swaps.
 */
import java.awt.Graphics;

class EncryptionPiece extends Piece {

    Board board;
    /**
     * Swaps left for the current pass; it starts at 4 and is reset by isEntering.
     */
    int scrambles;

    public void draw(Graphics g) {
	BoundingBox box = getBoundingBox();
	g.drawImage(board.graphics.getEncryptedImage(),
		    box.x0, box.y0, null);
    }

    /**
     * Returns the piece at a random cell, or null for an empty cell, the ball's cell, the start or
     * end tile, or a selected piece.
     */
    public Piece getRandom() {
	int randX, randY;
	Piece r;
	randX = (int)(board.getXdim()*Math.random());
	randY = (int)(board.getYdim()*Math.random());

	r = board.getPiece(randX,randY);

	if (r != null) {
	    if ((r.posX == board.currentCellX) &&
		(r.posY == board.currentCellY))
		r = null;
	    else if (r.name.equals("sp"))
		r = null;
	    else if (r.name.equals("ep"))
		r = null;
	    else if (r.selectHighlight)
		r = null;  // leave the piece the player is holding alone
	}
	    return r;
    }

    public void Encrypt() {
	Piece r,s;

	board.sounds.playEncrypt();
	do {
	    r = getRandom();
	} while (r == null);

	do {
	    s = getRandom();
	} while (s == null);

	// r and s are drawn independently, so they can be the same piece.
	board.swapTile(r,(int)s.posX,(int)s.posY);
    }

    protected void isEntering() {
	// A distance above 2.0 allows 2 swaps, below 2.0 allows 50, and exactly 2.0 allows 10.
	if (board.ballState.distance > 2.0f)
	    scrambles = 2;
	else if (board.ballState.distance < 2.0f)
	    scrambles = 50;
	else
	    scrambles = 10;
    }
    protected void isExiting() {}

    protected float moveBall(PosAndDist ball, float speed) {
	BoundingBox box = getBoundingBox();
	float extra;

	if (ball.vx > 0) {
	    ball.x += speed;
	    if (ball.x > box.x1) {
		// The overshoot past the edge is returned and the ball is clamped to the edge; a step that
		// stays inside returns 0.
		extra = ball.x - box.x1;
		ball.x = box.x1;
	    }
	    else if ((ball.x > (box.x1+box.x0)/2)&&
		     (scrambles > 0))
	    {
		Encrypt();
		scrambles--;
		extra = 0.0f;
	    }
	    else
		extra = 0.0f;
	}
	else if (ball.vx < 0) {
	    ball.x -= speed;
	    if (ball.x < box.x0) {
		extra = box.x0 - ball.x;
		ball.x = box.x0;
	    } else if ((ball.x < (box.x1+box.x0)/2)&&
		       (scrambles > 0))
	    {
		Encrypt();
		scrambles--;
		extra = 0.0f;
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
	    else if ((ball.y > (box.y1+box.y0)/2)&&
		     (scrambles > 0))
	    {
		Encrypt();
		scrambles--;
		extra = 0.0f;
	    }
	    else
		extra = 0.0f;
	} else {
	    ball.y -= speed;
	    if (ball.y < box.y0) {
		extra = (box.y0 - ball.y);
		ball.y = box.y0;
	    } else if ((ball.y < (box.y1+box.y0)/2)&&
		       (scrambles > 0))
	    {
		Encrypt();
		scrambles--;
		extra = 0.0f;
	    }
	    else
		extra = 0.0f;
	}
	return extra;
    }

    EncryptionPiece(String name, Board brd) {
	super(name);
	board = brd;
	movable = false;
	/* entry goes in all directions */
	entry[0] = true;
	entry[1] = true;
	entry[2] = true;
	entry[3] = true;
	scrambles = 4;
    }
}
