import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The flies alive in the current round. A new one is made for each round; the tick adds, updates
 * and removes flies through it.
 */
public final class Assets2 {

    public Vector flies = new Vector();

    public final void paint(Graphics g) {
        for (int i = 0; i < flies.size(); ++i) {
            ((Fly) flies.elementAt(i)).draw(g);
        }
    }
}
