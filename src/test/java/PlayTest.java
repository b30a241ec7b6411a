/*
 * Plays story rounds from GameHarness.startRound and checks a catch, a won day and a lost day.
 * Each result is also read back from a new GameState built from the midlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

    @Test
    public void aStoryDayEatsInsectsWhileTheTimeRunsDown() throws Exception {
        GameHarness.startRound(1, 0, false);
        int time = TextCanvas.timeRemaining;
        GameHarness.quiet();
        GameHarness.placeFly(4, 4, 3);
        int coins = TextCanvas.roundScore;
        // After quiet, 5 sends the tongue to the placed fly; the wait ends once one insect counts
        // and the keys are free.
        GameHarness.key(53);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.insectsCaught == 1 && !TextCanvas.keysLocked;
            }
        }, 10000);
        assertEquals(1, TextCanvas.caughtByType[4]);
        // At least 3 points for the fly, and the clock has run down meanwhile.
        assertTrue(TextCanvas.roundScore >= coins + 3);
        assertTrue(TextCanvas.timeRemaining < time);
    }

    @Test
    public void winningADayMarksItsObjectiveUnlocksTheNextAndSaves() throws Exception {
        GameHarness.startRound(2, 1, false);
        TextCanvas.butterfliesCaught = 2;
        // Day 2, objective 1: chainsCompleted set to its goal in scoreTable[1] ends the round with
        // gameOver and levelStarted both true.
        TextCanvas.chainsCompleted = TextCanvas.scoreTable[1];
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.gameOver && TextCanvas.levelStarted;
            }
        }, 5000);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(35);
        // The win opens day 3 and records 2 as bestB, both in the fields and in the saved record.
        assertEquals(3, TextCanvas.daysUnlocked);
        assertEquals(2, TextCanvas.bestB);
        GameState saved = new GameState(GameHarness.midlet);
        assertEquals(3, saved.daysUnlocked);
        assertEquals(2, saved.scoreB);
        assertEquals(2, saved.butterflyCount);
        assertEquals(5, saved.comboTotal);
    }

    @Test
    public void runningOutOfTimeLosesWithoutUnlocking() throws Exception {
        GameHarness.startRound(1, 2, false);
        // With 3 left the round ends lost: levelStarted is false, and neither the day count nor
        // bestA changes.
        TextCanvas.timeRemaining = 3;
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.gameOver;
            }
        }, 5000);
        assertFalse(TextCanvas.levelStarted);
        GameHarness.waitScreen(35);
        assertEquals(1, new GameState(GameHarness.midlet).daysUnlocked);
        assertEquals(0, TextCanvas.bestA);
    }
}
