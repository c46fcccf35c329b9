/*
 * Defines the base tile on a grid. Subclasses override drawing, ball movement and the enter and
 * exit hooks, while this class maps a grid position to a pixel box using the shared static piece
 * size.
 */
import java.awt.Graphics;

class Piece implements Cloneable {

    public static float pieceWidth;
    public static float pieceHeight;
    public static final float TUNNEL_WIDTH = 30.0f;

    public String name; 
    public float posX, posY;
    /**
     * Four entry flags, all false until a subclass opens a side.
     */
    public boolean entry[];
    public boolean selectHighlight;
    public boolean movable;
    public boolean rotatable;
    public int securityCount;
    public boolean ICEd;

    /* all of these should be overridden in subclasses */
    protected void draw(Graphics g) {}
    protected float moveBall(PosAndDist xy, float speed) { return 0; }
    protected void rotate(){}
    protected void isEntering() {}
    protected void isExiting() {}

    protected BoundingBox getBoundingBox() {
	int x0, x1, y0, y1;
	BoundingBox b;

	// Example: posX 2 and pieceWidth 90 give x0 180 and x1 270.
	x0 = (int)(posX * pieceWidth);
	x1 = (int)((posX+1.0f)*pieceWidth);
	y0 = (int)(posY * pieceHeight);
	y1 = (int)((posY+1.0f)*pieceHeight);

	b = new BoundingBox(x0,y0,x1,y1);

	return b;
    }

    public boolean pointIsInside(int x,int y)
    {
	BoundingBox b;

	b = getBoundingBox();
	// Edges are inclusive, so a point on a shared border is inside both neighbours.
	if ((x >= b.x0)&&
	    (x <= b.x1)&&
	    (y >= b.y0)&&
	    (y <= b.y1))
	    return true;
	else
	    return false;
    }

    public Piece clonePiece(){
	Piece p;
	try {
	    // Object.clone copies fields shallowly, so the clone shares the entry array.
	    p = (Piece) super.clone();
	}
	catch (CloneNotSupportedException e) {
	    p = null;
	    System.out.println("Couldn't clone");
	    System.exit(1);
	}
	return p;
    }

    Piece(String n) {
	name = n;

	entry = new boolean[4];
	entry[0] = false;
	entry[1] = false;
	entry[2] = false;
	entry[3] = false;

	selectHighlight = false;
	rotatable=true;
	movable=true;
	securityCount = 0;
	ICEd=false;
    }
}
