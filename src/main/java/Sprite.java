/**
 * Base of the moving pieces: a position, a velocity per frame and a size. Fly moves itself
 * through these fields; the other constructor arguments are not kept.
 */
public class Sprite {

    public int x;
    public int y;
    public int dx;
    public int dy;
    public int width;
    public int height;

    public Sprite() {
    }

    public Sprite(int kind, int frame, int frameCount, int layer, int x, int y, int dx, int dy, int depth, int areaWidth, int areaHeight, int flags) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.width = areaWidth;
        this.height = areaHeight;
    }
}
