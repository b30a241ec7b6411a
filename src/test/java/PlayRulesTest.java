/*
 * Checks single rules of play in a running round: a tongue at an empty pad, a fly caught on its
 * last frame, a spider's penalty and effect, and chains that complete or expire. The last test
 * calls the static isGoalReached for each of the three objectives without starting a round.
 * waitUnlocked here also waits for the left tongue to be fully back, not only for the keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayRulesTest {

    private static void waitUnlocked() throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return !TextCanvas.keysLocked && TextCanvas.leftTongueLength == 0;
            }
        }, 10000);
    }

    @Test
    public void aTongueOnAnEmptyPadCatchesNothingAndTheKeysComeBack() throws Exception {
        GameHarness.startRound(1, 0, false);
        GameHarness.quiet();
        // 53 is the character code of '5'. Nothing was placed, so the catch count and score both
        // stay 0.
        GameHarness.key(53);
        assertTrue(TextCanvas.keysLocked);
        waitUnlocked();
        assertEquals(0, TextCanvas.insectsCaught);
        assertEquals(0, TextCanvas.roundScore);
    }

    @Test
    public void aFlyCaughtAsItsTimeRunsOutStaysCaught() throws Exception {
        GameHarness.startRound(1, 0, false);
        GameHarness.quiet();
        final Fly fly = GameHarness.placeFly(4, 4, 3);
        // the tongue is at the pad on the fly's last sitting frame
        TextCanvas.activeSlot = 5;
        TextCanvas.leftAnimDone = true;
        fly.duration = 1;
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return fly.state != 1;
            }
        }, 5000);
        // State 2 is the state the catch tests wait for; the fly did not leave when its time ran
        // out.
        assertEquals(2, fly.state);
    }

    @Test
    public void aSpiderZapsAndItsEffectEnds() throws Exception {
        GameHarness.startRound(1, 0, false);
        GameHarness.quiet();
        GameHarness.placeFly(12, 4, -1);
        GameHarness.key(53);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.effect == 6;
            }
        }, 5000);
        // The zap takes 100 from a score of 0 while effect is 6. The effect is over once effect is
        // 8 and effectTimer is 0.
        assertEquals(-100, TextCanvas.roundScore);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.effect == 8 && TextCanvas.effectTimer == 0;
            }
        }, 5000);
    }

    @Test
    public void aChainCompletesForPointsAndTimeAndAnotherExpires() throws Exception {
        GameHarness.startRound(1, 0, false);
        GameHarness.quiet();
        GameHarness.placeFly(4, 0, 3);
        TextCanvas.timeRemaining = 1000;
        // A chain of one step asking for type 5, with -1 after it and no step done yet.
        TextCanvas.chainLength = 1;
        TextCanvas.chainTypes[0] = 5;
        TextCanvas.chainTypes[1] = -1;
        TextCanvas.chainCount = 0;
        TextCanvas.chainActive = true;
        GameHarness.key(49);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.chainsCompleted == 1;
            }
        }, 10000);
        assertFalse(TextCanvas.chainActive);
        // 13 points, 3 for the insect plus 10 for the chain as the test splits them; time is added
        // as well.
        assertEquals(3 + 10, TextCanvas.roundScore);
        assertTrue(TextCanvas.timeRemaining > 1000);
        TextCanvas.chainActive = true;
        // With chainTimer at 298 an active chain lapses within one settle, without a catch.
        TextCanvas.chainTimer = 298;
        GameHarness.settle();
        assertFalse(TextCanvas.chainActive);
    }

    @Test
    public void eachObjectiveHasItsOwnGoal() {
        // At 2 chains and a score of 499, one below scoreTable's 3 and 500, no goal holds. Raising
        // caughtByType[5] to 1, chains to 3 and score to 500 together makes all three hold.
        TextCanvas.caughtByType = new int[11];
        TextCanvas.scoreTable = new int[] {400015, 3, 500, 0};
        TextCanvas.caughtByType[4] = 10;
        TextCanvas.caughtByType[6] = 4;
        TextCanvas.chainsCompleted = 2;
        TextCanvas.roundScore = 499;
        for (byte goal = 0; goal < 3; goal++) {
            TextCanvas.submenuIndex = goal;
            assertFalse(TextCanvas.isGoalReached());
        }
        TextCanvas.caughtByType[5] = 1;
        TextCanvas.chainsCompleted = 3;
        TextCanvas.roundScore = 500;
        for (byte goal = 0; goal < 3; goal++) {
            TextCanvas.submenuIndex = goal;
            assertTrue(TextCanvas.isGoalReached());
        }
    }
}
