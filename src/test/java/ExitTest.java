/*
 * Drives the menu with key events to check that exit asks before it ends the program, and that
 * hide, show, pause and resume leave the menu and the options answering keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.TimerTask;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitAsksThenSaysGoodbyeAndEndsTheProgram() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        // Presses 4 from the first menu entry and then 5 once the slide's key lock clears; the
        // wait below holds until the question box, animating2, is up and reading keys.
        GameHarness.key(GameHarness.KEY_4);
        GameHarness.waitUnlocked();
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.animating2 && !TextCanvas.keysLocked;
            }
        }, 5000);
        // -7 says no
        GameHarness.key(GameHarness.SOFT_7);
        // Answering no closes the box at once and leaves the menu, screen 12, showing, so the same
        // entry can be chosen again.
        assertFalse(TextCanvas.animating2);
        assertEquals(12, GameHarness.canvas.screenId);

        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.animating2 && !TextCanvas.keysLocked;
            }
        }, 5000);
        // The left soft key answers yes: the game shows screen 20, and then the MIDlet stops being
        // the current one.
        GameHarness.key(GameHarness.SOFT_6);
        GameHarness.waitScreen(20);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != GameHarness.midlet;
            }
        }, 5000);
        // destroyApp stopped the game's timer
        try {
            // Timer.schedule throws IllegalStateException once the timer has been cancelled, so
            // reaching fail means it still runs.
            GameHarness.canvas.timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 1000);
            fail("the timer still runs");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void hideAndShowLeaveTheMenuAndTheOptionsWorking() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        // A hide and show right away on the menu must leave key 6 moving the menu from entry 0 to
        // entry 1.
        GameHarness.canvas.hideNotify();
        GameHarness.canvas.showNotify();
        GameHarness.key(GameHarness.KEY_6);
        assertEquals(1, GameHarness.canvas.levelIndex2);
        GameHarness.waitUnlocked();
        // Entry 4 opens screen 70, where 8 moves the options to row 1; that row must survive a
        // second hide and show.
        GameHarness.menuSelect(4, 70);
        GameHarness.key(GameHarness.KEY_8);
        // the options keep their row while hidden
        GameHarness.canvas.hideNotify();
        GameHarness.canvas.showNotify();
        assertEquals(1, GameHarness.canvas.menuIndex);
        boolean vibration = TextCanvas.linkEnabled;
        // The vibration flag is read before the press, so the check holds whichever way it
        // started.
        GameHarness.key(GameHarness.KEY_5);
        assertEquals(!vibration, TextCanvas.linkEnabled);
    }

    @Test
    public void pauseAndResumeLeaveTheScreenWorking() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        // Entry 5 also opens screen 70; after pauseApp and startApp, key 6 must still act, leaving
        // volume at 4 with the canvas still current.
        GameHarness.menuSelect(5, 70);
        GameHarness.midlet.pauseApp();
        GameHarness.midlet.startApp();
        GameHarness.settle();
        GameHarness.key(GameHarness.KEY_6);
        assertEquals(4, TextCanvas.volume);
        assertTrue(GameHarness.midlet.display.getCurrent() == GameHarness.canvas);
    }
}
