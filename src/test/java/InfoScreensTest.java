/*
 * Drives the trophy and help screens by GameHarness key presses and checks TextCanvas's static
 * fields after each key. The trophy test stores counters with saveRecords before opening menu
 * entry 2, so the screen shows those values. The help test scrolls, turns the bug guide's pages
 * and leaves by the soft keys, waiting on screen ids between steps.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InfoScreensTest {

    @Test
    public void trophiesShowTheSavedCountersOnAGridWithEdges() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        // each counter one below or at its goal
        GameHarness.canvas.gameState.saveRecords(0, null, (byte) 1, false, 5000, 9999, 1000, 7999, 250, 99999, 3000, 499,
                0, 0, 0, 0, 0, 0);
        GameHarness.menuSelect(2, 25);
        assertArrayEquals(new boolean[] {false, true, false, true, false, true, false, true, false}, TextCanvas.flagTable);
        assertEquals(5000, TextCanvas.pigflyCount);
        assertEquals(9999, TextCanvas.flyCount);
        assertEquals(7999, TextCanvas.highScore);
        assertEquals(499, TextCanvas.cricketCount);

        int[] keys = {GameHarness.KEY_4, GameHarness.KEY_2, GameHarness.KEY_6, GameHarness.KEY_6, GameHarness.KEY_6,
            GameHarness.KEY_8, GameHarness.KEY_8, GameHarness.KEY_8, GameHarness.KEY_4, GameHarness.KEY_2};
        // Expected cursor after each key, checked in step. From 0, 4 and 2 stay at 0 and 6 stops
        // at 2, so the grid does not wrap at its edges. 8 adds three (2, 5, 8), so a row is three
        // cells wide.
        int[] cursor = {0, 0, 1, 2, 2, 5, 8, 8, 7, 4};
        for (int i = 0; i < keys.length; i++) {
            GameHarness.key(keys[i]);
            assertEquals("after key " + i, cursor[i], TextCanvas.menuCursor);
        }
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(12);
    }

    @Test
    public void helpScrollsThenTheBugGuideTurnsFifteenPages() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        GameHarness.menuSelect(4, 41);
        for (int i = 0; i < 7; i++) {
            GameHarness.key(GameHarness.KEY_8);
        }
        // 48 lines, seven rows shown: six steps of seven lines
        assertEquals(-420, TextCanvas.scrollOffset);
        // The seventh press of 8 was clamped at -420, six steps of 70. Here the seventh press of 2
        // is likewise held at 0.
        for (int i = 0; i < 7; i++) {
            GameHarness.key(GameHarness.KEY_2);
        }
        assertEquals(0, TextCanvas.scrollOffset);

        GameHarness.key(GameHarness.SOFT_6);
        GameHarness.waitScreen(45);
        assertEquals(0, TextCanvas.bugType);
        // Page 0 is the first, so 4 stays there. Fifteen presses of 6 stop at 14, so the last page
        // does not wrap either.
        GameHarness.key(GameHarness.KEY_4);
        assertEquals(0, TextCanvas.bugType);
        for (int i = 0; i < 15; i++) {
            GameHarness.key(GameHarness.KEY_6);
        }
        assertEquals(14, TextCanvas.bugType);
        GameHarness.key(GameHarness.KEY_4);
        assertEquals(13, TextCanvas.bugType);
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(41);

        // leaving for the menu: -6 would open the guide again, but the fade holds the keys
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.pressWhileOn(GameHarness.SOFT_6, 41);
        GameHarness.waitScreen(12);
    }
}
