/*
 * Boots the game and answers the sound question. SOFT_6 keeps sound on, leads to screen 11, and
 * then key 8 opens menu screen 12. SOFT_7 sets volume 0 and deviceAvailable false.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void yesKeepsSoundThenTitleThenAnyKeyOpensTheMenu() throws Exception {
        GameHarness.boot();
        assertEquals(40, TextCanvas.boxHeight);
        GameHarness.key(GameHarness.SOFT_6);
        GameHarness.waitScreen(11);
        assertEquals(0, TextCanvas.boxWidth);
        assertTrue(TextCanvas.volume > 0);
        assertTrue(TextCanvas.settings.deviceAvailable);
        GameHarness.key(GameHarness.KEY_8);
        GameHarness.waitScreen(12);
    }

    @Test
    public void noTurnsSoundOff() throws Exception {
        GameHarness.boot();
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(11);
        assertEquals(0, TextCanvas.volume);
        assertFalse(TextCanvas.settings.deviceAvailable);
    }
}
