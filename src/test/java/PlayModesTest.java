/*
 * Covers a round's modes and interruptions: the day-one tutorial, endless play ending in game
 * over, the mythical frog's two tongues, pausing, and the day-three ladybug page. PAGE_OPEN is the
 * shared wait for an info page: hint shown, game frozen and keys free. Tests set TextCanvas's
 * static fields to force a moment (a tongue at a pad, a frame count, little time left) and then
 * wait for the game loop to react.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayModesTest {

    private static final GameHarness.Condition PAGE_OPEN = new GameHarness.Condition() {
        public boolean holds() {
            return TextCanvas.hintShowing && TextCanvas.frozen && !TextCanvas.keysLocked;
        }
    };

    @Test
    public void theDayOneTutorialShowsTheGuideAndThenItsPages() throws Exception {
        // blinkFlag marks the intro ready; before it, 5 is refused, as StoryTest shows.
        GameHarness.toIntro(1, 0, false);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.blinkFlag;
            }
        }, 30000);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.key(GameHarness.SOFT_6);
        assertTrue(TextCanvas.dragging);
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitFor(PAGE_OPEN, 5000);
        // The tutorial opens on page 1; three presses of 5 pass its last page and tutorialPage
        // ends at -1.
        assertEquals(1, TextCanvas.tutorialPage);
        for (int i = 0; i < 3; i++) {
            GameHarness.key(GameHarness.KEY_5);
        }
        assertEquals(-1, TextCanvas.tutorialPage);
        // the first insect to come is a housefly
        GameHarness.canvas.patternHistory[TextCanvas.patternIndex] = 3;
        GameHarness.waitFor(PAGE_OPEN, 20000);
        // The housefly brings up introPage 1, and the time does not run while that page is open.
        assertEquals(1, TextCanvas.introPage);
        int time = TextCanvas.timeRemaining;
        GameHarness.settle();
        assertEquals(time, TextCanvas.timeRemaining);
    }

    @Test
    public void endlessPlayEndsInGameOverAndSavesTheCounters() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_7);
        // Entry 1 leads to screen 15, and 5 takes the first frog there before play starts.
        GameHarness.menuSelect(1, 15);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.enterPlay(false);
        assertTrue(TextCanvas.endlessMode);
        // With only 3 left on the clock the round ends within a few frames. The pigflies and score
        // set here are then saved as pigflyCount and highScore, while daysUnlocked stays 1.
        TextCanvas.pigfliesCaught = 4;
        TextCanvas.roundScore = 250;
        TextCanvas.timeRemaining = 3;
        GameHarness.waitScreen(12);
        GameState saved = new GameState(GameHarness.midlet);
        assertEquals(4, saved.pigflyCount);
        assertEquals(250, saved.highScore);
        assertEquals(1, saved.daysUnlocked);
    }

    @Test
    public void theMythicalFrogShootsTwoTongues() throws Exception {
        GameHarness.startRound(1, 0, true);
        // The true argument gives the mythical frog, shown by firstFrogSelected being false.
        assertFalse(TextCanvas.firstFrogSelected);
        GameHarness.quiet();
        // 49 and 51 are the character codes of '1' and '3'; both tongues go out at once.
        GameHarness.key(49);
        GameHarness.key(51);
        assertTrue(TextCanvas.leftTongueLength > 0 && TextCanvas.rightTongueLength > 0);
        // Both tongues must be back before the positions are forced below.
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.leftTongueLength == 0 && TextCanvas.rightTongueLength == 0;
            }
        }, 5000);
        final Fly fly = GameHarness.placeFly(4, 2, 3);
        // both tongues are out, and only the second one is at the fly's pad
        TextCanvas.rightSlot = 3;
        TextCanvas.rightAnimDone = true;
        TextCanvas.activeSlot = 1;
        TextCanvas.leftAnimDone = true;
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return fly.state == 2;
            }
        }, 5000);
        // fromFirst is false, so the catch is credited to the second tongue.
        assertFalse(fly.fromFirst);
        // a cricket on the first pad, now that the second tongue is there
        TextCanvas.rightSlot = 1;
        TextCanvas.activeSlot = 3;
        // Placed at x = 29 + barFlyImage's width - 4, y = 47, sized from index 11 of Fly's frame
        // tables.
        final Fly cricket = new Fly(29 + TextCanvas.barFlyImage.getWidth() - 4, 47, Fly.frameWidths[11], Fly.frameHeights[11], 0,
                (byte) 11, (byte) 0, (byte) 20, (byte) 0, (byte) 1, (byte) -1);
        TextCanvas.assets.flies.addElement(cricket);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return cricket.state == 2;
            }
        }, 5000);
        // The second tongue, now at pad 1, makes this catch too.
        assertFalse(cricket.fromFirst);
    }

    @Test
    public void pauseAndTheInGameMenuStopTheTime() throws Exception {
        GameHarness.startRound(1, 0, false);
        // SOFT_7 opens the panel and the time holds; a second SOFT_7 closes it.
        GameHarness.key(GameHarness.SOFT_7);
        assertTrue(TextCanvas.panelShown);
        int time = TextCanvas.timeRemaining;
        GameHarness.settle();
        assertEquals(time, TextCanvas.timeRemaining);
        GameHarness.key(GameHarness.SOFT_7);
        assertFalse(TextCanvas.panelShown);
        // hideNotify then showNotify, as when the canvas is hidden and shown again, leave
        // actionState 1 and the time frozen.
        GameHarness.canvas.hideNotify();
        GameHarness.canvas.showNotify();
        assertEquals(1, GameHarness.canvas.actionState);
        time = TextCanvas.timeRemaining;
        GameHarness.settle();
        assertEquals(time, TextCanvas.timeRemaining);
        // 8 then 5 picks a row that asks a question, flagged by backPressed; SOFT_6 confirms and
        // the game returns to screen 12.
        GameHarness.key(GameHarness.KEY_8);
        GameHarness.key(GameHarness.KEY_5);
        assertTrue(TextCanvas.backPressed);
        GameHarness.key(GameHarness.SOFT_6);
        GameHarness.waitScreen(12);
    }

    @Test
    public void dayThreeOpensTheLadybugPageWithTheFirstLadybug() throws Exception {
        GameHarness.startRound(3, 0, false);
        GameHarness.quiet();
        // the first ladybug comes on frame 100
        TextCanvas.frameCounter = 99;
        GameHarness.waitFor(PAGE_OPEN, 5000);
        assertEquals(1, TextCanvas.ladybugPage);
    }
}
