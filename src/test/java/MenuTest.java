/*
 * Checks the main menu carousel. Left and right move levelIndex2 over the eight helpLines entries
 * and wrap at both ends. Key 5 locks the keys while the tongue animation runs, then opens the
 * entry's screen; keys pressed meanwhile do nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void leftAndRightWrapAroundTheEightEntries() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        TextCanvas c = GameHarness.canvas;
        assertEquals(8, c.helpLines.length);
        assertEquals(0, c.levelIndex2);
        GameHarness.key(GameHarness.KEY_4);
        // From entry 0, key 4 wraps to 7, the last of the eight.
        assertEquals(7, c.levelIndex2);
        // a second key during the slide is ignored
        GameHarness.key(GameHarness.KEY_4);
        assertEquals(7, c.levelIndex2);
        // Lets the slide end; a key sent before that is dropped, as the check above shows.
        GameHarness.waitUnlocked();
        GameHarness.key(GameHarness.KEY_6);
        // 6 from the last entry wraps forward to 0.
        assertEquals(0, c.levelIndex2);
        GameHarness.waitUnlocked();
        GameHarness.key(GameHarness.KEY_6);
        assertEquals(1, c.levelIndex2);
        GameHarness.waitUnlocked();
    }

    @Test
    public void fiveLetsTheTongueEatTheEntryAndOpensIt() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        GameHarness.key(GameHarness.KEY_4);
        GameHarness.waitUnlocked();
        GameHarness.key(GameHarness.KEY_4);
        GameHarness.waitUnlocked();
        // Two steps left from 0 land on 6, which key 5 opens as screen 42.
        assertEquals(6, GameHarness.canvas.levelIndex2);
        GameHarness.key(GameHarness.KEY_5);
        // the frog opens its mouth and the tongue grows while the keys are locked
        assertTrue(TextCanvas.keysLocked);
        assertEquals(1, TextCanvas.animState);
        assertTrue(TextCanvas.leftTongueLength > 0);
        GameHarness.waitScreen(42);
        assertEquals("Lilypad Studio", GameHarness.canvas.menuLabels[2]);
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(12);
    }

    @Test
    public void keysAreIgnoredFromTheChoiceUntilTheNextScreen() throws Exception {
        GameHarness.toMenu(GameHarness.SOFT_6);
        GameHarness.key(GameHarness.KEY_5);
        // 6 would move the menu; pressed all through the tongue and the fade, it must do nothing
        GameHarness.pressWhileOn(GameHarness.KEY_6, 12);
        GameHarness.waitScreen(60);
        // Both fields are still 0 on screen 60, so the held 6 never reached the menu.
        assertEquals(0, GameHarness.canvas.levelIndex2);
        assertEquals(0, GameHarness.canvas.fadeLevel);
    }
}
