/*
 * Implements a curved track piece joining two adjacent sides of its cell, named ul, ur, lr or ll
 * and described by the entry flags. moveBall carries the ball from its entry side to the centre,
 * turns it toward the other opening, then runs it to the edge. It returns any distance left so
 * that Board can move the ball on. Leaving the piece starts a security countdown through the
 * board's list, and entering while the count is above zero plays a sound and halts the ball unless
 * ICEd is set. rotate steps the name, rotation and flags clockwise together.
 */
import java.awt.Graphics;

class ElbowPiece extends Piece {
    /**
     * Angle in degrees, one of 0, 90, 180 or 270, matching the current entry flags.
     */
    private int rotation;
   
    Board board;

    /**
     * Picks the image for the current shape. The state checks run in order: selected shows image 1
     * even when ICEd or counting, then ICEd shows 4, a count above 1 shows 3, a count of exactly 1
     * shows 2, and otherwise 0. A name other than the four shapes draws nothing.
     */
    public void draw(Graphics g) {
	BoundingBox bbox = getBoundingBox();
	if(name.equals("ur")) {
	    if(selectHighlight) {
		g.drawImage(board.graphics.getUpperRightImage(1),bbox.x0, bbox.y0, null);
	    } else if(ICEd) {
                g.drawImage(board.graphics.getUpperRightImage(4),bbox.x0, bbox.y0, null);
            } else if(securityCount>1) {
		g.drawImage(board.graphics.getUpperRightImage(3),bbox.x0, bbox.y0, null);
	    } else if(securityCount==1) {
		g.drawImage(board.graphics.getUpperRightImage(2),bbox.x0, bbox.y0, null);
	    } else {
		g.drawImage(board.graphics.getUpperRightImage(0),bbox.x0, bbox.y0, null);
	    }
	} else if(name.equals("ul")) {
	    if(selectHighlight) {
		g.drawImage(board.graphics.getUpperLeftImage(1),bbox.x0, bbox.y0, null);
	    } else if(ICEd) {
                g.drawImage(board.graphics.getUpperLeftImage(4),bbox.x0, bbox.y0, null);
            } else if(securityCount>1) {
		g.drawImage(board.graphics.getUpperLeftImage(3),bbox.x0, bbox.y0, null);
	    } else if(securityCount==1) {
		g.drawImage(board.graphics.getUpperLeftImage(2),bbox.x0, bbox.y0, null);
	    } else {
		g.drawImage(board.graphics.getUpperLeftImage(0),bbox.x0, bbox.y0, null);
	    }
	} else if(name.equals("ll")) {
	    if(selectHighlight) {
		g.drawImage(board.graphics.getLowerLeftImage(1),bbox.x0, bbox.y0, null);
	    } else if(ICEd) {
                g.drawImage(board.graphics.getLowerLeftImage(4),bbox.x0, bbox.y0, null);
            } else if(securityCount>1) {
		g.drawImage(board.graphics.getLowerLeftImage(3),bbox.x0, bbox.y0, null);
	    } else if(securityCount==1) {
		g.drawImage(board.graphics.getLowerLeftImage(2),bbox.x0, bbox.y0, null);
	    } else {
		g.drawImage(board.graphics.getLowerLeftImage(0),bbox.x0, bbox.y0, null);
	    }
	} else if(name.equals("lr")) {
	    if(selectHighlight) {
		g.drawImage(board.graphics.getLowerRightImage(1),bbox.x0, bbox.y0, null);
	    } else if(ICEd) {
                g.drawImage(board.graphics.getLowerRightImage(4),bbox.x0, bbox.y0, null);
            } else if(securityCount>1) {
		g.drawImage(board.graphics.getLowerRightImage(3),bbox.x0, bbox.y0, null);
	    } else if(securityCount==1) {
		g.drawImage(board.graphics.getLowerRightImage(2),bbox.x0, bbox.y0, null);
	    } else {
		g.drawImage(board.graphics.getLowerRightImage(0),bbox.x0, bbox.y0, null);
	    }
	}
    }

    /**
     * If the ball comes back while the countdown is running, for example before five security
     * updates have passed, its per-tick distance is set to 0, so it stops on the following ticks.
     */
    protected void isEntering() {
        if(securityCount>0 && !ICEd) {
            board.sounds.playSecurity();
            // also bring the ball to a halt so player gets warning (and we don't do too much moving!!!!!
            board.ballState.distance = 0;
        }
    }

    /**
     * Every exit restarts the count at 5 and appends this piece to the board's list again.
     */
    protected void isExiting() {
        securityCount = 5;
        board.addSecurityTile(this);
    }

    /**
     * Spends dist moving pd through this cell and returns what is left once the ball reaches an
     * edge, or 0 if it stops inside. The first phase runs when the ball heads toward the centre,
     * away from the side it would leave by. The second phase runs when the ball heads out through
     * an opening.
     */
    protected float moveBall(PosAndDist pd, float dist) {
	// 'entry' array has true for each direction that the ball is allowed to have come from and gone out in....
	BoundingBox bbox = getBoundingBox();
        int x,y;
        // Pixel centre of the cell, truncated to whole pixels.
        x = (int) (bbox.x0 + Piece.pieceWidth/2.0f);
        y = (int) (bbox.y0 + Piece.pieceHeight/2.0f);
        // FIRST let's just get to the centre of the square....
	if(pd.vx>0 && !entry[1]) {
            // moving right
            pd.x = pd.x + dist;
            if(pd.x > x) {
                // reached centre
                // let's calculate how much distance we've travelled....
                dist = pd.x - x;
                // set x to centre, we're aligned now
                pd.x = x;
                // change velocity
                pd.vx = 0;
                // The turn picks the vertical opening: up if the top is open, otherwise down.
                if(entry[0]) {
                    // up
                    pd.vy = -1;
                } else {
                    // down
                    pd.vy = 1;
                }
            } else {
                // hasn't reached the centre, so we're done
                dist = 0;
            }
	} else  if(pd.vx<0 && !entry[3]) {
            // moving left
            pd.x = pd.x - dist;
            if(pd.x < x) {
                // reached centre
                // let's calculate how much distance we've travelled....
                dist = x - pd.x;
                // set x to centre, we're aligned now
                pd.x = x;
                // change velocity
                pd.vx = 0;
                if(entry[0]) {
                    // up
                    pd.vy = -1;
                } else {
                    // down
                    pd.vy = 1;
                }
            } else {
                // hasn't reached the centre, so we're done
                dist = 0;
            }
	} else  if(pd.vy<0 && !entry[0]) {
            // moving up
            pd.y = pd.y - dist;
            if(pd.y < y) {
                // reached centre
                // let's calculate how much distance we've travelled....
                dist = y - pd.y;
                // set y to centre, we're aligned now
                pd.y = y;
                // change velocity
                pd.vy = 0;
                // Vertical arrivals turn right if the right side is open, otherwise left.
                if(entry[1]) {
                    pd.vx = 1;
                } else {
                    pd.vx = -1;
                }
            } else {
                // hasn't reached the centre, so we're done
                dist = 0;
            }
	} else if(pd.vy>0 && !entry[2]) {
            // moving down
            pd.y = pd.y + dist;
            if(pd.y > y) {
                // reached centre
                // let's calculate how much distance we've travelled....
                dist = pd.y - y;
                // set y to centre, we're aligned now
                pd.y = y;
                // change velocity
                pd.vy = 0;
                if(entry[1]) {
                    pd.vx = 1;
                } else {
                    pd.vx = -1;
                }
            } else {
                // hasn't reached the centre, so we're done
                dist = 0;
            }
	}
        // if distance is left, the ball is past the centre and heading out of the square...
        if(dist>0) {
            // Only the branch matching the current direction and an open side moves the ball. A
            // ball turned at the centre always heads to an open side, because the turn follows the
            // flags.
            if(pd.vx>0 && entry[1]) {
                // travelling right to right
                pd.x = pd.x + dist;
                // Passing bbox.x1 snaps the ball to the edge and returns the overshoot, which
                // Board spends in the next cell; for example, 4 pixels from the edge with 6 left
                // returns 2.
                if(pd.x > bbox.x1) {
                    // reached edge
                    // let's calculate how much distance we've travelled....
                    dist = pd.x - bbox.x1;
                    // set x to where edge of square is, we're aligned now
                    pd.x = bbox.x1;
                } else {
                    // hasn't reached the edge, so we're done
                    dist = 0;
                }
            } else if(pd.vx<0 && entry[3]) {
                // travelling left to left
                pd.x = pd.x - dist;
                if(pd.x < bbox.x0) {
                    // reached edge
                    // let's calculate how much distance we've travelled....
                    dist = bbox.x0 - pd.x;
                    // set x to edge, we're aligned now
                    pd.x = bbox.x0;
                } else {
                    // hasn't reached the edge, so we're done
                    dist = 0;
                }
            } else if(pd.vy<0 && entry[0]) {
                // travelling up to up
                pd.y = pd.y - dist;
                if(pd.y < bbox.y0) {
                    // reached edge
                    // let's calculate how much distance we've travelled....
                    dist = bbox.y0 - pd.y;
                    // set y to edge, we're aligned now
                    pd.y = bbox.y0;
                } else {
                    // hasn't reached the edge, so we're done
                    dist = 0;
                }
            } else if(pd.vy>0 && entry[2]) {
                // travelling down to down
                pd.y = pd.y + dist;
                if(pd.y > bbox.y1) {
                    // reached edge
                    // let's calculate how much distance we've travelled....
                    dist = pd.y - bbox.y1;
                    // set y to edge, we're aligned now
                    pd.y = bbox.y1;
                } else {
                    // hasn't reached the edge, so we're done
                    dist = 0;
                }
            }
        }
        // whatever happened, return the distance
	return dist;
    }

    /**
     * Cycles ul, ur, lr, ll clockwise, keeping the name, rotation and entry flags equal to the
     * constructor's table for the same angle; any other name becomes ul.
     */
    protected void rotate() {
	// rotate clockwise
	if(name.equals("ul")) {
	    // change to ur
	    name = "ur";
	    rotation = 90;
	    entry[0] = true;
	    entry[1] = true;
	    entry[2] = false;
	    entry[3] = false;
	} else if(name.equals("ur")) {
	    // change to lr
	    name = "lr";
	    rotation = 180;
	    entry[0] = false;
	    entry[1] = true;
	    entry[2] = true;
	    entry[3] = false;
	} else if(name.equals("lr")) {
	    // change to ll
	    name = "ll";
	    rotation = 270;
	    entry[0] = false;
	    entry[1] = false;
	    entry[2] = true;
	    entry[3] = true;
	} else {
	    // change to ul
	    name = "ul";
	    rotation = 0;
	    entry[0] = true;
	    entry[1] = false;
	    entry[2] = false;
	    entry[3] = true;
	}
    }
    
    // -------------- CONSTRUCTORS -------------------------------------------------------------------------
    ElbowPiece(String n, int rot, Board b) {
	// The name is taken from n as given and is not derived from rot.
	super(n);
        board = b;
	// Any angle other than the four right angles prints a message and exits with status 1.
	if(!(rot==0 || rot==90 || rot==180 || rot==270)) {
	    System.out.println("ElbowPiece: only 0, 90, 180, 270 degree rotations allowed, not "+rot);
	    System.exit(1);
	}
	rotation = rot;
	// entry indices: 0 up, 1 right, 2 down, 3 left
	switch(rotation) {
	  case 0: 
	    entry[0] = true;
	    entry[1] = false;
	    entry[2] = false;
	    entry[3] = true;
	    break;
	  case 90:
	    entry[0] = true;
	    entry[1] = true;
	    entry[2] = false;
	    entry[3] = false;
	    break;
	  case 180:
	    entry[0] = false;
	    entry[1] = true;
	    entry[2] = true;
	    entry[3] = false;
	    break;
	  case 270:
	    entry[0] = false;
	    entry[1] = false;
	    entry[2] = true;
	    entry[3] = true;
	    break;
	}
    }
}
