/*
 * Runs the high score screens against a local ScoreServer, given to the game through the
 * Frog-Score-URL JAD line. The tests cover sending a name and reading its rank back, the Base64
 * round trip, a blank name, and a server that does not answer. Each test that starts a server has
 * it stopped afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class HighScoresTest {

    private ScoreServer server;

    /**
     * Runs after each test, also after a failed one, so no server outlives its test.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void bootAgainstServer() throws Exception {
        server = ScoreServer.start(0, null);
        GameHarness.boot("Frog-Score-URL: http://127.0.0.1:" + server.port());
        // -7 answers the sound prompt with no, then 5 passes the title to reach the menu, screen
        // 12.
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(11);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(12);
    }

    private static void send(String name) throws InterruptedException {
        MainMidlet midlet = GameHarness.midlet;
        midlet.firstField.setString(name);
        midlet.secondField.setString("hello pond");
        // Fires the submit command as the platform would after filling both fields, then lets the
        // event queue drain.
        midlet.commandAction(midlet.submitCommand, midlet.form);
        GameHarness.settle();
    }

    @Test
    public void aNameSentIsThenRankedWithTheSavedBest() throws Exception {
        bootAgainstServer();
        // the best round score, which a good fetch saves with the progress
        TextCanvas.highScore = 700;
        // Entry 3 opens screen 50; with the server up the fetch succeeds, so no message waits for
        // a key.
        GameHarness.menuSelect(3, 50);
        assertFalse(GameHarness.canvas.awaitingText);
        GameHarness.key(GameHarness.KEY_5);
        // Pressing 5 there swaps the canvas for the name form.
        assertSame(GameHarness.midlet.form, GameHarness.midlet.display.getCurrent());
        send("FROGGIE");
        GameHarness.waitScreen(81);
        assertFalse(GameHarness.canvas.awaitingText);
        // Account starts at 0 here, so a nonzero value means GameState.send kept the id from the
        // server's reply.
        assertTrue(GameHarness.canvas.gameState.account != 0);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(12);
        GameHarness.menuSelect(0, 50);
        // The fetch on the second visit fills scoreTable from row 0 of the reply: best 700 and
        // rank 1; row 1 is {rank, name, best}, so cell 1 holds the sent name.
        assertEquals(700, GameHarness.canvas.gameState.scoreTable[0]);
        assertEquals(1, GameHarness.canvas.gameState.scoreTable[1]);
        assertEquals("FROGGIE", GameHarness.canvas.labels[1][1]);
    }

    @Test
    public void theCodecGivesBackNamesOfEveryLength() {
        // Three, four and five characters give each remainder of the length divided by 3, so every
        // padding case of the codec is checked.
        for (String name : new String[] {"FRO", "FROG", "FROGG"}) {
            assertEquals(name, Base64Codec.decode(Base64Codec.encode(name)));
        }
    }

    @Test
    public void aBlankNameKeepsTheFormAndBackReturns() throws Exception {
        bootAgainstServer();
        GameHarness.menuSelect(3, 50);
        GameHarness.key(GameHarness.KEY_5);
        send("   ");
        // A name of spaces only is not sent: the form stays current.
        assertSame(GameHarness.midlet.form, GameHarness.midlet.display.getCurrent());
        GameHarness.midlet.commandAction(GameHarness.midlet.backCommand, GameHarness.midlet.form);
        GameHarness.settle();
        // The back command returns to the canvas on screen 50.
        assertSame(GameHarness.canvas, GameHarness.midlet.display.getCurrent());
        assertEquals(50, GameHarness.canvas.screenId);
    }

    @Test
    public void aServerThatIsDownGivesTheErrorMessage() throws Exception {
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the game's request fails.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        GameHarness.boot("Frog-Score-URL: http://127.0.0.1:" + port);
        GameHarness.key(GameHarness.SOFT_7);
        GameHarness.waitScreen(11);
        GameHarness.key(GameHarness.KEY_5);
        GameHarness.waitScreen(12);
        GameHarness.menuSelect(3, 50);
        // The failed fetch leaves the error message waiting for a key; 5 dismisses it and stays on
        // screen 50.
        assertTrue(GameHarness.canvas.awaitingText);
        assertEquals("Connection error...", GameHarness.canvas.message);
        GameHarness.key(GameHarness.KEY_5);
        assertFalse(GameHarness.canvas.awaitingText);
        assertEquals(50, GameHarness.canvas.screenId);
    }
}
