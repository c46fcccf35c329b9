/*
 * The ball's state: pixel position (x, y), unit direction (vx, vy) and the distance it travels per
 * step. Board and the pieces change the fields in place.
 */
class PosAndDist {
    public float x, y, vx, vy, distance;

    PosAndDist(float x, float y, float vx, float vy, float distance) {
	this.x = x;
	this.y = y;
	this.vx = vx;
	this.vy = vy;
	this.distance = distance;
    }
}
