/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.FullCanvas, which no registry serves.
 * It keeps only what the game calls: a canvas that covers the whole screen from the start.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    /**
     * The Nokia class has no title or ticker area, so full screen mode is set here once.
     */
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
