/*
 * Drives a 128 x 128 insect-catching game on one canvas. A timer thread calls tick about every 90
 * ms; tick runs the logic of the current screenId, moves the transition fade and repaints, and
 * paint hands each frame to one painter per screen. Keys reach keyPressed, which routes them to
 * per-screen handlers. Most screen changes go through startLevel: tick fades out, then
 * startNetworkTask shows a loading screen and starts a thread that runs the task and calls
 * enterState, which loads the new screen's images and state. During play, tickGame spawns and
 * moves the Fly objects in assets, handleGameKey aims the tongues, and layGraphic and paintFrame
 * grow and retract them while painting. Nearly all state is static and shared by the timer thread,
 * the loading thread and the key handlers, so the order in which they set fields matters.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen canvas whose game data, images and flags are almost all static. They are shared by every
 * instance and outlive screen changes until code sets them to null.
 *
 * All drawing assumes a 128 x 128 screen centred at 64, and every painter, the chain painters and
 * the help panel among them, draws through the one static graphics field, which has to be set
 * before any of them runs. Key handling covers the menu, the submenu and the game screens.
 */
public final class TextCanvas extends Canvas {

    /**
     * Created by enterState(11). The round-end save, the stats fetch and the reset question all go
     * through it, so those paths expect state 11 to have run first.
     */
    public GameState gameState;
    /**
     * Created in the constructor, but it gets a task only from startNetworkTask(10). Every later
     * tick then runs on this timer's thread.
     */
    public Timer timer;
    /**
     * Nine achievement flags. Index 0 mirrors allStagesDone and 1 to 8 say whether a saved counter
     * has reached its limit. enterState rebuilds the array and paintAchievements draws an icon for
     * each true entry.
     */
    public static boolean[] flagTable;
    /**
     * One entry per lilypad, 0 to 8. 0 means free. addFly writes 1 on the pad it takes, and
     * markPads rewrites the whole array each game frame with 4 on every pad in use.
     */
    public static byte[] slotStates;
    /**
     * Pattern codes 0 to 65 of the current chain, -1 for unused entries. drawItems and
     * drawObjective map each code range to the same insect sprite that spawnFlies would use.
     */
    public static byte[] chainTypes;
    /**
     * Four bytes that configureDay sets to 1, 2, 3 and 0, next to the matching scoreTable entries.
     */
    public static byte[] dataB;
    public static byte[] byteData;
    /**
     * Per-day targets from configureDay. [0] holds 400000 plus the housefly target, and readers
     * use scoreTable[0] % 1000. [1] is the chain target and [2] the point target.
     */
    public static int[] scoreTable;
    /**
     * Catches this round per insect type 0 to 10. Slots 4, 5 and 6 count toward objective 0, and
     * slot 2 is added to dragonflyCount when the round ends.
     */
    public static int[] caughtByType;
    /**
     * Selected row of the options menu (0 to 3, or 0 to 1 in play) and of the in-game action menu
     * (0 to 3).
     */
    public byte menuIndex;
    /**
     * 1 while the in-game action menu is open. tickGame stands still and drawGameScreen draws the
     * menu while it is 1.
     */
    public byte actionState;
    /**
     * Transition progress, 0 to 7. paint closes the screen in from each edge by 64 * fadeLevel / 7
     * pixels.
     */
    public byte fadeLevel;
    /**
     * Sprite mode passed to drawSprite. 0 is idle and 1 means tongue out. The first frog also uses
     * 2 and 4 while shooting and 3 and 5 after a side shot.
     */
    public static byte animState;
    /**
     * Frames left of the current effect. While it is positive the keys stay locked, and when it
     * reaches 0 with effect 6 or 7 tickGame puts effect back to 8.
     */
    public static byte effectTimer;
    /**
     * Effect code, 8 when none is active. Codes 6 and 7 stop tongue growth and retraction and show
     * a bonus label. Code 9 ends together with shieldTimer.
     */
    public static byte effect;
    /**
     * Counts down each game frame. Reaching 0 puts speedDivisor back to 1.
     */
    public static byte slowMoTimer;
    public static byte ladybugBonus;
    public static byte dayIndex;
    /**
     * On the menu and goodbye screens this is an x offset of 0 or 1 for the frog, picked at random
     * every 21 frames.
     */
    public static int eatStreak;
    /**
     * The lose banner's x jitter, set only during the first 12 frames of the lose count.
     */
    public static byte shakeX;
    public static byte shakeY;
    /**
     * Selected cell 0 to 8 of the 3x3 achievement grid. The column is menuCursor % 3 and the row
     * is menuCursor / 3.
     */
    public static byte menuCursor;
    /**
     * Frames between spawns on story days, set to 25 - 2 * dayIndex: 25 on day 1 down to 15 on day
     * 6.
     */
    public static byte spawnInterval;
    public static byte leftTipOffsetX;
    public static byte bonusAnim;
    /**
     * Index into chainTypes of the insect the chain expects next. drawObjective previews
     * chainTypes[chainCount].
     */
    public static byte chainCount;
    /**
     * Frames the "Next Chain" pause stays up. tickGame only counts it down while it is positive.
     */
    public static byte chainShowTimer;
    /**
     * Frame count of the win or lose screen. tickRoundEnd finishes at 99 after a win and at 39
     * after a loss.
     */
    public static byte roundEndTimer;
    public static byte streakKind;
    public static byte streakCount;
    public static byte streakBonus;
    public static byte lastCatchKind;
    public static byte bugType;
    public static byte ladybugStreak;
    /**
     * Counts 0 to 9 while play is paused. The "Press 5 to continue" line shows while it is below
     * 5.
     */
    public static byte panelBlink;
    public static byte activeCatches;
    /**
     * Chosen objective: 0 houseflies, 1 chains, 2 points. It is also the bit number set in
     * bestA..bestF on a win.
     */
    public static byte submenuIndex;
    /**
     * The page fields use -1 for closed or not offered, 0 for offered but not opened, and 1 or
     * more for the page shown. displayHelpMessage and handleGameKey read them in a fixed order.
     */
    public static byte introPage;
    public static byte avoidPage;
    public static byte tutorialPage;
    public static byte ladybugPage;
    public static byte bonusPage;
    public static byte awardLevel;
    public static byte chainPage;
    public static byte cricketPage;
    /**
     * Frames since the screen or round began. It drives blinking, the 3-2-1-GO countdown (frames
     * below 45) and spawn timing.
     */
    public static int frameCounter;
    public static int shieldTimer;
    /**
     * Vertical text offset in pixels, 0 or a negative multiple of 70. -scrollOffset / 10 is the
     * first label row drawn.
     */
    public static int scrollOffset;
    /**
     * Frames left in the round. It starts at maxTime and drops by one each running game frame.
     */
    public static int timeRemaining;
    public static int chainsCompleted;
    /**
     * Sum of winning round scores since it was last zeroed on day 1. It is shown as TOTAL on the
     * win screen.
     */
    public static int totalScore;
    public static int maxTime;
    public static int cricketsCaught;
    /**
     * Width of the loading bar in pixels, 0 to 120. Both the loading thread and enterState step
     * it.
     */
    public static int drawY;
    public static Graphics graphics;
    public static Image cursor;
    public static Assets2 assets;
    /**
     * Lines of the current text screen. loadText replaces them, and so does endless mode's
     * objective text.
     */
    public String[] menuLabels;
    /**
     * The four action menu rows, taken from strings by resetGame.
     */
    public String[] actionLabels;
    /**
     * While set, keys go to handleMainKey and paint draws the options menu instead of the game.
     */
    public static boolean confirmPending;
    public static boolean gameOver;
    /**
     * Set by logic that changes a screen. Several painters draw only while it is set and clear it
     * when no transition is running.
     */
    public static boolean needsRedraw;
    public static boolean rightTongueOut;
    public static boolean chainActive;
    public static boolean cricketLeft;
    /**
     * Set when the goal is reached. Together with gameOver it selects the win screen and the
     * saving of the day's objective bit.
     */
    public static boolean levelStarted;
    /**
     * The objective panel. resetGame sets it so every round opens on the panel, and the left soft
     * key toggles it as a pause.
     */
    public static boolean panelShown;
    /**
     * True once every one of bestA..bestF has all three bits set. It unlocks the second frog.
     */
    public static boolean allStagesDone;
    /**
     * Set by configureDay for day 1. While it is set outside endless mode, the game asks "Enable
     * Tutorial?" and play waits.
     */
    public static boolean fullscreen;
    public static boolean endlessMode;
    public static boolean streakActive;
    public static boolean hintClosed;
    /**
     * Set when the tutorial question is accepted. The bug help pages are then shown over the game
     * and play waits.
     */
    public static boolean dragging;
    public static boolean hintsDisabled;
    /**
     * Shows a yes/no question on several screens: quit on the area select, objective and game
     * screens, and a notice after a reset in the options menu.
     */
    public static boolean backPressed;
    public static boolean blinkFlag;
    /**
     * Set by startNetworkTask for task 90. The loading screen then shows an insect card, and
     * enterState skips its own bar steps.
     */
    public static boolean levelIntroFlag;
    public static boolean leftTongueOut;
    /**
     * When set, the next spawnFlies call adds a butterfly and clears the flag.
     */
    public static boolean butterflyDue;
    /**
     * With the two-tongue frog, set by the first pick so that the second pick locks the keys.
     */
    public static boolean firstPickMade;
    public static boolean totalAdded;
    public static boolean rightGrowing;
    /**
     * Read and cleared by tickGame, which then freezes play with the keys open.
     */
    public static boolean hintRequested;
    public static boolean hintShowing;
    /**
     * Stops tongue growth and retraction in layGraphic and paintFrame. Pauses, menus and
     * hideNotify set it.
     */
    public static boolean frozen;
    /**
     * While set, the game screen hides the lilypads and insects and shows PAUSED.
     */
    public static boolean goldenActive;
    /**
     * Shows the exit question on the menu and game screens, where the right soft key starts screen
     * 20. In the options menu it is the reset question.
     */
    public static boolean animating2;
    /**
     * While set, keyPressed ignores every key. Transitions and tongue shots set it, and it clears
     * when the screen is ready again.
     */
    public static boolean keysLocked;
    /**
     * True for the one-tongue frog. False for the two-tongue frog, which needs allStagesDone.
     * State 10 makes it true.
     */
    public static boolean firstFrogSelected;
    /**
     * Set by drawGameScreen when the countdown passes 40 frames. Until then tickGame only counts
     * frames.
     */
    public static boolean canAct;
    /**
     * A screen change is in progress. tick runs the fade and the loading task while it is set.
     */
    public static boolean actionPending;
    /**
     * Tutorials on (true) or off. The options menu toggles it and the tutorial question sets it.
     */
    public static boolean exitArmed;
    public static boolean dialogDone;
    public static boolean cricketActive;
    public static int spawnTimer;
    /**
     * Position in patternHistory of the next spawn code, wrapping at 20. Chains read the next
     * three codes from here.
     */
    public static int patternIndex;
    /**
     * Frames the current chain has been active. It expires at 300.
     */
    public static short chainTimer;
    /**
     * Frames since the last chain ended. A new chain starts at 100.
     */
    public static short chainWait;
    /**
     * Frames the cricket may stay, 450 from its arrival.
     */
    public static short cricketTime;
    public static short speedDivisor;
    /**
     * The current screen; paint, tick and keyPressed all dispatch on it. 10 sound prompt, 11
     * title, 12 menu, 15 frog select, 20 goodbye, 25 achievements, 31 and 32 loading, 35 area
     * select, 41 and 42 text, 45 bug pages, 50 stats, 55 objectives, 60 intro, 70 options, 81 and
     * 82 network and links, 90 play.
     */
    public int screenId;
    /**
     * Table taken from gameState. A row 0, column 0 value of "true" marks a successful network
     * reply.
     */
    public String[][] labels;
    public boolean awaitingText = false;
    /**
     * Text table read by index for labels and prompts. It must be filled before any painter that
     * reads it runs.
     */
    public String[] strings;
    /**
     * Ring of 20 random codes from 0 to 65. Each spawn takes the code at patternIndex and puts a
     * fresh one in its place, so a chain can list upcoming insects in advance.
     */
    public byte[] patternHistory = new byte[20];
    /**
     * Segments drawn for the left (or only) tongue. It grows by 2 a frame and retracts by 2. The
     * menu tongue reuses it one segment at a time.
     */
    public static int leftTongueLength;
    /**
     * Intro story page, 0 to 3.
     */
    public static int levelIndex;
    /**
     * Lilypad 1 to 9 the left tongue aims at.
     */
    public static int activeSlot;
    public static int roundScore;
    public static int insectsCaught;
    public static int butterfliesCaught;
    public static int housefliesCaught;
    public static int pigfliesCaught;
    /**
     * Set to 0 or 12 by resetGame according to the frog, and counted down each running game frame.
     */
    public static int hintCooldown;
    public static Random random;

    public TextCanvas(MainMidlet m) {
        // tick, the network tasks and state 10 reach the display, the splash screen and program
        // exit through midlet.
        midlet = m;
        setFullScreenMode(true);
        random = new Random();
        // Fixed sizes of 9 flags and pads, 5 chain entries, 4 targets and 11 insect types.
        // resetGame, configureDay and the painters index these arrays by those counts.
        flagTable = new boolean[9];
        slotStates = new byte[9];
        chainTypes = new byte[5];
        dataB = new byte[4];
        scoreTable = new int[4];
        caughtByType = new int[11];
        // Placeholder art palette: index 0 transparent, index 1 one plain colour.
        imageStride = 2;
        gridCells = 0;
        dataC = new byte[] {0, 0, 0, 40, 100, 40};
        // Volume runs from 0 to 4, and tracks play at volume * 25, so 3 gives 75.
        volume = 3;
        exitArmed = true;
        // The menu entries slide 16 px a frame, so a change takes 128 / 16 = 8 frames.
        slideSpeed = 16;
        // Starts true so that the sound prompt box grows in on screen 10.
        actionFlag = true;
        timer = new Timer();
    }

    /**
     * One frame: the screen's own logic, then the transition fade, then exactly one paint, since
     * much of the per-frame logic (tongues, countdown, sliding menu) lives in the painters.
     */
    private void tick() {
        // Only play hands frameCounter to tickGame, which holds it during the countdown and
        // pauses. Every other screen counts every frame.
        if (screenId == 90) {
            tickGame();
        } else {
            frameCounter++;
        }
        if (screenId == 10) {
            if (actionFlag) {
                // the box grows to the full width, then the soft keys are read
                if (boxWidth < 128) {
                    // boxHeight keeps the box at a 128:40 ratio. A width of 64 gives a height of
                    // 20.
                    boxWidth += 16;
                    boxHeight = boxWidth * 40 / 128;
                } else {
                    // The keys unlock only once the box is full, so the soft keys are read only
                    // after the question is complete.
                    keysLocked = false;
                }
            } else if (flashing || cancelFlag) {
                if (boxWidth > 0) {
                    boxWidth -= 16;
                    boxHeight = boxWidth * 40 / 128;
                } else if (!actionPending) {
                    // When the box is gone the title screen is requested. actionPending keeps the
                    // request from being repeated on every frame of the fade.
                    startLevel(11);
                }
            }
        } else if (screenId == 12) {
            // animStep cycles 0 to 5 through offsetTable for the bounce of the idle menu entry.
            animStep = (byte) ((animStep + 1) % 6);
        } else if (screenId == 31 || screenId == 32) {
            if (frameCounter % 4 == 0) {
                // animFrame flips every 4 frames for the two-frame insect card on the loading
                // screen.
                animFrame = (byte) (1 - animFrame);
            }
            // "Press 5" is offered once the round is loaded and the bar is full
            if (screenId == 31 && levelIntroFlag && taskDone && drawY >= 120) {
                blinkFlag = true;
            }
        } else if (screenId == 20) {
            // the goodbye screen stays about two seconds, then the program ends
            if (!actionPending && frameCounter > 22) {
                midlet.destroyApp(true);
                midlet.notifyDestroyed();
            }
        }
        // blinkFlag only matters on screen 31, so clearing it everywhere else makes the next
        // loading screen start without the prompt.
        if (screenId != 31) {
            blinkFlag = false;
        }
        // The title screen, the bug pages and the bug pages over play redraw every frame because
        // they animate.
        if (screenId == 11 || screenId == 45 || dragging) {
            needsRedraw = true;
        }
        if ((screenId == 45 || dragging) && frameCounter % 4 == 0) {
            // Cricket pages (type 11) cycle four frames and other insects two, matching the clip
            // widths in paintHelp.
            animFrame = (byte) ((animFrame + 1) % (bugType == 11 ? 4 : 2));
        }
        // During a transition the keys stay locked whatever the screen logic above has set.
        if (actionPending) {
            // fade out, run the task behind the loading screen, fade back in
            keysLocked = true;
            if (fadingOut) {
                // The fade-out takes 7 frames. The task starts only once the screen is fully
                // covered.
                if (fadeLevel < 7) {
                    fadeLevel++;
                } else {
                    fadingOut = false;
                    // A request for 50 runs as task 80, which fetches the scores and then enters
                    // state 50. Every other request runs as its own task number.
                    startNetworkTask(frameSkip == 50 ? 80 : frameSkip);
                }
            } else if (fadeLevel > 0) {
                fadeLevel--;
            } else {
                keysLocked = false;
                actionPending = false;
            }
        }
        // serviceRepaints blocks until paint has run, so the next tick on this timer thread cannot
        // start before this frame is drawn.
        repaint();
        serviceRepaints();
    }

    /**
     * One frame of play. Time stands still while the player is asked something; otherwise the
     * insects are spawned and moved, the timers run and the round ends on its goal or time.
     */
    private void tickGame() {
        // The game screen repaints every frame, including paused ones.
        needsRedraw = true;
        if (gameOver) {
            // tickRoundEnd runs the win or lose countdown in place of play.
            tickRoundEnd();
            return;
        }
        // && binds before ||, so fullscreen pauses only outside endless mode, while each other
        // flag pauses in any mode.
        if (!endlessMode && fullscreen || dragging || panelShown || hintShowing || actionState == 1 || confirmPending || frozen) {
            // "Press 5 to continue" on the objective panel blinks
            panelBlink = (byte) ((panelBlink + 1) % 10);
            // The keys stay open while paused so the player can answer the panel or question.
            keysLocked = false;
            return;
        }
        // Before canAct, only the countdown runs. drawGameScreen reads frameCounter for 3, 2, 1,
        // GO! and sets canAct between 40 and 44.
        if (!canAct) {
            // the day 1 tutorial opens before the countdown
            if (tutorialPage == 0 && !endlessMode) {
                tutorialPage = 1;
                hintShowing = true;
                frozen = true;
                keysLocked = false;
            } else if (frameCounter < 44) {
                frameCounter++;
            }
            return;
        }
        // While the next chain is on show, time and insects stand still.
        if (chainShowTimer > 0) {
            chainShowTimer--;
            return;
        }
        // the keys come back once a tongue is free again
        if (effectTimer <= 0 && (firstFrogSelected ? !actionFlag && leftTongueLength == 0 : !leftTongueOut && leftTongueLength == 0 || !rightTongueOut && rightTongueLength == 0)) {
            keysLocked = false;
        }
        frameCounter++;
        // timeRemaining counts frames. With the 90 ms timer period, a limit of 1800 lasts at least
        // about 162 seconds.
        timeRemaining--;
        // Effects 6 and 7 end with their timer and fall back to 8, the no-effect value.
        if (effectTimer > 0 && --effectTimer == 0 && (effect == 6 || effect == 7)) {
            effect = 8;
        }
        // Effect 9 ends together with shieldTimer.
        if (shieldTimer > 0 && --shieldTimer == 0 && effect == 9) {
            effect = 8;
        }
        if (slowMoTimer > 0 && --slowMoTimer == 0) {
            speedDivisor = 1;
        }
        if (hintCooldown > 0) {
            hintCooldown--;
        }
        // New insects are added before the update loop, so an insect added now also moves in this
        // frame.
        spawnFlies();
        // Walking the list backwards lets removeElementAt drop an insect whose update returned 1
        // without skipping the next one.
        for (int i = assets.flies.size() - 1; i >= 0; --i) {
            if (((Fly) assets.flies.elementAt(i)).update() == 1) {
                assets.flies.removeElementAt(i);
            }
        }
        // markPads runs after the moves, so the next spawn sees which pads are in use now.
        markPads();
        if (hintRequested) {
            // Fly asked for a tutorial page and has already opened it
            hintRequested = false;
            frozen = true;
            keysLocked = false;
        }
        if (chainActive) {
            // A chain lasts 300 frames. Then chainWait counts 100 frames before the next chain is
            // built.
            if (++chainTimer >= 300) {
                chainActive = false;
                chainWait = 0;
            }
        } else if (++chainWait >= 100) {
            // a new chain of the next three insects to come
            chainLength = 3;
            // Entries 0 to 2 copy the next three codes from patternIndex, wrapping at 20. These
            // are the codes spawnFlies will take next, so the chain lists the insects about to
            // arrive. Entries 3 and 4 become -1.
            for (int i = 0; i < 5; i++) {
                chainTypes[i] = i < chainLength ? patternHistory[(patternIndex + i) % 20] : -1;
            }
            chainCount = 0;
            chainActive = true;
            chainTimer = 0;
            // On day 1 the first chain opens the chain tutorial and freezes play. Otherwise the
            // chain is shown for 50 frames.
            if (dayIndex == 0 && chainPage == 0 && !endlessMode) {
                chainPage = 1;
                hintShowing = true;
                frozen = true;
                keysLocked = false;
            } else {
                chainShowTimer = 50;
            }
        }
        // Running out of time ends the round without levelStarted, which gives the lose screen.
        // Endless mode can only end this way.
        if (timeRemaining <= 0) {
            gameOver = true;
        } else if (!endlessMode && isGoalReached()) {
            gameOver = true;
            levelStarted = true;
        }
    }

    /**
     * Brings in the insects of the day: one on a free lilypad every spawnInterval frames, ladybugs
     * from day 3, spiders from day 4, a cricket from day 5 and a butterfly for every third chain.
     */
    private void spawnFlies() {
        // all makes every insect kind available from the start of an endless round.
        boolean all = endlessMode;
        // Nothing spawns in the first 45 frames, which cover the countdown.
        if (frameCounter < 45) {
            return;
        }
        // Endless mode spawns every 15 frames. Story days use spawnInterval, which is 25 on day 1
        // and 15 on day 6.
        if (++spawnTimer >= (all ? 15 : spawnInterval)) {
            spawnTimer = 0;
            // The code is taken and replaced by a fresh one, so the ring always holds the next 20
            // codes.
            int code = patternHistory[patternIndex];
            patternHistory[patternIndex] = (byte) Math.abs(random.nextInt() % 66);
            patternIndex = (patternIndex + 1) % 20;
            byte type;
            // Code ranges map to types: 0-10 and 56-59 give 4, 11-20 give 8, 21-29 give 5, 30-37
            // give 9, 38-44 give 6, 45-50 give 10, 51-55 give 0, 60-62 give 2 or 5, 63-64 give 6,
            // and 65 gives 3 or 6. drawItems and drawObjective repeat this table, so change all
            // three together.
            if (code <= 10 || code >= 56 && code <= 59) {
                type = 4;
            } else if (code <= 20) {
                type = 8;
            } else if (code <= 29) {
                type = 5;
            } else if (code <= 37) {
                type = 9;
            } else if (code <= 44) {
                type = 6;
            } else if (code <= 50) {
                type = 10;
            } else if (code <= 55) {
                type = 0;
            } else if (code <= 62) {
                // Type 2 appears only from dayIndex 2 or in endless mode. Earlier days get type 5
                // instead.
                type = (byte) (all || dayIndex >= 2 ? 2 : 5);
            } else if (code <= 64) {
                type = 6;
            } else {
                // Type 3 appears only from dayIndex 4 or in endless mode. Earlier days get type 6.
                type = (byte) (all || dayIndex >= 4 ? 3 : 6);
            }
            addFly(type, code);
        }
        // From dayIndex 2, a type 7 insect arrives at frames 100, 300, 500 and so on.
        if ((all || dayIndex >= 2) && frameCounter % 200 == 100) {
            addFly((byte) 7, -1);
        }
        // From dayIndex 3, a type 12 or 13 insect, chosen at random, arrives at frames 80, 240,
        // 400 and so on.
        if ((all || dayIndex >= 3) && frameCounter % 160 == 80) {
            addFly((byte) (12 + Math.abs(random.nextInt() % 2)), -1);
        }
        if (butterflyDue) {
            butterflyDue = false;
            // The butterfly takes a free pad like any other insect, and does not come if all nine
            // pads are taken.
            addFly((byte) 1, -1);
        }
        // At most one cricket is out at a time, and it comes only if none has left this round. It
        // arrives at frame 200, 500, 800 and so on.
        if ((all || dayIndex >= 4) && !cricketActive && !cricketLeft && frameCounter % 300 == 200) {
            // the cricket starts on the first lilypad and hops about until eaten
            cricketActive = true;
            cricketTime = 450;
            // The cricket skips addFly and slotStates. markPads marks the pad it targets instead.
            assets.flies.addElement(new Fly(29 + barFlyImage.getWidth() - 4, 47, Fly.frameWidths[11], Fly.frameHeights[11], 0, (byte) 11, (byte) 0, (byte) 20, (byte) 0, (byte) 1, (byte) -1));
        } else if (cricketActive && --cricketTime <= 0) {
            // ignored too long: it leaves, and no other cricket comes this round
            for (int i = assets.flies.size() - 1; i >= 0; --i) {
                Fly fly = (Fly) assets.flies.elementAt(i);
                // Only a cricket that is neither in state 2 nor scored is removed. Removing it
                // also sets cricketLeft, which blocks later crickets until resetGame.
                if (fly.type == 11 && fly.state != 2 && !fly.scored) {
                    assets.flies.removeElementAt(i);
                    cricketActive = false;
                    cricketLeft = true;
                }
            }
        }
    }

    /**
     * Puts an insect of the given type on a random free pad, or returns without one when all nine
     * pads are taken.
     */
    private void addFly(byte type, int code) {
        int free = 0;
        for (int i = 0; i < 9; i++) {
            if (slotStates[i] == 0) {
                free++;
            }
        }
        if (free == 0) {
            return;
        }
        // pick is the rank among the free pads. With pads 0 and 3 free, pick 1 selects pad 3.
        int pick = Math.abs(random.nextInt() % free);
        int slot = 0;
        // Taken pads are skipped without touching pick, and free pads count pick down. Because
        // pick is below free, the loop stops on a free pad inside the array.
        while (slotStates[slot] != 0 || pick-- > 0) {
            slot++;
        }
        // 1 claims the pad until the next markPads run rewrites the array.
        slotStates[slot] = 1;
        Fly fly;
        if (type == 12 || type == 13) {
            // Spiders (12 and 13) start above the screen at y -spiderHeight, centred on the pad's
            // column.
            fly = new Fly(29 + slot % 3 * 35 + barFlyImage.getWidth() - 6 - spiderHalfWidth / 2, -spiderHeight, spiderHalfWidth, spiderHeight, 0, type, (byte) 0, (byte) 40, (byte) slot, (byte) 1, (byte) -1);
        } else {
            // Other insects enter from a random side. right == 1 starts them at x -w, just off the
            // left edge; otherwise they start at x 128.
            byte right = (byte) Math.abs(random.nextInt() % 2);
            int w = Fly.frameWidths[type];
            int h = Fly.frameHeights[type];
            // y centres the sprite on the pad's row, 31 + 23 per row. The eighth argument is 40 -
            // 3 * dayIndex on story days (40 on day 1, 25 on day 6) and 25 in endless mode.
            fly = new Fly(right == 1 ? -w : 128, 31 + 23 * (slot / 3) - h / 2, w, h, 0, type, right, (byte) (endlessMode ? 25 : 40 - 3 * dayIndex), (byte) slot, (byte) 1, (byte) code);
        }
        assets.flies.addElement(fly);
    }

    // Marks each lilypad that an insect sits on or is heading for.
    private void markPads() {
        // Every pad starts free, so a pad counts as taken only while some insect still claims it.
        for (int i = 0; i < 9; i++) {
            slotStates[i] = 0;
        }
        for (int i = 0; i < assets.flies.size(); ++i) {
            Fly fly = (Fly) assets.flies.elementAt(i);
            // The cricket marks the cell given by targetRow and targetCol rather than its own
            // slot.
            if (fly.type == 11) {
                slotStates[fly.targetRow * 3 + fly.targetCol] = 4;
            } else if (fly.type == 12 || fly.type == 13 || fly.state == 1 || fly.state == 0 && fly.duration > 0) {
                slotStates[fly.slot] = 4;
            }
        }
    }

    /**
     * The win or lose screen runs its course (5 hurries it), then the round is saved and the
     * player goes back to the area select, or to the main menu after endless play.
     */
    private void tickRoundEnd() {
        // Nothing happens while a screen change runs, so the save below runs once.
        if (actionPending) {
            return;
        }
        keysLocked = false;
        // A win counts to 99 and a loss to 39. handleGameKey lets 5 jump these counts ahead.
        if (levelStarted) {
            // totalAdded keeps roundScore from being added again on the following frames.
            if (!totalAdded) {
                totalAdded = true;
                totalScore += roundScore;
            }
            if (roundEndTimer < 99) {
                roundEndTimer++;
                return;
            }
        } else if (roundEndTimer < 39) {
            roundEndTimer++;
            // For the first 12 frames the lose banner jitters: shakeX cycles 0, -1, -2 and shakeY
            // alternates 0 and 1.
            shakeX = (byte) (roundEndTimer < 12 ? -(roundEndTimer % 3) : 0);
            shakeY = (byte) (roundEndTimer < 12 ? roundEndTimer % 2 : 0);
            return;
        }
        // Round tallies go into the lifetime counters. The insect count includes crickets.
        pigflyCount += pigfliesCaught;
        flyCount += housefliesCaught;
        butterflyCount += butterfliesCaught;
        comboTotal += chainsCompleted;
        insectCount += insectsCaught + cricketsCaught;
        dragonflyCount += caughtByType[2];
        cricketCount += cricketsCaught;
        if (roundScore > highScore) {
            highScore = roundScore;
        }
        if (levelStarted && !endlessMode) {
            // A win sets the objective's bit in that day's value. Objective 2 won on day 3 sets
            // bit 4 in bestC.
            int bit = 1 << submenuIndex;
            switch (dayIndex) {
                case 0: bestA |= bit; break;
                case 1: bestB |= bit; break;
                case 2: bestC |= bit; break;
                case 3: bestD |= bit; break;
                case 4: bestE |= bit; break;
                default: bestF |= bit;
            }
            // Winning a day opens the next one: dayIndex 2 raises daysUnlocked to 4. The value
            // never goes past 7.
            if (daysUnlocked < dayIndex + 2 && dayIndex + 2 <= 7) {
                daysUnlocked = (byte) (dayIndex + 2);
            }
            // Only all three objectives on all six days give 7 in every value, so the AND equals
            // 7.
            if ((bestA & bestB & bestC & bestD & bestE & bestF) == 7) {
                allStagesDone = true;
            }
        }
        // The records are saved at the end of every round, won or lost, before the screen changes.
        gameState.saveRecords(gameState.account, labels, daysUnlocked, allStagesDone, pigflyCount, flyCount, butterflyCount,
                highScore, comboTotal, insectCount, dragonflyCount, cricketCount, bestA, bestB, bestC, bestD, bestE, bestF);
        // Endless rounds return to the main menu (12) and story rounds to the area select (35).
        startLevel(endlessMode ? 12 : 35);
    }

    public final void paint(Graphics g) {
        // The painters draw through the static field, so it is refreshed from the argument before
        // anything else.
        graphics = g;
        graphics.setClip(0, 0, 128, 128);

        // The options menu (70), and confirmPending over any screen, take the whole frame.
        if (screenId != 70 && !confirmPending) {
            // The bug pages (45, or dragging over play) are drawn instead of the screen's own
            // painter.
            if (screenId != 45 && !dragging) {
                if (screenId == 90) {
                    // Screens 90, 60, 50 and 55 draw only while needsRedraw is set.
                    if (needsRedraw) {
                        drawGameScreen();
                    }
                } else if (screenId == 10 || screenId == 11 || screenId == 12) {
                    paintScreen();
                } else if (screenId == 31 || screenId == 32) {
                    paintLevelIntro();
                } else if (screenId == 81) {
                    drawContact();
                } else if (screenId == 42 || screenId == 41) {
                    drawScrollMenu();
                } else if (screenId == 60) {
                    if (needsRedraw) {
                        drawIntroPage();
                    }
                } else if (screenId == 50) {
                    if (needsRedraw) {
                        drawStats();
                    }
                } else if (screenId == 55) {
                    if (needsRedraw) {
                        drawObjectives();
                    }
                } else if (screenId == 25) {
                    paintAchievements();
                } else if (screenId == 35) {
                    drawAreaSelect();
                } else if (screenId == 15) {
                    paintFrogSelect();
                } else if (screenId == 20) {
                    paintEnd();
                }
            } else if (needsRedraw) {
                paintHelp();
            }
        } else {
            paintMenu();
        }

        // A black one-pixel border is drawn over every screen.
        graphics.setClip(0, 0, 128, 128);
        graphics.setColor(0, 0, 0);
        graphics.drawRect(0, 0, 127, 127);

        // Transition frame closing in from all four edges
        if (actionPending) {
            // Four bars close in from the edges. At fadeLevel 3 each is 27 px deep, and at 7 each
            // is 64 px, covering the screen.
            graphics.setColor(38, 141, 164);
            graphics.fillRect(0, 0, 64 * fadeLevel / 7, 128);
            graphics.fillRect(128 - 64 * fadeLevel / 7, 0, 64 * fadeLevel / 7, 128);
            graphics.fillRect(0, 0, 128, 64 * fadeLevel / 7);
            graphics.fillRect(0, 128 - 64 * fadeLevel / 7, 128, 64 * fadeLevel / 7);
        }
    }

    /**
     * Runs when the canvas becomes visible again.
     */
    public final void showNotify() {
        // Outside play, coming back simply unfreezes play and unlocks the keys.
        if (screenId != 90) {
            frozen = false;
            keysLocked = false;
        } else if (screenId == 90 && (!canAct || gameOver || chainShowTimer > 0)) {
            // Leaves frozen set while play runs or the panel is up. It is cleared for a finished game
            // or for an idle one that is not showing a hint or dragging.
            if (!panelShown && !canAct && !hintShowing && !dragging || gameOver) {
                frozen = false;
            }

            // Coming back to a round that is not running closes the action menu. The keys lock
            // unless a panel, a question, a hint or the end screen is up.
            actionState = 0;
            keysLocked = !fullscreen && !panelShown && !dragging && !hintShowing && !gameOver;
            goldenActive = false;
            // The game music, track 1, restarts only in these idle states.
            if (hintShowing || chainShowTimer > 0 || gameOver || !canAct) {
                playSound(1);
            }
        } else if (screenId == 90 && hintShowing) {
            playSound(1);
        }

        this.repaint();
    }

    /**
     * Runs when the canvas is hidden. It freezes play and stops all sounds.
     */
    public final void hideNotify() {
        needsRedraw = true;
        frozen = true;
        // Unless a panel or hint is up, play comes back showing PAUSED and the action menu.
        if (!panelShown && !hintShowing) {
            goldenActive = true;
        }

        // The options menu keeps its row. Other screens go back to row 0.
        if (screenId != 70) {
            menuIndex = 0;
        }

        if (!panelShown && !hintShowing) {
            actionState = 1;
        }

        stopAllSounds();
        this.repaint();
    }

    public final void keyPressed(int keyCode) {
        int gameAction = 0;
        // These two codes are not passed to getGameAction; they are tested directly as soft keys.
        // The keys 2, 4, 5, 6 and 8 mirror up, left, fire, right and down.
        if (keyCode != -6 && keyCode != -7) {
            gameAction = this.getGameAction(keyCode);
        }

        // While keysLocked is set, every key press is ignored.
        if (keysLocked) {
        } else if (screenId == 70 || confirmPending) {
            // The options menu, also shown over play through confirmPending, has its own handler.
            this.handleMainKey(keyCode, gameAction);
        } else if (screenId == 45 || dragging) {
            // On the bug pages, the left soft key closes the pages shown over play, or returns
            // from screen 45 to screen 41.
            if (isLeftSoftKey(keyCode)) {
                if (dragging) {
                    dragging = false;
                    needsRedraw = true;
                } else {
                    startLevel(41);
                }
            } else if (gameAction != Canvas.LEFT && keyCode != Canvas.KEY_NUM4) {
                // bugType stays within 0..14.
                if ((gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) && bugType < 14) {
                    bugType++;
                    needsRedraw = true;
                }
            } else if (bugType > 0) {
                bugType--;
                needsRedraw = true;
            }
        } else if (screenId == 55) {
            // With the quit question up, the right soft key goes to the main menu and the left one
            // cancels.
            if (backPressed) {
                if (isRightSoftKey(keyCode)) {
                    startLevel(12);
                } else if (isLeftSoftKey(keyCode)) {
                    backPressed = false;
                }

                needsRedraw = true;
            } else if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
                // submenuIndex wraps between 0 and 2 in both directions.
                --submenuIndex;
                if (submenuIndex < 0) {
                    submenuIndex = 2;
                }

                needsRedraw = true;
            } else if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
                ++submenuIndex;
                if (submenuIndex > 2) {
                    submenuIndex = 0;
                }

                needsRedraw = true;
            } else if (!isRightSoftKey(keyCode) && gameAction != Canvas.FIRE && keyCode != Canvas.KEY_NUM5) {
                if (isLeftSoftKey(keyCode)) {
                    startLevel(35);
                    needsRedraw = true;
                }
            } else {
                // Starts the round. The loading screen for task 90 then shows an insect card and
                // waits for 5.
                startLevel(90);
                levelIntroFlag = false;
                needsRedraw = true;
            }
        } else if (screenId == 31) {
            // The loading screen is left only once the bar is full and the prompt is on. Screen 90
            // is entered directly, without a fade, and frameCounter restarts for the countdown.
            if (drawY >= 120 && blinkFlag && (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5)) {
                System.gc();
                System.gc();
                screenId = 90;
                frameCounter = 0;
            }
        } else if (screenId == 90) {
            handleGameKey(keyCode, gameAction);
        } else if (screenId == 82) {
            this.openLink(keyCode, gameAction);
        } else if (screenId != 10 && screenId != 11 && screenId != 12) {
            if (screenId == 50) {
                // With a message shown, any key dismisses it and takes gameState's string table.
                if (awaitingText) {
                    awaitingText = false;
                    labels = gameState.stringTable;
                } else if (isLeftSoftKey(keyCode)) {
                    startLevel(12);
                } else if (isRightSoftKey(keyCode) || gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
                    // FIRE, 5 or the right soft key open the midlet's form.
                    midlet.showForm();
                }
            } else if (screenId == 81) {
                // Any key leaves the message screen for the main menu.
                awaitingText = false;
                dialogDone = false;
                startLevel(12);
            } else if (screenId == 60) {
                // The right soft key, FIRE or 5 turn the page while levelIndex is below 3. On the
                // last page FIRE or 5 go to frog select, and the left soft key does so from any
                // page.
                if (!isRightSoftKey(keyCode) && gameAction != Canvas.FIRE && keyCode != Canvas.KEY_NUM5 || levelIndex >= 3) {
                    if (isLeftSoftKey(keyCode) || levelIndex >= 3 && (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5)) {
                        needsRedraw = true;
                        startLevel(15);
                    }
                } else {
                    needsRedraw = true;
                    ++levelIndex;
                    this.loadText(60);
                    confirmPending = false;
                    menuIndex = 0;
                    // scrollOffset is the vertical text offset of this screen, and turning the page
                    // resets it to the top.
                    scrollOffset = 0;
                    frameCounter = 0;
                }

                // Up and down scroll in 70-px steps. Down is allowed while 7 - scrollOffset / 10
                // is below the label count.
                if (gameAction != Canvas.DOWN && keyCode != Canvas.KEY_NUM8) {
                    if ((gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) && scrollOffset < 0) {
                        needsRedraw = true;
                        scrollOffset += 70;
                    }
                } else if (7 - scrollOffset / 10 < menuLabels.length) {
                    needsRedraw = true;
                    scrollOffset -= 70;
                }
            } else if (screenId != 42 && screenId != 41 && screenId != 60) {
                // Screens 41 and 42 fall through to handleSubmenuKey further down.
                if (screenId == 25) {
                    if (isLeftSoftKey(keyCode)) {
                        startLevel(12);
                    } else if (gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
                        // The cursor moves inside the 3x3 grid and stops at its edges.
                        if (menuCursor % 3 > 0) {
                            --menuCursor;
                        }

                        needsRedraw = true;
                    } else if (gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
                        if (menuCursor % 3 < 2) {
                            ++menuCursor;
                        }

                        needsRedraw = true;
                    } else if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
                        if (menuCursor / 3 > 0) {
                            menuCursor -= 3;
                        }

                        needsRedraw = true;
                    } else if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
                        if (menuCursor / 3 < 2) {
                            menuCursor += 3;
                        }

                        needsRedraw = true;
                    }
                } else if (screenId == 15) {
                    if (isLeftSoftKey(keyCode)) {
                        // Both modes return to the main menu.
                        if (endlessMode) {
                            startLevel(12);
                        } else {
                            startLevel(12);
                        }
                    } else if (!isRightSoftKey(keyCode) && gameAction != Canvas.FIRE && keyCode != Canvas.KEY_NUM5) {
                        // Left or right toggles firstFrogSelected. resetGame later turns this into
                        // hintCooldown 0 or 12.
                        if (gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
                            firstFrogSelected = !firstFrogSelected;
                        }
                    } else if (!firstFrogSelected && allStagesDone) {
                        if (endlessMode) {
                            startLevel(90);
                        } else {
                            startLevel(35);
                        }
                    } else if (firstFrogSelected) {
                        if (endlessMode) {
                            startLevel(90);
                        } else {
                            startLevel(35);
                        }
                    }
                } else if (screenId == 35) {
                    this.handleMenuKey(keyCode, gameAction);
                }
            } else {
                this.handleSubmenuKey(keyCode, gameAction);
            }
        } else {
            // Screens 10, 11 and 12 share handleKey.
            this.handleKey(keyCode, gameAction);
        }
    }

    public final void keyRepeated(int keyCode) {
        // Repeats and releases trigger nothing. The game action is looked up and dropped.
        this.getGameAction(keyCode);
    }

    public final void keyReleased(int keyCode) {
        this.getGameAction(keyCode);
    }

    /**
     * Prepares a fresh round. It loads the insect images, sets the day's targets and tutorial
     * pages, and zeroes every per-round counter and flag.
     */
    private void resetGame(boolean endless) {
        actionState = 0;
        // The first frog gets no hint cooldown and the second gets 12 frames.
        hintCooldown = firstFrogSelected ? 0 : 12;

        // Any exception from Fly.loadImages is ignored, so a reset always goes on to reinitialise
        // state.
        try {
            Fly.loadImages();
        } catch (Exception e) {
        }

        // Action menu rows as handleGameKey treats them: 0 resumes, 1 asks to quit, 2 opens the
        // options, 3 asks to exit.
        actionLabels = new String[4];
        actionLabels[0] = strings[5];
        actionLabels[1] = strings[53];
        actionLabels[2] = strings[16];
        actionLabels[3] = strings[21];

        // Replacing assets drops the previous round's insect list.
        assets = new Assets2();
        endlessMode = endless;
        stopAllSounds();

        // configureDay runs only for story days. Endless mode keeps whatever targets and
        // maxTime were set last.
        if (!endlessMode) {
            configureDay();
        }

        // Tutorial pages depend on the day; cricketPage keeps its value when none is shown
        if (endlessMode || !exitArmed) {
            // With tutorials off or in endless mode, every page is -1, so neither tickGame nor a
            // new chain opens one.
            tutorialPage = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            chainPage = -1;
            ladybugPage = -1;
            bonusPage = -1;
        } else if (dayIndex == 0) {
            // Day 1 offers the opening pages and the chain page, day 3 the two ladybug pages and
            // day 5 the cricket pages.
            tutorialPage = 0;
            introPage = 0;
            avoidPage = 0;
            awardLevel = 0;
            chainPage = 0;
            ladybugPage = -1;
            bonusPage = -1;
            cricketPage = -1;
        } else if (dayIndex == 2) {
            tutorialPage = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            chainPage = -1;
            ladybugPage = 0;
            bonusPage = 0;
            cricketPage = -1;
        } else if (dayIndex == 4) {
            tutorialPage = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            chainPage = -1;
            ladybugPage = -1;
            bonusPage = -1;
            cricketPage = 0;
        } else {
            tutorialPage = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            chainPage = -1;
            ladybugPage = -1;
            bonusPage = -1;
        }

        hintShowing = false;
        System.gc();
        chainsCompleted = 0;
        insectsCaught = 0;
        butterfliesCaught = 0;
        housefliesCaught = 0;
        pigfliesCaught = 0;
        cricketsCaught = 0;
        frozen = false;
        chainShowTimer = 0;
        needsRedraw = true;
        goldenActive = false;
        confirmPending = false;
        frameCounter = 0;
        canAct = false;
        keysLocked = false;
        rightTongueOut = false;
        cricketLeft = false;
        gameOver = false;
        levelStarted = false;
        // Every round opens on the objective panel, and 5 closes it before the countdown.
        panelShown = true;
        roundEndTimer = 0;
        activeSlot = 0;
        leftTongueLength = 0;
        // 25 frames between spawns on day 1, down to 15 on day 6.
        spawnInterval = (byte) (25 - 2 * dayIndex);
        // Every configured day sets maxTime to 1800, so each round starts with that much
        // time.
        timeRemaining = maxTime;
        shieldTimer = 0;
        effectTimer = 0;
        ladybugBonus = 1;
        slowMoTimer = 0;
        chainCount = 0;
        shakeX = 0;
        shakeY = 0;
        roundScore = 0;
        animState = 0;
        // 8 is the no-effect value that tickGame and the tongue painters test against.
        effect = 8;
        chainActive = false;
        animating2 = false;
        backPressed = false;
        firstPickMade = false;
        leftTongueOut = false;
        butterflyDue = false;
        rightGrowing = false;
        hintRequested = false;
        totalAdded = false;
        cricketActive = false;
        streakKind = 14;
        streakActive = false;
        streakCount = 0;
        streakBonus = 0;
        lastCatchKind = 0;
        spawnTimer = 0;
        chainTimer = 0;
        patternIndex = 0;
        hintClosed = false;
        chainWait = 0;
        ladybugStreak = 0;
        panelBlink = 0;
        cricketTime = 0;
        activeCatches = 0;
        speedDivisor = 1;
        hintsDisabled = false;

        // One pass clears the first 11 caughtByType, the first 9 slotStates slots and the first 5
        // chainTypes (set to -1). Those arrays must be at least that long.
        for (int index = 0; index < 20; ++index) {
            // The ring is refilled so that each round gets new spawn codes.
            patternHistory[index] = (byte) Math.abs(random.nextInt() % 66);
            if (index < 11) {
                caughtByType[index] = 0;
            }

            if (index < 9) {
                slotStates[index] = 0;
            }

            if (index < 5) {
                chainTypes[index] = -1;
            }
        }
        // totalScore restarts only on day 1, so TOTAL sums the days played since.
        if (dayIndex == 0) totalScore = 0;

        // Starts the game music, track 1, which loops.
        playSound(1);
    }

    /**
     * Tests the chosen objective against the targets from configureDay. A submenuIndex outside 0
     * to 2 never reaches the goal.
     */
    public static final boolean isGoalReached() {
        boolean reached = false;
        switch (submenuIndex) {
            case 0:
                // Goal 0 is met when the sum of caughtByType slots 4, 5 and 6 reaches the low three
                // digits of scoreTable[0]. Goals 1 and 2 compare chainsCompleted and roundScore
                // directly with their targets.
                if (caughtByType[4] + caughtByType[5] + caughtByType[6] >= scoreTable[0] % 1000) {
                    reached = true;
                }
                break;
            case 1:
                if (chainsCompleted >= scoreTable[1]) {
                    reached = true;
                }
                break;
            case 2:
                if (roundScore >= scoreTable[2]) {
                    reached = true;
                }
        }

        return reached;
    }

    /**
     * Sets the time limit and the three targets for dayIndex. It runs for story rounds and the
     * objective screen only.
     */
    private static void configureDay() {
        // dayIndex 0..5 is the day, shown as Day 1..6 by loadText(35). Any other value returns
        // before clearing slot 3.
        switch (dayIndex) {
            case 0:
                fullscreen = true;
                maxTime = 1800;

                dataB[0] = 1;
                // The housefly target sits in the low three digits. Readers take scoreTable[0] %
                // 1000, which is 15 here.
                scoreTable[0] = 15 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 3;

                dataB[2] = 3;
                scoreTable[2] = 500;
                break;
            case 1:
                maxTime = 1800;

                dataB[0] = 1;
                scoreTable[0] = 30 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 5;

                dataB[2] = 3;
                scoreTable[2] = 900;
                break;
            case 2:
                maxTime = 1800;

                dataB[0] = 1;
                scoreTable[0] = 50 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 7;

                dataB[2] = 3;
                scoreTable[2] = 1500;
                break;
            case 3:
                maxTime = 1800;

                dataB[0] = 1;
                scoreTable[0] = 65 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 10;

                dataB[2] = 3;
                scoreTable[2] = 2200;
                break;
            case 4:
                maxTime = 1800;

                dataB[0] = 1;
                scoreTable[0] = 85 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 12;

                dataB[2] = 3;
                scoreTable[2] = 3000;
                break;
            case 5:
                maxTime = 1800;

                dataB[0] = 1;
                scoreTable[0] = 100 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 15;

                dataB[2] = 3;
                scoreTable[2] = 5000;
                break;
            // Targets rise by day: houseflies from 15 to 100, chains from 3 to 15 and points from
            // 500 to 5000.
            default:
                return;
        }

        // Slot 3 is cleared for every valid day.
        dataB[3] = 0;
        scoreTable[3] = 0;
    }

    /**
     * Fills menuLabels for a screen: 42 credits, 60 the story page for levelIndex, 41 the help
     * text and 35 the area title for dayIndex. Any other value keeps the old labels.
     */
    private void loadText(int screen) {
        if (screen == 42) {
            // An empty entry makes the following line a heading, which the text painters draw in
            // the larger size.
            this.menuLabels = new String[4];
            this.menuLabels[0] = "";
            this.menuLabels[1] = "Developed by:";
            this.menuLabels[2] = "Lilypad Studio";
            this.menuLabels[3] = "www.lilypad-studio.example";
        } else if (screen == 60) {
            // A levelIndex outside 0 to 3 leaves menuLabels unchanged.
            switch (levelIndex) {
                case 0:
                    this.menuLabels = new String[7];
                    this.menuLabels[0] = "Once upon a time,";
                    this.menuLabels[1] = "there lived a little";
                    this.menuLabels[2] = "frog named froggie, who";
                    this.menuLabels[3] = "always wanted to get";
                    this.menuLabels[4] = "away from the place he";
                    this.menuLabels[5] = "stays with little insects";
                    this.menuLabels[6] = "to frog's paradise.";
                    break;
                case 1:
                    this.menuLabels = new String[7];
                    this.menuLabels[0] = "One day, froggie was";
                    this.menuLabels[1] = "trying hard to eat a";
                    this.menuLabels[2] = "smelly, skinny fly.";
                    this.menuLabels[3] = "An old frog, noticed";
                    this.menuLabels[4] = "and told him of a place";
                    this.menuLabels[5] = "with bountiful amount";
                    this.menuLabels[6] = "of juicy insects.";
                    break;
                case 2:
                    this.menuLabels = new String[4];
                    this.menuLabels[0] = "Froggie imagined himself";
                    this.menuLabels[1] = "having an amazing feast as";
                    this.menuLabels[2] = "the old frog describes";
                    this.menuLabels[3] = "the place to him.";
                    break;
                case 3:
                    this.menuLabels = new String[6];
                    this.menuLabels[0] = "Anxious and grateful,";
                    this.menuLabels[1] = "Froggie thanked the old";
                    this.menuLabels[2] = "frog and ventured forth";
                    this.menuLabels[3] = "to the new place of";
                    this.menuLabels[4] = "food, and the journey";
                    this.menuLabels[5] = "begins";
            }
        } else if (screen == 41) {
            // 48 lines. Seven rows show at a time and each step moves seven rows, so the down key
            // stops at offset -420, whose view shows rows 42 to 47.
            this.menuLabels = new String[48];
            this.menuLabels[0] = "";
            this.menuLabels[1] = "Key Config";
            this.menuLabels[2] = "Press the numbers on";
            this.menuLabels[3] = "the lilypad as insects";
            this.menuLabels[4] = "rest on it to catch";
            this.menuLabels[5] = "it before it leaves.";
            this.menuLabels[6] = " ";
            this.menuLabels[7] = "Try to eat as many";
            this.menuLabels[8] = "houseflies, butterflies,";
            this.menuLabels[9] = "dragonflies, ladybugs,";
            this.menuLabels[10] = "and goldenflies as";
            this.menuLabels[11] = "you can.";
            this.menuLabels[12] = " ";
            this.menuLabels[13] = "Avoid pigflies, bees,";
            this.menuLabels[14] = "and spiders.";
            this.menuLabels[15] = "";
            this.menuLabels[16] = "Chains";
            this.menuLabels[17] = "When a chain comes";
            this.menuLabels[18] = "into effect, eat the";
            this.menuLabels[19] = "insects shown in";
            this.menuLabels[20] = "sequence to get bonus";
            this.menuLabels[21] = "points. A chain expires";
            this.menuLabels[22] = "after a certain period";
            this.menuLabels[23] = "of time";
            this.menuLabels[24] = "";
            this.menuLabels[25] = "Houseflies";
            this.menuLabels[26] = "Continuously eat";
            this.menuLabels[27] = "houseflies to get bonus";
            this.menuLabels[28] = "points. Eating other";
            this.menuLabels[29] = "insects except for";
            this.menuLabels[30] = "ladybugs and butterflies";
            this.menuLabels[31] = "breaks the streak";
            this.menuLabels[32] = "";
            this.menuLabels[33] = "Ladybug streak";
            this.menuLabels[34] = "Ladybugs will appear";
            this.menuLabels[35] = "at regular intervals.";
            this.menuLabels[36] = "Try not to miss eating";
            this.menuLabels[37] = "them for more bonus";
            this.menuLabels[38] = "time.";
            this.menuLabels[39] = "";
            this.menuLabels[40] = "3 Chains";
            this.menuLabels[41] = "Complete 3 chains in";
            this.menuLabels[42] = "a row to get an";
            this.menuLabels[43] = "extra butterfly";
            this.menuLabels[44] = "";
            this.menuLabels[45] = "Click next to";
            this.menuLabels[46] = "";
            this.menuLabels[47] = "know your food";
        } else if (screen == 35) {
            switch (dayIndex) {
                case 0:
                    this.menuLabels = new String[3];
                    this.menuLabels[0] = "";
                    this.menuLabels[1] = "Day 1 - Shallow Pond";
                    this.menuLabels[2] = "The first step to paradise";
                    break;
                case 1:
                    this.menuLabels = new String[3];
                    this.menuLabels[0] = "";
                    this.menuLabels[1] = "Day 2 - Beetle Puddle";
                    this.menuLabels[2] = "Uninvited guests";
                    break;
                case 2:
                    this.menuLabels = new String[3];
                    this.menuLabels[0] = "";
                    this.menuLabels[1] = "Day 3 - Sticky Swamp";
                    this.menuLabels[2] = "More food, more stress";
                    break;
                case 3:
                    this.menuLabels = new String[4];
                    this.menuLabels[0] = "";
                    this.menuLabels[1] = "Day 4 - Widow Lagoon";
                    this.menuLabels[2] = "Attack of the eight-";
                    this.menuLabels[3] = "legged creeps";
                    break;
                case 4:
                    this.menuLabels = new String[3];
                    this.menuLabels[0] = "";
                    this.menuLabels[1] = "Day 5 - Fly Marshes";
                    this.menuLabels[2] = "Flies on rampage";
                    break;
                case 5:
                    this.menuLabels = new String[4];
                    this.menuLabels[0] = "";
                    this.menuLabels[1] = "Day 6 - Frog Paradise";
                    this.menuLabels[2] = "The grass is always";
                    this.menuLabels[3] = "greener here.";
            }
        }

    }

    /**
     * BitmapFont is not given g, so g is used only to reset the clip afterwards.
     */
    private static void drawMessage(Graphics g, String text, int y) {
        BitmapFont.drawText(text, 64, y, 3, 1);
        g.setClip(0, 0, 128, 128);
    }

    // Draws one frame of the seven-frame strip
    private static void drawFrame(Graphics g, byte frame, int x, int y) {
        // The clip is one seventh of the strip wide and is reset to the full screen afterwards.
        g.setClip(x, y, cursor.getWidth() / 7, cursor.getHeight());
        // Shifting the strip left by frame * frameWidth brings the wanted frame under the clip.
        // Frame 3 of a 70-px strip is drawn at x - 30.
        g.drawImage(cursor, x - cursor.getWidth() / 7 * frame, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 128, 128);
    }

    public MainMidlet midlet;
    public static SoundPlayer settings;
    /**
     * Two lines per achievement, read at 2 * menuCursor and 2 * menuCursor + 1. The second lines
     * are blank, and paintAchievements writes a live counter over them for cells 1 to 8.
     */
    public static final String[] objectives = { 
        "Complete all objectives", "", "Eat 5,000 pigflies", "", "Eat 10,000 flies", "", 
        "Eat 1,000 butterflies", "", "Get 8,000 points", "", "Get 250 Combos", "", 
        "Eat 100,000 Insects", "", "Eat 3,000 Dragonflies", "", "Eat 500 crickets", "" 
    };
    public static byte[] dataC;
    /**
     * Number of open days. The area select limits dayIndex to daysUnlocked - 1 and caps the value
     * at 6 when entering.
     */
    public static byte daysUnlocked;
    public static int volume;
    public static int pigflyCount;
    public static int flyCount;
    public static int butterflyCount;
    public static int comboTotal;
    public static int insectCount;
    public static int cricketCount;
    public static int highScore;
    public static int dragonflyCount;
    /**
     * Objective bits per day, bestA for day 1 through bestF for day 6: bit 0 houseflies, bit 1
     * chains, bit 2 points. A value of 7 means all three are won.
     */
    public static int bestA;
    public static int bestB;
    public static int bestC;
    public static int bestD;
    public static int bestE;
    public static int bestF;
    /**
     * The two halves of the big pad under the frog. Index 0 is anchored at its right edge and 1 at
     * its left, so they meet at one x.
     */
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
    public static Image barFlyImage;
    public static Image barFrogImage;
    public static Image emptySlotImage;
    public static Image spiderImage;
    public static Image cursorImage2;
    public static Image coin;
    public static Image arrow;
    /**
     * The vibration option of the options menu, flipped by toggleVibration.
     */
    public static boolean linkEnabled;
    /**
     * True when microedition.profiles contains "2.0". It allows vibration and the links screen.
     */
    public static boolean linkAvailable;
    public static boolean fadingOut;
    /**
     * Random insect 0 to 10 shown on the loading card.
     */
    public static int bugIndex;
    public String message = ""; 
    /**
     * The target screen stored by startLevel. tick passes it to startNetworkTask when the fade-out
     * ends.
     */
    public static int frameSkip;
    /**
     * Set by the loading thread after enterState returns. The "Press 5" prompt waits for it.
     */
    public static boolean taskDone;

    public static void sleep(int millis) {
        try {
            // Interruptions are ignored, so a wait may end early.
            Thread.sleep(millis);
        } catch (Exception e1) {
        }
    }

    // -7 and -6 are the soft key codes
    private static boolean isLeftSoftKey(int keyCode) {
        // Here -7 is the left soft key and -6 the right one. keyPressed skips getGameAction for
        // both.
        if (keyCode != -7) {
            return false;
        }
        return true;
    }

    private static boolean isRightSoftKey(int keyCode) {
        if (keyCode != -6) {
            return false;
        }
        return true;
    }

    /**
     * Requests a screen change: tick fades out over the next frames and then calls
     * startNetworkTask with this id.
     */
    public final void startLevel(int frameSkip) {
        TextCanvas.frameSkip = frameSkip;
        fadingOut = true;
        // fadeLevel starts at 1 so the first frame already shows a thin frame.
        fadeLevel = 1;
        actionPending = true;
        keysLocked = true;
    }

    /**
     * Shows the loading screen (32 for tasks 80 and 81, 31 otherwise) and runs the task on a new
     * thread, which ends by calling enterState with the target state.
     */
    public final void startNetworkTask(int taskId) {
        // The splash hands on to task 10 once, and only then is the tick needed. Scheduled right
        // after new Timer(), it could land while the timer's new thread first looks at its empty
        // task list, and the emulator's timer would then wait for good.
        if (taskId == 10) {
            // Fixed-delay scheduling: the first tick comes after 100 ms and each next one 90 ms
            // after the previous run, so slow frames slow the game rather than bunch up.
            timer.schedule(new TimerTask() {
                public final void run() {
                    // An exception escaping here would end the timer, and with it every screen.
                    try {
                        tick();
                    } catch (Exception e) {
                        // The exception is printed and the next tick still runs.
                        System.out.println("Tick error\n" + e);
                    }
                }
            }, 100, 90);
        }
        // taskDone is cleared before the thread starts so the prompt cannot appear early.
        taskDone = false;
        frozen = true;
        drawY = 0;
        screenId = 30;
        frozen = false;
        bugIndex = Math.abs(random.nextInt()) % 11;
        levelIntroFlag = false;
        // Tasks 80 and 81 use the network screen 32, and every other task uses 31.
        if (taskId == 80 || taskId == 81) {
        screenId = 32;
        } else {
        screenId = 31;
        if (taskId == 90) {
            try {
            // Task 90 loads the insect images before the thread starts, because the loading card
            // draws them.
            Fly.loadImages();
            } catch (Exception e1) {
            }
            levelIntroFlag = true; 
        }
        }
        // Runs the task in the background, then enters the state it leads to
        new Thread() { 
        // task can change in run: task 80 becomes 50 so that enterState opens the stats screen.
        public int task;
        private final TextCanvas owner;

        {
            owner = TextCanvas.this;
            task = taskId;
        }

        public final void run() {
            try {
            // Task 90 fills the bar in 12-px steps every 200 ms, about 2 seconds in all.
            // enterState skips its own steps because levelIntroFlag is set.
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
                // A reply whose [0][0] is "true" is followed by a submit of every saved counter.
                // Otherwise [0][1] is kept as the message and shown on the stats screen.
                owner.labels = owner.gameState.fetch(owner.gameState.account, 5);
                if (owner.labels[0][0].equals("true")) {
                    owner.awaitingText = false;
                    owner.gameState.submit(owner.gameState.tables[1], owner.labels,
                        daysUnlocked, allStagesDone, pigflyCount, flyCount, butterflyCount, 
                        highScore, comboTotal, insectCount,
                        dragonflyCount, cricketCount, bestA, bestB, bestC,
                        bestD, bestE, bestF);
                } else {
                    owner.awaitingText = true;
                    owner.message = owner.labels[0][1];
                }
                } catch (Exception e1) {
                // Any failure shows a connection message on the stats screen.
                owner.awaitingText = true;
                owner.message = "Connection error...";
                }
                task = 50;
            } else if (task == 81) {
                try {
                // Sends the two inputs from the midlet's form. [0][0] equal to "true" clears
                // awaitingText, and [0][1] becomes the message either way.
                String[][] reply = owner.gameState.send(owner.midlet.firstInput,
                    owner.midlet.secondInput);
                owner.awaitingText = true;
                if (reply[0][0].equals("true")) {
                    owner.awaitingText = false;
                }
                owner.message = reply[0][1];
                } catch (Exception e1) {
                owner.awaitingText = true;
                owner.message = "Connection error...";
                }
            }
            } catch (Exception e1) {
            }
            // enterState runs on this thread, not the timer's, so tick and paint keep running
            // while it loads and read the fields as it sets them.
            owner.enterState(task);
            taskDone = true;
        }
        }.start();
    }

    /**
     * Flips settings.deviceAvailable. Turning sound on starts the game track in play (screen 90)
     * and the menu track elsewhere. Failures are ignored.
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

    private void toggleVibration() {
        // Turning vibration on gives a 300 ms vibration as feedback when linkAvailable is set.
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
            // Stops tracks 0 and 1. Any failure, including settings not yet created, is ignored.
            for (int i = 0; i < 2; i++) {
                settings.stopTrack(i);
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Stops everything, then plays one track at volume * 25: track 0 once, track 1 with a count of
     * 999, others once. Only the other tracks have their errors caught here.
     */
    private static void playSound(int track) {
        stopAllSounds();
        if (track == 0) {
            // The second argument rises in steps of 25, so volume = 4 gives 100.
            settings.playTrack(0, volume * 25, 1);
            return;
        }
        if (track == 1) {
            settings.playTrack(1, volume * 25, 999);
            return;
        }
        try {
            settings.playTrack(track, volume * 25, 1);
        } catch (Exception e1) {
        }
    }

    private static final void initSound() {
        try {
            // A failing constructor is tried once more. A second failure is passed to the caller.
            settings = new SoundPlayer();
        } catch (Exception e1) {
            settings = new SoundPlayer();
        }
    }

    /**
     * Drops the static image references so their memory can be reclaimed. Arrays are emptied entry
     * by entry before the arrays themselves are dropped.
     */
    public final void releaseImages() {
        // i runs to 3 for the four arrow images. The two-entry arrays are cleared only while i is
        // below 2.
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
        if (spiderImage != null) {
            spiderImage = null;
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
        // The insect images stay loaded while the loading card may still draw them.
        if (!levelIntroFlag && screenId != 31) { 
            Fly.unloadImages();
        }
        System.gc();
    }
    public static final String[] objectiveTexts = {"Complete all objectives", "", "Eat 5,000 pigflies", "", "Eat 10,000 flies", "",
            "Eat 1,000 butterflies", "", "Get 8,000 points", "", "Get 250 Combos", "", "Eat 100,000 Insects", "",
            "Eat 3,000 Dragonflies", "", "Eat 500 crickets", ""};
    /**
     * chainLength is the number of chain entries shown. The other fields are image sizes set by
     * enterState.
     */
    public static int chainLength, frogWidth, frogHeight, altIconWidth, altIconHeight, iconWidth, iconHeight;


    /**
     * Segments of the second frog's right tongue. paintFrame grows and retracts it by 2 a frame.
     */
    public static int rightTongueLength;
    /**
     * The frog's vertical offset, 0 or 1, picked at random on the menu. It is added to the frog,
     * pad and tongue positions and keeps its last value during play.
     */
    public static int bestLevel;

    /**
     * Draws one sprite for the given mode, with x as the horizontal offset and y as the top.
     * It relies on the static graphics and the image arrays being set beforehand.
     */
    private static void drawSprite(int x, int y, byte mode)
    {
        graphics.setClip(0, 0, 128, 128);
        // Mode 0 is drawn as mode 1 while either tongue is out
        if (!firstFrogSelected && mode == 0 && (leftTongueLength > 0 || rightTongueLength > 0)) mode = 1;

        if (mode == 0)
        {
            if (firstFrogSelected)
            {
                // Anchored TOP|RIGHT and TOP|LEFT, the two halves meet at the
                // same x. That point simplifies to x + frogWidth / 2 + 1: frogWidth = 40 and
                // x = 10 give 31. The y value is (frogHeight - altIconHeight) / 2 + 2,
                // because the subtraction binds before the shift.
                graphics.drawImage(altBody[0], x + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(altBody[1], x + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT);
                // The accent images show only when frameCounter % 30 is 1, a one-frame blink every
                // 30 frames.
                if (frameCounter % 30 == 1)
                {
                    graphics.drawImage(altAccent[0], x + (frogWidth >> 1) - altIconWidth + 15, y + (frogHeight - altIconHeight >> 1) + 6, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(altAccent[1], x + (frogWidth >> 1) - altIconWidth + 16 + 15, y + (frogHeight - altIconHeight >> 1) + 6, Graphics.TOP | Graphics.LEFT);
                }
            }
            else
            {
                // The second frog's parts sit 7 px lower than the first frog's, plus bestLevel.
                graphics.drawImage(body[0], x + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - iconHeight >> 1) + 7 + bestLevel, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(body[1], x + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - iconHeight >> 1) + 7 + bestLevel, Graphics.TOP | Graphics.LEFT);
                // The second frog blinks on frameCounter % 30 == 0, one frame earlier in the cycle
                // than the first.
                if (frameCounter % 30 == 0)
                {
                    graphics.drawImage(beeImages[0], x + (frogWidth >> 1) - iconWidth + 15, y + (frogHeight - iconHeight >> 1) + 7 + 5 + bestLevel, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(beeImages[1], x + (frogWidth >> 1) - iconWidth + 13 + 11, y + (frogHeight - iconHeight >> 1) + 7 + 5 + bestLevel, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        else if (mode == 1)
        {
            if (firstFrogSelected)
            {
                graphics.drawImage(altBody[0], x + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(altBody[1], x + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(altOverlay[0], x + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) - 6, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(altOverlay[1], x + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) - 6, Graphics.TOP | Graphics.LEFT);
                // The extra images are drawn only while effect is 6 or 7. Those are the same
                // two values that pick the message at the end of this method.
                if (effect == 6 || effect == 7)
                {
                    graphics.drawImage(altAccent[0], x + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) + 14 - 6, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(altAccent[1], x + (frogWidth >> 1) - altIconWidth + 18 + 21, y + (frogHeight - altIconHeight >> 1) + 8, Graphics.TOP | Graphics.LEFT);
                }
            }
            else
            {
                graphics.drawImage(body[0], x + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - iconHeight >> 1) + 7 + bestLevel, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(body[1], x + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - iconHeight >> 1) + 7 + bestLevel, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(bodyOverlay[0], x + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - iconHeight >> 1) + 7 - 5 + bestLevel, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(bodyOverlay[1], x + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - iconHeight >> 1) + 7 - 5 + bestLevel, Graphics.TOP | Graphics.LEFT);
                if (effect == 6 || effect == 7)
                {
                    graphics.drawImage(beeImages[0], x + (frogWidth >> 1) - iconWidth + 15, y + (frogHeight - iconHeight >> 1) + 7 + 5 + bestLevel, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(beeImages[1], x + (frogWidth >> 1) - iconWidth + 13 + 11, y + (frogHeight - iconHeight >> 1) + 7 + 5 + bestLevel, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        else if (mode == 2)
        {
            // Modes 2 and 4 add a bird image and blink with effect, while 3 and 5 blink once
            // every 30 frames. Modes 2 and 3 use image index 0, and 4 and 5 use index 1. A mode
            // outside 0..5 draws no sprite, but the message below can still appear.
            graphics.drawImage(frogBody2Images[0], x + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(birdImages[0], x + ((frogWidth >> 1) - altIconWidth) + 7, y + (frogHeight - altIconHeight >> 1) - 3, Graphics.TOP | Graphics.LEFT);
            if (effect == 6 || effect == 7)
            {
                graphics.drawImage(backgroundTiles[0], x + ((frogWidth >> 1) - altIconWidth) + 10, y + (frogHeight - altIconHeight >> 1) + 10, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(backgroundTiles[0], x + ((frogWidth >> 1) - altIconWidth) + 21, y + (frogHeight - altIconHeight >> 1) + 3, Graphics.TOP | Graphics.LEFT);
            }
        }
        else if (mode == 3)
        {
            graphics.drawImage(frogBody2Images[0], x + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), Graphics.TOP | Graphics.LEFT);
            if (frameCounter % 30 == 1)
            {
                graphics.drawImage(backgroundTiles[0], x + ((frogWidth >> 1) - altIconWidth) + 10, y + (frogHeight - altIconHeight >> 1) + 10, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(backgroundTiles[0], x + ((frogWidth >> 1) - altIconWidth) + 21, y + (frogHeight - altIconHeight >> 1) + 3, Graphics.TOP | Graphics.LEFT);
            }
        }
        else if (mode == 4)
        {
            graphics.drawImage(frogBody2Images[1], x + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(birdImages[1], x + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) - 3, Graphics.TOP | Graphics.LEFT);
            if (effect == 6 || effect == 7)
            {
                graphics.drawImage(backgroundTiles[1], x + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) + 3, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(backgroundTiles[1], x + ((frogWidth >> 1) - altIconWidth) + 30, y + (frogHeight - altIconHeight >> 1) + 10, Graphics.TOP | Graphics.LEFT);
            }
        }
        else if (mode == 5)
        {
            graphics.drawImage(frogBody2Images[1], x + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), Graphics.TOP | Graphics.LEFT);
            if (frameCounter % 30 == 1)
            {
                graphics.drawImage(backgroundTiles[1], x + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) + 3, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(backgroundTiles[1], x + ((frogWidth >> 1) - altIconWidth) + 30, y + (frogHeight - altIconHeight >> 1) + 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        // The message appears only while effectTimer is positive. Message 12 is shown on effect
        // 6 and message 13 on effect 7.
        if (effect == 6 && effectTimer > 0)
        {
            graphics.setClip(0, 0, 128, 128);
            // + binds before >>, so x is (128 + bar width) / 2. A 15-px bar gives 71, the centre
            // of the field right of the bar.
            BitmapFont.drawText(Fly.bonusLabels[12], 128 + barFlyImage.getWidth() >> 1, 64, 3, 1);
        }
        else if (effect == 7 && effectTimer > 0)
        {
            graphics.setClip(0, 0, 128, 128);
            BitmapFont.drawText(Fly.bonusLabels[13], 128 + barFlyImage.getWidth() >> 1, 64, 3, 1);
        }
    }

    /**
     * While a chain is active, draws the first chainLength chain items in a centred row. Each item
     * is clipped so it shrinks away as chainShowTimer grows.
     */
    private static void drawItems()
    {
        if (chainActive)
        {
            graphics.setClip(0, 0, 128, 128);

            int index = 0;

            while (true)
            {
                // chainTypes must hold at least chainLength entries, or this loop throws
                // ArrayIndexOutOfBoundsException.
                if (index >= chainLength)
                {
                    graphics.setClip(0, 0, 128, 128);
                    break;
                }

                // Each item is clipped to a height that shrinks as chainShowTimer rises, later items first
                if (chainTypes[index] >= 0 && chainTypes[index] <= 10)
                {
                    // The clip height is (39 - chainShowTimer - index * 4) * 6, floored at 0. With
                    // chainShowTimer = 10, item 0 gets 174 and item 2 gets 126, and each later item
                    // reaches 0 four ticks sooner. The other branches use the same formula, so
                    // keep them in step.
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[4] >> 1), Fly.frameWidths[4], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    // The row is centred in the 128-pixel width with 20-pixel slots. With
                    // chainLength = 3, the start is (128 - 60) / 2 = 34 and items sit at 34, 54 and
                    // 74. The y value (17 - h) >> 1 subtracts before shifting, so the sprite is
                    // centred in a 17-pixel band from 59; h = 11 gives 62.
                    graphics.drawImage(Fly.frames[8], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[4] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 11 && chainTypes[index] <= 20)
                {
                    // Codes 11 to 20 spawn type 8, so the sprite is frames[16] with type 8's size.
                    // Every branch draws frames[2 * type] for the type spawnFlies gives that code.
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[8] >> 1), Fly.frameWidths[8], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[16], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[8] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 21 && chainTypes[index] <= 29)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[5] >> 1), Fly.frameWidths[5], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[10], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[5] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 30 && chainTypes[index] <= 37)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[9] >> 1), Fly.frameWidths[9], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[18], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[9] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 38 && chainTypes[index] <= 44)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[6] >> 1), Fly.frameWidths[6], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[12], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[6] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 45 && chainTypes[index] <= 50)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[10] >> 1), Fly.frameWidths[10], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[20], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[10] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 51 && chainTypes[index] <= 55)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[0] >> 1), Fly.frameWidths[0], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[0], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[0] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 56 && chainTypes[index] <= 59)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[4] >> 1), Fly.frameWidths[4], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[8], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[4] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 60 && chainTypes[index] <= 62)
                {
                    // Types 60..62 draw the size-2 sprite only in endless mode or once dayIndex
                    // reaches 2. Before that they reuse the size-5 sprite.
                    if(endlessMode || dayIndex>=2)
                    {
                        graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[2] >> 1), Fly.frameWidths[2], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                        graphics.drawImage(Fly.frames[4], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[2] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[5] >> 1), Fly.frameWidths[5], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                        graphics.drawImage(Fly.frames[10], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[5] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (chainTypes[index] >= 63 && chainTypes[index] <= 64)
                {
                    graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[6] >> 1), Fly.frameWidths[6], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                    graphics.drawImage(Fly.frames[12], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[6] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] == 65)
                {
                    // Type 65 likewise needs endless mode or dayIndex of at least 4. Otherwise
                    // it falls back to the size-6 sprite.
                    if(endlessMode || dayIndex>=4)
                    {
                        graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[3] >> 1), Fly.frameWidths[3], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                        graphics.drawImage(Fly.frames[6], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[3] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        graphics.setClip((128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[6] >> 1), Fly.frameWidths[6], (39 - chainShowTimer - index * 4) * 6 <= 0 ? 0 : (39 - chainShowTimer - index * 4) * 6);
                        graphics.drawImage(Fly.frames[12], (128 - chainLength * 20) / 2 + index * 20, 59 + (17 - Fly.frameHeights[6] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                }

                ++index;
            }
        }
    }

    public static byte stateByte, modeByte, leftBodyX, leftTipOffsetY, countByte;
    public static byte rightBodyX, rightTipOffsetX, rightTipOffsetY;
    /**
     * Aim data that handleGameKey sets for each tongue: images, target point, per-segment step,
     * body x offset and tip offsets.
     */
    public static Image leftTongueImage, leftTipImage, rightTongueImage, rightTipImage;

    /**
     * Set when a tongue reaches its target, and cleared on alternate frames while it retracts.
     */
    public static boolean leftAnimDone, rightAnimDone;
    /**
     * actionFlag is the left tongue's grow phase in play, the menu tongue's grow phase on the
     * menu, and the box's grow phase on screen 10.
     */
    public static boolean leftToggle, rightToggle, actionFlag;

    public static int leftTargetX, leftTargetY, leftStepX, leftStepY;
    public static int leftTipDrawX, leftTipDrawY, rightSlot, rightTargetX, rightTargetY;
    public static int rightStepX, rightStepY, rightTipDrawX, rightTipDrawY;

    // Draws the left segment chain: grows while actionFlag is set, then shrinks back.
    private static void layGraphic() {
        if (actionFlag) {
            // The clip ends at the tongue's base row, 103 + bestLevel, so nothing is drawn below
            // it.
            graphics.setClip(0, 0, 128, 103 + bestLevel);
            if (!frozen) {
                // Frames with effect 6 or 7, or frozen frames, redraw the chain without
                // growing it.
                if (effect != 7 && effect != 6) leftTongueLength += 2;
            }
            // The chain stops once its height reaches the target row. Example: bestLevel 0,
            // leftTargetY 40 and leftStepY 8 give 63, so growth stops at 8 segments (2, 4, 6,
            // 8).
            if (leftTongueLength * leftStepY >= 103 + bestLevel - leftTargetY) {
                // The overshoot trim depends on the slot. With firstFrogSelected, slots 4 to 6 lose one
                // segment. Otherwise slots 1 and 3 lose one, and 7 and 9 lose two (this line and
                // the next).
                if (firstFrogSelected && (activeSlot == 4 || activeSlot == 5 || activeSlot == 6)) leftTongueLength--;

                if (!firstFrogSelected && (activeSlot == 1 || activeSlot == 3 || activeSlot == 7 || activeSlot == 9)) leftTongueLength--;
                if (!firstFrogSelected && (activeSlot == 7 || activeSlot == 9)) leftTongueLength--;
                actionFlag = false;
                leftAnimDone = true;

            }
            // Segment i is drawn i steps from the base at x 64 + (bar width - 12) + leftBodyX, y
            // 103 + bestLevel. leftStepX is negative for slots 3, 6 and 9, so those tongues lean
            // right; slots 2, 5 and 8 use 0 and go straight up.
            for (int i = 0; i < leftTongueLength; i++) {
                Graphics g; Image img; int x, y, anchor;
                if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                    g = graphics; img = leftTongueImage;
                    x = 64 - (i * leftStepX) + (barFlyImage.getWidth() - 12) + leftBodyX; y = 103 + bestLevel - (i * leftStepY); anchor = Graphics.TOP | Graphics.LEFT;
                } else {
                    g = graphics; img = leftTongueImage;
                    x = 64 - (i * leftStepX) + (barFlyImage.getWidth() - 12) + leftBodyX; y = 103 + bestLevel - (i * leftStepY);
                    // TOP|RIGHT for slots 1, 4 and 7. Every other slot gets TOP|LEFT.
                    anchor = Graphics.TOP | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? Graphics.RIGHT : Graphics.LEFT);
                }
                g.drawImage(img, x, y, anchor);
                // On the frame growth stops, the last segment is replaced by one drawn at the
                // exact target, so the tip lands on the pad.
                if (!actionFlag && i == leftTongueLength - 1) {
                    // The tip sits 3 px right of the segment for slots 3, 6 and 9 and 3 px left
                    // for the others, then shifts by leftTipOffsetX and leftTipOffsetY.
                    leftTipDrawX = leftTargetX - ((activeSlot == 3 || activeSlot == 6 || activeSlot == 9) ? -3 : 3) + leftTipOffsetX;
                    leftTipDrawY = leftTargetY + leftTipOffsetY;
                    if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                        graphics.drawImage(leftTongueImage, leftTargetX, leftTargetY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(leftTongueImage, leftTargetX, leftTargetY, Graphics.TOP | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, Graphics.TOP | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                    // Pushes i past leftTongueLength - 1 so the loop ends after the snapped segment and
                    // draws nothing more.
                    i++;
                } else if (i == leftTongueLength - 1) {
                    leftTipDrawX = 64 - (i * leftStepX) + (barFlyImage.getWidth() - 12) - ((activeSlot == 3 || activeSlot == 6 || activeSlot == 9) ? -3 : 3) + leftBodyX + leftTipOffsetX;
                    leftTipDrawY = 103 + bestLevel - (i * leftStepY) + leftTipOffsetY;
                    if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, Graphics.TOP | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                }
            }
        } else {
            // While retracting, the segments are drawn and then two are removed per frame, unless
            // play is frozen or effect 6 or 7 is running.
            if (!actionFlag) {
                graphics.setClip(0, 0, 128, 103 + bestLevel);
                for (int i = 0; i < leftTongueLength; i++) {
                    leftTipDrawX = 64 - (i * leftStepX) + (barFlyImage.getWidth() - 12) - ((activeSlot == 3 || activeSlot == 6 || activeSlot == 9) ? -3 : 3) + leftBodyX + leftTipOffsetX;
                    leftTipDrawY = 103 + bestLevel - (i * leftStepY) + leftTipOffsetY;
                    if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                        graphics.drawImage(leftTongueImage, 64 - (i * leftStepX) + (barFlyImage.getWidth() - 12) + leftBodyX, 103 + bestLevel - (i * leftStepY), Graphics.TOP | Graphics.LEFT);
                        if (i == leftTongueLength - 1) graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(leftTongueImage, 64 - (i * leftStepX) + (barFlyImage.getWidth() - 12) + leftBodyX, 103 + bestLevel - (i * leftStepY), Graphics.TOP | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                        if (i == leftTongueLength - 1) graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, Graphics.TOP | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                }
                if (leftTongueLength > 0) {
                    if (!frozen && effect != 7 && effect != 6) {
                        leftTongueLength -= 2;
                        if (leftTongueLength < 0) leftTongueLength = 0;
                        // An empty tongue frees it for the next pick, and firstPickMade clears so
                        // a new pair of picks can start.
                        if (leftTongueLength <= 0) { leftTongueOut = false; firstPickMade = false; }
                    }
                    // leftAnimDone is cleared only on frames where leftToggle was set, so it
                    // clears every second frame while the chain retracts.
                    if (leftToggle) leftAnimDone = false;
                    leftToggle = !leftToggle;
                }

                if (leftTongueLength <= 0) {
                    // With firstFrogSelected, animState follows the slot's column: 0 for 2, 5 and 8, 3 for
                    // 1, 4 and 7, and 5 for 3, 6 and 9.
                    if (firstFrogSelected) {
                        if (activeSlot == 2 || activeSlot == 5 || activeSlot == 8) animState = 0;
                        if (activeSlot == 1 || activeSlot == 4 || activeSlot == 7) animState = 3;
                        if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) animState = 5;
                    } else {
                        // Without firstFrogSelected, the reset to 0 waits until the right chain is empty
                        // as well. paintFrame applies the same check against leftTongueLength.
                        if (rightTongueLength > 0) return;
                        animState = 0;
                    }
                }
            }
        }
    }

    // Draws the right segment chain: grows while rightGrowing is set, then shrinks back.
    private static void paintFrame() {
        // Same stages as layGraphic for the second frog's right tongue. There is no trim for slots
        // 4 to 6, because only the second frog uses this tongue.
        if (rightGrowing) {
            graphics.setClip(0, 0, 128, 103 + bestLevel);
            if (!frozen) {
                if (effect != 7 && effect != 6) rightTongueLength += 2;
            }
            // Mirror of the left-chain test, using rightStepY as the step height and rightTargetY as
            // the target row.
            if (rightTongueLength * rightStepY >= 103 + bestLevel - rightTargetY) {
                if (!firstFrogSelected) {
                    if (rightSlot == 1 || rightSlot == 3 || rightSlot == 7 || rightSlot == 9) rightTongueLength--;

                }
                if (!firstFrogSelected && (rightSlot == 7 || rightSlot == 9)) rightTongueLength--;
                rightGrowing = false;
                rightAnimDone = true;
            }
            for (int i = 0; i < rightTongueLength; i++) {
                Graphics g; Image img; int x, y, anchor;
                if (rightSlot == 3 || rightSlot == 6 || rightSlot == 9) {
                    g = graphics; img = rightTongueImage;
                    x = 64 - (i * rightStepX) + (barFlyImage.getWidth() - 12) + rightBodyX; y = 103 + bestLevel - (i * rightStepY); anchor = Graphics.TOP | Graphics.LEFT;
                } else {
                    g = graphics; img = rightTongueImage;
                    x = 64 - (i * rightStepX) + (barFlyImage.getWidth() - 12) + rightBodyX; y = 103 + bestLevel - (i * rightStepY);
                    anchor = Graphics.TOP | ((rightSlot == 1 || rightSlot == 4 || rightSlot == 7) ? Graphics.RIGHT : Graphics.LEFT);
                }
                g.drawImage(img, x, y, anchor);
                // The last segment snaps to (rightTargetX, rightTargetY) on the frame growth ends.
                // The i++ below then ends the loop.
                if (!rightGrowing && i == rightTongueLength - 1) {
                    rightTipDrawX = rightTargetX - ((rightSlot == 3 || rightSlot == 6 || rightSlot == 9) ? -3 : 3) + rightTipOffsetX;
                    rightTipDrawY = rightTargetY + rightTipOffsetY;
                    if (rightSlot == 3 || rightSlot == 6 || rightSlot == 9) {
                        graphics.drawImage(rightTongueImage, rightTargetX, rightTargetY, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(rightTipImage, rightTipDrawX, rightTipDrawY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(rightTongueImage, rightTargetX, rightTargetY, Graphics.TOP | ((rightSlot == 1 || rightSlot == 4 || rightSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                        graphics.drawImage(rightTipImage, rightTipDrawX, rightTipDrawY, Graphics.TOP | ((rightSlot == 1 || rightSlot == 4 || rightSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                    i++;
                } else if (i == rightTongueLength - 1) {
                    rightTipDrawX = 64 - (i * rightStepX) + (barFlyImage.getWidth() - 12) - ((rightSlot == 3 || rightSlot == 6 || rightSlot == 9) ? -3 : 3) + rightBodyX + rightTipOffsetX;
                    rightTipDrawY = 103 + bestLevel - (i * rightStepY) + rightTipOffsetY;
                    if (rightSlot == 3 || rightSlot == 6 || rightSlot == 9) {
                        graphics.drawImage(rightTipImage, rightTipDrawX, rightTipDrawY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(rightTipImage, rightTipDrawX, rightTipDrawY, Graphics.TOP | ((rightSlot == 1 || rightSlot == 4 || rightSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                }
            }
        } else {
            if (!rightGrowing) {
                graphics.setClip(0, 0, 128, 103 + bestLevel);
                for (int i = 0; i < rightTongueLength; i++) {
                    rightTipDrawX = 64 - (i * rightStepX) + (barFlyImage.getWidth() - 12) - ((rightSlot == 3 || rightSlot == 6 || rightSlot == 9) ? -3 : 3) + rightBodyX + rightTipOffsetX;
                    rightTipDrawY = 103 + bestLevel - (i * rightStepY) + rightTipOffsetY;
                    if (rightSlot == 3 || rightSlot == 6 || rightSlot == 9) {
                        graphics.drawImage(rightTongueImage, 64 - (i * rightStepX) + (barFlyImage.getWidth() - 12) + rightBodyX, 103 + bestLevel - (i * rightStepY), Graphics.TOP | Graphics.LEFT);
                        if (i == rightTongueLength - 1) graphics.drawImage(rightTipImage, rightTipDrawX, rightTipDrawY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(rightTongueImage, 64 - (i * rightStepX) + (barFlyImage.getWidth() - 12) + rightBodyX, 103 + bestLevel - (i * rightStepY), Graphics.TOP | ((rightSlot == 1 || rightSlot == 4 || rightSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                        if (i == rightTongueLength - 1) graphics.drawImage(rightTipImage, rightTipDrawX, rightTipDrawY, Graphics.TOP | ((rightSlot == 1 || rightSlot == 4 || rightSlot == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                }
                // The right tongue retracts by 2 a frame under the same conditions as the left
                // one.
                if (rightTongueLength > 0) {
                    if (!frozen && effect != 7 && effect != 6) {
                        rightTongueLength -= 2;
                        if (rightTongueLength < 0) rightTongueLength = 0;
                        if (rightTongueLength <= 0) { rightTongueOut = false; firstPickMade = false; }
                    }
                    // rightAnimDone is cleared only on alternate frames while retracting, matching
                    // leftAnimDone on the left side.
                    if (rightToggle) rightAnimDone = false;
                    rightToggle = !rightToggle;
                }

                if (rightTongueLength <= 0) {
                    if (firstFrogSelected) {
                        if (rightSlot == 2 || rightSlot == 5 || rightSlot == 8) animState = 0;
                        if (rightSlot == 1 || rightSlot == 4 || rightSlot == 7) animState = 3;
                        if (rightSlot == 3 || rightSlot == 6 || rightSlot == 9) animState = 5;
                    } else {
                        if (leftTongueLength > 0) return;
                        animState = 0;
                    }
                }
            }
        }
    }

    /**
     * Draws the hint panel across the bottom of the screen. Page text is left-aligned at x 33
     * above the PRESS 5 prompt.
     */
    private static void displayHelpMessage() {
        graphics.setColor(245, 227, 71);
        graphics.fillRect(0, 78, 128, 50);
        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 81, 128, 47);
        graphics.setClip(0, 0, 128, 128);
        BitmapFont.drawText("PRESS 5", 64, 119, 2, 1);

        // Only the first nonzero page variable in this order is shown: tutorialPage, introPage,
        // avoidPage, ladybugPage, bonusPage, awardLevel, chainPage, cricketPage. A value
        // with no case leaves just the prompt.
        if (tutorialPage > 0) {
            switch (tutorialPage) {
                case 1: BitmapFont.drawText("Eat as much as", 33, 85, 1, 0); BitmapFont.drawText("you can before", 33, 95, 1, 0); BitmapFont.drawText("time runs out.", 33, 105, 1, 0); break;
                case 2: BitmapFont.drawText("Eat insects landed", 33, 85, 1, 0); BitmapFont.drawText("on lilypads by", 33, 95, 1, 0); BitmapFont.drawText("pressing the numbers", 33, 105, 1, 0); break;
                case 3: BitmapFont.drawText("time your catch", 33, 85, 1, 0); BitmapFont.drawText("as the tongue", 33, 95, 1, 0); BitmapFont.drawText("takes time to reach.", 33, 105, 1, 0); break;
            }
        } else if (introPage > 0) {
            switch (introPage) {
                case 1: BitmapFont.drawText("EAT THESE", 33, 88, 2, 0); BitmapFont.drawText("INSECTS!", 33, 104, 2, 0); break;
                case 2: BitmapFont.drawText("Houseflies,", 33, 85, 1, 0); BitmapFont.drawText("dragonflies,", 33, 95, 1, 0); BitmapFont.drawText("and goldenflies.", 33, 105, 1, 0); break;
                case 3: BitmapFont.drawText("Especially,", 33, 85, 1, 0); BitmapFont.drawText("ladybugs, and", 33, 95, 1, 0); BitmapFont.drawText("crickets.", 33, 105, 1, 0); break;
            }
        } else if (avoidPage > 0) {
            switch (avoidPage) {
                case 1: BitmapFont.drawText("AVOID THESE", 33, 88, 2, 0); BitmapFont.drawText("INSECTS!", 33, 104, 2, 0); break;
                case 2: BitmapFont.drawText("Bees,", 33, 85, 1, 0); BitmapFont.drawText("pigflies,", 33, 95, 1, 0); BitmapFont.drawText("and spiders.", 33, 105, 1, 0); break;
            }
        } else if (ladybugPage > 0) {
            switch (ladybugPage) {
                case 1: BitmapFont.drawText("Eat the ladybugs", 33, 88, 1, 0); BitmapFont.drawText("before they leave!", 33, 104, 1, 0); break;
            }
        } else if (bonusPage > 0) {
            switch (bonusPage) {
                case 1: BitmapFont.drawText("Eat every ladybug", 33, 88, 1, 0); BitmapFont.drawText("to get time bonus!", 33, 104, 1, 0); break;
            }
        } else if (awardLevel > 0) {
            switch (awardLevel) {
                case 1: BitmapFont.drawText("Houseflies are", 33, 88, 1, 0); BitmapFont.drawText("the main food!", 33, 104, 1, 0); break;
                case 2: BitmapFont.drawText("Continue eating", 33, 85, 1, 0); BitmapFont.drawText("them and get", 33, 95, 1, 0); BitmapFont.drawText("more points.", 33, 105, 1, 0); break;
                case 3: BitmapFont.drawText("Just avoid", 33, 85, 1, 0); BitmapFont.drawText("pigflies and bees", 33, 95, 1, 0); BitmapFont.drawText("for more bonus.", 33, 105, 1, 0); break;
            }
        } else if (chainPage > 0) {
            switch (chainPage) {
                case 1: BitmapFont.drawText("Eat the insects in", 33, 88, 1, 0); BitmapFont.drawText("the shown sequence.", 33, 104, 1, 0); break;
                case 2: BitmapFont.drawText("Complete the", 33, 85, 1, 0); BitmapFont.drawText("sequence for extra", 33, 95, 1, 0); BitmapFont.drawText("time and points", 33, 105, 1, 0); break;
                case 3: BitmapFont.drawText("and an extra", 33, 88, 1, 0); BitmapFont.drawText("butterfly to eat.", 33, 104, 1, 0); break;
            }
        } else if (cricketPage > 0) {
            switch (cricketPage) {
                case 1: BitmapFont.drawText("Eat the cricket", 33, 88, 1, 0); BitmapFont.drawText("for 300 points.", 33, 104, 1, 0); break;
                case 2: BitmapFont.drawText("Ignore this one", 33, 85, 1, 0); BitmapFont.drawText("and the next one", 33, 95, 1, 0); BitmapFont.drawText("will never appear.", 33, 105, 1, 0); break;
            }
        }
        // needsRedraw stays set during a transition so the fade frames redraw the panel.
        if (!actionPending) needsRedraw = false;
    }
    /**
     * Holds the countdown text (3, 2, 1, GO!) in play and the insect name on the loading card and
     * the bug pages.
     */
    public String bugName = "";
    /**
     * Scratch position shared by the lilypad grid and the loading card.
     */
    public static int cellX;
    public static int cellY;

    /**
     * Draws the objective panel: in endless mode the endless text from menuLabels, otherwise
     * progress toward the chosen target, then the chain's next insect.
     */
    private void drawObjective() {
        graphics.setColor(245, 227, 71);
        graphics.fillRect(0, 14, 128, 100);
        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 17, 128, 94);
        if (endlessMode) {
            BitmapFont.drawText("OBJECTIVE", 64, 20, 3, 1);
            for (int i = 0; i < menuLabels.length; i++) {
                BitmapFont.drawText(menuLabels[i], 64, 35 + 10 * i, 1, 1);
            }
        } else {
            BitmapFont.drawText("OBJECTIVE", 64, 20, 3, 1);
            switch (submenuIndex) {
                case 0:
                    BitmapFont.drawText("Houseflies: ", 64, 40, 2, 1);
                    // Shows houseflies eaten over the target, for example 7/15 on day 1.
                    BitmapFont.drawText((new StringBuffer()).append((caughtByType[4] + caughtByType[5]) + caughtByType[6]).append("/").append(scoreTable[0] % 1000).toString(), 64, 50, 3, 1);
                    break;

                case 1:
                    BitmapFont.drawText("Combos: ", 64, 40, 2, 1);
                    BitmapFont.drawText((new StringBuffer()).append(chainsCompleted).append("/").append(scoreTable[1]).toString(), 64, 50, 3, 1);
                    break;

                case 2:
                    BitmapFont.drawText("Points: ", 64, 40, 2, 1);
                    BitmapFont.drawText((new StringBuffer()).append(roundScore).append("/").append(scoreTable[2]).toString(), 64, 50, 3, 1);
                    break;
            }
        }
        // Preview of the next bug in the chain: left half of its sprite strip
        if (chainActive && chainTypes[chainCount] != -1) {
            BitmapFont.drawText("Next in chain:", 64, 80, 2, 1);
            if (chainTypes[chainCount] >= 0 && chainTypes[chainCount] <= 10) {
                // A clip half the strip wide shows only the first animation frame.
                graphics.setClip(58, 91, Fly.frames[8].getWidth() / 2, Fly.frames[8].getHeight());
                graphics.drawImage(Fly.frames[8], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 11 && chainTypes[chainCount] <= 20) {
                graphics.setClip(58, 91, Fly.frames[16].getWidth() / 2, Fly.frames[16].getHeight());
                graphics.drawImage(Fly.frames[16], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 21 && chainTypes[chainCount] <= 29) {
                graphics.setClip(58, 91, Fly.frames[10].getWidth() / 2, Fly.frames[10].getHeight());
                graphics.drawImage(Fly.frames[10], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 30 && chainTypes[chainCount] <= 37) {
                graphics.setClip(58, 91, Fly.frames[18].getWidth() / 2, Fly.frames[18].getHeight());
                graphics.drawImage(Fly.frames[18], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 38 && chainTypes[chainCount] <= 44) {
                graphics.setClip(58, 91, Fly.frames[12].getWidth() / 2, Fly.frames[12].getHeight());
                graphics.drawImage(Fly.frames[12], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 45 && chainTypes[chainCount] <= 50) {
                graphics.setClip(58, 91, Fly.frames[20].getWidth() / 2, Fly.frames[20].getHeight());
                graphics.drawImage(Fly.frames[20], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 51 && chainTypes[chainCount] <= 55) {
                graphics.setClip(58, 91, Fly.frames[0].getWidth() / 2, Fly.frames[0].getHeight());
                graphics.drawImage(Fly.frames[0], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 56 && chainTypes[chainCount] <= 59) {
                graphics.setClip(58, 91, Fly.frames[8].getWidth() / 2, Fly.frames[8].getHeight());
                graphics.drawImage(Fly.frames[8], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] >= 60 && chainTypes[chainCount] <= 62) {
                if (!endlessMode && dayIndex < 2) {
                    graphics.setClip(58, 91, Fly.frames[10].getWidth() / 2, Fly.frames[10].getHeight());
                    graphics.drawImage(Fly.frames[10], 58, 91, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setClip(58, 91, Fly.frames[4].getWidth() / 2, Fly.frames[4].getHeight());
                    graphics.drawImage(Fly.frames[4], 58, 91, Graphics.TOP | Graphics.LEFT);
                }
            } else if (chainTypes[chainCount] >= 63 && chainTypes[chainCount] <= 64) {
                graphics.setClip(58, 91, Fly.frames[12].getWidth() / 2, Fly.frames[12].getHeight());
                graphics.drawImage(Fly.frames[12], 58, 91, Graphics.TOP | Graphics.LEFT);
            } else if (chainTypes[chainCount] == 65) {
                if (!endlessMode && dayIndex < 4) {
                    graphics.setClip(58, 91, Fly.frames[12].getWidth() / 2, Fly.frames[12].getHeight());
                    graphics.drawImage(Fly.frames[12], 58, 91, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setClip(58, 91, Fly.frames[6].getWidth() / 2, Fly.frames[6].getHeight());
                    graphics.drawImage(Fly.frames[6], 58, 91, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        // The prompt blinks: panelBlink 0 to 4 shows it and 5 to 9 hides it.
        if (!canAct && panelBlink < 5) {
            BitmapFont.drawText("Press 5 to continue", 64, 99, 1, 1);
        }
        if (!actionPending) {
            needsRedraw = false;
        }
    }

    /**
     * Draws the play screen: the win or lose screen after the round, otherwise pads, insects,
     * timer, tongues and frog, then whichever overlay is active.
     */
    private void drawGameScreen() {
        // && binds tighter than ||, so roundEndTimer == 100 shows the win screen even without gameOver.
        if (gameOver && levelStarted || roundEndTimer == 100) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 0, 128, 128);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(5, 5, 118, 65);
            graphics.fillRect(5, 75, 118, 48);
            BitmapFont.drawText("WIN", 64, 15, 3, 1);
            // Rising roundEndTimer thresholds reveal the score, eaten count and total one after
            // another.
            if (roundEndTimer > 15) {
                BitmapFont.drawText("Score:", 20, 40, 2, 0);
                BitmapFont.drawText((new StringBuffer()).append(roundScore).toString(), 108, 40, 2, 2);
            }
            if (roundEndTimer > 25) {
                BitmapFont.drawText("Eaten:", 20, 50, 2, 0);
                BitmapFont.drawText((new StringBuffer()).append(insectsCaught).toString(), 108, 50, 2, 2);
            }
            if (roundEndTimer > 40) {
                BitmapFont.drawText("TOTAL", 64, 85, 3, 1);
                BitmapFont.drawText((new StringBuffer()).append(totalScore).toString(), 64, 105, 2, 1);
            }
        } else if (gameOver) {
            graphics.setColor(245, 227, 71);
            // shakeX and shakeY shift the whole lose banner, which is 130 px wide so a
            // small horizontal offset leaves no gap.
            graphics.fillRect(0 + shakeX, 39 + shakeY, 130, 50);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0 + shakeX, 44 + shakeY, 130, 40);
            if (endlessMode) {
                BitmapFont.drawText("GAME", 64 + shakeX, 50 + shakeY, 3, 1);
                BitmapFont.drawText("OVER", 64 + shakeX, 66 + shakeY, 3, 1);
            } else {
                BitmapFont.drawText("YOU", 64 + shakeX, 50 + shakeY, 3, 1);
                BitmapFont.drawText("LOSE!", 64 + shakeX, 66 + shakeY, 3, 1);
            }
        } else {
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(38, 174, 208);
            graphics.fillRect(0, 0, 128, 128);
            // While paused, the pads and insects are hidden.
            if (!goldenActive) {
                for (int i = 0; i < 9; i++) {
                    // Pads sit on a 3x3 grid, 35 px apart across and 23 down, shifted right by the
                    // bar width. With a 15-px bar, pad 1 is at (38, 31).
                    cellX = 29 + i % 3 * 35 + barFlyImage.getWidth() - 6;
                    cellY = 41 + i / 3 * 23 - 10;
                    // The image is centred on the cell, so the number above sits 6 px over the cell
                    // centre.
                    graphics.drawImage(cursorImage, cellX, cellY, Graphics.HCENTER | Graphics.VCENTER);
                    // Each pad shows the key that aims at it, 1 to 9.
                    BitmapFont.drawText((new StringBuffer()).append("").append(i + 1).toString(), cellX, cellY - 6, 3, 1);
                    graphics.setClip(0, 0, 128, 128);
                    graphics.setClip(0, 0, 128, 128);
                }

            }
            // Anchors TOP|RIGHT and TOP|LEFT at the same x make the two frog halves meet
            // at that point.
            graphics.drawImage(frogImages[0], 64 + barFlyImage.getWidth() + 4 - 12, 128 - frogHeight + bestLevel, Graphics.TOP | Graphics.RIGHT);
            graphics.drawImage(frogImages[1], 64 + barFlyImage.getWidth() + 4 - 12, 128 - frogHeight + bestLevel, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, 128, 128);
            if (!goldenActive) {
                assets.paint(graphics);
            }
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(104, 121, 191);
            // The left bar holds the time gauge, and the box along the top holds the score.
            graphics.fillRect(0, 0, barFlyImage.getWidth() + 4, 128);
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 0, barFlyImage.getWidth() + 63, 16);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(2, 1, barFlyImage.getWidth() + 60, 14);
            // Below a quarter of maxTime, the gauge frame flashes red for three frames out of
            // every six.
            if (timeRemaining <= maxTime / 4 && frameCounter % 6 >= 3) {
                graphics.setColor(200, 0, 0);
                graphics.fillRect(4, 48, 12, 64);
                graphics.setColor(254, 254, 254);
            } else {
                graphics.setColor(254, 254, 254);
                graphics.fillRect(4, 48, 12, 64);
                graphics.setColor(3, 3, 3);
            }
            graphics.fillRect(5, 49, 10, 62);
            BitmapFont.drawText((new StringBuffer()).append("").append(roundScore).toString(), 37, 2, 3, 1);
            // The soft key icons show only when the action menu could open.
            if (actionState != 1 && canAct && chainShowTimer <= 0 && !goldenActive) {
                drawFrame(graphics, (byte) 0, 3, 128 - cursor.getHeight() - 3);
            }
            if (actionState == 1 && !animating2 && !backPressed) {
                drawFrame(graphics, (byte) 6, 3, 128 - cursor.getHeight() - 3);
            }
            if (actionState != 1 && canAct && chainShowTimer <= 0) {
                graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(cursorImage2, 111, 116, Graphics.TOP | Graphics.LEFT);
            }
            if (timeRemaining >= 0) {
                graphics.setColor(189, 22, 0);
                // The gauge spans 60 px from y 50 to 110, and maxTime must be non-zero. The
                // red, orange and yellow bars all share one top edge. With maxTime 100 and
                // timeRemaining 80, red starts at 50+20*60/100 = 62 (height 48), orange at 95-33 =
                // 62 and yellow at 65-3 = 62.
                graphics.fillRect(6, 50 + (maxTime - timeRemaining) * 60 / maxTime, 8, 60 - (maxTime - timeRemaining) * 60 / maxTime);
                graphics.setColor(255, 80, 80);
                graphics.fillRect(7, 50 + (maxTime - timeRemaining) * 60 / maxTime, 6, 60 - (maxTime - timeRemaining) * 60 / maxTime);
            }
            if (timeRemaining >= maxTime / 4) {
                graphics.setColor(195, 92, 0);
                // The orange band is drawn from a quarter of maxTime up. With maxTime 1800 and
                // timeRemaining 900 it is 30 - 15 = 15 px high, starting at y 80.
                graphics.fillRect(6, 95 - (timeRemaining * 60 / maxTime - 15), 8, timeRemaining * 60 / maxTime - 15);
                graphics.setColor(255, 162, 0);
                graphics.fillRect(7, 95 - (timeRemaining * 60 / maxTime - 15), 6, timeRemaining * 60 / maxTime - 15);
            }
            if (timeRemaining >= maxTime * 3 / 4) {
                graphics.setColor(155, 153, 3);
                // The yellow band is drawn from three quarters up. A full 1800 of 1800 gives 15 px
                // starting at y 50.
                graphics.fillRect(6, 65 - (timeRemaining * 60 / maxTime - 45), 8, timeRemaining * 60 / maxTime - 45);
                graphics.setColor(255, 252, 0);
                graphics.fillRect(7, 65 - (timeRemaining * 60 / maxTime - 45), 6, timeRemaining * 60 / maxTime - 45);
            }
            // Anchored BOTTOM|LEFT, the marker rides the gauge top. When time is low, x
            // jitters between 1 and 3. When frameCounter % 5 is 4 the offset is -1; otherwise it
            // is frameCounter % 3 - 1.
            graphics.drawImage(barFrogImage, 2 + (timeRemaining <= maxTime / 4 ? frameCounter % 5 >= 4 ? 4 - frameCounter % 5 - 1 : frameCounter % 3 - 1 : 0), 113 - timeRemaining * 60 / maxTime, Graphics.BOTTOM | Graphics.LEFT);
            // The tongues are advanced here, inside paint. The frog is drawn after them so it
            // covers their base.
            layGraphic();
            if (!firstFrogSelected) {
                paintFrame();
            }
            graphics.setClip(0, 0, 128, 128);
            drawSprite(64 - (frogWidth >> 1) + barFlyImage.getWidth() + 4 - 12, 128 - frogHeight, animState);
            // The countdown text changes every 10 frames. tickGame stops frameCounter at 44,
            // inside the window where canAct is set.
            if (frameCounter < 10) {
                bugName = "3";
            } else if (frameCounter < 20) {
                bugName = "2";
            } else if (frameCounter < 30) {
                bugName = "1";
            } else if (frameCounter < 40) {
                bugName = "GO!";
            } else if (frameCounter < 45) {
                canAct = true;
                keysLocked = false;
            }
        }
        graphics.setClip(0, 0, 128, 128);
        // The chain preview and the pause panel are drawn over the field.
        if (chainShowTimer > 0) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 29, 128, 70);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 34, 128, 60);
            BitmapFont.drawText("PAUSED", 64, 15, 3, 1);
            BitmapFont.drawText("Next Chain:", 64, 40, 3, 1);
            drawItems();
        }
        if (goldenActive) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 29, 128, 70);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 34, 128, 60);
            BitmapFont.drawText("PAUSED", 64, 15, 3, 1);
        }
        if (actionState == 1) {
            if (animating2) {
                BitmapFont.drawText(strings[50], 64, 45, 1, 1);
                BitmapFont.drawText(strings[51], 64, 60, 1, 1);
                drawFrame(graphics, (byte) 6, 5, 82);
                drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 82);
            } else if (backPressed) {
                BitmapFont.drawText(strings[66], 64, 55, 1, 1);
                drawFrame(graphics, (byte) 6, 5, 82);
                drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 82);
            } else {
                int labelCount = actionLabels.length;
                // Unselected rows are drawn small and the selected row in size 2.
                for (int i = 0; i < labelCount; i++) {
                    if (i != menuIndex) {
                        BitmapFont.drawText(actionLabels[i], 64, 42 + i * 12, 1, 1);
                    }
                }

                BitmapFont.drawText(actionLabels[menuIndex], 64, 42 + menuIndex * 12, 2, 1);
            }
            if (!actionPending) {
                needsRedraw = false;
            }
        }
        // Overlays in priority order: the tutorial question, the objective panel, a hint page,
        // then the countdown box. Only one is drawn.
        if (!endlessMode && fullscreen) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(5, 5, 118, 118);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(10, 10, 108, 108);
            BitmapFont.drawText("Enable", 64, 47, 3, 1);
            BitmapFont.drawText("Tutorial?", 64, 69, 3, 1);
            drawFrame(graphics, (byte) 6, 15, 107);
            drawFrame(graphics, (byte) 5, 113 - cursor.getWidth() / 7, 107);
            needsRedraw = false;
        } else if (panelShown) {
            drawObjective();
        } else if (hintShowing) {
            displayHelpMessage();
        } else if (!canAct) {
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 45, 128, 38);
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 50, 128, 28);
            BitmapFont.drawText(bugName, 64, 57, 3, 1);
        }
    }

	/* vertical bounce offsets for the idle menu text */
	public static final byte[] offsetTable = new byte[]{ 0, 2, 4, 6, 4, 2 };

	/* gameplay */
	public byte levelIndex2;           /* index of the current entry in helpLines */
	public static byte animStep;       /* index into offsetTable */

	/**
	 * Eight menu entries taken from strings by enterState(12). levelIndex2 picks the one shown.
	 */
	public String[] helpLines;
	/**
	 * Set when a menu entry is confirmed, or when the sound prompt is answered with the right soft
	 * key.
	 */
	public static boolean flashing;
	/**
	 * Set when the falling letters finish, which makes paintScreen confirm the entry. On screen 10
	 * it marks the left soft key answer.
	 */
	public static boolean cancelFlag;
	/**
	 * True after stepping back: the new entry slides in from the right while the old one leaves to
	 * the left.
	 */
	public static boolean muted;
	/**
	 * True after stepping forward: the new entry slides in from the left while the old one leaves
	 * to the right.
	 */
	public static boolean scrollDownFlag;
	/**
	 * A slide is running. The keys stay locked until bonusCount2 reaches 0.
	 */
	public static boolean isFirstRun;
	public String errorText;

	public static int boxWidth;
	public static int boxHeight;
	public static int slideSpeed;
	/**
	 * Slide distance left, from 128 down to 0 in slideSpeed steps.
	 */
	public static int bonusCount2;
	/**
	 * Gap between the falling letters: 7 while the tongue grows, then 5, 3 and 1.
	 */
	public static int letterSpacing;
	/**
	 * Frames since the menu tongue turned back. Letters fall 20 px a frame, and the entry is
	 * confirmed at 8.
	 */
	public static int fpsCounter;
	public static int difficulty;

	/* Data */
	public int[] flyX;  /* x positions of 4 flying bugs on the animation screen */
	public int[] flyY;  /* y positions of 4 flying bugs on the animation screen */

	/*
	 * Paints the sound prompt (screen 10), the title screen (screen 11)
	 * or the animated frog menu.
	 */
	private void paintScreen(
		 ) {
		// Row of the letter being drawn in the falling-letters step.
		int letterY;

		if( screenId == 10 ) {
			graphics.setColor( 38, 174, 208 );
			graphics.fillRect( 0, 0, 128, 128 );

			graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );
			graphics.drawImage( blockImages[ 1 ], 128 - blockImages[ 0 ].getWidth(), 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );

			if( actionFlag == true ) {

				// The purple frame and the soft key icons appear only once the box is full size.
				if( boxWidth >= 128 ) {
					graphics.setColor( 104, 121, 191 );
					graphics.fillRect( 64 - boxWidth / 2, 64 - boxHeight / 2 - 5, boxWidth, boxHeight + 10 );

					drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
					drawFrame( graphics, (byte) 5, 128 - cursor.getWidth() / 7 - 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
				}
				graphics.setColor( 245, 227, 71 );
				graphics.fillRect( 64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );

				BitmapFont.drawText( "Enable", 64, 50, 3, 1,  64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );
				BitmapFont.drawText( "Sound?", 64, 66, 3, 1,  64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );
			}
			else {
				if( flashing ) {

					// The chosen key's icon rises 2 px on two frames out of three.
					drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() + ( ( frameCounter % 3 ) == 0? 0: -2 ) );
					drawFrame( graphics, (byte) 5, 128 - cursor.getWidth() / 7 - 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
				}
				else if( cancelFlag ) {

					drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
					drawFrame( graphics, (byte) 5, 128 - cursor.getWidth() / 7 - 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() + ( ( frameCounter % 3 ) == 0? 0: -2 ) );
				}
				graphics.setColor( 245, 227, 71 );
				graphics.fillRect( 64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );

				BitmapFont.drawText( "Enable", 64, 50, 3, 1,  64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );
				BitmapFont.drawText( "Sound?", 64, 66, 3, 1,  64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );
			}
		}
		else if( screenId == 11 ) {

			if( needsRedraw ) {
				graphics.setColor( 38, 174, 208 );
				graphics.fillRect( 0, 0, 128, 128 );

				graphics.drawImage( titleImage, 64, 64, Graphics.HCENTER | Graphics.VCENTER );

				graphics.setClip( 0, 0, 128, 128 );

				// The prompt blinks, 5 frames on and 5 off.
				if( ( frameCounter % 10 ) < 5 )
					BitmapFont.drawText( strings[ 12 ], 64, 104, 3, 1 );

				if( !actionPending ) {
					needsRedraw = false;
				}
			}
			// The title screen unlocks the keys as soon as no transition is running.
			if( !actionPending ) {
				keysLocked = false;
				return;
			}
		}
		else {

			graphics.setColor( 38, 174, 208 );
			graphics.fillRect( 0, 0, 128, 128 );

			for( int i = 0; i < 4; ++i ) {

				// Every 42 frames each fly jumps to a new spot within 10 px of its quadrant point,
				// 32 px left or right of the centre.
				if( ( frameCounter % 42 ) == 0 ) {
					flyX[ i ] = 64 + ( ( i % 2 ) == 0? -32: +32 )
						+ Math.abs( ( random.nextInt() % 20 ) ) - 10;

					flyY[ i ] = ( 128 - frogHeight ) / 2 + ( ( ( ( i / 2 ) == 0 )? -( 128 - frogHeight ): ( 128 - frogHeight ) ) / 4 )
						+ Math.abs( ( random.nextInt() % 20 ) ) - 10;
				}

				graphics.drawImage( cursorImage, flyX[ i ], flyY[ i ], Graphics.HCENTER | Graphics.VCENTER );
			}

			// Every 21 frames the frog shifts by 0 or 1 px in x and in y.
			if( ( frameCounter % 21 ) == 0 ) {
				eatStreak = Math.abs( ( random.nextInt() % 2 ) );
				bestLevel = Math.abs( ( random.nextInt() % 2 ) );
			}

			graphics.setClip( 0, 0, 128, 128 );

			graphics.drawImage( frogImages[ 0 ], 64 + eatStreak, 128 - frogHeight + bestLevel - 1, Graphics.TOP | Graphics.RIGHT );
			graphics.drawImage( frogImages[ 1 ], 64 + eatStreak, 128 - frogHeight + bestLevel - 1, Graphics.TOP | Graphics.LEFT );

			if( isFirstRun ) {
				// A new slide starts 128 px away.
				if( bonusCount2 <= 0 )
					bonusCount2 = 128;

				// slide the current entry out and the neighbouring one in
				if( TextCanvas.muted == true ) {

					errorText = helpLines[ ( levelIndex2 == ( helpLines.length - 1 ) )? 0: ( levelIndex2 + 1 ) ];
					BitmapFont.drawText( helpLines[ levelIndex2 ], 64 + bonusCount2, 42, 3, 1 );
					BitmapFont.drawText( errorText, 64 + ( bonusCount2 - 128 ), 42, 3, 1 );
				}
				else if( scrollDownFlag) {

					errorText = helpLines[ ( levelIndex2 == 0 )? ( helpLines.length - 1 ): ( levelIndex2 - 1 ) ];
					BitmapFont.drawText( helpLines[ levelIndex2 ], 64 - bonusCount2, 42, 3, 1 );
					BitmapFont.drawText( errorText, 64 - ( bonusCount2 - 128 ), 42, 3, 1 );
				}

				// With slideSpeed 16 a slide takes 8 frames.
				bonusCount2 -= slideSpeed;
				
				if( bonusCount2 <= 0 ) {
					isFirstRun = false;
					keysLocked = false;
				}
			}
			else {
				if( ( keysLocked ) &&
					( !actionFlag ) &&
					( !actionPending )
				) {
					// letters fall away pairwise from both ends of the entry
					if( ( helpLines[ levelIndex2 ].length() % 2 ) == 0 ) {

						for( int n = 0; n < ( helpLines[ levelIndex2 ].length() / 2 - 1 ); ++n ) {
							letterY = 42 + ( n * 40 ) / ( helpLines[ levelIndex2 ].length() / 2 - 1 ) + ( fpsCounter ) * 20;
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( n, n + 1 ), 64 - letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), letterY, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( helpLines[ levelIndex2 ].length() - n - 1, helpLines[ levelIndex2 ].length() - n ), 64 + letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), letterY, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
						}
						BitmapFont.drawText( helpLines[ levelIndex2 ].substring( ( helpLines[ levelIndex2 ].length() / 2 ) - 1, ( helpLines[ levelIndex2 ].length() / 2 ) ), 64 - letterSpacing, 42 + 40 + ( fpsCounter ) * 20, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
						BitmapFont.drawText( helpLines[ levelIndex2 ].substring( ( helpLines[ levelIndex2 ].length() / 2 ), ( helpLines[ levelIndex2 ].length() / 2 ) + 1 ), 64 + letterSpacing, 42 + 40 + ( fpsCounter ) * 20, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
					}
					else {

						// Odd lengths: len/2 mirrored pairs, then the single middle letter at x
						// 64.
						for( int n = 0; n < ( helpLines[ levelIndex2 ].length() / 2 ); ++n ) {
							letterY = 42 + ( n * 40 ) / ( helpLines[ levelIndex2 ].length()/2 + 1 ) + ( fpsCounter ) * 20;
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( n, n + 1 ), 64 - letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), letterY, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( helpLines[ levelIndex2 ].length() - n - 1, helpLines[ levelIndex2 ].length() - n ), 64 + letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), letterY, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
						}
						BitmapFont.drawText( helpLines[ levelIndex2 ].substring( ( helpLines[ levelIndex2 ].length() / 2 ), ( helpLines[ levelIndex2 ].length() / 2 ) + 1 ), 64, 42 + 40 + ( fpsCounter ) * 20, 3, 1, 0, 0, 128, 128 - altIconHeight + bestLevel + 10 );
					}

					difficulty += 1;
					// After 8 frames of falling, cancelFlag confirms the entry.
					if( fpsCounter >= 8 )
						cancelFlag = true;
				}
				else if( ( !fadingOut ) && ( !dialogDone ) ) {
					// The idle entry bounces by offsetTable[animStep], 0 to 6 px.
					BitmapFont.drawText( helpLines[ levelIndex2 ], 64, 42 + offsetTable[ animStep ], 3, 1 );
					difficulty = 1;
				}
			}

			if( actionFlag ) {
				// tongue grows upwards towards the text
				graphics.setClip( 64 - arrow.getWidth() / 2 + eatStreak + 1, 0, arrow.getWidth(), 103 + bestLevel );

				// The menu tongue grows one 8-px segment per frame.
				leftTongueLength += 1;
				// The tongue grows 8 px per frame until it reaches the text's lower edge. For
				// example, largeCharHeight 12 gives 49 px: leftTongueLength 7 (56 px) is the first to
				// pass, and it is stepped back to 6.
				if( leftTongueLength * 8 >= ( 103 - ( 42 + BitmapFont.largeGlyphHeight ) ) ) {
					leftTongueLength -= 1;
					actionFlag = false;
				}

				for( int n = 0; n < leftTongueLength; ++n ) {
					graphics.drawImage( coin, 64 + eatStreak + 1, 103 - ( n * 8 ) + bestLevel, Graphics.TOP | Graphics.HCENTER );

					// On the frame growth stops, the last segment and tip snap to just under the
					// text.
					if( ( !actionFlag ) && ( ( n + 1 ) == ( leftTongueLength - 1 ) ) ) {
						++n;

						graphics.drawImage( coin, 64 + eatStreak + 1, 103 - ( 42 + BitmapFont.largeGlyphHeight ) + bestLevel + 14, Graphics.TOP | Graphics.HCENTER );
						graphics.drawImage( arrow, 64 + eatStreak + 1, 103 - ( 42 + BitmapFont.largeGlyphHeight ) + bestLevel + 5, Graphics.TOP | Graphics.HCENTER );
					}
					else if( n == ( leftTongueLength - 1 ) ) {
						graphics.drawImage( arrow, 64 + eatStreak + 1, 103 - ( n * 8 ) + bestLevel, Graphics.TOP | Graphics.HCENTER );
					}
				}

				// letterSpacing and fpsCounter restart on each growing frame, so the fall starts
				// only when the tongue turns back.
				letterSpacing = 7;
				fpsCounter = 0;
			}
			else if( !actionFlag ) {
				// tongue retracts
				graphics.setClip( 64 - arrow.getWidth() / 2 + eatStreak + 1, 0, arrow.getWidth(), 103 + bestLevel );

				for( int n = 0; n < leftTongueLength; ++n ) {
					graphics.drawImage( coin, 64 + eatStreak + 1, 103 - ( n * 8 ) + bestLevel, Graphics.TOP | Graphics.HCENTER );

					if( n == ( leftTongueLength - 1 ) ) {
						graphics.drawImage( arrow, 64 + eatStreak + 1, 103 - ( n * 8 ) + bestLevel, Graphics.TOP | Graphics.HCENTER );
					}
				}
				// The tongue retracts one segment per frame, and animState returns to 0 when it is
				// empty.
				if( leftTongueLength > 0 )
					leftTongueLength -= 1;
				if( leftTongueLength <= 0 )
					animState = 0;
				// letterSpacing drops 7, 5, 3, 1 so the falling letters draw together.
				letterSpacing -= 2;
				if( letterSpacing <= 0 )
					letterSpacing = 1;
				fpsCounter += 1;
			}

			drawSprite( 64 - ( altIconWidth >> 1 ) + eatStreak, ( 128 - frogHeight + bestLevel - 1 ), animState );

			// Set by the falling-letters step once fpsCounter reaches 8. The keys stay locked when
			// the choice has started a fade; only the exit question takes them at once.
			if( cancelFlag ) {
				flashing = true;
				// With flashing set, handleKey opens the screen for levelIndex2.
				handleKey( Canvas.KEY_NUM5, Canvas.FIRE );
				if( !actionPending )
					keysLocked = false;
			}

			// The exit question replaces the left soft key strip while it is up.
			if( animating2 ) {
				drawConfirm();
			}
			if( !animating2 ) {

				graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );
				drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
			}
		}
	}

	/*
	 * Paints the 3x3 achievement grid and, when redrawn, the selected objective.
	 */
	private void paintAchievements() {
		// The top part is cleared every frame for the bobbing pointer. The text strip below is
		// cleared only on a redraw.
		graphics.setColor( 38, 174, 208 );
		graphics.fillRect( 0, 0, 128, 95 );

		if( needsRedraw ) {
			graphics.setColor( 38, 174, 208 );
			graphics.fillRect( 0, 95, 128, 33 );
		}

		drawMessage( graphics, strings[ 54 ], 13 );

		for( int i = 0; i < 9; ++i ) {
			graphics.setClip( 0, 0, 128, 128 );
			graphics.drawImage( cursorImage, 27 + i % 3 * 37, 43 + i / 3 * 21, Graphics.HCENTER | Graphics.VCENTER );

			if( flagTable[ i ] ) {
				// clip to one icon of the strip and shift the strip under it
				int iconX = 64 - logo.getWidth() / 9 + 3 - ( 8 + cursorImage.getWidth() ) + i % 3 * ( 8 + cursorImage.getWidth() )
					+ ( cursorImage.getWidth() - logo.getWidth() / 9 ) / 2;
				int iconY = 64 - logo.getHeight() - cursorImage.getHeight() + i / 3 * cursorImage.getHeight()
					+ ( cursorImage.getHeight() - logo.getHeight() ) / 2 + 2;

				// logo is loaded as a 162-px strip of nine 18-px icons, and cell i shows icon i.
				graphics.setClip( iconX, iconY, logo.getWidth() / 9, logo.getHeight() );
				graphics.drawImage( logo, iconX - i * ( logo.getWidth() / 9 ), iconY, Graphics.TOP | Graphics.LEFT );
			}
			else {
				graphics.setClip( 0, 0, 128, 128 );
				graphics.drawImage( emptySlotImage, 27 + i % 3 * 37, 43 + i / 3 * 21 - 1, Graphics.HCENTER | Graphics.VCENTER );
			}
		}

		graphics.setClip( 0, 0, 128, 128 );
		// The pointer hovers 12 px above the selected cell and bobs 0 to 4 px.
		graphics.drawImage( cursorImage2, 27 + menuCursor % 3 * 37, 43 + menuCursor / 3 * 21 - 12 - frameCounter % 5, Graphics.HCENTER | Graphics.VCENTER );

		if( needsRedraw ) {
			// Second lines are blank, so cells 1 to 8 write a counter over them. Cell 4 shows the
			// high score, and cell 0 has no counter.
			BitmapFont.drawText( objectives[ 2 * menuCursor ], 64, 97, 1, 1 );
			BitmapFont.drawText( objectives[ 2 * menuCursor + 1 ], 64, 107, 1, 1 );

			switch( menuCursor ) {
				case 1:
					BitmapFont.drawText( "Now at: " + pigflyCount, 64, 107, 1, 1 );
					break;
				case 2:
					BitmapFont.drawText( "Now at: " + flyCount, 64, 107, 1, 1 );
					break;
				case 3:
					BitmapFont.drawText( "Now at: " + butterflyCount, 64, 107, 1, 1 );
					break;
				case 4:
					BitmapFont.drawText( "Highest Score: " + highScore, 64, 107, 1, 1 );
					break;
				case 5:
					BitmapFont.drawText( "Now at: " + comboTotal, 64, 107, 1, 1 );
					break;
				case 6:
					BitmapFont.drawText( "Now at: " + insectCount, 64, 107, 1, 1 );
					break;
				case 7:
					BitmapFont.drawText( "Now at: " + dragonflyCount, 64, 107, 1, 1 );
					break;
				case 8:
					BitmapFont.drawText( "Now at: " + cricketCount, 64, 107, 1, 1 );
					break;
				default:
					break;
			}

			graphics.drawImage( blockImages[ 1 ], 128 - blockImages[ 0 ].getWidth(), 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );
			drawFrame( graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );

			if( !actionPending ) {
				needsRedraw = false;
			}
		}
	}

	/*
	 * Paints the frog selection screen with the description of the shown frog.
	 */
	private void paintFrogSelect() {
		graphics.setColor( 38, 174, 208 );
		graphics.fillRect( 0, 0, 128, 128 );

		drawMessage( graphics, strings[ 55 ], 11 );

		// The arrows on both sides nudge 0 to 2 px each frame.
		graphics.drawImage( arrowImages[ 3 ], 20 + frameCounter % 3, 40, Graphics.TOP | Graphics.RIGHT );
		graphics.drawImage( arrowImages[ 1 ], 108 - frameCounter % 3, 40, Graphics.TOP | Graphics.LEFT );

		if( firstFrogSelected ) {
			graphics.setClip( 0, 0, 128, 128 );
			drawSprite( 64 - frogWidth + 9, 26, (byte) 0 );

			BitmapFont.drawText( "I can shoot so fast that", 64, 63, 1, 1 );
			BitmapFont.drawText( "even the mythical frog", 64, 73, 1, 1 );
			BitmapFont.drawText( "living in the sacred", 64, 83, 1, 1 );
			BitmapFont.drawText( "pond cannot beat me!", 64, 93, 1, 1 );

			graphics.setClip( 0, 0, 128, 128 );
			graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );
			drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
		}
		else {
			// The second frog is shown only after allStagesDone. Before that, a locked pad and the
			// unlock hint appear.
			if( allStagesDone ) {
				graphics.setClip( 0, 0, 128, 128 );
				drawSprite( 64 - iconWidth + 5, 22, (byte) 0 );

				graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );
				drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
			}
			else {
				graphics.setClip( 0, 0, 128, 128 );
				graphics.drawImage( cursorImage, 64, 34, Graphics.TOP | Graphics.HCENTER );
				graphics.drawImage( emptySlotImage, 64, 37, Graphics.TOP | Graphics.HCENTER );

				BitmapFont.drawText( "Complete all objectives", 64, 107, 1, 1 );
				BitmapFont.drawText( "to unlock me.", 64, 117, 1, 1 );
			}

			BitmapFont.drawText( "I am the Mythical frog!", 64, 63, 1, 1 );
			BitmapFont.drawText( "I can shoot two tongues", 64, 73, 1, 1 );
			BitmapFont.drawText( "where no frog can! I may", 64, 83, 1, 1 );
			BitmapFont.drawText( "be slower but I can eat more!", 64, 93, 1, 1 );
		}

		graphics.setClip( 0, 0, 128, 128 );
		graphics.drawImage( blockImages[ 1 ], 128 - blockImages[ 1 ].getWidth(), 128 - blockImages[ 0 ].getHeight(), Graphics.TOP | Graphics.LEFT );
		drawFrame( graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
	}
    public static byte playMode;
    public String contactEmail = "";
    public int frameIndex;

    /**
     * Draws the objective choice for dayIndex with an icon per objective, a mark on each objective
     * not yet won, and the chosen target.
     */
    private void drawObjectives() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        BitmapFont.drawText("Objectives", 64, 5, 3, 1);
        BitmapFont.drawText("Choose an objective", 64, 23, 1, 1);
        BitmapFont.drawText("FLIES FEAST", 23, 42, 2, 0);
        BitmapFont.drawText("COMBO CRAZY", 23, 62, 2, 0);
        BitmapFont.drawText("POINTS PROUD", 23, 82, 2, 0);
        // Each clip is an 18x16 window, and the image x shifts the strip under it. Drawing at 78
        // in a clip at 96 shows icon 1, -12 shows icon 6, and 96 shows icon 0.
        graphics.setClip(96, 36, 18, 16);
        graphics.drawImage(logo, 78, 36, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(96, 56, 18, 16);
        graphics.drawImage(logo, -12, 56, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(96, 76, 18, 16);
        graphics.drawImage(logo, 96, 76, Graphics.TOP | Graphics.LEFT);

        // dayIndex 0 to 5 picks the flags of areas A to F. A frame 5 marks each objective whose
        // bit is still clear, and other values draw no marks.
        switch (dayIndex) {
            case 0:
                if ((bestA & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 98, 39);
                }
                if ((bestA & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 98, 59);
                }
                if ((bestA & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 98, 79);
                }
                break;
            case 1:
                if ((bestB & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 98, 39);
                }
                if ((bestB & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 98, 59);
                }
                if ((bestB & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 98, 79);
                }
                break;
            case 2:
                if ((bestC & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 98, 39);
                }
                if ((bestC & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 98, 59);
                }
                if ((bestC & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 98, 79);
                }
                break;
            case 3:
                if ((bestD & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 98, 39);
                }
                if ((bestD & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 98, 59);
                }
                if ((bestD & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 98, 79);
                }
                break;
            case 4:
                if ((bestE & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 98, 39);
                }
                if ((bestE & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 98, 59);
                }
                if ((bestE & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 98, 79);
                }
                break;
            case 5:
                if ((bestF & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 98, 39);
                }
                if ((bestF & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 98, 59);
                }
                if ((bestF & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 98, 79);
                }
                break;
        }

        graphics.setClip(0, 0, 128, 128);
        // Selection 0, 1 or 2 puts the arrow at y 42, 62 or 82, and any other value at 82.
        graphics.drawImage(arrowImages[1], 10, (submenuIndex == 0) ? 42 : ((submenuIndex == 1) ? 62 : 82), Graphics.TOP | Graphics.LEFT);
        BitmapFont.drawText("Description: ", 64, 100, 1, 1);

        switch (submenuIndex) {
            case 0:
                // % 1000 strips the 400000 that configureDay adds.
                BitmapFont.drawText("Get " + (scoreTable[submenuIndex] % 1000) + " Flies to win", 64, 110, 1, 1);
                break;
            case 1:
                BitmapFont.drawText("Get " + scoreTable[submenuIndex] + " Combos to win", 64, 110, 1, 1);
                break;
            case 2:
                BitmapFont.drawText("Get " + scoreTable[submenuIndex] + " Points to win", 64, 110, 1, 1);
                break;
        }

        // The quit question is drawn over the screen while backPressed is set.
        if (backPressed) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 9, 128, 110);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 14, 128, 100);
            BitmapFont.drawText(strings[50], 64, 30, 1, 1);
            BitmapFont.drawText(strings[58], 64, 50, 1, 1);
            BitmapFont.drawText(strings[59], 64, 70, 1, 1);
            drawFrame(graphics, (byte) 6, 5, 100);
            drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 100);
        } else {
            graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
            drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
            graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
            drawFrame(graphics, (byte) 6, 3, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }

        if (!actionPending) {
            needsRedraw = false;
        }
    }

    /**
     * Draws the area select: the day's title, objective icons with marks for objectives not yet
     * won, and arrows toward the neighbouring open days.
     */
    private void drawAreaSelect() {
        if (needsRedraw) {
            graphics.setColor(38, 174, 208);
            graphics.fillRect(0, 0, 128, 128);
        }
        graphics.setClip(0, 0, 128, 128);
        // The quit question replaces the whole screen and returns early.
        if (backPressed) {
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(38, 174, 208);
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 29, 128, 70);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 34, 128, 60);
            BitmapFont.drawText(strings[66], 64, 55, 1, 1);
            drawFrame(graphics, (byte) 6, 5, 82);
            drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 82);
            return;
        }
        graphics.setClip(0, 0, 128, 128);
        BitmapFont.drawText("Select Area", 64, 8, 3, 1);
        graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
        drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
        drawFrame(graphics, (byte) 3, 5, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        graphics.setColor(245, 227, 71);
        graphics.fillRect(32, 67, 64, 20);
        graphics.setColor(104, 121, 191);
        graphics.fillRect(33, 68, 20, 18);
        graphics.fillRect(54, 68, 20, 18);
        graphics.fillRect(75, 68, 20, 18);
        // The same three icons as on the objective screen: clip 35 with the strip at 17 shows icon
        // 1, 56 with -52 icon 6, and 77 with 77 icon 0.
        graphics.setClip(35, 69, 18, 16);
        graphics.drawImage(logo, 17, 69, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(56, 69, 18, 16);
        graphics.drawImage(logo, -52, 69, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(77, 69, 18, 16);
        graphics.drawImage(logo, 77, 69, Graphics.TOP | Graphics.LEFT);
        
        // A frame 5 mark covers each objective of this day whose bit is still clear.
        switch (dayIndex) {
            case 0:
                if ((bestA & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 37, 72);
                }
                if ((bestA & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 58, 72);
                }
                if ((bestA & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 79, 72);
                }
                break;
            case 1:
                if ((bestB & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 37, 72);
                }
                if ((bestB & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 58, 72);
                }
                if ((bestB & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 79, 72);
                }
                break;
            case 2:
                if ((bestC & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 37, 72);
                }
                if ((bestC & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 58, 72);
                }
                if ((bestC & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 79, 72);
                }
                break;
            case 3:
                if ((bestD & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 37, 72);
                }
                if ((bestD & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 58, 72);
                }
                if ((bestD & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 79, 72);
                }
                break;
            case 4:
                if ((bestE & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 37, 72);
                }
                if ((bestE & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 58, 72);
                }
                if ((bestE & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 79, 72);
                }
                break;
            case 5:
                if ((bestF & 0x1) != 1)
                {
                    drawFrame(graphics, (byte) 5, 37, 72);
                }
                if ((bestF & 0x2) != 2)
                {
                    drawFrame(graphics, (byte) 5, 58, 72);
                }
                if ((bestF & 0x4) != 4)
                {
                    drawFrame(graphics, (byte) 5, 79, 72);
                }
                break;
        }
        
        graphics.setClip(0, 0, 128, 128);
        // frameCounter % 3 bobs the arrows by 0 to 2 pixels.
        if (dayIndex > 0) {
            graphics.drawImage(arrowImages[0], 64, 28 - frameCounter % 3, Graphics.TOP | Graphics.HCENTER);
        }
        // The down arrow needs dayIndex below both daysUnlocked - 1 and 5, the last area handled
        // above.
        if ((daysUnlocked - 1 > dayIndex) && dayIndex < 5) {
            graphics.drawImage(arrowImages[2], 64, 61 + frameCounter % 3, Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (needsRedraw) {
            // Lines after an empty entry are headings, drawn larger at 33 + 10 * i - 1. The rest
            // go to 77 + 10 * i, below the icons.
            for (int i = 0; i < menuLabels.length; i++) {
                if (i != 0 && menuLabels[i - 1].equals("")) {
                    BitmapFont.drawText(menuLabels[i], 64, (33 + 10 * i) - 1, 2, 1);
                } else {
                    BitmapFont.drawText(menuLabels[i], 64, 77 + 10 * i, 1, 1);
                }
            }
        }
    }

    /**
     * The exit question, with strings 50 and 51 and the two soft key icons.
     */
    private void drawConfirm() {
        graphics.setColor(245, 227, 71);
        graphics.fillRect(0, 29, 128, 70);
        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 34, 128, 60);
        BitmapFont.drawText(strings[50], 64, 45, 1, 1);
        BitmapFont.drawText(strings[51], 64, 60, 1, 1);
        drawFrame(graphics, (byte) 6, 5, 82);
        drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 82);
    }

    /**
     * Shows the message and, while awaitingText is set, contactEmail. Both wrap at 18 characters
     * with 15 px between lines.
     */
    private void drawContact() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        drawWrapped(message, 64, 34, 2, 1, 15, 18);

        if (awaitingText) {
            drawWrapped(contactEmail, 64, 64, 2, 1, 15, 18);
        }
    }

    /**
     * Shows the two values of gameState.scoreTable, or the message from the last network task
     * while awaitingText is set.
     */
    private void drawStats() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        drawMessage(graphics, strings[17], 13);
        if (awaitingText) {
            BitmapFont.drawText(strings[22], 64, 60, 2, 1);
            drawWrapped(message, 64, 54, 2, 1, 15, 18);
            drawWrapped(contactEmail, 64, 94, 2, 1, 15, 18);
        } else {
            BitmapFont.drawText(strings[52], 64, 39, 2, 1);
            BitmapFont.drawText("" + gameState.scoreTable[0], 64, 49, 3, 1);
            BitmapFont.drawText(strings[25], 64, 74, 2, 1);
            BitmapFont.drawText("" + gameState.scoreTable[1], 64, 84, 3, 1);
            // frameIndex flips between 0 and 1 every 40 frames.
            if (frameCounter % 40 == 0) {
                frameIndex = (byte) ((frameIndex + 1) % 2);
            }
            graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
            drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }
    }

    // Reads a text resource into lines, dropping CR and decoding backslash-u escapes
    public static String[] loadLines(String path) {
        int lineCount;
        int lineIndex;
        int next;
        // Resources are looked up through String's class. A missing resource leaves stream null,
        // and the result is one null line.
        InputStream stream = path.getClass().getResourceAsStream(path);
        // There is one more line than newline characters, so "a\nb" gives 2.
        lineCount = 1;
        StringBuffer text = new StringBuffer();
        try {
            if (stream != null) {
                while ((next = stream.read()) != -1) {
                    // CR (13) is dropped, so CRLF files split like LF files.
                    if (next != 13) {
                        text.append((char) next);
                    }
                    if ((char) next == '\n') {
                        lineCount++;
                    }
                }
                stream.close();
            }
        } catch (IOException e) {
            System.out.println("Error " + e);
        }
        String[] lines = new String[lineCount];
        int textLen = text.length();
        StringBuffer word = new StringBuffer();
        lineIndex = 0;
        int i = 0;
        while (i < textLen) {
            // A file ending in a newline leaves its last entry null, because nothing follows the
            // final break.
            if (text.charAt(i) == '\n') {
                String currentWord = word.toString();
                lines[lineIndex++] = currentWord;
                word = new StringBuffer();
            } else if (i == textLen - 1) {
                word.append(text.charAt(i));
                lines[lineIndex++] = word.toString();
                word = new StringBuffer();
            } else if (text.charAt(i) == '\\' && text.charAt(i + 1) == 'u') {
                StringBuffer unicodeHex = new StringBuffer();
                unicodeHex.append(new char[]{text.charAt(i + 2),
                text.charAt(i + 3),
                text.charAt(i + 4),
                text.charAt(i + 5)
                });
                word.append((char) Integer.parseInt(unicodeHex.toString(), 16));
                i += 5;
            } else {
                word.append(text.charAt(i));
            }
            i++;
        }
        // A last line that ends with an escape is still in word
        if (word.length() > 0) {
            lines[lineIndex] = word.toString();
        }
        return lines;
    }

    // Draws text wrapped at a space, or after an '@', every maxCharsPerLine characters
    private static void drawWrapped(String message, int x, int y, int scale, int align, int lineHeight, int maxCharsPerLine) {
        try {
            int spaceIndex;
            int adjustedX;
            int textLen = message.length();
            int pos = 0;
            int lineOffset = 0;
            // alignedX equals x, so adjustedX is x for every align, and the alignment is left to
            // BitmapFont.
            int alignedX = x;
            if (align != 0) {
                if (align == 1) {
                    adjustedX = alignedX - (x - alignedX) / 2;
                } else {
                    adjustedX = alignedX - (x - alignedX);
                }
            } else {
                adjustedX = alignedX;
            }
            while (pos < textLen) {
                if (pos + maxCharsPerLine < textLen) {
                    // Lines break at the last space at or before pos + maxCharsPerLine, and the
                    // space is dropped. "Connection error..." with 18 gives "Connection" and then
                    // "error...".
                    spaceIndex = message.lastIndexOf(32, pos + maxCharsPerLine);
                    if (spaceIndex < pos) {
                        // Without a space, the line breaks after the last '@', which stays on this
                        // line.
                        spaceIndex = message.lastIndexOf(64, pos + maxCharsPerLine);
                        // No break point on this line: cut it at its full width
                        if (spaceIndex < pos) {
                            spaceIndex = pos + maxCharsPerLine - 1;
                        }
                        BitmapFont.drawText(message.substring(pos, spaceIndex + 1), adjustedX, y + lineOffset, scale, align);
                    } else {
                        BitmapFont.drawText(message.substring(pos, spaceIndex), adjustedX, y + lineOffset, scale, align);
                    }
                    // The next line starts just after the break character.
                    pos = spaceIndex + 1;
                    lineOffset += lineHeight;
                } else {
                    BitmapFont.drawText(message.substring(pos), adjustedX, y + lineOffset, scale, align);
                    pos = textLen;
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a null message, stops drawing silently and keeps the lines
            // already drawn.
            return;
        }
    }

    /**
     * Draws one story page with scrolling arrows, the page count and the soft key icons.
     */
    private void drawIntroPage() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        BitmapFont.drawText("Introduction", 64, 5, 3, 1);
        graphics.setClip(0, 0, 128, 128);
        // The left block and its icon appear only on the first three pages.
        if (levelIndex < 3) {
            graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
        // scrollOffset must not exceed 9, or the start index goes negative. -scrollOffset / 10 is the
        // first visible row and 7 rows fit. With scrollOffset -30, rows 3 to 9 are drawn, the first
        // at y 35.
        int maxLines = -scrollOffset / 10 + 7;
        if (maxLines > menuLabels.length) {
            maxLines = menuLabels.length;
        }
        for (int i = -scrollOffset / 10; i < maxLines; i++) {
            if (i != 0 && menuLabels[i - 1].equals("")) {
                // Headings are size 2 and other rows size 1, with the sizes swapped on screen 42.
                BitmapFont.drawText(menuLabels[i], 64, 33 + 10 * i + scrollOffset - 1, (screenId != 42) ? 2 : 1, 1);
            } else {
                BitmapFont.drawText(menuLabels[i], 64, 35 + 10 * i + scrollOffset, (screenId != 42) ? 1 : 2, 1);
            }
        }
        if (scrollOffset < 0) {
            graphics.drawImage(arrowImages[0], 117, 50, Graphics.TOP | Graphics.LEFT);
        }
        // The down arrow shows while label rows remain below the view.
        if (6 - scrollOffset / 10 < menuLabels.length - 1) {
            graphics.drawImage(arrowImages[2], 117, 103, Graphics.TOP | Graphics.LEFT);
        }
        // The page count is fixed at 4, matching levelIndex 0 to 3.
        BitmapFont.drawText("Page " + (levelIndex + 1) + " of 4", 64, 118, 1, 1);
        if (levelIndex < 3) {
            drawFrame(graphics, (byte) 3, 6, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }
        drawFrame(graphics, (byte) 4, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        if (!actionPending) {
            needsRedraw = false;
        }
    }

    /**
     * Draws a scrolling text screen with its title, the scroll arrows and the soft key icons.
     */
    private void drawScrollMenu() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 25);
        // Screen 41 clears its bottom strip only on a redraw, while screen 42 clears it every
        // frame.
        if ((screenId == 41 && needsRedraw) || screenId == 42) {
            graphics.fillRect(0, 93, 128, 35);
        }
        if (screenId == 60) {
            BitmapFont.drawText(strings[39], 10, 34, 3, 0);
        } else if (screenId == 42) {
            drawMessage(graphics, strings[20], 13);
        } else {
            drawMessage(graphics, strings[15], 13);
        }
        int maxLines = -scrollOffset / 10 + 7;
        if (maxLines > menuLabels.length) {
            maxLines = menuLabels.length;
        }
        if (needsRedraw) {
            // The fill uses the background colour set at the top, clearing the text area before
            // the rows.
            graphics.fillRect(0, 25, 128, 68);
            for (int i = -scrollOffset / 10; i < maxLines; i++) {
                if (i != 0 && menuLabels[i - 1].equals("")) {
                    BitmapFont.drawText(menuLabels[i], 64, 33 + 10 * i + scrollOffset - 1, 2, 1);
                } else {
                    BitmapFont.drawText(menuLabels[i], 64, 35 + 10 * i + scrollOffset, 1, 1);
                }
            }
        }
        if (scrollOffset < 0) {
            graphics.drawImage(arrowImages[0], 123, 30, Graphics.TOP | Graphics.RIGHT);
        }
        if (6 - scrollOffset / 10 < menuLabels.length - 1) {
            graphics.drawImage(arrowImages[2], 123, 98, Graphics.TOP | Graphics.RIGHT);
        }
        if (screenId == 60) {
            BitmapFont.drawText(strings[2], 3, 117, 1, 0);
        }
        graphics.setClip(0, 0, 128, 128);
        graphics.drawImage(blockImages[1], 128 - blockImages[1].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
        drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        if (screenId == 41) {
            graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
            drawFrame(graphics, (byte) 3, 6, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }
        if (!actionPending) {
            needsRedraw = false;
        }
    }
	/**
	 * Selected link, 0 to 3, on the links screen.
	 */
	public byte linkIndex;
	public static byte cursorX, cursorY, animFrame;
	/**
	 * All set to 2 together when endless mode is chosen.
	 */
	public static byte bugLevelA, bugLevelB, alertFlag, bugLevelD, bossFlag, bonusFlag, bugLevelG, bugLevelH, bugLevelI;
	/**
	 * Vertical shift of the first two option rows: 10 in play, where the last two rows are hidden,
	 * and 0 elsewhere.
	 */
	public static int hudTimer;
	public String bugEffect = "";
	
	
	/**
	 * Draws the options menu: sound with its level bars, vibration, tutorials and reset, plus the
	 * reset question and notice.
	 */
	private void paintMenu() {
		graphics.setColor(38, 174, 208);
		graphics.fillRect(0, 0, 128, 128);
		drawMessage(graphics, strings[16], 13);
		int x, y;
		// These are four level bars, 10 px apart, each 3 px taller and 3 px higher than the last.
		// Bar b is filled only while volume >= b, so volume acts as a level from 0 to 4 here.
		for (byte b = 1; b < 5; ++b) {
			x = 83 + (b - 1) * 10;
			y = 35 + hudTimer - (b - 1) * 3;
			graphics.setColor(0, 0, 0);
			graphics.drawRect(x, y, 5, 10 + (b - 1) * 3);
			// The bars get lighter from left to right.
			graphics.setColor(70 + (b - 1) * 50, 100 + (b - 1) * 50, 80);
			if (volume >= b)
				graphics.fillRect(x + 1, y + 1, 4, 9 + (b - 1) * 3);
		}
		graphics.setClip(0, 0, 128, 128);
		BitmapFont.drawText(strings[48], 64, 92, 1, 1);
		BitmapFont.drawText(strings[49], 64, 104, 1, 1);
		BitmapFont.drawText(strings[56], 64, 116, 1, 1);
		
		BitmapFont.drawText(strings[27], 13, 37 + hudTimer, 2, 0);
		// Shows strings[28] when the setting is on and strings[29] when it is off.
		BitmapFont.drawText(new StringBuffer().append(": ").append(settings.deviceAvailable? strings[28] : strings[29]).toString(), 57, 37 + hudTimer, 1, 0);
		BitmapFont.drawText(strings[38], 13, 48 + hudTimer, 2, 0);
		BitmapFont.drawText(new StringBuffer().append(": ").append(linkEnabled? strings[28] : strings[29]).toString(), 57, 48 + hudTimer, 1, 0);
		// The tutorial and reset rows exist only outside play, matching the two-row limit that
		// handleMainKey uses on screen 90.
		if (this.screenId != 90) {
			BitmapFont.drawText(strings[67], 13, 59, 2, 0);
			BitmapFont.drawText(new StringBuffer().append(": ").append(exitArmed? "enabled" : "disabled").toString(), 57, 59, 1, 0);
			BitmapFont.drawText(strings[60], 13, 70, 1, 0);
		}
		// The arrow follows menuIndex. Rows 0 and 1 carry the hudTimer shift.
		graphics.drawImage(arrowImages[1], 4, this.menuIndex == 0? 37+ hudTimer : this.menuIndex == 1? 48+ hudTimer : this.menuIndex == 2? 59 : 70, Graphics.TOP | Graphics.LEFT);
		// After a reset, a notice with "press 5 to continue" replaces the menu.
		if (backPressed) {
			graphics.setColor(245, 227, 71);
			graphics.fillRect(0, 9, 128, 110);
			graphics.setColor(104, 121, 191);
			graphics.fillRect(0, 14, 128, 100);
			BitmapFont.drawText(strings[64], 64, 40, 1, 1);
			BitmapFont.drawText(strings[65], 64, 60, 1, 1);
			BitmapFont.drawText("press 5 to continue", 64, 100, 1, 1);
			return;
		} else if (this.animating2) {
			graphics.setColor(245, 227, 71);
			graphics.fillRect(0, 9, 128, 110);
			graphics.setColor(104, 121, 191);
			graphics.fillRect(0, 14, 128, 100);
			BitmapFont.drawText(strings[61], 64, 30, 1, 1);
			BitmapFont.drawText(strings[62], 64, 50, 1, 1);
			BitmapFont.drawText(strings[63], 64, 70, 1, 1);
			drawFrame(graphics, (byte) 6, 5, 100);
			drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 100);
		} else {
			// The right block is placed by blockImages[0]'s size, so both blocks are assumed to be
			// the same size.
			graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
			drawFrame(graphics, (byte) 2, 128 - cursor.getWidth()/7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
			graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
			drawFrame(graphics, (byte) 6, 3, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
		}
	}
	
	/**
	 * Draws the loading screen: an insect card before a round, or a task message, over the loading
	 * bar.
	 */
	private void paintLevelIntro() {
		graphics.setColor(38, 141, 164);
		graphics.fillRect(0, 0, 128, 128);
		if (this.levelIntroFlag) {
			// Endless rounds show ENDLESS and story rounds show LEVEL with dayIndex + 1.
			BitmapFont.drawText(this.endlessMode ? "ENDLESS" : new StringBuffer().append("LEVEL ").append(this.dayIndex + 1).toString(), 64, 10, 3, 1);
			// frames[2 * bugIndex] is a two-frame strip. The clip shows one half, and animFrame
			// picks which half.
			cellX = 64 - Fly.frames[bugIndex << 1].getWidth() / 4;
			this.bugEffect = this.bugName = "";
			graphics.setClip(cellX, 40, Fly.frames[this.bugIndex << 1].getWidth() / 2, Fly.frames[this.bugIndex << 1].getHeight());
			graphics.drawImage(Fly.frames[this.bugIndex << 1], cellX - animFrame * Fly.frames[this.bugIndex << 1].getWidth() / 2, 40, Graphics.TOP | Graphics.LEFT);
			switch (this.bugIndex) {
				case 0:
					this.bugName = "Bee";
					this.bugEffect = "minus 3 time units"; break;
				case 1:
					this.bugName = "Butterfly";
					this.bugEffect = "add 100 points"; break;
				case 2:
					this.bugName = "Dragonfly";
					this.bugEffect = "shield from spiders"; break;
				case 3:
					this.bugName = "Goldenfly";
					this.bugEffect = "insects stop longer"; break;
				case 4:
					this.bugName = "Housefly 1";
					this.bugEffect = "add 3 points"; break;
				case 5:
					this.bugName = "Housefly 2";
					this.bugEffect = "add 10 points"; break;
				case 6:
					this.bugName = "Housefly 3";
					this.bugEffect = "add 19 points"; break;
				case 7:
					this.bugName = "Ladybug";
					this.bugEffect = "add 1 time unit"; break;
				case 8:
					this.bugName = "Pigfly 1";
					this.bugEffect = "minus 2 points"; break;
				case 9:
					this.bugName = "Pigfly 2";
					this.bugEffect = "minus 7 points"; break;
				case 10:
					this.bugName = "Pigfly 3";
					this.bugEffect = "minus 15 points"; break;
			}
			BitmapFont.drawText(this.bugName, 64, 68, 2, 1);
			BitmapFont.drawText(this.bugEffect, 64, 80, 1, 1);
			if (!blinkFlag) {
				String tap = this.strings[34];
				// The prompt's last three characters appear one per 3 frames, since frameCounter %
				// 12 / 3 adds 0 to 3 of them. x uses the full width so the text does not shift.
				BitmapFont.drawText(tap.substring(0, tap.length() - 3 + this.frameCounter % 12 / 3), 64 - BitmapFont.measureWidth(tap, 1) / 2, 118, 1, 0);
			} else if (this.frameCounter % 20 < 14) {
				BitmapFont.drawText("Press 5 to continue", 64, 118, 1, 1);
			}
		} else {
			String prompt = this.strings[34];
			// Screen 32, used for tasks 80 and 81, shows strings[35]. Other loading screens show
			// strings[36].
			BitmapFont.drawText(this.screenId == 32 ? this.strings[35] : this.strings[36], 64, 59, 2, 1);
			BitmapFont.drawText(prompt.substring(0, prompt.length() - 3 + this.frameCounter % 12 / 3), 64 - BitmapFont.measureWidth(prompt, 1) / 2, 74, 1, 0);
		}
		graphics.setColor(250, 250, 250);
		graphics.fillRect(0, 104, 128, 9);
		graphics.setColor(104, 121, 191);
		graphics.fillRect(2, 105, 124, 7);
		graphics.setColor(245, 227, 71);
		// The bar fills to drawY, up to 120 px.
		graphics.fillRect(4, 106, this.drawY, 5);
	}
	
	/**
	 * Draws one bug page for bugType, with arrows toward the pages on either side.
	 */
	private void paintHelp() {
		graphics.setColor(38, 174, 208);
		graphics.fillRect(0, 0, 128, 128);
		drawMessage(graphics, "THE BUGS", 13);
		int x;
		// Pages 0 to 10 describe the insect types, 11 crickets, 12 spiders, 13 the time bar and 14
		// the objectives.
		if (this.bugType == 14) {
			BitmapFont.drawText("Complete either one of", 64, 50, 1, 1);
			BitmapFont.drawText("the objectives to go", 64, 65, 1, 1);
			BitmapFont.drawText("to the next level.", 64, 80, 1, 1);
		} else if (this.bugType == 13) {
			BitmapFont.drawText("The bar at your left", 64, 35, 1, 1);
			BitmapFont.drawText("shows you how much", 64, 50, 1, 1);
			BitmapFont.drawText("time you have left.", 64, 65, 1, 1);
			BitmapFont.drawText("Once the little frog", 64, 80, 1, 1);
			BitmapFont.drawText("reaches the bottom of", 64, 95, 1, 1);
			BitmapFont.drawText("the bar, the game ends.", 64, 110, 1, 1);
		} else if (this.bugType == 12) {
			x = 64 - spiderImage.getWidth() / 4;
			graphics.setClip(x, 36, spiderImage.getWidth() / 2, spiderImage.getHeight());
			// The spider strip has two frames. The second one shows for four frames out of every
			// six.
			graphics.drawImage(spiderImage, x - (this.frameCounter % 6 < 2 ? 0 : spiderImage.getWidth() / 2), 36, Graphics.TOP | Graphics.LEFT);
			BitmapFont.drawText("Spiders", 64, 55, 2, 1);
			BitmapFont.drawText("Try not to touch them", 64, 65, 1, 1);
			BitmapFont.drawText("Poisonous spiders", 64, 80, 1, 1);
			BitmapFont.drawText("Minus 6 time units", 64, 90, 1, 1);
			BitmapFont.drawText("Electrical spiders", 64, 105, 1, 1);
			BitmapFont.drawText("Minus 100 points", 64, 115, 1, 1);
		} else if (this.bugType == 11) {
			// The cricket strip has four frames, so the clip is a quarter of its width and
			// animFrame runs 0 to 3.
			x = 64 - Fly.frames[this.bugType * 2].getWidth() / 8;
			graphics.setClip(x, 36, Fly.frames[this.bugType * 2].getWidth() / 4, Fly.frames[this.bugType * 2].getHeight());
			graphics.drawImage(Fly.frames[this.bugType * 2], x - animFrame * Fly.frames[this.bugType * 2].getWidth() / 4, 36, Graphics.TOP | Graphics.LEFT);
			BitmapFont.drawText("Crickets", 64, 55, 2, 1);
			BitmapFont.drawText("Eat them when they", 64, 70, 1, 1);
			BitmapFont.drawText("jump out for 300 points.", 64, 80, 1, 1);
			BitmapFont.drawText("Ignore them, and the", 64, 90, 1, 1);
			BitmapFont.drawText("next cricket will never", 64, 100, 1, 1);
			BitmapFont.drawText("appear", 64, 110, 1, 1);
		} else {
			x = 64 - Fly.frames[this.bugType * 2].getWidth() / 4;
			this.bugEffect = this.bugName = "";
			graphics.setClip(x, 36, Fly.frames[this.bugType * 2].getWidth() / 2, Fly.frames[this.bugType * 2].getHeight());
			graphics.drawImage(Fly.frames[this.bugType * 2], x - animFrame * Fly.frames[this.bugType * 2].getWidth() / 2, 36, Graphics.TOP | Graphics.LEFT);
			switch (this.bugType) {
				case 0:
					this.bugName = "Bee";
					this.bugEffect = "minus 3 time units"; break;
				case 1:
					this.bugName = "Butterfly";
					this.bugEffect = "adds 100 points"; break;
				case 2:
					this.bugName = "Dragonfly";
					this.bugEffect = "shields from spiders"; break;
				case 3:
					this.bugName = "Goldenfly";
					this.bugEffect = "insects stop longer"; break;
				case 4:
					this.bugName = "Housefly 1";
					this.bugEffect = "adds 3 points"; break;
				case 5:
					this.bugName = "Housefly 2";
					this.bugEffect = "adds 10 points"; break;
				case 6:
					this.bugName = "Housefly 3";
					this.bugEffect = "adds 19 points"; break;
				case 7:
					this.bugName = "Ladybug";
					this.bugEffect = "adds 1 time unit"; break;
				case 8:
					this.bugName = "Pigfly 1";
					this.bugEffect = "minus 2 points"; break;
				case 9:
					this.bugName = "Pigfly 2";
					this.bugEffect = "minus 7 points"; break;
				case 10:
					this.bugName = "Pigfly 3";
					this.bugEffect = "minus 15 points"; break;
			}
			BitmapFont.drawText(this.bugName, 64, 55, 2, 1);
			BitmapFont.drawText(this.bugEffect, 64, 65, 1, 1);
			if (this.bugType == 7) {
				BitmapFont.drawText("Do not miss any", 64, 78, 1, 1);
				BitmapFont.drawText("for more bonus", 64, 88, 1, 1);
				BitmapFont.drawText("time. Miss one and", 64, 98, 1, 1);
				BitmapFont.drawText("the bonus resets.", 64, 108, 1, 1);
			}
		}
		graphics.setClip(0, 0, 128, 128);
		// The back arrow appears only when a previous page exists, and the forward arrow only
		// before page 14.
		if (this.bugType > 0)
			graphics.drawImage(arrowImages[3], 14, 55, Graphics.TOP | Graphics.RIGHT);
		if (this.bugType < 14)
			graphics.drawImage(arrowImages[1], 114, 55, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), Graphics.TOP | Graphics.LEFT);
		drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
		if (!this.actionPending)
			this.needsRedraw = false;
	}
	
	/**
	 * Draws the goodbye screen: the frog on its pad and three lines of text. tick ends the program
	 * after 22 frames.
	 */
	private void paintEnd() {
		graphics.setColor(38, 174, 208);
		graphics.fillRect(0, 0, 128, 128);
		graphics.drawImage(frogImages[0], 64 + eatStreak, 128 - frogHeight + bestLevel -1, Graphics.TOP | Graphics.RIGHT);
		graphics.drawImage(frogImages[1], 64 + eatStreak, 128 - frogHeight + bestLevel -1, Graphics.TOP | Graphics.LEFT);
		drawSprite(64 - (frogWidth >> 1) + eatStreak, 128 - frogHeight + bestLevel -1, (byte) 0);
		BitmapFont.drawText(strings[30], 64, 44, 2, 1);
		BitmapFont.drawText(strings[41], 64, 59, 1, 1);
		BitmapFont.drawText(strings[42], 64, 69, 1, 1);
	}

	private void handleKey(int keyCode, int keyAction) {
		// Screen 10 offers a two-way choice. The left soft key also calls toggleSound and zeroes
		// volume.
		if (this.screenId == 10) {
			// Either answer clears actionFlag, which makes tick shrink the box and then request
			// the title screen.
			if (isRightSoftKey(keyCode)) {
				this.flashing = true;
				this.cancelFlag = false;
				this.keysLocked = true;
				this.actionFlag = false;
			} else if (isLeftSoftKey(keyCode)) {
				toggleSound();
				volume = 0;
				this.cancelFlag = true;
				this.flashing = false;
				this.keysLocked = true;
				this.actionFlag = false;
			}
		} else if (this.screenId == 11) {
			// Any key on the title screen goes to the main menu.
			startLevel(12);
			this.keysLocked = true;
			this.needsRedraw = true;
		} else if (this.animating2) {
			// On the exit question, the right soft key goes to the goodbye screen and the left one
			// cancels.
			if (isRightSoftKey(keyCode)) {
				startLevel(20);
			} else if (isLeftSoftKey(keyCode)) {
				this.animating2 = false;
			}
		} else if (keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || isRightSoftKey(keyCode)) {
			// The first confirm launches the menu tongue. When the letters finish, paintScreen
			// calls back with flashing set to open the entry.
			if (this.flashing) {
				// levelIndex2 opens screens 60, 15 (in endless mode), 25, 50, 41, 70 and 42 in
				// that order. Entry 7 opens the exit question.
				if (this.levelIndex2 == 0) {
					endlessMode = false;
					startLevel(60);
				} else if (this.levelIndex2 == 1) {
					bugLevelA = bugLevelB = alertFlag = bugLevelD = bossFlag = bonusFlag = bugLevelG = bugLevelH = bugLevelI = 2;
					endlessMode = true;
					startLevel(15);
				} else if (this.levelIndex2 == 2) {
					startLevel(25);
				} else if (this.levelIndex2 == 3) {
					startLevel(50);
				} else if (this.levelIndex2 == 4) {
					startLevel(41);
				} else if (this.levelIndex2 == 5) {
					startLevel(70);
				} else if (this.levelIndex2 == 6) {
					startLevel(42);
				} else {
					this.animating2 = true;
				}
				this.flashing = false;
				this.cancelFlag = false;
			} else {
				this.keysLocked = true;
				this.actionFlag = true;
				this.animState = 1;
			}
		} else if (keyAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6 || keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
			// RIGHT/6/UP/2 select the next entry, LEFT/4/DOWN/8 the previous one
			++this.levelIndex2;
			this.scrollDownFlag = true;
			this.muted = false;
			this.isFirstRun = true;
			this.keysLocked = true;
			// The entry index wraps around the ends of helpLines.
			if (this.levelIndex2 > this.helpLines.length -1)
				this.levelIndex2 = 0;
			repaint();
		} else if (keyAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4 || keyAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
			--this.levelIndex2;
			this.muted = true;
			this.scrollDownFlag = false;
			this.isFirstRun = true;
			this.keysLocked = true;
			if (this.levelIndex2 < 0)
				this.levelIndex2 = (byte) (this.helpLines.length -1);
			repaint();
		}
	}
	
	/**
	 * Link chooser: left and right pick 0 to 3, and 5 opens the chosen link through
	 * platformRequest when linkAvailable is set. Failures are ignored.
	 */
	private void openLink(int keyCode, int keyAction) {
		if (isLeftSoftKey(keyCode)) {
			startLevel(12);
			return;
		} else if (keyAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
			if (this.linkIndex > 0)
				--this.linkIndex;
		} else if (keyAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
			if (this.linkIndex < 3)
				++this.linkIndex;
		} else if (keyCode == Canvas.KEY_NUM5 || keyAction == Canvas.FIRE) {
			if (!this.linkAvailable)
				return;
			try {
				if (this.linkIndex == 0)
					midlet.platformRequest("http://www.mobileportal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10546");
				else if (this.linkIndex == 1)
					midlet.platformRequest("http://www.mobileportal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10641");
				else if (this.linkIndex == 2)
					midlet.platformRequest("http://www.mobileportal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10543");
				else
					midlet.platformRequest("http://www.developer.example");
			} catch (Exception e) {
			}
		}
	}
	
	private void handleMainKey(int keyCode, int keyAction) {
		// animating2 is the reset question here. The right soft key saves zeroed records, with one
		// day open and no stages, and then shows the notice.
		if (this.animating2) {
			if (isRightSoftKey(keyCode)) {
				gameState.recordIndex = 0;
				gameState.saveRecords(0, this.labels, (byte) 1, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
				this.animating2 = false;
				this.backPressed = true;
			} else if (isLeftSoftKey(keyCode)) {
				this.animating2 = false;
			}
		} else if (this.backPressed) {
			if (keyCode == Canvas.KEY_NUM5 || keyAction == Canvas.FIRE) {
				this.backPressed = false;
			}
		} else if (isLeftSoftKey(keyCode)) {
			// The left soft key closes the menu. Over play it returns to the action menu with row
			// 2 selected and play frozen; elsewhere it goes to the main menu.
			if (this.confirmPending) {
				this.confirmPending = false;
				this.menuIndex = 2;
				this.frozen = true;
			} else {
				startLevel(12);
			}
		} else if (keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
			// In play only rows 0 and 1 exist. Elsewhere rows 0 to 3 wrap.
			if (this.screenId == 90) {
				if (--this.menuIndex < 0)
					this.menuIndex = 1;
			} else if (--this.menuIndex < 0)
				this.menuIndex = 3;
		} else if (keyAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
			if (this.screenId == 90) {
				if (++this.menuIndex > 1)
					this.menuIndex = 0;
			} else if (++this.menuIndex > 3)
				this.menuIndex = 0;
		} else if (this.menuIndex == 0) {
			// Row 0: 5 toggles sound, raising the volume to 1 if it was 0.
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				this.toggleSound();
				if (volume <= 0)
					volume = 1;
			}
			if (keyAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
				// Left lowers the volume. Reaching 0 stops the sound and marks it off, and the
				// value is kept from going below 0.
				if (--volume == 0) {
					stopAllSounds();
					settings.deviceAvailable = false;
				} else {
					playSound(this.screenId == 90? 1 : 0);
				}
				if (volume < 0)
					volume = 0;
			} else if (keyAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
				// Right raises the volume, turns sound back on when leaving 0, restarts the track
				// and caps the value at 4.
				++volume;
				if (volume == 1)
					settings.deviceAvailable = true;
				playSound(this.screenId == 90? 1 : 0);
				if (volume > 4) {
					volume = 4;
				}
			}
		} else if (this.menuIndex == 1) {
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				this.toggleVibration();
			}
		} else if (this.menuIndex == 2) {
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				// Toggling tutorials also clears fullscreen, so the "Enable Tutorial?" question
				// does not come up in the current round.
				exitArmed = !exitArmed;
				this.fullscreen = false;
			}
		} else if (this.menuIndex == 3) {
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				// Row 3 opens the reset question.
				this.animating2 = true;
			}
		}
		repaint();
	}

  /**
   * keyCode values are MIDP number keys (50, 53 and 56 are '2', '5' and '8'). keyAction is a
   * game action (1 up, 6 down, 8 fire).
   */
  private void handleMenuKey(int keyCode, int keyAction)
  {
      // With the quit question up, the right soft key goes to the main menu and the left one
      // cancels. Other keys are ignored.
      if (this.backPressed) {
          this.needsRedraw = true;
          if (TextCanvas.isRightSoftKey(keyCode)) {
              this.startLevel(12);
          }
          else if (TextCanvas.isLeftSoftKey(keyCode)) {
              this.backPressed = false;
          }
          return;
      }
      // The left soft key asks whether to quit.
      if (TextCanvas.isLeftSoftKey(keyCode)) {
          this.backPressed = true;
          return;
      }
      // Confirming goes to the objective choice (55) for dayIndex.
      if (TextCanvas.isRightSoftKey(keyCode) || keyCode == Canvas.KEY_NUM5 || keyAction == Canvas.FIRE) {
          this.startLevel(55);
          return;
      }
      if (keyAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
          // dayIndex stays between 0 and the smaller of daysUnlocked - 1 and 5. With daysUnlocked
          // 3 it ranges 0 to 2. loadText(35) runs even when a limit stops the change.
          if (this.dayIndex < this.daysUnlocked - 1 && this.dayIndex < 5) {
              ++this.dayIndex;
          }
          this.loadText(35);
          this.needsRedraw = true;
          return;
      }
      if (keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
          if (this.dayIndex > 0) {
              --this.dayIndex;
          }
          this.loadText(35);
          this.needsRedraw = true;
      }
  }

  private void handleSubmenuKey(int keyCode, int keyAction) {
      // The left soft key returns to the main menu. The right soft key goes from screen 41 on to
      // the bug pages (45).
      if (TextCanvas.isLeftSoftKey(keyCode)) {
          this.startLevel(12);
          return;
      }
      if (TextCanvas.isRightSoftKey(keyCode)) {
          if (this.screenId == 60) {
              this.startLevel(15);
              return;
          }
          if (this.screenId == 41) {
              this.startLevel(45);
          }
          return;
      }
      if (keyAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
          // scrollOffset steps by 70, and each step moves scrollOffset / 10 by 7. With 10 labels, from 0
          // the test 7 < 10 allows one step to -70, and there 14 < 10 stops it.
          if (7 - this.scrollOffset / 10 < this.menuLabels.length) {
              this.needsRedraw = true;
              this.scrollOffset -= 70;
          }
      }
      else if (keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
          if (this.scrollOffset < 0) {
              this.needsRedraw = true;
              this.scrollOffset += 70;
          }
      }
      else if (keyAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
          if (this.screenId == 60 && this.levelIndex > 0) {
              this.needsRedraw = true;
              --this.levelIndex;
              this.loadText(60);
              this.confirmPending = false;
              this.menuIndex = 0;
              this.scrollOffset = 0;
              this.frameCounter = 0;
          }
      }
      else if ((keyAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) && this.screenId == 60 && this.levelIndex < 3) {
          this.needsRedraw = true;
          ++this.levelIndex;
          this.loadText(60);
          this.confirmPending = false;
          this.menuIndex = 0;
          this.scrollOffset = 0;
          this.frameCounter = 0;
      }
      this.repaint();
  }

  /**
   * Routes a key in play by priority: exit question, quit question, hint pages, tutorial question,
   * the two soft key menus, objective panel, action menu, tongue shots, then the end screens.
   */
  private void handleGameKey(int keyCode, int action) {
      // On the exit question, the right soft key goes to the goodbye screen.
      if (animating2) {
          needsRedraw = true;
          if (TextCanvas.isRightSoftKey(keyCode)) {
              this.startLevel(20);
          }
          else if (TextCanvas.isLeftSoftKey(keyCode)) {
              animating2 = false;
          }
      }
      else if (backPressed) {
          needsRedraw = true;
          // On the quit question, the right soft key returns to the main menu and leaves the round
          // without the round-end save.
          if (TextCanvas.isRightSoftKey(keyCode)) {
              this.startLevel(12);
          }
          else if (TextCanvas.isLeftSoftKey(keyCode)) {
              backPressed = false;
          }
      }
      else if (hintShowing && (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5)) {
          // advance whichever info page is open; closing it ends the pause
          needsRedraw = true;
          // Only the first open page, in this order, advances per press. A counter above 0 means
          // open and -1 means closed. tutorialPage, introPage, awardLevel and chainPage close
          // after three pages, avoidPage and cricketPage after two, ladybugPage and bonusPage
          // after one.
          if (tutorialPage > 0) {
              ++tutorialPage;
              if (tutorialPage > 3) {
                  hintShowing = false;
                  frozen = false;
                  tutorialPage = -1;
                  // Closing the tutorialPage pages also resumes ticking. The other pages rely on the
                  // check after this chain.
                  keysLocked = true;
              }
          }
          else if (introPage > 0) {
              ++introPage;
              if (introPage > 3) {
                  hintShowing = false;
                  frozen = false;
                  introPage = -1;
              }
          }
          else if (avoidPage > 0) {
              ++avoidPage;
              if (avoidPage > 2) {
                  hintShowing = false;
                  frozen = false;
                  avoidPage = -1;
              }
          }
          else if (awardLevel > 0) {
              ++awardLevel;
              if (awardLevel > 3) {
                  hintShowing = false;
                  frozen = false;
                  awardLevel = -1;
              }
          }
          else if (chainPage > 0) {
              ++chainPage;
              if (chainPage > 3) {
                  hintShowing = false;
                  frozen = false;
                  // The soft-key menus stay shut while chainShowTimer is above 0, so closing these
                  // pages blocks them for that countdown.
                  chainShowTimer = 50;
                  chainPage = -1;
              }
          }
          else if (ladybugPage > 0) {
              ++ladybugPage;
              if (ladybugPage > 1) {
                  hintShowing = false;
                  frozen = false;
                  ladybugPage = -1;
              }
          }
          else if (bonusPage > 0) {
              ++bonusPage;
              if (bonusPage > 1) {
                  hintShowing = false;
                  frozen = false;
                  bonusPage = -1;
              }
          }
          else if (cricketPage > 0) {
              ++cricketPage;
              if (cricketPage > 2) {
                  hintShowing = false;
                  frozen = false;
                  cricketPage = -1;
              }
          }
          // This runs after any advance, so ticking resumes when the last page closes with
          // leftTongueLength or rightTongueLength nonzero.
          if (!hintShowing && (leftTongueLength != 0 || rightTongueLength != 0)) {
              keysLocked = true;
          }
      }
      else if (!endlessMode && fullscreen) {
          needsRedraw = true;
          // The bug pages start at the first insect.
          bugType = 0;
          animFrame = 0;
          if (TextCanvas.isLeftSoftKey(keyCode)) {
              fullscreen = false;
              exitArmed = false;
              tutorialPage = -1;
              introPage = -1;
              avoidPage = -1;
              awardLevel = -1;
              chainPage = -1;
              ladybugPage = -1;
              bonusPage = -1;
          }
          else if (TextCanvas.isRightSoftKey(keyCode)) {
              fullscreen = false;
              dragging = true;
              exitArmed = true;
          }
      }
      else if (TextCanvas.isRightSoftKey(keyCode) &&
          actionState == 0 &&
          !panelShown &&
          !gameOver &&
          canAct &&
          chainShowTimer <= 0 &&
          !hintShowing) {
          // open the in-game action menu
          goldenActive = true;
          // The action menu opens only when no menu, pause, page or chainShowTimer countdown is
          // active, the game is running and canAct is set.
          menuIndex = 0;
          actionState = 1;
          frozen = true;
          TextCanvas.stopAllSounds();
      }
      else if (TextCanvas.isLeftSoftKey(keyCode) && actionState == 0 && !gameOver && chainShowTimer <= 0 && canAct && !hintShowing) {
          // The left soft key toggles the pause held in panelShown. It shares the conditions of the
          // right soft key.
          if (panelShown) {
              needsRedraw = true;
              goldenActive = false;
              frozen = false;
              panelShown = false;
              actionState = 0;
              if ((firstFrogSelected && leftTongueLength == 0) || (!firstFrogSelected && (leftTongueLength == 0 || rightTongueLength == 0)) || chainShowTimer > 0 || gameOver || !canAct || effectTimer > 0) {
                  keysLocked = true;
              }
              TextCanvas.playSound(1);
          }
          else {
              goldenActive = true;
              frozen = true;
              panelShown = true;
              TextCanvas.stopAllSounds();
          }
      }
      else if (!canAct && !gameOver && !hintShowing && panelShown && (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5)) {
          panelShown = false;
          needsRedraw = true;
          // goldenActive is read before it is overwritten below, so keysLocked depends on its value
          // from before this press.
          if (!goldenActive) {
              keysLocked = true;
          }
          if (canAct) {
              goldenActive = true;
              frozen = true;
          }
          else {
              goldenActive = false;
              frozen = false;
          }
      }
      else if (actionState > 0 && !panelShown && !hintShowing) {
          // The action menu wraps over its four rows.
          if (action == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
              --menuIndex;
              if (menuIndex < 0) {
                  menuIndex = (byte)(actionLabels.length - 1);
              }
              needsRedraw = true;
          }
          else if (action == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
              ++menuIndex;
              if (menuIndex > actionLabels.length - 1) {
                  menuIndex = 0;
              }
              needsRedraw = true;
          }
          else if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || TextCanvas.isRightSoftKey(keyCode)) {
              needsRedraw = true;
              // Row 0 resumes play, 1 asks to quit, 2 opens the options over the game and 3 asks
              // to exit.
              if (menuIndex == 0) {
                  // When any of these hold, the keys lock on resume, and tickGame opens them again
                  // once a tongue is free and no effect is running.
                  if ((firstFrogSelected && leftTongueLength == 0) || (!firstFrogSelected && (leftTongueLength == 0 || rightTongueLength == 0)) || chainShowTimer > 0 || gameOver || !canAct || effectTimer > 0) {
                      keysLocked = true;
                  }
                  goldenActive = false;
                  frozen = false;
                  actionState = 0;
                  TextCanvas.playSound(1);
              }
              else if (menuIndex == 1) {
                  backPressed = true;
              }
              else if (menuIndex == 2) {
                  confirmPending = true;
                  menuIndex = 0;
              }
              else {
                  animating2 = true;
              }
          }
      }
      else if (!gameOver && actionState == 0 && frameCounter >= 45 && !panelShown && !hintShowing && ((firstFrogSelected && leftTongueLength == 0) || (!firstFrogSelected && (leftTongueLength == 0 || rightTongueLength == 0)))) {
          // number keys pick a target cell on the 3x3 grid
          if (keyCode == Canvas.KEY_NUM1) {
              // Keys 49 to 57 are '1' to '9' and select slots 1 to 9. Picks open only after
              // frameCounter reaches 45. With firstFrogSelected one pick is taken and keysLocked rises at
              // once. Otherwise the first press fills the active* fields and the second fills
              // rightTargetX, rightTargetY and the fields after them.
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 1;
                  // The target is the pad's position, and the step comes from the segment image,
                  // so growth stops once the segments cover 103 + bestLevel - leftTargetY.
                  leftTargetX = 29 + barFlyImage.getWidth() - 5;
                  leftTargetY = 31;
                  leftTongueImage = hudImages[0];
                  // The left column uses index 0 of each image pair and the right column index 1.
                  leftTipImage = bonusIcons[0];
                  leftStepX = leftTongueImage.getWidth() - 4;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = -1;
                  leftTipOffsetX = 4;
                  leftTipOffsetY = -3;
                  actionFlag = true;
                  // The first frog's sprite mode is 2 for the left column, 1 for the middle and 4
                  // for the right column.
                  animState = 2;
              }
              else if (!leftTongueOut) {
                  // The first of the two picks only sets firstPickMade. The second finds it set and
                  // raises keysLocked, so ticking resumes once both picks are made. A third press
                  // does nothing, because leftTongueOut and rightTongueOut are then both true.
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 1;
                  leftTargetX = 29 + barFlyImage.getWidth() + 1;
                  leftTargetY = 31;
                  leftTongueImage = hudImages[0];
                  leftTipImage = bonusIcons[0];
                  leftStepX = leftTongueImage.getWidth() - 4;
                  leftStepY = leftTongueImage.getHeight();
                  // The second frog's two tongues start at different body offsets: 10 for the left
                  // and 13 for the right on slot 1.
                  leftBodyX = 10;
                  leftTipOffsetX = 3;
                  leftTipOffsetY = -3;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 1;
                  rightTargetX = 29 + barFlyImage.getWidth() + 4;
                  rightTargetY = 31;
                  rightTongueImage = hudImages[0];
                  rightTipImage = bonusIcons[0];
                  rightStepX = rightTongueImage.getWidth() - 4;
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = 13;
                  rightTipOffsetX = 3;
                  rightTipOffsetY = -3;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM2) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 2;
                  // The first frog aims at -9 while the second frog's tongues aim at -11 and -7,
                  // so its two tongues land side by side.
                  leftTargetX = 64 + barFlyImage.getWidth() - 9;
                  leftTargetY = 27;
                  leftTongueImage = coin;
                  leftTipImage = arrow;
                  leftStepX = 0;
                  // coin is requested at 5x8, so the step is 8 px. With bestLevel 0, the straight
                  // tongue to y 27 stops at 10 segments, since 80 >= 76.
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 3;
                  leftTipOffsetX = 1;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 2;
                  leftTargetX = 64 + barFlyImage.getWidth() - 11;
                  leftTargetY = 27;
                  leftTongueImage = coin;
                  leftTipImage = arrow;
                  leftStepX = 0;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 1;
                  leftTipOffsetX = 1;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 2;
                  rightTargetX = 64 + barFlyImage.getWidth() - 7;
                  rightTargetY = 27;
                  rightTongueImage = coin;
                  rightTipImage = arrow;
                  rightStepX = 0;
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = 5;
                  rightTipOffsetX = 1;
                  rightTipOffsetY = 0;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM3) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 3;
                  leftTargetX = 99 + barFlyImage.getWidth() - 15;
                  leftTargetY = 31;
                  leftTongueImage = hudImages[1];
                  leftTipImage = bonusIcons[1];
                  leftStepX = -(leftTongueImage.getWidth() - 4);
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 6;
                  leftTipOffsetX = -3;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 4;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 3;
                  leftTargetX = 99 + barFlyImage.getWidth() - 18;
                  leftTargetY = 31;
                  leftTongueImage = hudImages[1];
                  leftTipImage = bonusIcons[1];
                  leftStepX = -(leftTongueImage.getWidth() - 4);
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = -2;
                  leftTipOffsetX = -3;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 3;
                  rightTargetX = 99 + barFlyImage.getWidth() - 15;
                  rightTargetY = 31;
                  rightTongueImage = hudImages[1];
                  rightTipImage = bonusIcons[1];
                  rightStepX = -(rightTongueImage.getWidth() - 4);
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = 1;
                  rightTipOffsetX = -3;
                  rightTipOffsetY = 0;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM4) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 4;
                  leftTargetX = 29 + barFlyImage.getWidth() + 1;
                  leftTargetY = 54;
                  leftTongueImage = cursorImages[0];
                  leftTipImage = frameSetB[0];
                  // Diagonal segments overlap by 5 px across, so each step is the image width
                  // minus 5.
                  leftStepX = leftTongueImage.getWidth() - 5;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 1;
                  leftTipOffsetX = 2;
                  leftTipOffsetY = -1;
                  actionFlag = true;
                  animState = 2;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 4;
                  leftTargetX = 29 + barFlyImage.getWidth() + 6;
                  leftTargetY = 54;
                  leftTongueImage = cursorImages[0];
                  leftTipImage = frameSetB[0];
                  leftStepX = leftTongueImage.getWidth() - 5;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 12;
                  leftTipOffsetX = 2;
                  leftTipOffsetY = -1;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 4;
                  rightTargetX = 29 + barFlyImage.getWidth() + 9;
                  rightTargetY = 54;
                  rightTongueImage = cursorImages[0];
                  rightTipImage = frameSetB[0];
                  rightStepX = rightTongueImage.getWidth() - 5;
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = 15;
                  rightTipOffsetX = 2;
                  rightTipOffsetY = -1;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM5) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 5;
                  leftTargetX = 64 + barFlyImage.getWidth() - 9;
                  leftTargetY = 51;
                  leftTongueImage = coin;
                  leftTipImage = arrow;
                  leftStepX = 0;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 3;
                  leftTipOffsetX = 1;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 5;
                  leftTargetX = 64 + barFlyImage.getWidth() - 11;
                  leftTargetY = 51;
                  leftTongueImage = coin;
                  leftTipImage = arrow;
                  leftStepX = 0;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 1;
                  leftTipOffsetX = 1;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 5;
                  rightTargetX = 64 + barFlyImage.getWidth() - 7;
                  rightTargetY = 51;
                  rightTongueImage = coin;
                  rightTipImage = arrow;
                  rightStepX = 0;
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = 5;
                  rightTipOffsetX = 1;
                  rightTipOffsetY = 0;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM6) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 6;
                  leftTargetX = 99 + barFlyImage.getWidth() - 17;
                  leftTargetY = 54;
                  leftTongueImage = cursorImages[1];
                  leftTipImage = frameSetB[1];
                  leftStepX = -(leftTongueImage.getWidth() - 5);
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 4;
                  leftTipOffsetX = -4;
                  leftTipOffsetY = -3;
                  actionFlag = true;
                  animState = 4;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 6;
                  leftTargetX = 99 + barFlyImage.getWidth() - 19;
                  leftTargetY = 54;
                  leftTongueImage = cursorImages[1];
                  leftTipImage = frameSetB[1];
                  leftStepX = -(leftTongueImage.getWidth() - 5);
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = -4;
                  leftTipOffsetX = -4;
                  leftTipOffsetY = -3;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 6;
                  rightTargetX = 99 + barFlyImage.getWidth() - 16;
                  rightTargetY = 54;
                  rightTongueImage = cursorImages[1];
                  rightTipImage = frameSetB[1];
                  rightStepX = -(rightTongueImage.getWidth() - 5);
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = -1;
                  rightTipOffsetX = -4;
                  rightTipOffsetY = -3;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM7) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 7;
                  leftTargetX = 29 + barFlyImage.getWidth() + 2;
                  leftTargetY = 73;
                  leftTongueImage = frameSetD[0];
                  leftTipImage = frameSetA[0];
                  leftStepX = leftTongueImage.getWidth() - 4;
                  // Bottom-row segments overlap by 3 px down, so the vertical step is the image
                  // height minus 3.
                  leftStepY = leftTongueImage.getHeight() - 3;
                  leftBodyX = 9;
                  leftTipOffsetX = 2;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 2;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 7;
                  leftTargetX = 29 + barFlyImage.getWidth();
                  leftTargetY = 73;
                  leftTongueImage = frameSetD[0];
                  leftTipImage = frameSetA[0];
                  leftStepX = leftTongueImage.getWidth() - 4;
                  leftStepY = leftTongueImage.getHeight() - 3;
                  leftBodyX = 19;
                  leftTipOffsetX = 2;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 7;
                  rightTargetX = 29 + barFlyImage.getWidth() + 2;
                  rightTargetY = 73;
                  rightTongueImage = frameSetD[0];
                  rightTipImage = frameSetA[0];
                  rightStepX = rightTongueImage.getWidth() - 4;
                  rightStepY = rightTongueImage.getHeight() - 3;
                  rightBodyX = 21;
                  rightTipOffsetX = 2;
                  rightTipOffsetY = 0;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM8) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 8;
                  leftTargetX = 64 + barFlyImage.getWidth() - 9;
                  leftTargetY = 72;
                  leftTongueImage = coin;
                  leftTipImage = arrow;
                  leftStepX = 0;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 3;
                  leftTipOffsetX = 1;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 8;
                  leftTargetX = 64 + barFlyImage.getWidth() - 11;
                  leftTargetY = 72;
                  leftTongueImage = coin;
                  leftTipImage = arrow;
                  leftStepX = 0;
                  leftStepY = leftTongueImage.getHeight();
                  leftBodyX = 1;
                  leftTipOffsetX = 1;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 8;
                  rightTargetX = 64 + barFlyImage.getWidth() - 7;
                  rightTargetY = 72;
                  rightTongueImage = coin;
                  rightTipImage = arrow;
                  rightStepX = 0;
                  rightStepY = rightTongueImage.getHeight();
                  rightBodyX = 5;
                  rightTipOffsetX = 1;
                  rightTipOffsetY = 0;
                  rightGrowing = true;
                  animState = 1;
              }
          }
          else if (keyCode == Canvas.KEY_NUM9) {
              if (firstFrogSelected) {
                  keysLocked = true;
                  activeSlot = 9;
                  leftTargetX = 99 + barFlyImage.getWidth() - 17;
                  leftTargetY = 73;
                  leftTongueImage = frameSetD[1];
                  leftTipImage = frameSetA[1];
                  leftStepX = -(leftTongueImage.getWidth() - 4);
                  leftStepY = leftTongueImage.getHeight() - 3;
                  leftBodyX = 0;
                  leftTipOffsetX = -2;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 4;
              }
              else if (!leftTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  leftTongueOut = true;
                  activeSlot = 9;
                  leftTargetX = 99 + barFlyImage.getWidth() - 15;
                  leftTargetY = 73;
                  leftTongueImage = frameSetD[1];
                  leftTipImage = frameSetA[1];
                  leftStepX = -(leftTongueImage.getWidth() - 4);
                  leftStepY = leftTongueImage.getHeight() - 3;
                  leftBodyX = -10;
                  leftTipOffsetX = -2;
                  leftTipOffsetY = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!rightTongueOut) {
                  if (firstPickMade) {
                      keysLocked = true;
                  }
                  else {
                      firstPickMade = true;
                  }
                  rightTongueOut = true;
                  rightSlot = 9;
                  rightTargetX = 99 + barFlyImage.getWidth() - 12;
                  rightTargetY = 73;
                  rightTongueImage = frameSetD[1];
                  rightTipImage = frameSetA[1];
                  rightStepX = -(rightTongueImage.getWidth() - 4);
                  rightStepY = rightTongueImage.getHeight() - 3;
                  rightBodyX = -7;
                  rightTipOffsetX = -2;
                  rightTipOffsetY = 0;
                  rightGrowing = true;
                  animState = 1;
              }
          }
      }
      else {
          // On the win screen each press of 5 jumps to the next reveal step.
          if (gameOver && levelStarted) {
              if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
                  // Each FIRE press raises roundEndTimer to the next step of 15, 25, 40 and 99, so 10
                  // becomes 15, 30 becomes 40 and 40 becomes 99. Only the last step raises
                  // keysLocked, and at 99 or above presses do nothing.
                  if (roundEndTimer < 15) {
                      roundEndTimer = 15;
                  }
                  else if (roundEndTimer < 25) {
                      roundEndTimer = 25;
                  }
                  else if (roundEndTimer < 40) {
                      roundEndTimer = 40;
                  }
                  else if (roundEndTimer < 99) {
                      keysLocked = true;
                      roundEndTimer = 99;
                  }
              }
          }
          else if (gameOver && (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) && roundEndTimer < 39) {
              keysLocked = true;
              roundEndTimer = 39;
          }
      }
      this.repaint();
  }
    public static byte[] dataA;
    public static byte[] resourceData;
    public byte mode;
    public static byte tailFrame;
    public static int bestScore3;
    /**
     * Half the spider image's width. It is the spider insect's width and centres the spider on its
     * pad.
     */
    public static int spiderHalfWidth;
    public static int spiderHeight;
    public static int gridCells;
    /**
     * 2, passed unchanged to every image decode in enterState.
     */
    public static int imageStride;
    public static int pendingState;

    /**
     * Runs on the loading thread. It steps the bar, loads the target screen's images and state,
     * and then sets screenId, except for 90, which the 5 key enters from screen 31.
     */
    public final void enterState(int newState) {
        needsRedraw = true;
        // Clears any menu or game tongue so the next screen starts without one.
        leftTongueLength = 0;
        // first half of the transition wipe
        if (!levelIntroFlag) {
            drawY = 0;
            sleep(200);
            drawY = 24;
            sleep(200);
            drawY = 48;
            sleep(200);
        }
        // States 20, 35, 55, 15, 90, 12 and 41 keep the images already loaded. Every other state
        // starts from none.
        if (newState != 20 && newState != 35 && newState != 55 && newState != 15 && newState != 90 && newState != 12 && newState != 41) {
            releaseImages();
        }
        if (newState == 90) {
            hudTimer = 10;
            // The saved progress is reloaded before each round so the flags match the records.
            daysUnlocked = gameState.daysUnlocked;
            allStagesDone = gameState.allStagesDone;
            // The nine flags are rebuilt from gameState here, and again in states 11 and 25 with
            // the same limits. Index 0 is allStagesDone. Indexes 1 to 8 compare one saved counter
            // with its own limit: flagTable[1] turns true once pigflyCount reaches 5000,
            // and flagTable[5] once comboTotal reaches 250. A changed limit must be changed in all three
            // places.
            flagTable[0] = allStagesDone;
            pigflyCount = gameState.pigflyCount;
            flagTable[1] = pigflyCount >= 5000;
            flyCount = gameState.flyCount;
            flagTable[2] = flyCount >= 10000;
            butterflyCount = gameState.butterflyCount;
            flagTable[3] = butterflyCount >= 1000;
            highScore = gameState.highScore;
            flagTable[4] = highScore >= 8000;
            comboTotal = gameState.comboTotal;
            flagTable[5] = comboTotal >= 250;
            insectCount = gameState.insectCount;
            flagTable[6] = insectCount >= 100000;
            dragonflyCount = gameState.dragonflyCount;
            flagTable[7] = dragonflyCount >= 3000;
            cricketCount = gameState.cricketCount;
            flagTable[8] = cricketCount >= 500;
            bestA = gameState.scoreA;
            bestB = gameState.scoreB;
            bestC = gameState.scoreC;
            bestD = gameState.scoreD;
            bestE = gameState.scoreE;
            bestF = gameState.scoreF;
            // resetGame runs after the counters are loaded and before the frog images below.
            resetGame(endlessMode);
            // These values are set after resetGame(endlessMode). In endless mode the round
            // therefore starts with timeRemaining and maxTime at 1800 and dayIndex at 0,
            // whatever the reset left there.
            if (endlessMode) {
                fullscreen = false;
                timeRemaining = 1800;
                maxTime = 1800;
                dayIndex = 0;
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
                if (firstFrogSelected) {
                    // Only the chosen frog's images are kept in play. The other frog's arrays are
                    // emptied before this one's are loaded.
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
                    // Each image is decoded only when it is missing, so images kept from the menu
                    // are reused.
                    if (frogBody2Images == null) {
                        frogBody2Images = new Image[2];
                        fileName = "/Mainbody2.d";
                        resourceData = PngEncoder.readResource(fileName);
                        frogBody2Images[0] = PngEncoder.encodePng(49, 36, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        frogBody2Images[1] = PngEncoder.encodePng(49, 36, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altBody == null) {
                        altBody = new Image[2];
                        fileName = "/Mainbody1.d";
                        resourceData = PngEncoder.readResource(fileName);
                        altBody[0] = PngEncoder.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altBody[1] = PngEncoder.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (birdImages == null) {
                        birdImages = new Image[2];
                        fileName = "/Mainhead2.d";
                        resourceData = PngEncoder.readResource(fileName);
                        birdImages[0] = PngEncoder.encodePng(24, 21, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        birdImages[1] = PngEncoder.encodePng(24, 21, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altOverlay == null) {
                        altOverlay = new Image[2];
                        fileName = "/Mainhead1.d";
                        resourceData = PngEncoder.readResource(fileName);
                        altOverlay[0] = PngEncoder.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altOverlay[1] = PngEncoder.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altAccent == null) {
                        altAccent = new Image[2];
                        fileName = "/Maineye2.d";
                        resourceData = PngEncoder.readResource(fileName);
                        altAccent[0] = PngEncoder.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altAccent[1] = PngEncoder.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (backgroundTiles == null) {
                        backgroundTiles = new Image[2];
                        fileName = "/Maineye4.d";
                        resourceData = PngEncoder.readResource(fileName);
                        backgroundTiles[0] = PngEncoder.encodePng(10, 9, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        backgroundTiles[1] = PngEncoder.encodePng(10, 9, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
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
                        resourceData = PngEncoder.readResource(fileName);
                        body[0] = PngEncoder.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        body[1] = PngEncoder.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (bodyOverlay == null) {
                        bodyOverlay = new Image[2];
                        fileName = "/SecondHead.d";
                        resourceData = PngEncoder.readResource(fileName);
                        bodyOverlay[0] = PngEncoder.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        bodyOverlay[1] = PngEncoder.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (beeImages == null) {
                        beeImages = new Image[2];
                        fileName = "/SecondEye.d";
                        resourceData = PngEncoder.readResource(fileName);
                        beeImages[0] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        beeImages[1] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                }
                if (frogImages == null) {
                    frogImages = new Image[2];
                    fileName = "/Bigpad.d";
                    resourceData = PngEncoder.readResource(fileName);
                    frogImages[0] = PngEncoder.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frogImages[1] = PngEncoder.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (spiderImage == null) {
                    fileName = "/Spidey.d";
                    resourceData = PngEncoder.readResource(fileName);
                    spiderImage = PngEncoder.encodePng(24, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (cursorImage == null) {
                    fileName = "/Lilypad.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImage = PngEncoder.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (blockImages == null) {
                    blockImages = new Image[2];
                    fileName = "/Button.d";
                    resourceData = PngEncoder.readResource(fileName);
                    blockImages[0] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    blockImages[1] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (hudImages == null) {
                    hudImages = new Image[2];
                    fileName = "/Tongue60.d";
                    resourceData = PngEncoder.readResource(fileName);
                    hudImages[0] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    hudImages[1] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (cursorImages == null) {
                    cursorImages = new Image[2];
                    fileName = "/Tongue45.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImages[0] = PngEncoder.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    cursorImages[1] = PngEncoder.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (barFlyImage == null) {
                    fileName = "/BarFly.d";
                    resourceData = PngEncoder.readResource(fileName);
                    barFlyImage = PngEncoder.encodePng(15, 13, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (barFrogImage == null) {
                    fileName = "/BarFrog.d";
                    resourceData = PngEncoder.readResource(fileName);
                    barFrogImage = PngEncoder.encodePng(16, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (frameSetD == null) {
                    frameSetD = new Image[2];
                    fileName = "/Tongue30.d";
                    resourceData = PngEncoder.readResource(fileName);
                    frameSetD[0] = PngEncoder.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frameSetD[1] = PngEncoder.encodePng(9, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (cursorImage2 == null) {
                    fileName = "/MapPointer.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImage2 = PngEncoder.encodePng(14, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (frameSetB == null) {
                    frameSetB = new Image[2];
                    fileName = "/Tip45.d";
                    resourceData = PngEncoder.readResource(fileName);
                    frameSetB[0] = PngEncoder.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frameSetB[1] = PngEncoder.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (coin == null) {
                    fileName = "/Tongue90.d";
                    resourceData = PngEncoder.readResource(fileName);
                    coin = PngEncoder.encodePng(5, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (bonusIcons == null) {
                    bonusIcons = new Image[2];
                    fileName = "/Tip60.d";
                    resourceData = PngEncoder.readResource(fileName);
                    bonusIcons[0] = PngEncoder.encodePng(8, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    bonusIcons[1] = PngEncoder.encodePng(8, 11, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (arrow == null) {
                    fileName = "/Tonguetip90.d";
                    resourceData = PngEncoder.readResource(fileName);
                    arrow = PngEncoder.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (frameSetA == null) {
                    frameSetA = new Image[2];
                    fileName = "/Tip30.d";
                    resourceData = PngEncoder.readResource(fileName);
                    frameSetA[0] = PngEncoder.encodePng(8, 9, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frameSetA[1] = PngEncoder.encodePng(8, 9, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (arrowImages == null) {
                    arrowImages = new Image[4];
                    fileName = "/LRUD.d";
                    resourceData = PngEncoder.readResource(fileName);
                    arrowImages[0] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    arrowImages[1] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 1, 0, 0);
                    arrowImages[2] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 2, 0, 0);
                    arrowImages[3] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 3, 0, 0);
                }
            } catch (Exception e) {
                // A failed load prints one line, and the images not yet decoded stay null.
                System.out.println("PLAY error");
            }
            cursorImage.getWidth();
            cursorImage.getHeight();
            barFlyImage.getWidth();
            // With the 24 by 16 size requested for Spidey, spiderHalfWidth is 12 and
            // spiderHeight is 16. With the requested size for Bigpad's first image, frogWidth is
            // 36 and frogHeight is 34.
            spiderHalfWidth = spiderImage.getWidth() / 2;
            spiderHeight = spiderImage.getHeight();
            frogWidth = frogImages[0].getWidth();
            frogHeight = frogImages[0].getHeight();
            if (firstFrogSelected) {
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
            keysLocked = true;
            // The splash progress is advanced around each step of this first load after the
            // splash.
            midlet.splashCanvas.advanceProgress();
            sleep(30);
            initSound();
            midlet.splashCanvas.advanceProgress();
            sleep(30);
            try {
                midlet.splashCanvas.advanceProgress();
                midlet.splashCanvas.advanceProgress();
                midlet.splashCanvas.advanceProgress();
                midlet.splashCanvas.advanceProgress();
                String fileName = "/Widgets.d";
                resourceData = PngEncoder.readResource(fileName);
                cursor = PngEncoder.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                midlet.splashCanvas.advanceProgress();
                midlet.splashCanvas.advanceProgress();
                blockImages = new Image[2];
                fileName = "/Button.d";
                resourceData = PngEncoder.readResource(fileName);
                blockImages[0] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages[1] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                // linkAvailable is true when the profiles list includes "2.0", as in "MIDP-2.0".
                String profiles = System.getProperty("microedition.profiles");
                if (profiles.indexOf("2.0", 0) >= 0) {
                    linkAvailable = true;
                } else {
                    linkAvailable = false;
                }
            } catch (Exception e) {
                System.out.println("Image not found\n" + e);
            }
            midlet.splashCanvas.advanceProgress();
            midlet.splashCanvas.advanceProgress();
            sleep(100);
            frameCounter = 0;
            // The canvas replaces the splash. The keys stay locked until tick has grown the sound
            // prompt box.
            midlet.display.setCurrent(midlet.textCanvas);
            // From here midlet.splashCanvas is null, so nothing may step the splash after state 10.
            midlet.splashCanvas.logoImage = null;
            midlet.splashCanvas = null;
            keysLocked = true;
            // The first frog is the default choice.
            firstFrogSelected = true;
        } else if (newState == 11) {
            keysLocked = true;
            // Created on the first visit to the title screen. Its saved values fill the counters
            // and flags below.
            gameState = new GameState(midlet);
            labels = gameState.labels;
            dayIndex = 0;
            daysUnlocked = gameState.daysUnlocked;
            allStagesDone = gameState.allStagesDone;
            flagTable[0] = allStagesDone;
            pigflyCount = gameState.pigflyCount;
            flagTable[1] = pigflyCount >= 5000;
            flyCount = gameState.flyCount;
            flagTable[2] = flyCount >= 10000;
            butterflyCount = gameState.butterflyCount;
            flagTable[3] = butterflyCount >= 1000;
            highScore = gameState.highScore;
            flagTable[4] = highScore >= 8000;
            comboTotal = gameState.comboTotal;
            flagTable[5] = comboTotal >= 250;
            insectCount = gameState.insectCount;
            flagTable[6] = insectCount >= 100000;
            dragonflyCount = gameState.dragonflyCount;
            flagTable[7] = dragonflyCount >= 3000;
            cricketCount = gameState.cricketCount;
            flagTable[8] = cricketCount >= 500;
            bestA = gameState.scoreA;
            bestB = gameState.scoreB;
            bestC = gameState.scoreC;
            bestD = gameState.scoreD;
            bestE = gameState.scoreE;
            bestF = gameState.scoreF;
            try {
                String fileName = "/MainLogo.d";
                resourceData = PngEncoder.readResource(fileName);
                titleImage = PngEncoder.encodePng(120, 43, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
            } catch (Exception e) {
                System.out.println("MAIN1 error");
            }
            playSound(0);
        } else if (newState == 12) {
            String fileName;
            // helpLines is null only on the first visit, when the title screen has already started
            // the menu music.
            if (helpLines != null) {
                playSound(0);
            }
            try {
                if (firstFrogSelected) {
                    if (altBody == null) {
                        altBody = new Image[2];
                        fileName = "/Mainbody1.d";
                        resourceData = PngEncoder.readResource(fileName);
                        altBody[0] = PngEncoder.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altBody[1] = PngEncoder.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altOverlay == null) {
                        altOverlay = new Image[2];
                        fileName = "/Mainhead1.d";
                        resourceData = PngEncoder.readResource(fileName);
                        altOverlay[0] = PngEncoder.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altOverlay[1] = PngEncoder.encodePng(13, 18, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (altAccent == null) {
                        altAccent = new Image[2];
                        fileName = "/Maineye2.d";
                        resourceData = PngEncoder.readResource(fileName);
                        altAccent[0] = PngEncoder.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        altAccent[1] = PngEncoder.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                } else {
                    if (body == null) {
                        body = new Image[2];
                        fileName = "/SecondFrog.d";
                        resourceData = PngEncoder.readResource(fileName);
                        body[0] = PngEncoder.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        body[1] = PngEncoder.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (bodyOverlay == null) {
                        bodyOverlay = new Image[2];
                        fileName = "/SecondHead.d";
                        resourceData = PngEncoder.readResource(fileName);
                        bodyOverlay[0] = PngEncoder.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        bodyOverlay[1] = PngEncoder.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                    if (beeImages == null) {
                        beeImages = new Image[2];
                        fileName = "/SecondEye.d";
                        resourceData = PngEncoder.readResource(fileName);
                        beeImages[0] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                        beeImages[1] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    }
                }
                if (frogImages == null) {
                    frogImages = new Image[2];
                    fileName = "/Bigpad.d";
                    resourceData = PngEncoder.readResource(fileName);
                    frogImages[0] = PngEncoder.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    frogImages[1] = PngEncoder.encodePng(36, 34, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (cursor == null) {
                    fileName = "/Widgets.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursor = PngEncoder.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (cursorImage == null) {
                    fileName = "/Lilypad.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImage = PngEncoder.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (blockImages == null) {
                    blockImages = new Image[2];
                    fileName = "/Button.d";
                    resourceData = PngEncoder.readResource(fileName);
                    blockImages[0] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    blockImages[1] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (barFlyImage == null) {
                    fileName = "/BarFly.d";
                    resourceData = PngEncoder.readResource(fileName);
                    barFlyImage = PngEncoder.encodePng(15, 13, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (coin == null) {
                    fileName = "/Tongue90.d";
                    resourceData = PngEncoder.readResource(fileName);
                    coin = PngEncoder.encodePng(5, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (arrow == null) {
                    fileName = "/Tonguetip90.d";
                    resourceData = PngEncoder.readResource(fileName);
                    arrow = PngEncoder.encodePng(9, 11, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
            } catch (Exception e) {
                System.out.println("MAIN2 Error");
            }
            frogWidth = frogImages[0].getWidth();
            frogHeight = frogImages[0].getHeight();
            if (firstFrogSelected) {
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
            rightTongueLength = 0;
            effect = 8;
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
                int baseX = (i % 2 == 0) ? -32 : 32;
                int rndX = Math.abs(random.nextInt() % 20);
                int x = 64 + baseX + rndX - 10;
                flyX[i] = x;
                // Same placement as the reshuffle in paintScreen. With a 34-px pad, groupCenter is
                // 47 and dir / 4 is 23, so the flies sit near y 24 or 70, give or take 10.
                int groupCenter = (128 - frogImages[0].getHeight()) / 2;
                int lane = i / 2;
                int dir = (lane == 0) ? -(128 - frogImages[0].getHeight()) : (128 - frogImages[0].getHeight());
                int rndY = Math.abs(random.nextInt() % 20);
                int y = groupCenter + (dir / 4) + rndY - 10;
                flyY[i] = y;
            }
            // Entry i is the screen that handleKey opens for levelIndex2 i.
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
            scrollOffset = 0;
            frameCounter = 0;
            levelIndex = 0;
            // Story page 0 is loaded.
            loadText(newState);
            try {
                String fileName = "/Widgets.d";
                resourceData = PngEncoder.readResource(fileName);
                cursor = PngEncoder.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages = new Image[2];
                fileName = "/Button.d";
                resourceData = PngEncoder.readResource(fileName);
                blockImages[0] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages[1] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                beeImages = new Image[2];
                fileName = "/SecondEye.d";
                resourceData = PngEncoder.readResource(fileName);
                beeImages[0] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                beeImages[1] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
            } catch (Exception e) {
                System.out.println("INTRO Error");
            }
        } else if (newState == 55) {
            try {
                // The objective choice drops both frogs' images before loading the trophies.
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
                    resourceData = PngEncoder.readResource(fileName);
                    logo = PngEncoder.encodePng(162, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (cursor == null) {
                    String fileName = "/Widgets.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursor = PngEncoder.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                }
                if (blockImages == null) {
                    blockImages = new Image[2];
                    String fileName = "/Button.d";
                    resourceData = PngEncoder.readResource(fileName);
                    blockImages[0] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    blockImages[1] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                }
                if (arrowImages == null) {
                    arrowImages = new Image[4];
                    String file = "/LRUD.d";
                    resourceData = PngEncoder.readResource(file);
                    arrowImages[0] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    arrowImages[1] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 1, 0, 0);
                    arrowImages[2] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 2, 0, 0);
                    arrowImages[3] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 3, 0, 0);
                }
            } catch (Exception e) {
            }
            submenuIndex = 0;
            backPressed = false;
            animating2 = false;
            // configureDay fills scoreTable for the chosen day so the descriptions show its
            // targets.
            configureDay();
        } else if (newState == 42 || newState == 81 || newState == 41 || newState == 50 || newState == 82 || newState == 70 || newState == 25 || newState == 15 || newState == 35 || newState == 45) {
            // Common setup for the menu-type screens: no tongue, no sprite mode and no row shift.
            animState = 0;
            pendingState = 0;
            rightTongueLength = 0;
            hudTimer = 0;
            String fileName;
            if (newState == 45) {
                bugType = 0;
                animFrame = 0;
                try {
                    fileName = "/Spidey.d";
                    resourceData = PngEncoder.readResource(fileName);
                    spiderImage = PngEncoder.encodePng(24, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    // Fly.loadImages shares the try with the Spidey load. If that read fails, Fly.loadImages
                    // is skipped and only BUGS Error is printed.
                    Fly.loadImages();
                } catch (Exception e) {
                    System.out.println("BUGS Error" + e);
                }
            }
            try {
                fileName = "/Widgets.d";
                resourceData = PngEncoder.readResource(fileName);
                cursor = PngEncoder.encodePng(91, 10, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages = new Image[2];
                fileName = "/Button.d";
                resourceData = PngEncoder.readResource(fileName);
                blockImages[0] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                blockImages[1] = PngEncoder.encodePng(21, 12, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                arrowImages = new Image[4];
                fileName = "/LRUD.d";
                resourceData = PngEncoder.readResource(fileName);
                arrowImages[0] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                arrowImages[1] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 1, 0, 0);
                arrowImages[2] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 2, 0, 0);
                arrowImages[3] = PngEncoder.encodePng(7, 7, imageStride, resourceData, dataC, gridCells, 3, 0, 0);
            } catch (Exception e) {
            }
            if (newState == 25) {
                daysUnlocked = gameState.daysUnlocked;
                // level is capped at 6 and dayIndex is one less. A saved level of 9 gives level
                // 6 and dayIndex 5; level 1 gives 0; a saved level of 0 gives -1.
                if (daysUnlocked > 6) {
                    daysUnlocked = 6;
                }
                dayIndex = (byte) (daysUnlocked - 1);
                menuCursor = 0;
                allStagesDone = gameState.allStagesDone;
                flagTable[0] = allStagesDone;
                pigflyCount = gameState.pigflyCount;
                flagTable[1] = pigflyCount >= 5000;
                flyCount = gameState.flyCount;
                flagTable[2] = flyCount >= 10000;
                butterflyCount = gameState.butterflyCount;
                flagTable[3] = butterflyCount >= 1000;
                highScore = gameState.highScore;
                flagTable[4] = highScore >= 8000;
                comboTotal = gameState.comboTotal;
                flagTable[5] = comboTotal >= 250;
                insectCount = gameState.insectCount;
                flagTable[6] = insectCount >= 100000;
                dragonflyCount = gameState.dragonflyCount;
                flagTable[7] = dragonflyCount >= 3000;
                cricketCount = gameState.cricketCount;
                flagTable[8] = cricketCount >= 500;
                bestA = gameState.scoreA;
                bestB = gameState.scoreB;
                bestC = gameState.scoreC;
                bestD = gameState.scoreD;
                bestE = gameState.scoreE;
                bestF = gameState.scoreF;
                try {
                    fileName = "/Trophy.d";
                    resourceData = PngEncoder.readResource(fileName);
                    logo = PngEncoder.encodePng(162, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/Lilypad.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImage = PngEncoder.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/Lock.d";
                    resourceData = PngEncoder.readResource(fileName);
                    emptySlotImage = PngEncoder.encodePng(12, 14, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/MapPointer.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImage2 = PngEncoder.encodePng(14, 12, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                } catch (Exception e) {
                    System.out.println("TROPHY Error");
                }
            }
            if (newState == 35) {
                stopAllSounds();
                frameCounter = 0;
                animating2 = false;
                backPressed = false;
                // The area select opens on the last open day.
                daysUnlocked = gameState.daysUnlocked;
                if (daysUnlocked > 6) {
                    daysUnlocked = 6;
                }
                dayIndex = (byte) (daysUnlocked - 1);
                bestA = gameState.scoreA;
                bestB = gameState.scoreB;
                bestC = gameState.scoreC;
                bestD = gameState.scoreD;
                bestE = gameState.scoreE;
                bestF = gameState.scoreF;
                try {
                    if (logo == null) {
                        fileName = "/Trophy.d";
                        resourceData = PngEncoder.readResource(fileName);
                        logo = PngEncoder.encodePng(162, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    }
                } catch (Exception e) {
                }
            }
            if (newState == 15) {
                // Frog select needs both frogs' images at once.
                try {
                    fileName = "/Lilypad.d";
                    resourceData = PngEncoder.readResource(fileName);
                    cursorImage = PngEncoder.encodePng(29, 22, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    fileName = "/Lock.d";
                    resourceData = PngEncoder.readResource(fileName);
                    emptySlotImage = PngEncoder.encodePng(12, 14, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    altBody = new Image[2];
                    fileName = "/Mainbody1.d";
                    resourceData = PngEncoder.readResource(fileName);
                    altBody[0] = PngEncoder.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    altBody[1] = PngEncoder.encodePng(27, 28, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    body = new Image[2];
                    fileName = "/SecondFrog.d";
                    resourceData = PngEncoder.readResource(fileName);
                    body[0] = PngEncoder.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    body[1] = PngEncoder.encodePng(22, 30, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    bodyOverlay = new Image[2];
                    fileName = "/SecondHead.d";
                    resourceData = PngEncoder.readResource(fileName);
                    bodyOverlay[0] = PngEncoder.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    bodyOverlay[1] = PngEncoder.encodePng(9, 16, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    altAccent = new Image[2];
                    fileName = "/Maineye2.d";
                    resourceData = PngEncoder.readResource(fileName);
                    altAccent[0] = PngEncoder.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    altAccent[1] = PngEncoder.encodePng(9, 6, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                    beeImages = new Image[2];
                    fileName = "/SecondEye.d";
                    resourceData = PngEncoder.readResource(fileName);
                    beeImages[0] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 0, 0, 0);
                    beeImages[1] = PngEncoder.encodePng(7, 8, imageStride, resourceData, dataC, gridCells, 4, 0, 0);
                } catch (Exception e) {
                }
                altIconWidth = altBody[0].getWidth();
                altIconHeight = altBody[0].getHeight();
                altAccent[0].getWidth();
                altAccent[0].getHeight();
                iconWidth = body[0].getWidth();
                iconHeight = body[0].getHeight();
                beeImages[0].getWidth();
                beeImages[0].getHeight();
            }
            // The options (70) and stats (50) screens take no text from loadText.
            if (newState != 50 && newState != 70) {
                loadText(newState);
            }
            // Every menu-type screen opens scrolled to the top with no question or menu open.
            confirmPending = false;
            dragging = false;
            menuIndex = 0;
            scrollOffset = 0;
            animStep = 0;
            animating2 = false;
            backPressed = false;
            frameCounter = 0;
        } else if (newState == 20) {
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
        // Screen 90 is not entered here. The loading screen stays until 5 is pressed, and
        // keyPressed then sets screenId to 90.
        if (newState != 90) {
            screenId = newState;
        }
        this.repaint();
        System.gc();
    }
}
