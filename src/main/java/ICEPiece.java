/*
 * Implements a fixed tile that freezes random board pieces while the ball crosses it. Past the
 * centre line, moveBall calls ICEit once per step until maxICE runs out. ICEit marks a piece from
 * getRandom as ICEd and locks it against moving and rotating, and isEntering resets maxICE.
 */
import java.awt.Graphics;

class ICEPiece extends Piece {

    Board board;
    /**
     * Freezes left for the current pass; it starts at 5.
     */
    private int maxICE;

    public void draw(Graphics g) {
	BoundingBox box = getBoundingBox();
	g.drawImage(board.graphics.getICEImage(),
		    box.x0, box.y0, null);
    }

    /**
     * Null means retry: an empty cell, the ball's cell, the start or end tile, or the selected
     * piece.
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

    public void ICEit() {
	Piece r;

	board.sounds.playICE();
	do {
	    r = getRandom();
	} while (r == null);

	// A piece that is already ICEd can be picked again, so one step may freeze nothing new.
	r.ICEd=true;
	r.movable=false;
	r.rotatable=false;
    }

    protected void isEntering() {
	// Example: a distance of 3.0 allows 2 freezes, 1.0 allows 35, and exactly 2.0 allows 10.
	if (board.ballState.distance > 2.0f)
	    maxICE = 2;
	else if (board.ballState.distance < 2.0f)
	    maxICE = 35;
	else
	    maxICE = 10;
    }
    protected void isExiting() {}

    protected float moveBall(PosAndDist ball, float speed) {
	BoundingBox box = getBoundingBox();
	float extra;

	if (ball.vx > 0) {
	    ball.x += speed;
	    if (ball.x > box.x1) {
		extra = ball.x - box.x1;
		ball.x = box.x1;
	    }
	    else if ((ball.x > (box.x1+box.x0)/2)&&
		     (maxICE > 0))
	    {
		// With x0=0 and x1=90, any step that ends above x 45 freezes one piece.
		ICEit();
		maxICE--;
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
		       (maxICE > 0))
	    {
		ICEit();
		maxICE--;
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
		     (maxICE > 0))
	    {
		ICEit();
		maxICE--;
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
		       (maxICE > 0))
	    {
		ICEit();
		maxICE--;
		extra = 0.0f;
	    }
	    else
		extra = 0.0f;
	}
	return extra;
    }

    ICEPiece(String name, Board brd) {
	super(name);
	board = brd;
	movable = false;
	/* entry goes in all directions */
	entry[0] = true;
	entry[1] = true;
	entry[2] = true;
	entry[3] = true;
	maxICE = 5;
    }
}
