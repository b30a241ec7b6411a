import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends Canvas {
    public Timer timer;
    /**
     * An entry of -1 at chainCount means no next bug is previewed.
     */
    public static byte[] chainTypes;
    public static int[] scoreTable;
    public static int[] bonusValues;
    public byte menuIndex;
    public byte actionState;
    public static byte animState;
    public static byte bonusTimer;
    public static byte stage;
    public static byte cursor2;
    public static byte comboCount;
    public static byte chainLevel;
    public static byte animTick;
    public static byte comboCount2;
    public static byte chainCount;
    public static byte bonusTimer2;
    public static byte flyTimer;
    public static byte colorIndex;
    public static byte statMode;
    public static int frameCounter;
    public static int timeRemaining;
    public static int bonus;
    public static int totalScore;
    public static int dragonflyCount;
    public static int frogWidth;
    public static int frogHeight;
    public static Graphics graphics;
    public static Image[] frogImages;
    public static Image[] blockImages;
    public static Image cursorImage;
    public static Image cursor;
    public static Image barFlyImage;
    public static Image barFrogImage;
    public static Image cursorImage2;
    public static Assets2 assets;
    public String[] menuLabels;
    public String[] actionLabels;
    public static boolean gameOver;
    public static boolean needsRedraw;
    public static boolean chainActive;
    public static boolean levelStarted;
    public static boolean dying;
    public static boolean endlessMode;
    public static boolean fullscreen;
    public static boolean backPressed;
    public static boolean animating;
    public static boolean goldenActive;
    public static boolean animating2;
    public static boolean canTick;
    public static boolean hideHints;
    public static boolean canAct;
    public static boolean actionPending;
    public String bugName = "";
    public String[] strings;
    public static int coins;
    public static int butterflyCount;
    public static int cellX;
    public static int cellY;
    public static int bestLevel;

    /**
     * In endless mode this panel lists menuLabels. Otherwise it shows progress against the
     * scoreTable target chosen by statMode.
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
            switch (statMode) {
                case 0:
                    BitmapFont.drawText("Houseflies: ", 64, 40, 2, 1);
                    // Only the last three digits of scoreTable[0] are shown as the target, so 2015
                    // shows as 15.
                    BitmapFont.drawText((new StringBuffer()).append((bonusValues[4] + bonusValues[5]) + bonusValues[6]).append("/").append(scoreTable[0] % 1000).toString(), 64, 50, 3, 1);
                    break;

                case 1:
                    BitmapFont.drawText("Combos: ", 64, 40, 2, 1);
                    BitmapFont.drawText((new StringBuffer()).append(bonus).append("/").append(scoreTable[1]).toString(), 64, 50, 3, 1);
                    break;

                case 2:
                    BitmapFont.drawText("Points: ", 64, 40, 2, 1);
                    BitmapFont.drawText((new StringBuffer()).append(coins).append("/").append(scoreTable[2]).toString(), 64, 50, 3, 1);
                    break;
            }
        }
        // Preview of the next bug in the chain: left half of its sprite strip
        if (chainActive && chainTypes[chainCount] != -1) {
            BitmapFont.drawText("Next in chain:", 64, 80, 2, 1);
            if (chainTypes[chainCount] >= 0 && chainTypes[chainCount] <= 10) {
                // Anchor 20 is TOP|LEFT.
                graphics.setClip(58, 91, Assets.spriteImages[8].getWidth() / 2, Assets.spriteImages[8].getHeight());
                graphics.drawImage(Assets.spriteImages[8], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 11 && chainTypes[chainCount] <= 20) {
                graphics.setClip(58, 91, Assets.spriteImages[16].getWidth() / 2, Assets.spriteImages[16].getHeight());
                graphics.drawImage(Assets.spriteImages[16], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 21 && chainTypes[chainCount] <= 29) {
                graphics.setClip(58, 91, Assets.spriteImages[10].getWidth() / 2, Assets.spriteImages[10].getHeight());
                graphics.drawImage(Assets.spriteImages[10], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 30 && chainTypes[chainCount] <= 37) {
                graphics.setClip(58, 91, Assets.spriteImages[18].getWidth() / 2, Assets.spriteImages[18].getHeight());
                graphics.drawImage(Assets.spriteImages[18], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 38 && chainTypes[chainCount] <= 44) {
                graphics.setClip(58, 91, Assets.spriteImages[12].getWidth() / 2, Assets.spriteImages[12].getHeight());
                graphics.drawImage(Assets.spriteImages[12], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 45 && chainTypes[chainCount] <= 50) {
                graphics.setClip(58, 91, Assets.spriteImages[20].getWidth() / 2, Assets.spriteImages[20].getHeight());
                graphics.drawImage(Assets.spriteImages[20], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 51 && chainTypes[chainCount] <= 55) {
                graphics.setClip(58, 91, Assets.spriteImages[0].getWidth() / 2, Assets.spriteImages[0].getHeight());
                graphics.drawImage(Assets.spriteImages[0], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 56 && chainTypes[chainCount] <= 59) {
                graphics.setClip(58, 91, Assets.spriteImages[8].getWidth() / 2, Assets.spriteImages[8].getHeight());
                graphics.drawImage(Assets.spriteImages[8], 58, 91, 20);
            } else if (chainTypes[chainCount] >= 60 && chainTypes[chainCount] <= 62) {
                // Types 60 to 62 use a different sprite before chain level 2 outside endless mode.
                // Type 65 does the same below level 4.
                if (!endlessMode && chainLevel < 2) {
                    graphics.setClip(58, 91, Assets.spriteImages[10].getWidth() / 2, Assets.spriteImages[10].getHeight());
                    graphics.drawImage(Assets.spriteImages[10], 58, 91, 20);
                } else {
                    graphics.setClip(58, 91, Assets.spriteImages[4].getWidth() / 2, Assets.spriteImages[4].getHeight());
                    graphics.drawImage(Assets.spriteImages[4], 58, 91, 20);
                }
            } else if (chainTypes[chainCount] >= 63 && chainTypes[chainCount] <= 64) {
                graphics.setClip(58, 91, Assets.spriteImages[12].getWidth() / 2, Assets.spriteImages[12].getHeight());
                graphics.drawImage(Assets.spriteImages[12], 58, 91, 20);
            } else if (chainTypes[chainCount] == 65) {
                if (!endlessMode && chainLevel < 4) {
                    graphics.setClip(58, 91, Assets.spriteImages[12].getWidth() / 2, Assets.spriteImages[12].getHeight());
                    graphics.drawImage(Assets.spriteImages[12], 58, 91, 20);
                } else {
                    graphics.setClip(58, 91, Assets.spriteImages[6].getWidth() / 2, Assets.spriteImages[6].getHeight());
                    graphics.drawImage(Assets.spriteImages[6], 58, 91, 20);
                }
            }
        }
        if (!canAct && colorIndex < 5) {
            BitmapFont.drawText("Press 5 to continue", 64, 99, 1, 1);
        }
        // needsRedraw is cleared only when no action is pending.
        if (!actionPending) {
            needsRedraw = false;
        }
    }

    /**
     * Layers are drawn in order: the base screen (win, lose or play), pause overlays, the action
     * menu, then at most one modal panel. A later layer covers an earlier one.
     */
    private void drawGameScreen() {
        // && binds tighter than ||, so flyTimer == 100 shows the win screen even without gameOver.
        if (gameOver && levelStarted || flyTimer == 100) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 0, 128, 128);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(5, 5, 118, 65);
            graphics.fillRect(5, 75, 118, 48);
            BitmapFont.drawText("WIN", 64, 15, 3, 1);
            // Rising flyTimer thresholds reveal the score, eaten count and total one after
            // another.
            if (flyTimer > 15) {
                BitmapFont.drawText("Score:", 20, 40, 2, 0);
                BitmapFont.drawText((new StringBuffer()).append(coins).toString(), 108, 40, 2, 2);
            }
            if (flyTimer > 25) {
                BitmapFont.drawText("Eaten:", 20, 50, 2, 0);
                BitmapFont.drawText((new StringBuffer()).append(butterflyCount).toString(), 108, 50, 2, 2);
            }
            if (flyTimer > 40) {
                BitmapFont.drawText("TOTAL", 64, 85, 3, 1);
                BitmapFont.drawText((new StringBuffer()).append(totalScore).toString(), 64, 105, 2, 1);
            }
        } else if (gameOver) {
            graphics.setColor(245, 227, 71);
            // animTick and comboCount2 shift the whole lose banner, which is 130 px wide so a
            // small horizontal offset leaves no gap.
            graphics.fillRect(0 + animTick, 39 + comboCount2, 130, 50);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0 + animTick, 44 + comboCount2, 130, 40);
            if (endlessMode) {
                BitmapFont.drawText("GAME", 64 + animTick, 50 + comboCount2, 3, 1);
                BitmapFont.drawText("OVER", 64 + animTick, 66 + comboCount2, 3, 1);
            } else {
                BitmapFont.drawText("YOU", 64 + animTick, 50 + comboCount2, 3, 1);
                BitmapFont.drawText("LOSE!", 64 + animTick, 66 + comboCount2, 3, 1);
            }
        } else {
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(38, 174, 208);
            graphics.fillRect(0, 0, 128, 128);
            if (!goldenActive) {
                for (int i = 0; i < 9; i++) {
                    // Cells form a 3x3 grid labelled 1 to 9, shifted right by the side bar's
                    // width. For i 4 (middle cell), x is 58 plus the bar width and y is 54.
                    cellX = 29 + i % 3 * 35 + barFlyImage.getWidth() - 6;
                    cellY = 41 + i / 3 * 23 - 10;
                    // Anchor 3 is HCENTER|VCENTER, so the number above sits 6 px over the cell
                    // centre.
                    graphics.drawImage(cursorImage, cellX, cellY, 3);
                    BitmapFont.drawText((new StringBuffer()).append("").append(i + 1).toString(), cellX, cellY - 6, 3, 1);
                    graphics.setClip(0, 0, 128, 128);
                    graphics.setClip(0, 0, 128, 128);
                }

            }
            // Anchors 24 (TOP|RIGHT) and 20 (TOP|LEFT) at the same x make the two frog halves meet
            // at that point.
            graphics.drawImage(frogImages[0], 64 + barFlyImage.getWidth() + 4 - 12, 128 - frogHeight + bestLevel, 24);
            graphics.drawImage(frogImages[1], 64 + barFlyImage.getWidth() + 4 - 12, 128 - frogHeight + bestLevel, 20);
            graphics.setClip(0, 0, 128, 128);
            if (!goldenActive) {
                assets.paint(graphics);
            }
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(104, 121, 191);
            // The side bar is the bar image's width plus 4 px. Playfield x positions add the same
            // width, so nothing is hidden under the bar.
            graphics.fillRect(0, 0, barFlyImage.getWidth() + 4, 128);
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 0, barFlyImage.getWidth() + 63, 16);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(2, 1, barFlyImage.getWidth() + 60, 14);
            // Below a quarter of the time, the gauge frame blinks red for 3 frames out of every 6.
            if (timeRemaining <= dragonflyCount / 4 && frameCounter % 6 >= 3) {
                graphics.setColor(200, 0, 0);
                graphics.fillRect(4, 48, 12, 64);
                graphics.setColor(254, 254, 254);
            } else {
                graphics.setColor(254, 254, 254);
                graphics.fillRect(4, 48, 12, 64);
                graphics.setColor(3, 3, 3);
            }
            graphics.fillRect(5, 49, 10, 62);
            BitmapFont.drawText((new StringBuffer()).append("").append(coins).toString(), 37, 2, 3, 1);
            if (actionState != 1 && canAct && bonusTimer2 <= 0 && !goldenActive) {
                drawFrame(graphics, (byte) 0, 3, 128 - cursor.getHeight() - 3);
            }
            if (actionState == 1 && !animating2 && !backPressed) {
                drawFrame(graphics, (byte) 6, 3, 128 - cursor.getHeight() - 3);
            }
            if (actionState != 1 && canAct && bonusTimer2 <= 0) {
                graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
                graphics.drawImage(cursorImage2, 111, 116, 20);
            }
            if (timeRemaining >= 0) {
                graphics.setColor(189, 22, 0);
                // The gauge spans 60 px from y 50 to 110, and dragonflyCount must be non-zero. The
                // red, orange and yellow bars all share one top edge. With dragonflyCount 100 and
                // timeRemaining 80, red starts at 50+20*60/100 = 62 (height 48), orange at 95-33 =
                // 62 and yellow at 65-3 = 62.
                graphics.fillRect(6, 50 + (dragonflyCount - timeRemaining) * 60 / dragonflyCount, 8, 60 - (dragonflyCount - timeRemaining) * 60 / dragonflyCount);
                graphics.setColor(255, 80, 80);
                graphics.fillRect(7, 50 + (dragonflyCount - timeRemaining) * 60 / dragonflyCount, 6, 60 - (dragonflyCount - timeRemaining) * 60 / dragonflyCount);
            }
            // Orange is drawn over red only once a quarter of the time is left, so its height
            // minus 15 is never negative.
            if (timeRemaining >= dragonflyCount / 4) {
                graphics.setColor(195, 92, 0);
                graphics.fillRect(6, 95 - (timeRemaining * 60 / dragonflyCount - 15), 8, timeRemaining * 60 / dragonflyCount - 15);
                graphics.setColor(255, 162, 0);
                graphics.fillRect(7, 95 - (timeRemaining * 60 / dragonflyCount - 15), 6, timeRemaining * 60 / dragonflyCount - 15);
            }
            // Yellow is layered on top from three quarters upward. Its 45 px offset matches the
            // orange bar's 15 px plus the 30 px between quarter marks.
            if (timeRemaining >= dragonflyCount * 3 / 4) {
                graphics.setColor(155, 153, 3);
                graphics.fillRect(6, 65 - (timeRemaining * 60 / dragonflyCount - 45), 8, timeRemaining * 60 / dragonflyCount - 45);
                graphics.setColor(255, 252, 0);
                graphics.fillRect(7, 65 - (timeRemaining * 60 / dragonflyCount - 45), 6, timeRemaining * 60 / dragonflyCount - 45);
            }
            // Anchor 36 is BOTTOM|LEFT, so the marker rides the gauge top. When time is low, x
            // jitters between 1 and 3. When frameCounter % 5 is 4 the offset is -1; otherwise it
            // is frameCounter % 3 - 1.
            graphics.drawImage(barFrogImage, 2 + (timeRemaining <= dragonflyCount / 4 ? frameCounter % 5 >= 4 ? 4 - frameCounter % 5 - 1 : frameCounter % 3 - 1 : 0), 113 - timeRemaining * 60 / dragonflyCount, 36);
            drawLeftTongue();
            if (!hideHints) {
                drawRightTongue();
            }
            graphics.setClip(0, 0, 128, 128);
            drawSprite(64 - (frogWidth >> 1) + barFlyImage.getWidth() + 4 - 12, 128 - frogHeight, animState);
            // Countdown by frame: 0-9 shows 3, 10-19 shows 2, 20-29 shows 1 and 30-39 shows GO!.
            // canAct is set here only if a frame is drawn while frameCounter is 40 to 44.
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
                canTick = false;
            }
        }
        graphics.setClip(0, 0, 128, 128);
        if (bonusTimer2 > 0) {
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
        // The selected label is redrawn in style 2 after the others. menuIndex must stay below
        // actionLabels.length.
        if (actionState == 1) {
            if (animating2) {
                BitmapFont.drawText(strings[50], 64, 45, 1, 1);
                BitmapFont.drawText(strings[51], 64, 60, 1, 1);
                drawFrame(graphics, (byte) 6, 5, 82);
                // The right button is pulled in by a seventh of the cursor image's width so it
                // sits near x 123.
                drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 82);
            } else if (backPressed) {
                BitmapFont.drawText(strings[66], 64, 55, 1, 1);
                drawFrame(graphics, (byte) 6, 5, 82);
                drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 82);
            } else {
                int j = actionLabels.length;
                for (int i1 = 0; i1 < j; i1++) {
                    if (i1 != menuIndex) {
                        BitmapFont.drawText(actionLabels[i1], 64, 42 + i1 * 12, 1, 1);
                    }
                }

                BitmapFont.drawText(actionLabels[menuIndex], 64, 42 + menuIndex * 12, 2, 1);
            }
            if (!actionPending) {
                needsRedraw = false;
            }
        }
        // Only the first true branch is drawn. The tutorial prompt clears needsRedraw
        // unconditionally.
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
        } else if (dying) {
            drawObjective();
        } else if (animating) {
            drawInstructions();
        } else if (!canAct) {
            graphics.setClip(0, 0, 128, 128);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 45, 128, 38);
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 50, 128, 28);
            BitmapFont.drawText(bugName, 64, 57, 3, 1);
        }
    }

}
