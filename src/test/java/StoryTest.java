/*
 * Walks the story path from menu entry 0: three story pages, the frog choice on screen 15, the day
 * on 35, the objective on 55, loading on 31 and play on 90. The second test saves a record before
 * the title reads it, so the same path then offers the mythical frog and three days.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest {

    @Test
    public void storyPagesFrogAreaObjectiveIntroThenPlay() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        GameHarness.menuSelect(0, 60);
        TextCanvas c = GameHarness.canvas;
        for (int page = 0; page < 3; page++) {
            assertEquals(page, TextCanvas.levelIndex);
            // every page fits the seven rows, so 8 does not scroll
            GameHarness.key(GameHarness.KEY_8);
            assertEquals(0, TextCanvas.scrollOffset);
            GameHarness.key(GameHarness.SOFT_6);
        }
        // SOFT_6 past the third page is ignored; 5 goes on to screen 15.
        assertEquals(3, TextCanvas.levelIndex);
        GameHarness.key(GameHarness.SOFT_6);
        assertEquals(3, TextCanvas.levelIndex);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(15);

        // the mythical frog is locked until every objective is done
        assertTrue(TextCanvas.firstFrogSelected);
        GameHarness.key(GameHarness.KEY_6);
        // 6 selects the mythical frog, but 5 on it sets no action and stays on 15. 4 returns to
        // the first frog, which 5 accepts.
        assertFalse(TextCanvas.firstFrogSelected);
        GameHarness.key(GameHarness.KEY_5);
        assertFalse(TextCanvas.actionPending);
        assertEquals(15, c.screenId);
        GameHarness.key(GameHarness.KEY_4);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(35);

        // only day 1 is open
        assertEquals(0, TextCanvas.dayIndex);
        // With one day open, 8 cannot pass day index 0.
        GameHarness.key(GameHarness.KEY_8);
        assertEquals(0, TextCanvas.dayIndex);
        assertEquals("Day 1 - Shallow Pond", c.menuLabels[1]);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(55);

        assertEquals(0, TextCanvas.submenuIndex);
        // Objective rows wrap: 2 from 0 goes to 2, 8 from 2 goes to 0, then 1. Choosing row 1
        // opens screen 31.
        GameHarness.key(GameHarness.KEY_2);
        assertEquals(2, TextCanvas.submenuIndex);
        GameHarness.key(GameHarness.KEY_8);
        assertEquals(0, TextCanvas.submenuIndex);
        GameHarness.key(GameHarness.KEY_8);
        assertEquals(1, TextCanvas.submenuIndex);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(31);

        // 5 is refused until the bar is full and the round is loaded
        assertFalse(TextCanvas.blinkFlag);
        GameHarness.key(GameHarness.KEY_5);
        assertEquals(31, c.screenId);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return TextCanvas.blinkFlag;
            }
        }, 10000);
        // Once blinkFlag is set, drawY has reached at least 120 and taskDone is true; only then
        // does 5 open screen 90.
        assertTrue(TextCanvas.drawY >= 120);
        assertTrue(TextCanvas.taskDone);
        GameHarness.key(GameHarness.KEY_5);
        assertEquals(90, c.screenId);
    }

    @Test
    public void savedProgressOpensTheMythicalFrogAndTheUnlockedDaysOnly() throws Exception {
        GameHarness.boot();
        // three days open and every objective done, saved before the title reads the record
        new GameState(GameHarness.midlet).saveRecords(0, null, (byte) 3, true, 0, 0, 0, 0, 0, 0, 0, 0, 7, 7, 0, 0, 0, 0);
        GameHarness.key(GameHarness.SOFT_6);
        GameHarness.waitScreen(11);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(12);
        GameHarness.menuSelect(0, 60);
        // the right soft key skips the story
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(15);
        // This time 5 accepts the mythical frog and screen 35 opens, unlike the locked case.
        GameHarness.key(GameHarness.KEY_6);
        assertFalse(TextCanvas.firstFrogSelected);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(35);

        // the area select starts on the last open day and goes no further
        assertEquals(3, TextCanvas.daysUnlocked);
        // dayIndex counts from 0: three open days start it at 2. Three presses of 2 stop at 0
        // instead of wrapping, and 8 then goes to 1.
        assertEquals(2, TextCanvas.dayIndex);
        GameHarness.key(GameHarness.KEY_8);
        assertEquals(2, TextCanvas.dayIndex);
        GameHarness.key(GameHarness.KEY_2);
        GameHarness.key(GameHarness.KEY_2);
        GameHarness.key(GameHarness.KEY_2);
        assertEquals(0, TextCanvas.dayIndex);
        GameHarness.key(GameHarness.KEY_8);
        assertEquals(1, TextCanvas.dayIndex);
        assertEquals("Day 2 - Beetle Puddle", GameHarness.canvas.menuLabels[1]);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(55);
        // The chosen day is kept on screen 55.
        assertEquals(1, TextCanvas.dayIndex);
    }
}
