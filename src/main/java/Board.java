/*
 * Holds the grid of pieces read from a level file, the ball's pixel state and the cell that holds
 * the ball, and moves the ball each tick. The current piece spends the tick's distance, then the
 * board decides whether the ball crosses into the neighbouring cell or bounces back. Player
 * actions swap or rotate pieces, and neither may touch the cell under the ball. Pieces passed to
 * addSecurityTile are counted down by updateSecurityList. readBoard must run before any grid
 * access, and ballState is passed to the pieces, which change it in place. Drawing paints every
 * piece and the ball, then repaints neighbouring pieces over the ball.
 */
import java.awt.Graphics;
import java.util.Vector;

class Board {
    /**
     * Grid size in cells, taken from the first two numbers of the board file.
     */
    private int xdim, ydim;
    /**
     * Indexed [x][y]; a null entry is an empty cell that the ball bounces off.
     */
    private Piece pieces[][];

    /**
     * Ball pixel position, unit direction (vx, vy) and distance travelled per call to moveBall;
     * pieces update it in place.
     */
    public PosAndDist ballState;
    public boolean ballMoving;
    /**
     * Grid cell that currently holds the ball; swapTile and rotateTile refuse to change the piece
     * here.
     */
    public int currentCellX = 0;
    public int currentCellY = 0;
    private boolean highlighting = false;
    public boolean goalReached;
    public sfxLibrary sounds;
    public gfxLibrary graphics;
    public int maxSecondsAllowed;
    /**
     * Pieces whose securityCount is being counted down by updateSecurityList.
     */
    private Vector securityList;

    /**
     * Reads xdim, ydim and the time limit, then ydim rows of xdim words. The words come row by row
     * while the array is indexed [x][y]; for example, a 3 by 2 board lists cells
     * (0,0),(1,0),(2,0),(0,1),(1,1),(2,1).
     */
    public void readBoard(String fileName, PieceList list) {
        EasyReader er = new EasyReader(fileName);

        xdim = er.readInt();
        ydim = er.readInt();
        maxSecondsAllowed = er.readInt();

        pieces = new Piece[xdim][ydim];
        for(int j=0; j<ydim; j++) {
            for(int i=0; i<xdim; i++) {
                String token;

                token = er.readWord();
                // make a new piece and place it on the board....
                if(token.compareTo("-")==0) {
                    // no piece
                    pieces[i][j] = null;
                } else {
                    Piece np;
                    // PieceList builds the piece from its name; a null result means the word is
                    // unknown.
                    np = list.makeNewPiece(token);
                    if(np==null) {
                        // An unknown name is fatal: the location is printed, the program pauses
                        // three seconds, then exits with status 1, so a partly built board is
                        // never used.
                        System.out.println("On line "+er.getLineNum()+" of board file '"+fileName+"', piece '"+token+"' isn't a recognized piece name");
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                        System.exit(1);
                    }
                    // Pieces store their own grid coordinates, which swapTile, rotateTile and
                    // resetBallPos rely on.
                    np.posX = i;
                    np.posY = j;
                    pieces[i][j] = np;
                }
            }
        }
    }

    public int getcurrentCellX() { return currentCellX; }
    public int getcurrentCellY() { return currentCellY; }    
    public int getXdim() { return xdim; }
    public int getYdim() { return ydim; }
    /**
     * No bounds check: x must be in 0..xdim-1 and y in 0..ydim-1, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public Piece getPiece(int x, int y) {
        return pieces[x][y];
    }
    public void setPiece(int x, int y, Piece p) {
        pieces[x][y] = p;
    }

    /**
     * Scales the distance per tick; for example 2 becomes 3, and slowDown turns 3 back into 2. A
     * distance of 0 stays 0.
     */
    public void speedUp() {
        ballState.distance *= 1.5;
    }

    public void slowDown() {
        ballState.distance /= 1.5;
    }

    /**
     * Flips the direction in place, so a ball moving right (1,0) now moves left (-1,0); moveBall
     * keeps spending any remaining distance in the new direction.
     */
    public void reverseBallDir() {
        sounds.playRebound();
        ballState.vx = - ballState.vx;
        ballState.vy = - ballState.vy;
    }

    /**
     * Finds the first piece named sp, scanning row by row, and falls back to the piece at (0,0).
     * It puts the ball at the pixel centre of that cell, moving right at distance 2.
     */
    public void resetBallPos() {
        Piece sp = pieces[0][0];
        for(int j=0; j<ydim; j++) {
            for(int i=0; i<xdim; i++) {
                if(pieces[i][j]!=null && pieces[i][j].name.equals("sp")) {
                    sp = pieces[i][j];
                    // Setting both counters to their limits ends both loops, so the first match
                    // wins.
                    i = xdim;
                    j = ydim;
                }
            }
        }
        // change current position, velocity and direction....
        ballState.x = (int) (sp.posX * sp.pieceWidth + sp.pieceWidth/2.0f);
        ballState.y = (int) (sp.posY * sp.pieceHeight + sp.pieceHeight/2.0f);
        ballState.vx = 1;
        ballState.vy = 0;
        ballState.distance = 2;
        // also place ball in current square....
        currentCellX = (int) sp.posX;
        currentCellY = (int) sp.posY;
    }

    /**
     * Tells whether piece p would turn the ball back because its side facing the ball has no
     * opening. With forward true, p is the cell ahead, so moving right checks its left side,
     * entry[3]. With forward false, p is the cell behind, so moving right checks its right side,
     * entry[1].
     */
    public boolean reboundsBall(Piece p, boolean forward) {
        boolean rebounds;
        if(forward) {
            // Horizontal motion takes precedence; vy is consulted only when vx is 0, and a vy of 0
            // is treated like moving up.
            if(ballState.vx!=0) {
                if(ballState.vx>0) {
                    // moving right
                    rebounds = !p.entry[3];
                } else {
                    // moving left
                    rebounds = !p.entry[1];
                }
            } else {
                if(ballState.vy>0) {
                    // moving down
                    rebounds = !p.entry[0];
                } else {
                    // moving up
                    rebounds = !p.entry[2];
                }
            }    
        } else {
            if(ballState.vx!=0) {
                if(ballState.vx>0) {
                    // moving right
                    rebounds = !p.entry[1];
                } else {
                    // moving left
                    rebounds = !p.entry[3];
                }
            } else {
                if(ballState.vy>0) {
                    // moving down
                    rebounds = !p.entry[2];
                } else {
                    // moving up
                    rebounds = !p.entry[0];
                }
            }
        }
        return rebounds;
    }

    /**
     * Draws all pieces, then the ball, then repaints the neighbour ahead and the neighbour behind
     * whenever reboundsBall says that side is closed, so those pieces appear on top of the ball
     * image as it reaches them.
     */
    public void draw(Graphics g) {
        int x, y;
        for(x=0; x<xdim; x++) {
            for(y=0; y<ydim; y++) {
                if(pieces[x][y]!=null) {
                    pieces[x][y].draw(g);
                }
            }
        }
        // Offset from the ball position to the corner where the ball image is drawn, applied on
        // both axes.
        int roff = 14;
        g.drawImage(graphics.getBallImage(), (int)ballState.x - roff,(int)ballState.y - roff, null);
        // redraw mobile piece, if there is one coming towards us....
        if(currentCellX+ballState.vx>=0 && currentCellX+ballState.vx < xdim &&
           currentCellY+ballState.vy>=0 && currentCellY+ballState.vy < ydim &&
           pieces[(int)(currentCellX+ballState.vx)][(int)(currentCellY+ballState.vy)]!=null && 
           reboundsBall(pieces[(int)(currentCellX+ballState.vx)][(int)(currentCellY+ballState.vy)], true)) {
            // then a piece has a chance of hitting us....
            pieces[(int)(currentCellX+ballState.vx)][(int)(currentCellY+ballState.vy)].draw(g);
        }
        // redraw mobile piece, if there is one coming towards us....
        if(currentCellX-ballState.vx>=0 && currentCellX-ballState.vx < xdim &&
           currentCellY-ballState.vy>=0 && currentCellY-ballState.vy < ydim &&
           pieces[(int)(currentCellX-ballState.vx)][(int)(currentCellY-ballState.vy)]!=null && 
           reboundsBall(pieces[(int)(currentCellX-ballState.vx)][(int)(currentCellY-ballState.vy)], false)) {
            // then a piece has a chance of hitting us....
            pieces[(int)(currentCellX-ballState.vx)][(int)(currentCellY-ballState.vy)].draw(g);
        }
    }

  
    /**
     * Moves p to (cellX, cellY) and puts a clone of the piece that was there into p's old cell, or
     * leaves that cell empty. The highlight and security count on p are cleared even when the swap
     * is refused.
     */
    public void swapTile(Piece p, int cellX, int cellY) {
        Piece tmp = pieces[cellX][cellY];
        int oldX = (int) p.posX;
        int oldY = (int) p.posY;
        // update list of pieces with p in the desired pos......
        p.selectHighlight = false;
        p.securityCount = 0;
        // neither the moved piece nor the target square may be the one under the ball....
        if((p.posX!=currentCellX || p.posY != currentCellY) && (cellX!=currentCellX || cellY != currentCellY)) {
            // prepare new blank tile to drop into space in list....
            if(tmp!=null) {
                // Then we DON'T replace p with a dummy piece, just set the coordinates
                // of the old piece to p.posX, p.posY....
                tmp = tmp.clonePiece();
                tmp.posX = p.posX;
                tmp.posY = p.posY;
                tmp.securityCount = 0;
            }
            p.posX = cellX;
            p.posY = cellY;
            sounds.playSwap();
            pieces[cellX][cellY] = p;
            // The old coordinates were saved before p.posX and p.posY changed, so this clears or
            // refills the cell p came from.
            pieces[oldX][oldY] = tmp;
        }
    }

    /**
     * Rotates p unless it lies under the ball or is marked not rotatable; in either case its
     * security count and highlight are reset.
     */
    public void rotateTile(Piece p) {
        // can only rotate the tile if it's NOT under the ball and is a rotatable piece and not a blocker piece or a start piece....
        if((p.posX!=currentCellX || p.posY != currentCellY) && p.rotatable) {
            sounds.playRotate();
            p.rotate();
        }
        p.securityCount = 0;
        p.selectHighlight = false;
    }
    
    /**
     * Advances the ball by ballState.distance for one tick. The current piece spends as much
     * distance as it can and returns the rest once the ball reaches a side. The loop then moves
     * the ball into the next cell, calling isExiting on the old piece before isEntering on the new
     * one, or reverses it, and repeats until no distance is left. The current cell must hold a
     * piece.
     */
    public void moveBall() {
        float dist;

        if(ballMoving) {
            // A local copy is spent, so an isEntering that sets ballState.distance to 0 halts the
            // ball from the next call onward, not during this one.
            dist = ballState.distance;
            do {
                dist = pieces[currentCellX][currentCellY].moveBall(ballState, dist);
                if(dist>0) {
                    // then ball has reached something but still has distance left to travel.
                    // check to see if it can enter the next tile....
                    // compute what coordinates would be if we move into next cell
                    int newx = (int) (ballState.vx + currentCellX);
                    // Direction components are unit steps, so this is the adjacent cell; for
                    // example, moving left from (3,1) gives (2,1).
                    int newy = (int) (ballState.vy + currentCellY);
                    if(newx>=0 && newx<xdim && newy>= 0 && newy<ydim) {
                        // we are NOT hitting the side of the world
                        if(pieces[newx][newy]==null) {
                            // then we're heading into an empty cell - bounce off it
                            reverseBallDir();
                        } else {
                            // otherwise cell exists - check direction of travel and see if it has the corresponding flag set.
                            // if it does, move us into the new cell....
                            if(ballState.vx==1) {
                                // moving right
                                // check that next square's left side has an entryway
                                if(pieces[newx][newy].entry[3] == true) {
                                    // we can enter this cell...
                                    pieces[currentCellX][currentCellY].isExiting();
                                    // Exiting comes first: for an elbow, this starts its security
                                    // countdown before the new piece decides whether to halt the
                                    // ball.
                                    pieces[newx][newy].isEntering();
                                    // The pixel position already sits on the shared edge, so the
                                    // next pass continues inside the new cell.
                                    currentCellX = newx;
                                    currentCellY = newy;
                                } else {
                                    // we can't enter this cell - reverse into where we were
                                    reverseBallDir();
                                }
                            } else if(ballState.vx==-1) {
                                // moving left
                                // check that next square's right side has an entry way
                                if(pieces[newx][newy].entry[1]==true) {
                                    // we can enter this cell....
                                    pieces[currentCellX][currentCellY].isExiting();
                                    pieces[newx][newy].isEntering();
                                    currentCellX = newx;
                                    currentCellY = newy;
                                } else {
                                    // we can't enter this cell - reverse
                                    reverseBallDir();
                                }
                            } else if(ballState.vy==1) {
                                // moving down
                                // check that next square's top has an entry way
                                if(pieces[newx][newy].entry[0] == true) {
                                    // we can enter this cell....
                                    pieces[currentCellX][currentCellY].isExiting();
                                    pieces[newx][newy].isEntering();
                                    currentCellX = newx;
                                    currentCellY = newy;
                                } else {
                                    // we can't enter this cell - reverse
                                    reverseBallDir();
                                }
                            } else if(ballState.vy==-1) {
                                // moving up
                                // check that next square's bottom has an entry way
                                if(pieces[newx][newy].entry[2] == true) {
                                    // we can enter this cell....
                                    pieces[currentCellX][currentCellY].isExiting();
                                    pieces[newx][newy].isEntering();
                                    currentCellX = newx;
                                    currentCellY = newy;
                                } else {
                                    // we can't enter this cell - reverse
                                    reverseBallDir();
                                }
                            } else {
                                // Reached when neither vx nor vy is exactly 1 or -1, for example
                                // direction (0,0). No neighbour can be chosen, so the ball stops
                                // and the loop ends with dist 0.
                                System.out.println("WHAT'S GOING ON!?!?! WHY IS THE BALL VELOCITY VECTOR NOT AN IDENTITY?????");
                                
                                // also shut off the ball moving flag to stop us having issues....
                                ballMoving = false;
                                dist = 0;
                            }
                        }
                    } else {
                        // otherwise, we can't enter the new cell because it's off the edge of the world, bounce it around....
                        reverseBallDir();
                    }
                }
            } while (dist>0);
        }
    }

    /**
     * Counts each listed piece down by one per call and drops it once its count reaches zero or
     * below; an elbow added with count 5 leaves after the fifth call.
     */
    public void updateSecurityList() {
        for(int i=0; i<securityList.size(); i++) {
            Piece p;
            p = (Piece) securityList.elementAt(i);
            // decrease security count....
            p.securityCount --;
            if(p.securityCount<=0) {
                // then remove from security list....
                securityList.removeElementAt(i);
                // removeElementAt shifts later pieces down one place, so stepping i back gives the
                // piece now at i its turn.
                i--;
            }
        }
    }

    /**
     * Duplicates are not checked; a piece added twice is counted down twice per update.
     */
    public void addSecurityTile(Piece p) {
        securityList.addElement(p);
    }
    
    // -------------- CONSTRUCTORS -------------------------------------------------------------------------
    Board(sfxLibrary s, gfxLibrary g) {
        // The ball starts at the centre of cell (0,0), moving right with distance 2, and stays
        // still until ballMoving is set.
        sounds = s;
        graphics = g;
        ballState = new PosAndDist(Piece.pieceWidth/2.0f, Piece.pieceHeight/2.0f, 1, 0, 2);
        ballMoving = false;
        goalReached = false;
        new sfxLibrary();
        securityList = new Vector();
    }
}
