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

    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    public interface Condition {
        boolean holds();
    }

    public static NoUiDisplayComponent displayComponent;
    public static MainMidlet midlet;
    public static TextCanvas canvas;

    /** Boots the game with the given JAD lines (name: value) and waits for the sound prompt. */
    public static MainMidlet boot(String... jadLines) throws Exception {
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
                return canvas.screenId == 10 && !TextCanvas.canTick;
            }
        }, 30000);
        return midlet;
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
                return canvas.screenId == screenId && !TextCanvas.canTick && !TextCanvas.actionPending;
            }
        }, 30000);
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
