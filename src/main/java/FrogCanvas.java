import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen canvas whose game data, images and flags are almost all static. They are shared by every
 * instance and outlive screen changes until code sets them to null.
 */
public final class FrogCanvas extends Canvas {
    public MainMidlet midlet;
    public GameState gameState;
    public Timer timer;
    public static boolean[] flagTable;
    public static byte[] dataA;
    public static byte[] dataB;
    public static byte[] dataC;
    public static byte[] resourceData;
    public byte menuIndex;
    public byte mode;
    public static byte animState;
    public static byte frameDelay;
    public static byte tailFrame;
    public static byte chainLevel;
    public static byte level;
    public static byte menuCursor;
    public static byte cursor2;
    public static byte mapCursor;
    public static byte animTick;
    public static byte animFrame2;
    public static byte bugType;
    public static byte animFrame;
    public static byte animStep;
    public static byte pageIndex;
    public static int frameCounter;
    public static int bestCombo;
    public static int timeRemaining;
    public static int bestScore;
    public static int bestScore2;
    public static int bestScore3;
    public static int dragonflyCount;
    public static int scoreFrameCounter;
    public static int comboCount;
    public static int bugsEaten;
    public static int totalScore;
    public static int comboTotal;
    public static int dragonflyCount3;
    public static int comboEnemyCombo;
    public static int invincibleTicks;
    public static int scoreA;
    public static int scoreB;
    public static int scoreC;
    public static int scoreD;
    public static int scoreE;
    public static int scoreF;
    public static int drawY;
    public static int hudTimer;
    public static int backdropHalfWidth;
    public static int backdropHeight;
    public static int frogWidth;
    public static int frogHeight;
    public static int altIconWidth;
    public static int altIconHeight;
    public static int iconWidth;
    public static int iconHeight;
    public static int gridCells;
    public static int imageStride;
    public static Graphics graphics;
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
    public String[] menuLabels;
    public String[] helpLines;
    public static boolean linkAvailable;
    public static boolean confirmPending;
    public static boolean needsRedraw;
    public static boolean allStagesDone;
    public static boolean easyMode;
    public static boolean endlessMode;
    public static boolean dragging;
    public static boolean backPressed;
    public static boolean levelIntroFlag;
    public static boolean animating2;
    public static boolean actionFlag;
    public static boolean canTick;
    public static boolean flashing;
    public static boolean cancelFlag;
    public static boolean hideHints;
    public static boolean dialogDone;
    public int screenId;
    public String[][] labels;
    public String[] strings;
    public static int pendingState;
    public static int levelIndex;
    public static int difficulty;
    public static int deathTimer;
    public static int bonusCount;
    public int[] flyX;
    public int[] flyY;
    public static Random random;

    /**
     * Switches to screen newState in a fixed order. It runs the first wipe half, drops or loads
     * what that screen needs and copies saved values, then runs the second wipe half, records the
     * screen and repaints. Loading runs between the halves, so its time shows as a longer pause at
     * drawY 48.
     */
    public final void enterState(int newState) {
        // Both are reset for every target state, before any branch runs.
        needsRedraw = true;
        bonusCount = 0;
        // first half of the transition wipe
        if (!levelIntroFlag) {
            drawY = 0;
            sleep(200);
            drawY = 24;
            sleep(200);
            drawY = 48;
            sleep(200);
        }
        // States 20, 35, 55, 15, 90, 12 and 41 keep the images left by the screen before them.
        // Several of their branches load an image only when it is still null, so they reuse those
        // images. Every other state, including numbers with no branch below, calls releaseImages
        // before it loads anything.
        if (newState != 20 && newState != 35 && newState != 55 && newState != 15 && newState != 90 && newState != 12 && newState != 41) {
            releaseImages();
        }
        // State 90 prepares a round. It copies saved progress, calls resetGame and loads the play
        // sprites, keeping any already loaded.
        if (newState == 90) {
            hudTimer = 10;
            level = gameState.level;
            allStagesDone = gameState.allStagesDone;
            // The nine flags are rebuilt from gameState here, and again in states 11 and 25 with
            // the same limits. Index 0 is allStagesDone. Indexes 1 to 8 compare one saved counter
            // with its own limit: flagTable[1] turns true once score reaches 5000, and
            // flagTable[5] once points reach 250. A changed limit must be changed in all three
            // places.
            flagTable[0] = allStagesDone;
            scoreFrameCounter = gameState.score;
            flagTable[1] = scoreFrameCounter >= 5000;
            comboCount = gameState.lives;
            flagTable[2] = comboCount >= 10000;
            bugsEaten = gameState.bugs;
            flagTable[3] = bugsEaten >= 1000;
            comboEnemyCombo = gameState.bonusPoints;
            flagTable[4] = comboEnemyCombo >= 8000;
            totalScore = gameState.points;
            flagTable[5] = totalScore >= 250;
            comboTotal = gameState.combo;
            flagTable[6] = comboTotal >= 100000;
            invincibleTicks = gameState.highScore;
            flagTable[7] = invincibleTicks >= 3000;
            dragonflyCount3 = gameState.trophies;
            flagTable[8] = dragonflyCount3 >= 500;
            scoreA = gameState.scoreA;
            scoreB = gameState.scoreB;
            scoreC = gameState.scoreC;
            scoreD = gameState.scoreD;
            scoreE = gameState.scoreE;
            scoreF = gameState.scoreF;
            resetGame(endlessMode);
            // These values are set after resetGame(endlessMode). In endless mode the round
            // therefore starts with timeRemaining and dragonflyCount at 1800 and chainLevel at 0,
            // whatever the reset left there.
            if (endlessMode) {
                easyMode = false;
                timeRemaining = 1800;
                dragonflyCount = 1800;
                chainLevel = 0;
                // menuLabels is replaced only in endless mode; otherwise it keeps its earlier
                // lines.
                String[] tmpLabels = new String[4];
                tmpLabels[0] = "Who will be the king of";
                tmpLabels[1] = "insect chomping? You? Think";
                tmpLabels[2] = "again. Prove it! Eat! Eat";
                tmpLabels[3] = "as much as you can.";
                menuLabels = tmpLabels;
            }
            try {
                String fileName;
                if (logo != null) {
                    logo = null;
                }
                // keep only the sprite set of the frog in use
                if (hideHints) {
                    for (int i = 0; i < 2; i++) {
                        if (body != null) {
                            body[i] = null;
                        }
                        if (bodyOverlay != null) {
                            bodyOverlay[i] = null;
                        }
                        if (beeImages != null) {
                            beeImages[i] = null;
                        }
                    }
                    if (body != null) {
                        body = null;
                    }
                    if (bodyOverlay != null) {
                        bodyOverlay = null;
                    }
                    if (beeImages != null) {
                        beeImages = null;
                    }
                    if (frogBody2Images == null) {
                        frogBody2Images = new Image[2];
                        fileName = "/Mainbody2.d";
                        // Each pair comes from a single read of its file. The second image passes
                        // 4 where the first passes 0, and the LRUD arrows pass 0 to 3. Every read
                        // overwrites the shared resourceData, so after a load it holds only the
                        // file read last.
                        resourceData = ResourceLoader.readResource(fileName);
                        frogBody2Images[0] = ResourceLoader.encodePng(49, 36, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        frogBody2Images[1] = ResourceLoader.encodePng(49, 36, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altBody == null) {
                        altBody = new Image[2];
                        fileName = "/Mainbody1.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        altBody[0] = ResourceLoader.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altBody[1] = ResourceLoader.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (birdImages == null) {
                        birdImages = new Image[2];
                        fileName = "/Mainhead2.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        birdImages[0] = ResourceLoader.encodePng(24, 21, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        birdImages[1] = ResourceLoader.encodePng(24, 21, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altOverlay == null) {
                        altOverlay = new Image[2];
                        fileName = "/Mainhead1.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        altOverlay[0] = ResourceLoader.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altOverlay[1] = ResourceLoader.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altAccent == null) {
                        altAccent = new Image[2];
                        fileName = "/Maineye2.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        altAccent[0] = ResourceLoader.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altAccent[1] = ResourceLoader.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (backgroundTiles == null) {
                        backgroundTiles = new Image[2];
                        fileName = "/Maineye4.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        backgroundTiles[0] = ResourceLoader.encodePng(10, 9, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        backgroundTiles[1] = ResourceLoader.encodePng(10, 9, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        if (altBody != null) {
                            altBody[i] = null;
                        }
                        if (frogBody2Images != null) {
                            frogBody2Images[i] = null;
                        }
                        if (altOverlay != null) {
                            altOverlay[i] = null;
                        }
                        if (birdImages != null) {
                            birdImages[i] = null;
                        }
                        if (altAccent != null) {
                            altAccent[i] = null;
                        }
                        if (backgroundTiles != null) {
                            backgroundTiles[i] = null;
                        }
                    }
                    if (altBody != null) {
                        altBody = null;
                    }
                    if (frogBody2Images != null) {
                        frogBody2Images = null;
                    }
                    if (altOverlay != null) {
                        altOverlay = null;
                    }
                    if (birdImages != null) {
                        birdImages = null;
                    }
                    if (altAccent != null) {
                        altAccent = null;
                    }
                    if (backgroundTiles != null) {
                        backgroundTiles = null;
                    }
                    if (body == null) {
                        body = new Image[2];
                        fileName = "/SecondFrog.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        body[0] = ResourceLoader.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        body[1] = ResourceLoader.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (bodyOverlay == null) {
                        bodyOverlay = new Image[2];
                        fileName = "/SecondHead.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        bodyOverlay[0] = ResourceLoader.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        bodyOverlay[1] = ResourceLoader.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (beeImages == null) {
                        beeImages = new Image[2];
                        fileName = "/SecondEye.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        beeImages[0] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        beeImages[1] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                }
                // Sprites used by both frog sets are loaded only when null, so copies kept from a
                // previous screen are reused.
                if (frogImages == null) {
                    frogImages = new Image[2];
                    fileName = "/Bigpad.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    frogImages[0] = ResourceLoader.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frogImages[1] = ResourceLoader.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (backdropImage == null) {
                    fileName = "/Spidey.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    backdropImage = ResourceLoader.encodePng(24, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (cursorImage == null) {
                    fileName = "/Lilypad.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImage = ResourceLoader.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (blockImages == null) {
                    blockImages = new Image[2];
                    fileName = "/Button.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    blockImages[0] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    blockImages[1] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (hudImages == null) {
                    hudImages = new Image[2];
                    fileName = "/Tongue60.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    hudImages[0] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    hudImages[1] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (cursorImages == null) {
                    cursorImages = new Image[2];
                    fileName = "/Tongue45.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImages[0] = ResourceLoader.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    cursorImages[1] = ResourceLoader.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (barFlyImage == null) {
                    fileName = "/BarFly.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    barFlyImage = ResourceLoader.encodePng(15, 13, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (barFrogImage == null) {
                    fileName = "/BarFrog.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    barFrogImage = ResourceLoader.encodePng(16, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (frameSetD == null) {
                    frameSetD = new Image[2];
                    fileName = "/Tongue30.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    frameSetD[0] = ResourceLoader.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frameSetD[1] = ResourceLoader.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (cursorImage2 == null) {
                    fileName = "/MapPointer.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImage2 = ResourceLoader.encodePng(14, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (frameSetB == null) {
                    frameSetB = new Image[2];
                    fileName = "/Tip45.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    frameSetB[0] = ResourceLoader.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frameSetB[1] = ResourceLoader.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (coin == null) {
                    fileName = "/Tongue90.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    coin = ResourceLoader.encodePng(5, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (bonusIcons == null) {
                    bonusIcons = new Image[2];
                    fileName = "/Tip60.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    bonusIcons[0] = ResourceLoader.encodePng(8, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    bonusIcons[1] = ResourceLoader.encodePng(8, 11, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (arrow == null) {
                    fileName = "/Tonguetip90.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    arrow = ResourceLoader.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (frameSetA == null) {
                    frameSetA = new Image[2];
                    fileName = "/Tip30.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    frameSetA[0] = ResourceLoader.encodePng(8, 9, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frameSetA[1] = ResourceLoader.encodePng(8, 9, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (arrowImages == null) {
                    arrowImages = new Image[4];
                    fileName = "/LRUD.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    arrowImages[0] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    arrowImages[1] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 1, 0, 0);
                    arrowImages[2] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 2, 0, 0);
                    arrowImages[3] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 3, 0, 0);
                }
            } catch (Exception e) {
                // A failure ends the whole try block. Every image listed after the failing file
                // stays as it was: null if it was null, or the copy kept from the previous screen.
                System.out.println("PLAY error");
            }
            // From here on the images are read outside the try block. A failed load above was only
            // logged. If it left one of these images null, the read throws NullPointerException
            // out of enterState. That happens after the first wipe half and before screenId
            // changes.
            cursorImage.getWidth();
            cursorImage.getHeight();
            barFlyImage.getWidth();
            // With the 24 by 16 size requested for Spidey, backdropHalfWidth is 12 and
            // backdropHeight is 16. With the requested size for Bigpad's first image, frogWidth is
            // 36 and frogHeight is 34.
            backdropHalfWidth = backdropImage.getWidth() / 2;
            backdropHeight = backdropImage.getHeight();
            frogWidth = frogImages[0].getWidth();
            frogHeight = frogImages[0].getHeight();
            // Only the sizes of the sprite set chosen above are read. The other set's arrays were
            // just set to null, so reading them here would throw.
            if (hideHints) {
                altIconWidth = altBody[0].getWidth();
                altIconHeight = altBody[0].getHeight();
                frogBody2Images[0].getWidth();
                frogBody2Images[0].getHeight();
                altOverlay[0].getWidth();
                altOverlay[0].getHeight();
                birdImages[0].getWidth();
                birdImages[0].getHeight();
                altAccent[0].getWidth();
                altAccent[0].getHeight();
                backgroundTiles[0].getWidth();
                backgroundTiles[0].getHeight();
            } else {
                iconWidth = body[0].getWidth();
                iconHeight = body[0].getHeight();
                bodyOverlay[0].getWidth();
                bodyOverlay[0].getHeight();
                beeImages[0].getWidth();
                beeImages[0].getHeight();
            }
        } else if (newState == 10) {
            // State 10 is start-up. It steps the splash progress bar, starts sound, loads the
            // shared widgets and then hands the display to textScreen.
            canTick = true;
            midlet.splash.advanceProgress();
            sleep(30);
            initSound();
            midlet.splash.advanceProgress();
            sleep(30);
            try {
                midlet.splash.advanceProgress();
                midlet.splash.advanceProgress();
                midlet.splash.advanceProgress();
                midlet.splash.advanceProgress();
                String fileName = "/Widgets.d";
                resourceData = ResourceLoader.readResource(fileName);
                cursor = ResourceLoader.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                midlet.splash.advanceProgress();
                midlet.splash.advanceProgress();
                blockImages = new Image[2];
                fileName = "/Button.d";
                resourceData = ResourceLoader.readResource(fileName);
                blockImages[0] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages[1] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                // microedition.profiles lists the device's MIDP profiles. Any entry containing 2.0
                // sets linkAvailable. If the property is null, indexOf throws and the catch logs
                // it, and linkAvailable keeps its previous value. The same happens when the
                // Widgets or Button load fails first.
                String str = System.getProperty("microedition.profiles");
                if (str.indexOf("2.0", 0) >= 0) {
                    linkAvailable = true;
                } else {
                    linkAvailable = false;
                }
            } catch (Exception e) {
                System.out.println("Image not found\n" + e);
            }
            midlet.splash.advanceProgress();
            midlet.splash.advanceProgress();
            sleep(100);
            frameCounter = 0;
            midlet.display.setCurrent(midlet.textScreen);
            // From here midlet.splash is null, so nothing may step the splash after state 10.
            midlet.splash.logo = null;
            midlet.splash = null;
            canTick = true;
            // This makes the Main* sprite set the one that states 90 and 12 load.
            hideHints = true;
        } else if (newState == 11) {
            canTick = true;
            // Each entry to 11 builds a new GameState. labels then points to that object's array,
            // not a copy.
            gameState = new GameState(midlet);
            labels = gameState.labels;
            chainLevel = 0;
            level = gameState.level;
            allStagesDone = gameState.allStagesDone;
            flagTable[0] = allStagesDone;
            scoreFrameCounter = gameState.score;
            flagTable[1] = scoreFrameCounter >= 5000;
            comboCount = gameState.lives;
            flagTable[2] = comboCount >= 10000;
            bugsEaten = gameState.bugs;
            flagTable[3] = bugsEaten >= 1000;
            comboEnemyCombo = gameState.bonusPoints;
            flagTable[4] = comboEnemyCombo >= 8000;
            totalScore = gameState.points;
            flagTable[5] = totalScore >= 250;
            comboTotal = gameState.combo;
            flagTable[6] = comboTotal >= 100000;
            invincibleTicks = gameState.highScore;
            flagTable[7] = invincibleTicks >= 3000;
            dragonflyCount3 = gameState.trophies;
            flagTable[8] = dragonflyCount3 >= 500;
            scoreA = gameState.scoreA;
            scoreB = gameState.scoreB;
            scoreC = gameState.scoreC;
            scoreD = gameState.scoreD;
            scoreE = gameState.scoreE;
            scoreF = gameState.scoreF;
            try {
                String fileName = "/MainLogo.d";
                resourceData = ResourceLoader.readResource(fileName);
                titleImage = ResourceLoader.encodePng(120, 43, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
            } catch (Exception e) {
                System.out.println("MAIN1 error");
            }
            playSound(0);
        } else if (newState == 12) {
            String fileName;
            // The sound plays only when helpLines is already set. This branch fills helpLines
            // further down, so a repeat entry finds it non-null.
            if (helpLines != null) {
                playSound(0);
            }
            try {
                if (hideHints) {
                    if (altBody == null) {
                        altBody = new Image[2];
                        fileName = "/Mainbody1.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        altBody[0] = ResourceLoader.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altBody[1] = ResourceLoader.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altOverlay == null) {
                        altOverlay = new Image[2];
                        fileName = "/Mainhead1.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        altOverlay[0] = ResourceLoader.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altOverlay[1] = ResourceLoader.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altAccent == null) {
                        altAccent = new Image[2];
                        fileName = "/Maineye2.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        altAccent[0] = ResourceLoader.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altAccent[1] = ResourceLoader.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                } else {
                    if (body == null) {
                        body = new Image[2];
                        fileName = "/SecondFrog.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        body[0] = ResourceLoader.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        body[1] = ResourceLoader.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (bodyOverlay == null) {
                        bodyOverlay = new Image[2];
                        fileName = "/SecondHead.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        bodyOverlay[0] = ResourceLoader.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        bodyOverlay[1] = ResourceLoader.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (beeImages == null) {
                        beeImages = new Image[2];
                        fileName = "/SecondEye.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        beeImages[0] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        beeImages[1] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                }
                if (frogImages == null) {
                    frogImages = new Image[2];
                    fileName = "/Bigpad.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    frogImages[0] = ResourceLoader.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frogImages[1] = ResourceLoader.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (cursor == null) {
                    fileName = "/Widgets.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursor = ResourceLoader.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (cursorImage == null) {
                    fileName = "/Lilypad.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImage = ResourceLoader.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (blockImages == null) {
                    blockImages = new Image[2];
                    fileName = "/Button.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    blockImages[0] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    blockImages[1] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (barFlyImage == null) {
                    fileName = "/BarFly.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    barFlyImage = ResourceLoader.encodePng(15, 13, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (coin == null) {
                    fileName = "/Tongue90.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    coin = ResourceLoader.encodePng(5, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (arrow == null) {
                    fileName = "/Tonguetip90.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    arrow = ResourceLoader.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
            } catch (Exception e) {
                System.out.println("MAIN2 Error");
            }
            frogWidth = frogImages[0].getWidth();
            frogHeight = frogImages[0].getHeight();
            if (hideHints) {
                altIconWidth = altBody[0].getWidth();
                altIconHeight = altBody[0].getHeight();
                altOverlay[0].getWidth();
                altOverlay[0].getHeight();
                altAccent[0].getWidth();
                altAccent[0].getHeight();
            } else {
                iconWidth = body[0].getWidth();
                iconHeight = body[0].getHeight();
                bodyOverlay[0].getWidth();
                bodyOverlay[0].getHeight();
                beeImages[0].getWidth();
                beeImages[0].getHeight();
            }
            animState = 0;
            pendingState = 0;
            deathTimer = 0;
            frameDelay = 8;
            // The arrays are new on every entry to 12, so fly positions are rerolled each time.
            flyX = new int[4];
            flyY = new int[4];
            animating2 = false;
            backPressed = false;
            dialogDone = false;
            flashing = false;
            cancelFlag = false;
            actionFlag = false;
            difficulty = 1;
            animStep = 0;
            // scatter the four flies around the screen quadrants
            for (int i = 0; i < 4; i++) {
                // Even i are placed 32 left of 64, odd i 32 right. With rndX in 0..19 and the -10,
                // x falls in 22..41 for even i and 86..105 for odd i.
                int baseX = (i % 2 == 0) ? -32 : 32;
                // nextInt() % 20 lies in -19..19, so the absolute value is 0..19. Taking the
                // remainder first also keeps Math.abs away from Integer.MIN_VALUE, which it cannot
                // make positive.
                int rndX = Math.abs(random.nextInt() % 20);
                int x = 64 + baseX + rndX - 10;
                flyX[i] = x;
                // For a 34-high Bigpad image, groupCenter is (128 - 34) / 2 = 47.
                int groupCenter = (128 - frogImages[0].getHeight()) / 2;
                int lane = i / 2;
                // Flies 0 and 1 (lane 0) get dir -94 and flies 2 and 3 get +94 for that height.
                // dir / 4 is then -23 or 23, because integer division truncates toward zero.
                int dir = (lane == 0) ? -(128 - frogImages[0].getHeight()) : (128 - frogImages[0].getHeight());
                int rndY = Math.abs(random.nextInt() % 20);
                // With that height, y falls in 14..33 for lane 0 and 60..79 for lane 1.
                int y = groupCenter + (dir / 4) + rndY - 10;
                flyY[i] = y;
            }
            // Help pages come from fixed, non-consecutive indexes in strings. strings must already
            // hold at least 55 entries, and the pages run in the order 13, 14, 54, 17, 15, 16, 20,
            // 21.
            String[] tmpHelp = new String[8];
            tmpHelp[0] = strings[13];
            tmpHelp[1] = strings[14];
            tmpHelp[2] = strings[54];
            tmpHelp[3] = strings[17];
            tmpHelp[4] = strings[15];
            tmpHelp[5] = strings[16];
            tmpHelp[6] = strings[20];
            tmpHelp[7] = strings[21];
            helpLines = tmpHelp;
            frameCounter = 0;
        } else if (newState == 60) {
            backPressed = false;
            animating2 = false;
            confirmPending = false;
            menuIndex = 0;
            bestCombo = 0;
            frameCounter = 0;
            levelIndex = 0;
            // loadText runs before the image loads and also runs when they fail.
            loadText(newState);
            try {
                String fileName = "/Widgets.d";
                resourceData = ResourceLoader.readResource(fileName);
                cursor = ResourceLoader.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                // State 60 loads these three unconditionally, replacing any earlier arrays.
                blockImages = new Image[2];
                fileName = "/Button.d";
                resourceData = ResourceLoader.readResource(fileName);
                blockImages[0] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages[1] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                beeImages = new Image[2];
                fileName = "/SecondEye.d";
                resourceData = ResourceLoader.readResource(fileName);
                beeImages[0] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                beeImages[1] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
            } catch (Exception e) {
                System.out.println("INTRO Error");
            }
        } else if (newState == 55) {
            try {
                // State 55 drops both frog sprite sets. A screen reached after it must load the
                // set it draws; 90 and 12 do so because their arrays are null.
                for (int i = 0; i < 2; i++) {
                    if (altBody != null) {
                        altBody[i] = null;
                    }
                    if (frogBody2Images != null) {
                        frogBody2Images[i] = null;
                    }
                    if (altOverlay != null) {
                        altOverlay[i] = null;
                    }
                    if (birdImages != null) {
                        birdImages[i] = null;
                    }
                    if (altAccent != null) {
                        altAccent[i] = null;
                    }
                    if (backgroundTiles != null) {
                        backgroundTiles[i] = null;
                    }
                    if (body != null) {
                        body[i] = null;
                    }
                    if (bodyOverlay != null) {
                        bodyOverlay[i] = null;
                    }
                    if (beeImages != null) {
                        beeImages[i] = null;
                    }
                }
                if (altBody != null) {
                    altBody = null;
                }
                if (frogBody2Images != null) {
                    frogBody2Images = null;
                }
                if (altOverlay != null) {
                    altOverlay = null;
                }
                if (birdImages != null) {
                    birdImages = null;
                }
                if (altAccent != null) {
                    altAccent = null;
                }
                if (backgroundTiles != null) {
                    backgroundTiles = null;
                }
                if (body != null) {
                    body = null;
                }
                if (bodyOverlay != null) {
                    bodyOverlay = null;
                }
                if (beeImages != null) {
                    beeImages = null;
                }
                if (logo == null) {
                    String fileName = "/Trophy.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    logo = ResourceLoader.encodePng(162, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (cursor == null) {
                    String fileName = "/Widgets.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursor = ResourceLoader.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (blockImages == null) {
                    blockImages = new Image[2];
                    String fileName = "/Button.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    blockImages[0] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    blockImages[1] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (arrowImages == null) {
                    arrowImages = new Image[4];
                    String file = "/LRUD.d";
                    resourceData = ResourceLoader.readResource(file);
                    arrowImages[0] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    arrowImages[1] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 1, 0, 0);
                    arrowImages[2] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 2, 0, 0);
                    arrowImages[3] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 3, 0, 0);
                }
            } catch (Exception e) {
            }
            // Failures in the block above are ignored without a log. pageIndex and the flags are
            // reset either way, and configureDay runs last.
            pageIndex = 0;
            backPressed = false;
            animating2 = false;
            configureDay();
        } else if (newState == 42 || newState == 81 || newState == 41 || newState == 50 || newState == 82 || newState == 70 || newState == 25 || newState == 15 || newState == 35 || newState == 45) {
            animState = 0;
            pendingState = 0;
            deathTimer = 0;
            hudTimer = 0;
            String fileName;
            if (newState == 45) {
                bugType = 0;
                animFrame = 0;
                try {
                    fileName = "/Spidey.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    backdropImage = ResourceLoader.encodePng(24, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    // Bugs.init shares the try with the Spidey load. If that read fails, Bugs.init
                    // is skipped and only BUGS Error is printed.
                    Bugs.init();
                } catch (Exception e) {
                    System.out.println("BUGS Error" + e);
                }
            }
            try {
                // All states in this group reload these three images, replacing earlier arrays,
                // and their failures are ignored without a log.
                fileName = "/Widgets.d";
                resourceData = ResourceLoader.readResource(fileName);
                cursor = ResourceLoader.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages = new Image[2];
                fileName = "/Button.d";
                resourceData = ResourceLoader.readResource(fileName);
                blockImages[0] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages[1] = ResourceLoader.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                arrowImages = new Image[4];
                fileName = "/LRUD.d";
                resourceData = ResourceLoader.readResource(fileName);
                arrowImages[0] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                arrowImages[1] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 1, 0, 0);
                arrowImages[2] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 2, 0, 0);
                arrowImages[3] = ResourceLoader.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 3, 0, 0);
            } catch (Exception e) {
            }
            if (newState == 25) {
                level = gameState.level;
                // level is capped at 6 and chainLevel is one less. A saved level of 9 gives level
                // 6 and chainLevel 5; level 1 gives 0; a saved level of 0 gives -1.
                if (level > 6) {
                    level = 6;
                }
                chainLevel = (byte) (level - 1);
                mapCursor = 0;
                allStagesDone = gameState.allStagesDone;
                flagTable[0] = allStagesDone;
                scoreFrameCounter = gameState.score;
                flagTable[1] = scoreFrameCounter >= 5000;
                comboCount = gameState.lives;
                flagTable[2] = comboCount >= 10000;
                bugsEaten = gameState.bugs;
                flagTable[3] = bugsEaten >= 1000;
                comboEnemyCombo = gameState.bonusPoints;
                flagTable[4] = comboEnemyCombo >= 8000;
                totalScore = gameState.points;
                flagTable[5] = totalScore >= 250;
                comboTotal = gameState.combo;
                flagTable[6] = comboTotal >= 100000;
                invincibleTicks = gameState.highScore;
                flagTable[7] = invincibleTicks >= 3000;
                dragonflyCount3 = gameState.trophies;
                flagTable[8] = dragonflyCount3 >= 500;
                scoreA = gameState.scoreA;
                scoreB = gameState.scoreB;
                scoreC = gameState.scoreC;
                scoreD = gameState.scoreD;
                scoreE = gameState.scoreE;
                scoreF = gameState.scoreF;
                try {
                    fileName = "/Trophy.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    logo = ResourceLoader.encodePng(162, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/Lilypad.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImage = ResourceLoader.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/Lock.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    emptySlotImage = ResourceLoader.encodePng(12, 14, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/MapPointer.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImage2 = ResourceLoader.encodePng(14, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                } catch (Exception e) {
                    System.out.println("TROPHY Error");
                }
            }
            if (newState == 35) {
                stopAllSounds();
                frameCounter = 0;
                animating2 = false;
                backPressed = false;
                // State 35 copies the level and the six scores but not the flags, so flagTable
                // keeps the values from its last rebuild.
                level = gameState.level;
                if (level > 6) {
                    level = 6;
                }
                chainLevel = (byte) (level - 1);
                scoreA = gameState.scoreA;
                scoreB = gameState.scoreB;
                scoreC = gameState.scoreC;
                scoreD = gameState.scoreD;
                scoreE = gameState.scoreE;
                scoreF = gameState.scoreF;
                try {
                    // State 35 keeps the previous screen's images, so logo is loaded only when
                    // absent.
                    if (logo == null) {
                        fileName = "/Trophy.d";
                        resourceData = ResourceLoader.readResource(fileName);
                        logo = ResourceLoader.encodePng(162, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    }
                } catch (Exception e) {
                }
            }
            if (newState == 15) {
                try {
                    fileName = "/Lilypad.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    cursorImage = ResourceLoader.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/Lock.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    emptySlotImage = ResourceLoader.encodePng(12, 14, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    altBody = new Image[2];
                    fileName = "/Mainbody1.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    altBody[0] = ResourceLoader.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    altBody[1] = ResourceLoader.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    body = new Image[2];
                    fileName = "/SecondFrog.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    body[0] = ResourceLoader.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    body[1] = ResourceLoader.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    bodyOverlay = new Image[2];
                    fileName = "/SecondHead.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    bodyOverlay[0] = ResourceLoader.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    bodyOverlay[1] = ResourceLoader.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    altAccent = new Image[2];
                    fileName = "/Maineye2.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    altAccent[0] = ResourceLoader.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    altAccent[1] = ResourceLoader.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    beeImages = new Image[2];
                    fileName = "/SecondEye.d";
                    resourceData = ResourceLoader.readResource(fileName);
                    beeImages[0] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    beeImages[1] = ResourceLoader.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                } catch (Exception e) {
                }
                // State 15 loads parts of both frog sets unconditionally and reads the sizes of
                // both. Its catch is empty, so a failed load is silent until one of these reads
                // hits the null array.
                altIconWidth = altBody[0].getWidth();
                altIconHeight = altBody[0].getHeight();
                altAccent[0].getWidth();
                altAccent[0].getHeight();
                iconWidth = body[0].getWidth();
                iconHeight = body[0].getHeight();
                beeImages[0].getWidth();
                beeImages[0].getHeight();
            }
            // States 50 and 70 skip loadText; every other state in this group loads its text using
            // its own state number.
            if (newState != 50 && newState != 70) {
                loadText(newState);
            }
            confirmPending = false;
            dragging = false;
            menuIndex = 0;
            bestCombo = 0;
            animStep = 0;
            animating2 = false;
            backPressed = false;
            frameCounter = 0;
        } else if (newState == 20) {
            // State 20 keeps all images and only stops sounds and restarts frameCounter.
            stopAllSounds();
            frameCounter = 0;
        }
        // second half of the transition wipe
        if (!levelIntroFlag) {
            drawY = 72;
            sleep(200);
            drawY = 96;
            sleep(200);
            drawY = 120;
            sleep(200);
        }
        // screenId changes only after the second wipe half, so anything painted during the wipe
        // still sees the old screen. Entering 90 never changes screenId.
        if (newState != 90) {
            screenId = newState;
        }
        this.repaint();
        // Runs after the branches have dropped image references, so System.gc can reclaim them.
        System.gc();
    }
}
