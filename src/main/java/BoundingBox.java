/*
 * Holds the pixel corners of a piece's cell, from (x0, y0) at the top left to (x1, y1) at the
 * bottom right.
 */
class BoundingBox {
    public int x0, y0, x1, y1;

    BoundingBox(int x0, int y0, int x1, int y1) {
	this.x0 = x0;
	this.y0 = y0;
	this.x1 = x1;
	this.y1 = y1;
    }
}
