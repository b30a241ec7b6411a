import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends Canvas {
    public GameState gameState;
    public Timer timer;
    public static boolean[] flagTable;
    public static byte[] byteBuffer;
    public static byte[] chainTypes;
    public static byte[] dataB;
    public static byte[] byteData;
    public static int[] scoreTable;
    public static int[] bonusValues;
    public byte menuIndex;
    public byte actionState;
    public byte fadeLevel;
    public static byte animState;
    public static byte bonusTimer;
    public static byte frameDelay;
    public static byte stage;
    public static byte cursor2;
    public static byte comboCount;
    public static byte chainLevel;
    public static byte eatStreak;
    public static byte animTick;
    public static byte comboCount2;
    public static byte menuCursor;
    public static byte animFrame2;
    public static byte bonusType;
    public static byte bonusAnim;
    public static byte chainCount;
    public static byte bonusTimer2;
    public static byte flyTimer;
    public static byte bonusFlag2;
    public static byte pointerX;
    public static byte pointerY;
    public static byte bossHealth;
    public static byte cursorX;
    public static byte tapCount;
    public static byte colorIndex;
    public static byte missCount;
    public static byte submenuIndex;
    public static byte introPage;
    public static byte avoidPage;
    public static byte cameraY;
    public static byte ladybugPage;
    public static byte bonusPage;
    public static byte awardLevel;
    public static byte achievementTier;
    public static byte cricketPage;
    public static int frameCounter;
    public static int score;
    public static int bestCombo;
    public static int timeRemaining;
    public static int bonus;
    public static int totalScore;
    public static int dragonflyCount;
    public static int bonusCounter;
    public static int drawY;
    public static Graphics graphics;
    public static Image cursor;
    public static Assets2 assets;
    public String[] menuLabels;
    public String[] actionLabels;
    public static boolean confirmPending;
    public static boolean gameOver;
    public static boolean needsRedraw;
    public static boolean isFading;
    public static boolean chainActive;
    public static boolean bossSpawned;
    public static boolean levelStarted;
    public static boolean dying;
    public static boolean exitArmed;
    public static boolean easyMode;
    public static boolean endlessMode;
    public static boolean bonusActive;
    public static boolean bonusShown;
    public static boolean fullscreen;
    public static boolean dragging;
    public static boolean debugMode;
    public static boolean backPressed;
    public static boolean blinkFlag;
    public static boolean levelIntroFlag;
    public static boolean bossDefeated;
    public static boolean gotBonus;
    public static boolean cheatsOn;
    public static boolean gotBonus2;
    public static boolean achievementUnlocked;
    public static boolean dialogActive;
    public static boolean animating;
    public static boolean frozen;
    public static boolean goldenActive;
    public static boolean animating2;
    public static boolean canTick;
    public static boolean hideHints;
    public static boolean canAct;
    public static boolean actionPending;
    public static boolean tutorialOn;
    public static boolean dialogDone;
    public static boolean bossActive;
    public static short bestScore;
    public static short bestScore2;
    public static short lastChain;
    public static short maxChain;
    public static short bonusGold;
    public static short damageRate;
    public int screenId;
    public String[][] labels;
    public boolean awaitingText = false;
    public String[] strings;
    public byte[] patternHistory = new byte[20];
    public static int bonusCount;
    public static int levelIndex;
    public static int activeSlot;
    public static int insectCount;
    public static int butterflyCount;
    public static int combo;
    public static int comboBonus;
    public static int gainC;
    public static int hintCount;
    public static Random random;

    public final void paint(Graphics g) {
        // Kept in a static field so the static drawing helpers can reach the current Graphics.
        graphics = g;
        graphics.setClip(0, 0, 128, 128);

        // Screen 70 or a pending confirmation shows the splash, and screen 45 or dragging shows
        // the guide. Screens that depend on needsRedraw keep their previous frame while it is
        // false.
        if (screenId != 70 && !confirmPending) {
            if (screenId != 45 && !dragging) {
                if (screenId == 90) {
                    if (needsRedraw) {
                        paintGame();
                    }
                } else if (screenId == 10 || screenId == 11 || screenId == 12) {
                    paintMenu();
                } else if (screenId == 31 || screenId == 32) {
                    paintLevelIntro();
                } else if (screenId == 81) {
                    paintHelp();
                } else if (screenId == 42 || screenId == 41) {
                    paintBonus();
                } else if (screenId == 60) {
                    if (needsRedraw) {
                        paintWidow();
                    }
                } else if (screenId == 50) {
                    if (needsRedraw) {
                        paintCricket();
                    }
                } else if (screenId == 55) {
                    if (needsRedraw) {
                        paintFlyMenu();
                    }
                } else if (screenId == 25) {
                    paintStats();
                } else if (screenId == 35) {
                    paintBoss();
                } else if (screenId == 15) {
                    paintFrogInfo();
                } else if (screenId == 20) {
                    paintEnd();
                }
            } else if (needsRedraw) {
                paintGuide();
            }
        } else {
            paintSplash();
        }

        // Reset the clip before the border and the fade. Otherwise a clip left behind by a screen
        // painter could cut them off.
        graphics.setClip(0, 0, 128, 128);
        graphics.setColor(0, 0, 0);
        // drawRect covers width + 1 pixels, so 127 outlines exactly the 128-pixel square.
        graphics.drawRect(0, 0, 127, 127);

        // Transition frame closing in from all four edges
        if (actionPending) {
            graphics.setColor(38, 141, 164);
            // The four strips grow from the edges by 64 * fadeLevel / 7 pixels, using integer
            // division. At fadeLevel 1 each strip is 9 px; at 7 each is 64 px, so the opposite
            // strips meet and the 128x128 area is fully covered.
            graphics.fillRect(0, 0, 64 * fadeLevel / 7, 128);
            graphics.fillRect(128 - 64 * fadeLevel / 7, 0, 64 * fadeLevel / 7, 128);
            graphics.fillRect(0, 0, 128, 64 * fadeLevel / 7);
            graphics.fillRect(0, 128 - 64 * fadeLevel / 7, 128, 64 * fadeLevel / 7);
        }
    }

    public final void showNotify() {
        if (screenId != 90) {
            frozen = false;
            canTick = false;
        } else if (screenId == 90 && (!canAct || gameOver || bonusTimer2 > 0)) {
            // Leaves frozen set while play is running or dying. It is cleared for a finished game
            // or for an idle one that is not animating or dragging.
            if (!dying && !canAct && !animating && !dragging || gameOver) {
                frozen = false;
            }

            actionState = 0;
            // Ticking resumes only when nothing blocking is in progress.
            canTick = !fullscreen && !dying && !dragging && !animating && !gameOver;
            goldenActive = false;
            if (animating || bonusTimer2 > 0 || gameOver || !canAct) {
                playSound(1);
            }
        } else if (screenId == 90 && animating) {
            playSound(1);
        }

        this.repaint();
    }

    public final void hideNotify() {
        needsRedraw = true;
        // Play is frozen and sounds are stopped while the canvas is hidden. needsRedraw forces a
        // full repaint when it is shown again.
        frozen = true;
        if (!dying && !animating) {
            goldenActive = true;
        }

        if (screenId != 70) {
            // A pending menu selection is dropped on hide, except on screen 70.
            menuIndex = 0;
        }

        if (!dying && !animating) {
            actionState = 1;
        }

        stopAllSounds();
        this.repaint();
    }

    public final void keyPressed(int keyCode) {
        int gameAction = 0;
        // These two codes are not passed to getGameAction; they are tested directly as soft keys.
        // The digit codes 50, 52, 53, 54 and 56 are the keys 2, 4, 5, 6 and 8, which mirror up,
        // left, fire, right and down.
        if (keyCode != -6 && keyCode != -7) {
            gameAction = this.getGameAction(keyCode);
        }

        // While canTick is set, every key press is ignored.
        if (canTick) {
        } else if (screenId == 70 || confirmPending) {
            this.handleMainKey(keyCode, gameAction);
        } else if (screenId == 45 || dragging) {
            if (isLeftSoftKey(keyCode)) {
                if (dragging) {
                    dragging = false;
                    needsRedraw = true;
                } else {
                    startLevel(41);
                }
            } else if (gameAction != 2 && keyCode != 52) {
                // cursorX stays within 0..14.
                if ((gameAction == 5 || keyCode == 54) && cursorX < 14) {
                    cursorX++;
                    needsRedraw = true;
                }
            } else if (cursorX > 0) {
                cursorX--;
                needsRedraw = true;
            }
        } else if (screenId == 55) {
            // With backPressed set, the right soft key confirms leaving to screen 12, and the left
            // soft key cancels.
            if (backPressed) {
                if (isRightSoftKey(keyCode)) {
                    startLevel(12);
                } else if (isLeftSoftKey(keyCode)) {
                    backPressed = false;
                }

                needsRedraw = true;
            } else if (gameAction == 1 || keyCode == 50) {
                // submenuIndex wraps within 0..2 in both directions.
                --submenuIndex;
                if (submenuIndex < 0) {
                    submenuIndex = 2;
                }

                needsRedraw = true;
            } else if (gameAction == 6 || keyCode == 56) {
                ++submenuIndex;
                if (submenuIndex > 2) {
                    submenuIndex = 0;
                }

                needsRedraw = true;
            } else if (!isRightSoftKey(keyCode) && gameAction != 8 && keyCode != 53) {
                if (isLeftSoftKey(keyCode)) {
                    startLevel(35);
                    needsRedraw = true;
                }
            } else {
                startLevel(90);
                levelIntroFlag = false;
                needsRedraw = true;
            }
        } else if (screenId == 31) {
            // The level start is accepted only on fire or 5, once drawY has reached 120 and
            // blinkFlag is set.
            if (drawY >= 120 && blinkFlag && (gameAction == 8 || keyCode == 53)) {
                System.gc();
                sleep(30000);
                System.gc();
                screenId = 90;
                frameCounter = 0;
            }
        } else if (screenId == 90) {
            handleGameKey(keyCode, gameAction);
        } else if (screenId == 82) {
            this.handleBoardKey(keyCode, gameAction);
        } else if (screenId != 10 && screenId != 11 && screenId != 12) {
            if (screenId == 50) {
                if (awaitingText) {
                    awaitingText = false;
                    labels = gameState.stringTable;
                } else if (isLeftSoftKey(keyCode)) {
                    startLevel(12);
                }
            } else if (screenId == 81) {
                awaitingText = false;
                dialogDone = false;
                startLevel(12);
            } else if (screenId == 60) {
                // Fire or the right soft key turns the story page while levelIndex is below 3. On
                // the last page (3), fire or the left soft key leaves to screen 15.
                if (!isRightSoftKey(keyCode) && gameAction != 8 && keyCode != 53 || levelIndex >= 3) {
                    if (isLeftSoftKey(keyCode) || levelIndex >= 3 && (gameAction == 8 || keyCode == 53)) {
                        needsRedraw = true;
                        startLevel(15);
                    }
                } else {
                    needsRedraw = true;
                    ++levelIndex;
                    // levelIndex 0..3 selects the story page in loadText. Any other value leaves
                    // menuLabels as it was.
                    this.loadText(60);
                    confirmPending = false;
                    menuIndex = 0;
                    // bestCombo is the vertical text offset of this screen, and turning the page
                    // resets it to the top.
                    bestCombo = 0;
                    frameCounter = 0;
                }

                // Scrolling runs after the page-turn check in the same key press. Up and down
                // never turn the page, though, so only one of the two acts.
                if (gameAction != 6 && keyCode != 56) {
                    // Scrolling up is allowed only while the offset is below 0, so the text never
                    // moves past its top.
                    if ((gameAction == 1 || keyCode == 50) && bestCombo < 0) {
                        needsRedraw = true;
                        bestCombo += 70;
                    }
                } else if (7 - bestCombo / 10 < menuLabels.length) {
                    needsRedraw = true;
                    bestCombo -= 70;
                }
            } else if (screenId != 42 && screenId != 41 && screenId != 60) {
                if (screenId == 25) {
                    if (isLeftSoftKey(keyCode)) {
                        startLevel(12);
                    } else if (gameAction == 2 || keyCode == 52) {
                        // menuCursor is a 3x3 grid (0..8): % 3 is the column and / 3 is the row.
                        // Moves that would leave the grid are dropped, but the screen is still
                        // redrawn.
                        if (menuCursor % 3 > 0) {
                            --menuCursor;
                        }

                        needsRedraw = true;
                    } else if (gameAction == 5 || keyCode == 54) {
                        if (menuCursor % 3 < 2) {
                            ++menuCursor;
                        }

                        needsRedraw = true;
                    } else if (gameAction == 1 || keyCode == 50) {
                        if (menuCursor / 3 > 0) {
                            menuCursor -= 3;
                        }

                        needsRedraw = true;
                    } else if (gameAction == 6 || keyCode == 56) {
                        if (menuCursor / 3 < 2) {
                            menuCursor += 3;
                        }

                        needsRedraw = true;
                    }
                } else if (screenId == 15) {
                    if (isLeftSoftKey(keyCode)) {
                        if (endlessMode) {
                            startLevel(12);
                        } else {
                            startLevel(12);
                        }
                    } else if (!isRightSoftKey(keyCode) && gameAction != 8 && keyCode != 53) {
                        // Left or right toggles hideHints. resetGame later turns this into
                        // hintCount 0 or 12.
                        if (gameAction == 2 || keyCode == 52 || gameAction == 5 || keyCode == 54) {
                            hideHints = !hideHints;
                        }
                    } else if (!hideHints && exitArmed) {
                        if (endlessMode) {
                            startLevel(90);
                        } else {
                            startLevel(35);
                        }
                    } else if (hideHints) {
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
            this.handleKey(keyCode, gameAction);
        }
    }

    public final void keyRepeated(int keyCode) {
        this.getGameAction(keyCode);
    }

    public final void keyReleased(int keyCode) {
        this.getGameAction(keyCode);
    }

    private void resetGame(boolean endless) {
        actionState = 0;
        hintCount = hideHints ? 0 : 12;

        // Any exception from Assets.load is ignored, so a reset always goes on to reinitialise
        // state.
        try {
            Assets.load();
        } catch (Exception e) {
        }

        actionLabels = new String[4];
        actionLabels[0] = strings[5];
        actionLabels[1] = strings[53];
        actionLabels[2] = strings[16];
        actionLabels[3] = strings[21];

        assets = new Assets2();
        endlessMode = endless;
        stopAllSounds();

        // configureDay runs only for story days. Endless mode keeps whatever targets and
        // dragonflyCount were set last.
        if (!endlessMode) {
            configureDay();
        }

        // Tutorial pages depend on the day; cricketPage keeps its value when none is shown
        if (endlessMode || !tutorialOn) {
            cameraY = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            achievementTier = -1;
            ladybugPage = -1;
            bonusPage = -1;
        } else if (chainLevel == 0) {
            cameraY = 0;
            introPage = 0;
            avoidPage = 0;
            awardLevel = 0;
            achievementTier = 0;
            ladybugPage = -1;
            bonusPage = -1;
            cricketPage = -1;
        } else if (chainLevel == 2) {
            cameraY = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            achievementTier = -1;
            ladybugPage = 0;
            bonusPage = 0;
            cricketPage = -1;
        } else if (chainLevel == 4) {
            cameraY = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            achievementTier = -1;
            ladybugPage = -1;
            bonusPage = -1;
            cricketPage = 0;
        } else {
            cameraY = -1;
            introPage = -1;
            avoidPage = -1;
            awardLevel = -1;
            achievementTier = -1;
            ladybugPage = -1;
            bonusPage = -1;
        }

        animating = false;
        System.gc();
        bonus = 0;
        butterflyCount = 0;
        combo = 0;
        comboBonus = 0;
        gainC = 0;
        bonusCounter = 0;
        frozen = false;
        bonusTimer2 = 0;
        needsRedraw = true;
        goldenActive = false;
        confirmPending = false;
        frameCounter = 0;
        canAct = false;
        canTick = false;
        isFading = false;
        bossSpawned = false;
        gameOver = false;
        levelStarted = false;
        dying = true;
        flyTimer = 0;
        activeSlot = 0;
        bonusCount = 0;
        // Starts at 25 on day 0 and drops by 2 per day, reaching 15 on day 5.
        animFrame2 = (byte) (25 - 2 * chainLevel);
        // Every configured day sets dragonflyCount to 1800, so each round starts with that much
        // time.
        timeRemaining = dragonflyCount;
        score = 0;
        bonusTimer = 0;
        cursor2 = 1;
        stage = 0;
        chainCount = 0;
        animTick = 0;
        comboCount2 = 0;
        insectCount = 0;
        animState = 0;
        frameDelay = 8;
        chainActive = false;
        animating2 = false;
        backPressed = false;
        cheatsOn = false;
        bossDefeated = false;
        gotBonus = false;
        achievementUnlocked = false;
        dialogActive = false;
        gotBonus2 = false;
        bossActive = false;
        bonusFlag2 = 14;
        bonusActive = false;
        pointerX = 0;
        pointerY = 0;
        bossHealth = 0;
        bestScore = 0;
        lastChain = 0;
        bestScore2 = 0;
        bonusShown = false;
        maxChain = 0;
        tapCount = 0;
        colorIndex = 0;
        bonusGold = 0;
        missCount = 0;
        damageRate = 1;
        debugMode = false;

        // One pass clears the first 11 bonusValues, the first 9 byteBuffer slots and the first 5
        // chainTypes (set to -1). Those arrays must be at least that long.
        for (int index = 0; index < 20; ++index) {
            // Math.abs of a remainder by 66 gives 0..65. Each of the 20 history slots gets a fresh
            // random value.
            patternHistory[index] = (byte) Math.abs(random.nextInt() % 66);
            if (index < 11) {
                bonusValues[index] = 0;
            }

            if (index < 9) {
                byteBuffer[index] = 0;
            }

            if (index < 5) {
                chainTypes[index] = -1;
            }
        }
        // totalScore is cleared only on the first day, so it accumulates across the following
        // days.
        if (chainLevel == 0) totalScore = 0;

        playSound(1);
    }

    public static final boolean isGoalReached() {
        boolean reached = false;
        // submenuIndex is the goal picked on screen 55, where it wraps within 0..2. Any other
        // value matches no case and returns false.
        switch (submenuIndex) {
            case 0:
                // Goal 0 is met when the sum of bonusValues slots 4, 5 and 6 reaches the low three
                // digits of scoreTable[0]. Goals 1 and 2 compare bonus and insectCount directly
                // with their targets.
                if (bonusValues[4] + bonusValues[5] + bonusValues[6] >= scoreTable[0] % 1000) {
                    reached = true;
                }
                break;
            case 1:
                if (bonus >= scoreTable[1]) {
                    reached = true;
                }
                break;
            case 2:
                if (insectCount >= scoreTable[2]) {
                    reached = true;
                }
        }

        return reached;
    }

    private static void configureDay() {
        // chainLevel 0..5 is the day, shown as Day 1..6 by loadText(35). Any other value returns
        // before clearing slot 3.
        switch (chainLevel) {
            case 0:
                easyMode = true;
                dragonflyCount = 1800;

                dataB[0] = 1;
                // The first goal target is stored as 400000 plus the count, and isGoalReached
                // reads it with % 1000, so the count must stay below 1000. For example, 15 +
                // 400000 = 400015, and 400015 % 1000 = 15.
                scoreTable[0] = 15 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 3;

                dataB[2] = 3;
                scoreTable[2] = 500;
                break;
            case 1:
                dragonflyCount = 1800;

                dataB[0] = 1;
                scoreTable[0] = 30 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 5;

                dataB[2] = 3;
                scoreTable[2] = 900;
                break;
            case 2:
                dragonflyCount = 1800;

                dataB[0] = 1;
                scoreTable[0] = 50 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 7;

                dataB[2] = 3;
                scoreTable[2] = 1500;
                break;
            case 3:
                dragonflyCount = 1800;

                dataB[0] = 1;
                scoreTable[0] = 65 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 10;

                dataB[2] = 3;
                scoreTable[2] = 2200;
                break;
            case 4:
                dragonflyCount = 1800;

                dataB[0] = 1;
                scoreTable[0] = 85 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 12;

                dataB[2] = 3;
                scoreTable[2] = 3000;
                break;
            case 5:
                dragonflyCount = 1800;

                dataB[0] = 1;
                scoreTable[0] = 100 + 400000;

                dataB[1] = 2;
                scoreTable[1] = 15;

                dataB[2] = 3;
                scoreTable[2] = 5000;
                break;
            default:
                return;
        }

        // Slot 3 of both tables is always cleared for a configured day.
        dataB[3] = 0;
        scoreTable[3] = 0;
    }

    private void loadText(int screen) {
        if (screen == 42) {
            this.menuLabels = new String[4];
            this.menuLabels[0] = "";
            this.menuLabels[1] = "Developed by:";
            this.menuLabels[2] = "Lilypad Studio";
            this.menuLabels[3] = "www.lilypad-studio.example";
        } else if (screen == 60) {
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
            switch (chainLevel) {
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

    private static void drawMessage(Graphics g, String text, int y) {
        // x 64 is the horizontal centre of the 128-pixel screen.
        TextRenderer.drawText(text, 64, y, 3, 1);
        // The clip is restored for callers that draw afterwards.
        g.setClip(0, 0, 128, 128);
    }

    // Draws one frame of the seven-frame strip
    private static void drawFrame(Graphics g, byte frame, int x, int y) {
        // Each frame is one seventh of the strip width. For a 70-px strip, a frame is 10 px wide.
        g.setClip(x, y, cursor.getWidth() / 7, cursor.getHeight());
        // Shifting the strip left by frame * frameWidth brings the wanted frame under the clip.
        // Frame 3 of a 70-px strip is drawn at x - 30. Anchor 20 is TOP | LEFT.
        g.drawImage(cursor, x - cursor.getWidth() / 7 * frame, y, 20);
        g.setClip(0, 0, 128, 128);
    }

}
