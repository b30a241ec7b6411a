import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/** Boots the MIDlet in MicroEmulator inside the test JVM and drives it with key events. */
public final class GameHarness {

    /** -6 is the left soft key of MicroEmulator's default device (yes, select), -7 the right one. */
    public static final int SOFT_6 = -6, SOFT_7 = -7, KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56;

    public interface Condition {
        boolean holds();
    }

    public static NoUiDisplayComponent displayComponent;
    public static MainMidlet midlet;
    public static TextCanvas canvas;

    /**
     * Boots the game with the given JAD lines (name: value) and waits until the sound prompt's box
     * is full and its keys are read. (showNotify can clear the key lock while the box still grows.)
     */
    public static MainMidlet boot(String... jadLines) throws Exception {
        if (midlet != null) {
            // The last test's game would keep ticking on the canvas's static state.
            midlet.destroyApp(true);
        }
        displayComponent = new NoUiDisplayComponent();
        final InputMethod inputMethod = new J2SEInputMethod();
        final FontManager fontManager = new J2SEFontManager();
        final DeviceDisplay[] deviceDisplay = new DeviceDisplay[1];
        EmulatorContext context = new EmulatorContext() {
            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }
            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }
            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay[0];
            }
            public FontManager getDeviceFontManager() {
                return fontManager;
            }
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            public boolean platformRequest(String url) {
                return false;
            }
        };
        deviceDisplay[0] = new J2SEDeviceDisplay(context);
        File jad = File.createTempFile("frog", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-1: Frog, , MainMidlet\nMIDlet-Name: Frog\nMIDlet-Vendor: Test\nMIDlet-Version: 1.0\n");
        for (String line : jadLines) {
            w.write(line + "\n");
        }
        w.close();
        Common common = new Common(context);
        List<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", jad.getAbsolutePath(), "--device", DeviceImpl.DEFAULT_LOCATION, "MainMidlet"));
        common.initParams(args, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        common.initMIDlet(true);
        midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.textCanvas;
        waitFor(new Condition() {
            public boolean holds() {
                return canvas.screenId == 10 && TextCanvas.boxWidth == 128 && !TextCanvas.keysLocked;
            }
        }, 30000);
        return midlet;
    }

    /** Boots, answers the sound prompt (-6 yes, -7 no) and goes through the title to the menu. */
    public static void toMenu(int soundKey) throws Exception {
        boot();
        key(soundKey);
        waitScreen(11);
        key(KEY_5);
        waitScreen(12);
    }

    /** Moves the menu right to entry index, selects it with 5 and waits for the screen. */
    public static void menuSelect(int index, int screenId) throws InterruptedException {
        for (int i = 0; i < index; i++) {
            key(KEY_6);
            waitUnlocked();
        }
        key(KEY_5);
        waitScreen(screenId);
    }

    /**
     * Boots with sound off and plays into a story round: the day (1..6, unlocked by a saved
     * record), the objective (0..2) and the frog. Returns once the countdown has ended.
     */
    public static void startRound(int day, int objective, boolean secondFrog) throws Exception {
        toIntro(day, objective, secondFrog);
        enterPlay(day == 1);
    }

    /** Boots with sound off and goes through the story and the choices to the level intro. */
    public static void toIntro(int day, int objective, boolean secondFrog) throws Exception {
        toMenu(SOFT_7);
        canvas.gameState.saveRecords(0, null, (byte) day, secondFrog, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // the title screen loaded the record before this one was saved
        TextCanvas.allStagesDone = secondFrog;
        menuSelect(0, 60);
        for (int i = 0; i < 3; i++) {
            key(SOFT_6);
        }
        key(KEY_5);
        waitScreen(15);
        if (secondFrog) {
            key(KEY_6);
        }
        key(KEY_5);
        waitScreen(35);
        for (int i = 1; i < day; i++) {
            key(KEY_8);
        }
        key(KEY_5);
        waitScreen(55);
        for (int i = 0; i < objective; i++) {
            key(KEY_8);
        }
        key(KEY_5);
    }

    /** From the level intro: waits for "Press 5", starts play, answers the tutorial with no. */
    public static void enterPlay(boolean tutorialQuestion) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return TextCanvas.blinkFlag;
            }
        }, 30000);
        key(KEY_5);
        if (tutorialQuestion) {
            key(SOFT_7);
        }
        key(KEY_5);
        waitFor(new Condition() {
            public boolean holds() {
                return TextCanvas.canAct && !TextCanvas.keysLocked && TextCanvas.frameCounter >= 45;
            }
        }, 10000);
    }

    /** Stops new insects and chains and clears the lilypads, so a test places its own. */
    public static void quiet() throws InterruptedException {
        TextCanvas.spawnInterval = Byte.MAX_VALUE;
        TextCanvas.chainWait = Short.MIN_VALUE;
        TextCanvas.assets.flies.removeAllElements();
        settle();
    }

    /** Adds an insect just before its landing point on the slot, and waits until it sits. */
    public static Fly placeFly(int type, final int slot, int hitCode) throws InterruptedException {
        final Fly fly;
        if (type == 12 || type == 13) {
            fly = new Fly(29 + slot % 3 * 35 + TextCanvas.barFlyImage.getWidth() - 12, -TextCanvas.spiderHeight, TextCanvas.spiderHalfWidth,
                    TextCanvas.spiderHeight, 0, (byte) type, (byte) 0, (byte) 60, (byte) slot, (byte) 1, (byte) -1);
        } else {
            int w = Fly.frameWidths[type];
            int h = Fly.frameHeights[type];
            fly = new Fly(29 + slot % 3 * 35 + TextCanvas.barFlyImage.getWidth() - 13 - w / 4 - 4, 31 + 23 * (slot / 3) - h / 2, w, h, 0,
                    (byte) type, (byte) 1, (byte) 60, (byte) slot, (byte) 1, (byte) hitCode);
        }
        TextCanvas.assets.flies.addElement(fly);
        waitFor(new Condition() {
            public boolean holds() {
                return fly.state == 1;
            }
        }, 10000);
        return fly;
    }

    /** Waits until the key lock is released (a menu slide, the tongue or a fade has ended). */
    public static void waitUnlocked() throws InterruptedException {
        waitFor(new Condition() {
            public boolean holds() {
                return !TextCanvas.keysLocked;
            }
        }, 5000);
    }

    public static void waitFor(Condition c, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on screen " + canvas.screenId);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the screen is up and the key lock is released. */
    public static void waitScreen(final int screenId) throws InterruptedException {
        waitFor(new Condition() {
            public boolean holds() {
                return canvas.screenId == screenId && !TextCanvas.keysLocked && !TextCanvas.actionPending;
            }
        }, 30000);
    }

    /** Keeps pressing the key every 10 ms while the game stays on the screen (at most 10 s). */
    public static void pressWhileOn(int code, int screenId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (canvas.screenId == screenId && System.currentTimeMillis() < end) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
            Thread.sleep(10);
        }
    }

    public static void key(int code) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        settle();
    }

    /** Waits for everything queued on the event thread, then a couple of ticks. */
    public static void settle() throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(2000);
        }
        Thread.sleep(200);
    }

    public static BufferedImage screen() {
        return (BufferedImage) ((J2SEMutableImage) displayComponent.getDisplayImage()).getImage();
    }
}
