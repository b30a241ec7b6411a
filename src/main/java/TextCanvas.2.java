import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends Canvas {
    public MainMidlet midlet;
    public GameState gameState;
    public Timer timer;
    public static SoundPlayer settings;
    /**
     * Goal text sits at even indices, with an empty string after each one.
     */
    public static final String[] objectives = { 
        "Complete all objectives", "", "Eat 5,000 pigflies", "", "Eat 10,000 flies", "", 
        "Eat 1,000 butterflies", "", "Get 8,000 points", "", "Get 250 Combos", "", 
        "Eat 100,000 Insects", "", "Eat 3,000 Dragonflies", "", "Eat 500 crickets", "" 
    };
    public static byte[] byteBuffer;
    public static byte[] dataB;
    public static byte[] dataC;
    public static int[] scoreTable;
    public static int[] bonusValues;
    public byte menuIndex;
    public byte actionState;
    public byte mode;
    public static byte stage;
    public static byte hungerTimer;
    public static int lives;
    public static int gridSize;
    public static int bigPoints;
    public static int butterflyCount2;
    public static int dragonflyCount2;
    public static int achievedCount;
    public static int butterflyCount3;
    public static int bestScore3;
    public static int dragonflyCount3;
    public static int bestA;
    public static int bestB;
    public static int bestC;
    public static int bestD;
    public static int bestE;
    public static int bestF;
    public static int drawY;
    public static Image[] frogImages;
    public static Image[] blockImages;
    public static Image[] arrowImages;
    public static Image[] altBody;
    public static Image[] frogBody2Images;
    public static Image[] altAccent;
    public static Image[] backgroundTiles;
    public static Image[] altOverlay;
    public static Image[] birdImages;
    public static Image[] beeImages;
    public static Image[] body;
    public static Image[] bodyOverlay;
    public static Image[] frameSetA;
    public static Image[] frameSetB;
    public static Image[] bonusIcons;
    public static Image[] frameSetD;
    public static Image[] cursorImages;
    public static Image[] hudImages;
    public static Image titleImage;
    public static Image logo;
    public static Image cursorImage;
    public static Image cursor;
    public static Image barFlyImage;
    public static Image barFrogImage;
    public static Image emptySlotImage;
    public static Image backdropImage;
    public static Image cursorImage2;
    public static Image coin;
    public static Image arrow;
    public static boolean linkEnabled;
    public static boolean linkAvailable;
    public static boolean allStagesDone;
    public static boolean levelIntroFlag;
    public static boolean frozen;
    public static boolean canTick;
    public static boolean fadingOut;
    public static boolean actionPending;
    public int screenId;
    public static int randomIndex;
    public String[][] labels;
    public boolean awaitingText = false;
    public String message = ""; 
    public static int frameSkip;
    public static Random random; 

    /**
     * An interruption ends the pause early without being reported.
     */
    public static void sleep(int i) {
        try {
            Thread.sleep(i);
        } catch (Exception e1) {
        }
    }

    // -7 and -6 are the soft key codes
    private static boolean isLeftSoftKey(int i) {
        if (i != -7) {
            return false;
        }
        return true;
    }

    private static boolean isRightSoftKey(int i) {
        if (i != -6) {
            return false;
        }
        return true;
    }

    /**
     * Stored statically, so all instances share the last value passed.
     */
    public final void startLevel(int frameSkip) {
        TextCanvas.frameSkip = frameSkip;
        fadingOut = true;
        mode = 1;
        actionPending = true;
        canTick = true;
    }

    public final void startNetworkTask(int i) {
        frozen = true;
        drawY = 0;
        screenId = 30;
        frozen = false;
        randomIndex = Math.abs(random.nextInt()) % 11;
        levelIntroFlag = false;
        // Network tasks 80 and 81 show screen 32; every other task shows 31, and 90 also loads
        // assets on the calling thread first.
        if (i == 80 || i == 81) {
        screenId = 32;
        } else {
        screenId = 31;
        if (i == 90) {
            try {
            Assets.load();
            } catch (Exception e1) {
            }
            // Set only after the load attempt, even a failed one; releaseImages reads it to keep
            // those assets loaded.
            levelIntroFlag = true; 
        }
        }
        // Runs the task in the background, then enters the state it leads to
        new Thread() { 
        public int task;
        private final TextCanvas owner;

        {
            owner = TextCanvas.this;
            task = i;
        }

        public final void run() {
            try {
            // Steps drawY from 0 to 120 in ten steps of 12, one every 200 ms, so the intro takes
            // about 2 seconds.
            if (task == 90) {
                TextCanvas.sleep(200);
                drawY = 12;
                TextCanvas.sleep(200);
                drawY = 24;
                TextCanvas.sleep(200);
                drawY = 36;
                TextCanvas.sleep(200);
                drawY = 48;
                TextCanvas.sleep(200);
                drawY = 60;
                TextCanvas.sleep(200);
                drawY = 72;
                TextCanvas.sleep(200);
                drawY = 84;
                TextCanvas.sleep(200);
                drawY = 96;
                TextCanvas.sleep(200);
                drawY = 108;
                TextCanvas.sleep(200);
                drawY = 120;
            } else if (task == 80) { 
                try {
                owner.labels = owner.gameState.fetch(owner.gameState.account, 5);
                // A first cell of "true" means success; otherwise the second cell carries the text
                // to show, and awaitingText stays set so it gets displayed.
                if (owner.labels[0][0].equals("true")) {
                    owner.awaitingText = false;
                    owner.gameState.submit(owner.gameState.tables[1], owner.labels,
                        hungerTimer, allStagesDone, gridSize, bigPoints, butterflyCount2, 
                        bestScore3, dragonflyCount2, achievedCount,
                        dragonflyCount3, butterflyCount3, bestA, bestB, bestC,
                        bestD, bestE, bestF);
                } else {
                    owner.awaitingText = true;
                    owner.message = owner.labels[0][1];
                }
                } catch (Exception e1) {
                owner.awaitingText = true;
                owner.message = "Connection error...";
                }
                // Moves on to state 50 whether the fetch succeeded, was refused or threw.
                task = 50;
            } else if (task == 81) {
                try {
                String[][] ss = owner.gameState.send(owner.midlet.nameText,
                    owner.midlet.detailText);
                // Assume a message is pending and clear that only on a "true" reply; the second
                // cell is shown either way.
                owner.awaitingText = true;
                if (ss[0][0].equals("true")) {
                    owner.awaitingText = false;
                }
                owner.message = ss[0][1];
                } catch (Exception e1) {
                owner.awaitingText = true;
                owner.message = "Connection error...";
                }
            }
            } catch (Exception e1) {
            }
            // Always runs, even after an uncaught failure in the task; task 80 leads into state
            // 50, while 81 and 90 enter the state with their own id.
            owner.enterState(task);
        }
        }.start();
    }

    /**
     * Turning sound off stops both tracks first. Turning it on plays track 1 on screen 90 and
     * track 0 on any other screen.
     */
    private void toggleSound() {
        try {
            if (settings.deviceAvailable) {
                stopAllSounds();
                settings.deviceAvailable = false;
                return;
            }
            settings.deviceAvailable = true;
            if (screenId == 90) {
                playSound(1);  
                return;
            }
            playSound(0);
        } catch (Exception e1) {
        }
    }

    /**
     * Vibrates for 300 ms only when turning on, and only if linkAvailable.
     */
    private void toggleVibration() {
        if (linkEnabled) {
            linkEnabled = false;
            return;
        }
        linkEnabled = true;
        if (linkAvailable) {
            midlet.display.vibrate(300);
        }
    }

    public static void stopAllSounds() {
        try {
            // Only tracks 0 and 1 are stopped.
            for (int i = 0; i < 2; i++) {
                settings.stopTrack(i);
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Tracks 0 and 1 are played outside the try, so their failures reach the caller; failures on
     * other tracks are ignored.
     */
    private static void playSound(int i) {
        stopAllSounds();
        if (i == 0) {
            // The second argument rises in steps of 25, so lives = 4 gives 100.
            settings.playTrack(0, lives * 25, 1);
            return;
        }
        if (i == 1) {
            // Track 1 passes 999 where the other tracks pass 1.
            settings.playTrack(1, lives * 25, 999);
            return;
        }
        try {
            settings.playTrack(i, lives * 25, 1);
        } catch (Exception e1) {
        }
    }

    /**
     * Tries the constructor a second time; if that also fails, the exception reaches the caller.
     */
    private static final void initSound() {
        try {
            settings = new SoundPlayer();
        } catch (Exception e1) {
            settings = new SoundPlayer();
        }
    }

    /**
     * Empties slots 0 and 1 of each array, and slots 0 to 3 of arrowImages, before dropping the
     * arrays. Those arrays must be at least that long or this throws.
     */
    public final void releaseImages() {
        for (int i = 0; i < 4; i++) {
            if (i < 2) {
                if (frogImages != null) {
                    frogImages[i] = null;
                }
                if (altBody != null) {
                    altBody[i] = null;
                }
                if (frogBody2Images != null) {
                    frogBody2Images[i] = null;
                }
                if (body != null) {
                    body[i] = null;
                }
                if (altOverlay != null) {
                    altOverlay[i] = null;
                }
                if (birdImages != null) {
                    birdImages[i] = null;
                }
                if (bodyOverlay != null) {
                    bodyOverlay[i] = null;
                }
                if (blockImages != null) {
                    blockImages[i] = null;
                }
                if (hudImages != null) {
                    hudImages[i] = null;
                }
                if (cursorImages != null) {
                    cursorImages[i] = null;
                }
                if (frameSetD != null) {
                    frameSetD[i] = null;
                }
                if (frameSetB != null) {
                    frameSetB[i] = null;
                }
                if (bonusIcons != null) {
                    bonusIcons[i] = null;
                }
                if (frameSetA != null) {
                    frameSetA[i] = null;
                }
                if (altAccent != null) {
                    altAccent[i] = null;
                }
                if (backgroundTiles != null) {
                    backgroundTiles[i] = null;
                }
                if (beeImages != null) {
                    beeImages[i] = null;
                }
            }
            if (arrowImages != null) {
                arrowImages[i] = null;
            }
        }
        if (titleImage != null) {
            titleImage = null;
        }
        if (frogImages != null) {
            frogImages = null;
        }
        if (logo != null) {
            logo = null;
        }
        if (frogBody2Images != null) {
            frogBody2Images = null;
        }
        if (altBody != null) {
            altBody = null;
        }
        if (body != null) {
            body = null;
        }
        if (backdropImage != null) {
            backdropImage = null;
        }
        if (cursor != null) {
            cursor = null;
        }
        if (cursorImage != null) {
            cursorImage = null;
        }
        if (birdImages != null) {
            birdImages = null;
        }
        if (altOverlay != null) {
            altOverlay = null;
        }
        if (bodyOverlay != null) {
            bodyOverlay = null;
        }
        if (blockImages != null) {
            blockImages = null;
        }
        if (hudImages != null) {
            hudImages = null;
        }
        if (cursorImages != null) {
            cursorImages = null;
        }
        if (barFlyImage != null) {
            barFlyImage = null;
        }
        if (barFrogImage != null) {
            barFrogImage = null;
        }
        if (emptySlotImage != null) {
            emptySlotImage = null;
        }
        if (frameSetD != null) {
            frameSetD = null;
        }
        if (cursorImage2 != null) {
            cursorImage2 = null;
        }
        if (frameSetB != null) {
            frameSetB = null;
        }
        if (coin != null) {
            coin = null;
        }
        if (bonusIcons != null) {
            bonusIcons = null;
        }
        if (arrow != null) {
            arrow = null;
        }
        if (frameSetA != null) {
            frameSetA = null;
        }
        if (altAccent != null) {
            altAccent = null;
        }
        if (backgroundTiles != null) {
            backgroundTiles = null;
        }
        if (beeImages != null) {
            beeImages = null;
        }
        if (arrowImages != null) {
            arrowImages = null;
        }
        // Leaves the shared assets loaded during the level intro and while screen 31 is up.
        if (!levelIntroFlag && screenId != 31) { 
            Assets.unload();
        }
        // Asks for collection right away so the released images can be reclaimed before the next
        // screen loads.
        System.gc();
    }
}
