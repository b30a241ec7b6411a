/*
 * Boots through the harness and checks that the sound prompt, screen 10, is showing on the game's
 * canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BootTest {

    @Test
    public void startsThroughTheSplashOnTheSoundPrompt() throws Exception {
        GameHarness.boot();
        assertEquals(10, GameHarness.canvas.screenId);
        assertTrue(GameHarness.midlet.display.getCurrent() == GameHarness.canvas);
    }
}
