/*
 * Works through the options screen (menu entry 5, screen 70) row by row. Row 0 sets volume with 4
 * and 6, rows 1 and 2 flip a flag with 5, and row 3 resets the record after a question. Saved
 * values are checked on a new GameState built from the midlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void volumeVibrationAndTutorialRows() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        GameHarness.menuSelect(5, 70);
        assertEquals(0, GameHarness.canvas.menuIndex);
        assertEquals(3, TextCanvas.volume);
        // Volume starts at 3 and two presses of 6 reach only 4, so 4 is the top; five presses of 4
        // stop at 0.
        GameHarness.key(GameHarness.KEY_6);
        GameHarness.key(GameHarness.KEY_6);
        assertEquals(4, TextCanvas.volume);
        for (int i = 0; i < 5; i++) {
            GameHarness.key(GameHarness.KEY_4);
        }
        assertEquals(0, TextCanvas.volume);
        // Here deviceAvailable follows volume: it is false at 0 and true again at 1.
        assertFalse(TextCanvas.settings.deviceAvailable);
        GameHarness.key(GameHarness.KEY_6);
        assertEquals(1, TextCanvas.volume);
        assertTrue(TextCanvas.settings.deviceAvailable);

        // 8 moves to row 1, where each 5 flips linkEnabled, so two presses restore it.
        GameHarness.key(GameHarness.KEY_8);
        boolean vibration = TextCanvas.linkEnabled;
        GameHarness.key(GameHarness.KEY_5);
        assertEquals(!vibration, TextCanvas.linkEnabled);
        GameHarness.key(GameHarness.KEY_5);
        assertEquals(vibration, TextCanvas.linkEnabled);

        // Row 2 flips exitArmed, which is true on arrival here.
        GameHarness.key(GameHarness.KEY_8);
        assertTrue(TextCanvas.exitArmed);
        GameHarness.key(GameHarness.KEY_5);
        assertFalse(TextCanvas.exitArmed);
        GameHarness.key(GameHarness.KEY_5);
        assertTrue(TextCanvas.exitArmed);

        // up from the first row wraps to the last
        GameHarness.key(GameHarness.KEY_2);
        GameHarness.key(GameHarness.KEY_2);
        GameHarness.key(GameHarness.KEY_2);
        // From row 2, three presses of 2 pass rows 1 and 0 and wrap to 3, so the screen has four
        // rows.
        assertEquals(3, GameHarness.canvas.menuIndex);
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(12);
    }

    @Test
    public void resetRecordsAsksThenClearsTheSavedProgress() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        // Four days open, the flag set and nonzero counters, so the reset shows on every field it
        // clears.
        GameHarness.canvas.gameState.saveRecords(0, null, (byte) 4, true, 1, 2, 3, 4, 5, 6, 7, 8, 7, 7, 7, 0, 0, 0);
        GameHarness.menuSelect(5, 70);
        // Three presses of 8 reach row 3; 5 raises the question, shown by animating2.
        for (int i = 0; i < 3; i++) {
            GameHarness.key(GameHarness.KEY_8);
        }
        GameHarness.key(GameHarness.KEY_5);
        assertTrue(TextCanvas.animating2);
        // -7 says no and keeps the record
        GameHarness.key(GameHarness.SOFT_7);
        assertFalse(TextCanvas.animating2);
        // A new GameState still reads 4 days, so declining wrote nothing.
        assertEquals(4, new GameState(GameHarness.midlet).daysUnlocked);

        GameHarness.key(GameHarness.KEY_5);
        // SOFT_6 answers yes. The reset then shows a message flagged by backPressed, which SOFT_7
        // does not close.
        GameHarness.key(GameHarness.SOFT_6);
        assertFalse(TextCanvas.animating2);
        assertTrue(TextCanvas.backPressed);
        // the message stays until 5
        GameHarness.key(GameHarness.SOFT_7);
        assertTrue(TextCanvas.backPressed);
        assertEquals(70, GameHarness.canvas.screenId);
        GameHarness.key(GameHarness.KEY_5);
        assertFalse(TextCanvas.backPressed);

        GameState saved = new GameState(GameHarness.midlet);
        // After the reset one day stays open, not zero, the flag is false and all eleven counters
        // sum to 0.
        assertEquals(1, saved.daysUnlocked);
        assertFalse(saved.allStagesDone);
        assertEquals(0, saved.pigflyCount + saved.flyCount + saved.butterflyCount + saved.highScore
                + saved.comboTotal + saved.insectCount + saved.dragonflyCount + saved.cricketCount
                + saved.scoreA + saved.scoreB + saved.scoreC);
    }
}
