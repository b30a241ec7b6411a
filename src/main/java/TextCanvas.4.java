import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static and shared, so both chain painters and the help panel draw through the one
 * graphics field, which has to be set before any of them runs.
 */
public final class TextCanvas extends Canvas {
    public static byte[] byteBuffer;

    public static byte animState, frameDelay, stateByte, modeByte, direction, bonusType, eatStreak2, countByte;
    public static byte rightBodyX, mapWidth, mapHeight;
    public static byte introPage, avoidPage, cameraY, ladybugPage, bonusPage, awardLevel, achievementTier, cricketPage;

    public static Graphics graphics;
    public static Image barFlyImage, buttonImage, leftTipImage, rightTongueImage, arrowImage;

    public static boolean needsRedraw, leftAnimDone, bossDefeated, isFading, cheatsOn, hasSaved;
    public static boolean rightAnimDone, rightToggle, frozen, actionFlag, hideHints, actionPending, achievementUnlocked;

    public static int bonusCount, activeSlot, activeSlotX, activeSlotY, activeDrawX, activeDrawY;
    public static int leftTipDrawX, leftTipDrawY, deathTimer, cleanupTicks, idleTicks, rightTargetY;
    public static int jumpHeight, gravity, rightTipDrawX, rightTipDrawY, bestLevel;

    // Draws the left segment chain: grows while actionFlag is set, then shrinks back.
    private static void layGraphic() {
        if (actionFlag) {
            // Segments below row 103 + bestLevel are clipped away, so the chain appears to rise
            // out of that line.
            graphics.setClip(0, 0, 128, 103 + bestLevel);
            if (!frozen) {
                // Frames with frameDelay 6 or 7, or frozen frames, redraw the chain without
                // growing it.
                if (frameDelay != 7 && frameDelay != 6) bonusCount += 2;
            }
            // The chain stops once its height reaches the target row. Example: bestLevel 0,
            // activeSlotY 40 and activeDrawY 8 give 63, so growth stops at 8 segments (2, 4, 6,
            // 8).
            if (bonusCount * activeDrawY >= 103 + bestLevel - activeSlotY) {
                // The overshoot trim depends on the slot. With hideHints, slots 4 to 6 lose one
                // segment. Otherwise slots 1 and 3 lose one, and 7 and 9 lose two (this line and
                // the next).
                if (hideHints && (activeSlot == 4 || activeSlot == 5 || activeSlot == 6)) bonusCount--;

                if (!hideHints && (activeSlot == 1 || activeSlot == 3 || activeSlot == 7 || activeSlot == 9)) bonusCount--;
                if (!hideHints && (activeSlot == 7 || activeSlot == 9)) bonusCount--;
                actionFlag = false;
                leftAnimDone = true;

            }
            for (int i = 0; i < bonusCount; i++) {
                Graphics g; Image img; int x, y, flip;
                if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                    g = graphics; img = buttonImage;
                    // Anchor 20 is TOP|LEFT in MIDP Graphics.
                    x = 64 - (i * activeDrawX) + (barFlyImage.getWidth() - 12) + direction; y = 103 + bestLevel - (i * activeDrawY); flip = 20;
                } else {
                    g = graphics; img = buttonImage;
                    x = 64 - (i * activeDrawX) + (barFlyImage.getWidth() - 12) + direction; y = 103 + bestLevel - (i * activeDrawY);
                    // 16|8 is TOP|RIGHT for slots 1, 4 and 7. Every other slot gets 16|4,
                    // TOP|LEFT.
                    flip = 16 | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? 8 : 4);
                }
                g.drawImage(img, x, y, flip);
                // On the frame growth finishes, the last segment snaps to the target slot position
                // instead of its computed chain position.
                if (!actionFlag && i == bonusCount - 1) {
                    // The tip sits 3 px right of the segment for slots 3, 6 and 9 and 3 px left
                    // for the others, then shifts by bonusType and eatStreak2.
                    leftTipDrawX = activeSlotX - ((activeSlot == 3 || activeSlot == 6 || activeSlot == 9) ? -3 : 3) + bonusType;
                    leftTipDrawY = activeSlotY + eatStreak2;
                    if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                        graphics.drawImage(buttonImage, activeSlotX, activeSlotY, 20);
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, 20);
                    } else {
                        graphics.drawImage(buttonImage, activeSlotX, activeSlotY, 16 | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? 8 : 4));
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, 16 | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? 8 : 4));
                    }
                    // Pushes i past bonusCount - 1 so the loop ends after the snapped segment and
                    // draws nothing more.
                    i++;
                } else if (i == bonusCount - 1) {
                    leftTipDrawX = 64 - (i * activeDrawX) + (barFlyImage.getWidth() - 12) - ((activeSlot == 3 || activeSlot == 6 || activeSlot == 9) ? -3 : 3) + direction + bonusType;
                    leftTipDrawY = 103 + bestLevel - (i * activeDrawY) + eatStreak2;
                    if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, 20);
                    } else {
                        graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, 16 | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? 8 : 4));
                    }
                }
            }
        } else {
            if (!actionFlag) {
                graphics.setClip(0, 0, 128, 103 + bestLevel);
                for (int i = 0; i < bonusCount; i++) {
                    leftTipDrawX = 64 - (i * activeDrawX) + (barFlyImage.getWidth() - 12) - ((activeSlot == 3 || activeSlot == 6 || activeSlot == 9) ? -3 : 3) + direction + bonusType;
                    leftTipDrawY = 103 + bestLevel - (i * activeDrawY) + eatStreak2;
                    if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) {
                        graphics.drawImage(buttonImage, 64 - (i * activeDrawX) + (barFlyImage.getWidth() - 12) + direction, 103 + bestLevel - (i * activeDrawY), 20);
                        if (i == bonusCount - 1) graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, 20);
                    } else {
                        graphics.drawImage(buttonImage, 64 - (i * activeDrawX) + (barFlyImage.getWidth() - 12) + direction, 103 + bestLevel - (i * activeDrawY), 16 | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? 8 : 4));
                        if (i == bonusCount - 1) graphics.drawImage(leftTipImage, leftTipDrawX, leftTipDrawY, 16 | ((activeSlot == 1 || activeSlot == 4 || activeSlot == 7) ? 8 : 4));
                    }
                }
                // Shrinking happens after drawing, so the frame that reaches 0 still shows the
                // last segments.
                if (bonusCount > 0) {
                    if (!frozen && frameDelay != 7 && frameDelay != 6) {
                        bonusCount -= 2;
                        // Clamped because an odd length left by the trim would go to -1.
                        if (bonusCount < 0) bonusCount = 0;
                        if (bonusCount <= 0) { bossDefeated = false; cheatsOn = false; }
                    }
                    // leftAnimDone is cleared only on frames where rightAnimDone was set, so it
                    // clears every second frame while the chain retracts.
                    if (rightAnimDone) leftAnimDone = false;
                    rightAnimDone = !rightAnimDone;
                }

                if (bonusCount <= 0) {
                    // With hideHints, animState follows the slot's column: 0 for 2, 5 and 8, 3 for
                    // 1, 4 and 7, and 5 for 3, 6 and 9.
                    if (hideHints) {
                        if (activeSlot == 2 || activeSlot == 5 || activeSlot == 8) animState = 0;
                        if (activeSlot == 1 || activeSlot == 4 || activeSlot == 7) animState = 3;
                        if (activeSlot == 3 || activeSlot == 6 || activeSlot == 9) animState = 5;
                    } else {
                        // Without hideHints, the reset to 0 waits until the right chain is empty
                        // as well. paintFrame applies the same check against bonusCount.
                        if (deathTimer > 0) return;
                        animState = 0;
                    }
                }
            }
        }
    }

    // Draws the right segment chain: grows while achievementUnlocked is set, then shrinks back.
    private static void paintFrame() {
        if (achievementUnlocked) {
            graphics.setClip(0, 0, 128, 103 + bestLevel);
            if (!frozen) {
                if (frameDelay != 7 && frameDelay != 6) deathTimer += 2;
            }
            // Mirror of the left-chain test, using gravity as the step height and rightTargetY as
            // the target row.
            if (deathTimer * gravity >= 103 + bestLevel - rightTargetY) {
                if (!hideHints) {
                    if (cleanupTicks == 1 || cleanupTicks == 3 || cleanupTicks == 7 || cleanupTicks == 9) deathTimer--;

                }
                if (!hideHints && (cleanupTicks == 7 || cleanupTicks == 9)) deathTimer--;
                achievementUnlocked = false;
                hasSaved = true;
            }
            for (int i = 0; i < deathTimer; i++) {
                Graphics g; Image img; int x, y, flip;
                if (cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) {
                    g = graphics; img = rightTongueImage;
                    x = 64 - (i * jumpHeight) + (barFlyImage.getWidth() - 12) + rightBodyX; y = 103 + bestLevel - (i * gravity); flip = 20;
                } else {
                    g = graphics; img = rightTongueImage;
                    x = 64 - (i * jumpHeight) + (barFlyImage.getWidth() - 12) + rightBodyX; y = 103 + bestLevel - (i * gravity);
                    flip = 16 | ((cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) ? 8 : 4);
                }
                g.drawImage(img, x, y, flip);
                // The last segment snaps to (idleTicks, rightTargetY) on the frame growth ends.
                // The i++ below then ends the loop.
                if (!achievementUnlocked && i == deathTimer - 1) {
                    rightTipDrawX = idleTicks - ((cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) ? -3 : 3) + mapWidth;
                    rightTipDrawY = rightTargetY + mapHeight;
                    if (cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) {
                        graphics.drawImage(rightTongueImage, idleTicks, rightTargetY, 20);
                        graphics.drawImage(arrowImage, rightTipDrawX, rightTipDrawY, 20);
                    } else {
                        graphics.drawImage(rightTongueImage, idleTicks, rightTargetY, 16 | ((cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) ? 8 : 4));
                        graphics.drawImage(arrowImage, rightTipDrawX, rightTipDrawY, 16 | ((cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) ? 8 : 4));
                    }
                    i++;
                } else if (i == deathTimer - 1) {
                    rightTipDrawX = 64 - (i * jumpHeight) + (barFlyImage.getWidth() - 12) - ((cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) ? -3 : 3) + rightBodyX + mapWidth;
                    rightTipDrawY = 103 + bestLevel - (i * gravity) + mapHeight;
                    if (cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) {
                        graphics.drawImage(arrowImage, rightTipDrawX, rightTipDrawY, 20);
                    } else {
                        graphics.drawImage(arrowImage, rightTipDrawX, rightTipDrawY, 16 | ((cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) ? 8 : 4));
                    }
                }
            }
        } else {
            if (!achievementUnlocked) {
                graphics.setClip(0, 0, 128, 103 + bestLevel);
                for (int i = 0; i < deathTimer; i++) {
                    rightTipDrawX = 64 - (i * jumpHeight) + (barFlyImage.getWidth() - 12) - ((cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) ? -3 : 3) + rightBodyX + mapWidth;
                    rightTipDrawY = 103 + bestLevel - (i * gravity) + mapHeight;
                    if (cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) {
                        graphics.drawImage(rightTongueImage, 64 - (i * jumpHeight) + (barFlyImage.getWidth() - 12) + rightBodyX, 103 + bestLevel - (i * gravity), 20);
                        if (i == deathTimer - 1) graphics.drawImage(arrowImage, rightTipDrawX, rightTipDrawY, 20);
                    } else {
                        graphics.drawImage(rightTongueImage, 64 - (i * jumpHeight) + (barFlyImage.getWidth() - 12) + rightBodyX, 103 + bestLevel - (i * gravity), 16 | ((cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) ? 8 : 4));
                        if (i == deathTimer - 1) graphics.drawImage(arrowImage, rightTipDrawX, rightTipDrawY, 16 | ((cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) ? 8 : 4));
                    }
                }
                if (deathTimer > 0) {
                    if (!frozen && frameDelay != 7 && frameDelay != 6) {
                        deathTimer -= 2;
                        if (deathTimer < 0) deathTimer = 0;
                        if (deathTimer <= 0) { isFading = false; cheatsOn = false; }
                    }
                    // hasSaved is cleared only on alternate frames while retracting, matching
                    // leftAnimDone on the left side.
                    if (rightToggle) hasSaved = false;
                    rightToggle = !rightToggle;
                }

                if (deathTimer <= 0) {
                    if (hideHints) {
                        if (cleanupTicks == 2 || cleanupTicks == 5 || cleanupTicks == 8) animState = 0;
                        if (cleanupTicks == 1 || cleanupTicks == 4 || cleanupTicks == 7) animState = 3;
                        if (cleanupTicks == 3 || cleanupTicks == 6 || cleanupTicks == 9) animState = 5;
                    } else {
                        // animState only returns to 0 once both chains are fully retracted.
                        if (bonusCount > 0) return;
                        animState = 0;
                    }
                }
            }
        }
    }

    private static void displayHelpMessage() {
        graphics.setColor(245, 227, 71);
        // The yellow band starts 3 px above the blue panel, leaving a 3 px yellow line along the
        // panel's top edge.
        graphics.fillRect(0, 78, 128, 50);
        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 81, 128, 47);
        // The clip is reset to the full 128x128 screen because the chain painters narrow it to 103
        // + bestLevel, which would cut off the lower panel.
        graphics.setClip(0, 0, 128, 128);
        // The prompt is drawn first so it shows even when no page variable matches.
        TextRenderer.drawText("PRESS 5", 64, 119, 2, 1);

        // Only the first nonzero page variable in this order is shown: cameraY, introPage,
        // avoidPage, ladybugPage, bonusPage, awardLevel, achievementTier, cricketPage. A value
        // with no case leaves just the prompt.
        if (cameraY > 0) {
            switch (cameraY) {
                case 1: TextRenderer.drawText("Eat as much as", 33, 85, 1, 0); TextRenderer.drawText("you can before", 33, 95, 1, 0); TextRenderer.drawText("time runs out.", 33, 105, 1, 0); break;
                case 2: TextRenderer.drawText("Eat insects landed", 33, 85, 1, 0); TextRenderer.drawText("on lilypads by", 33, 95, 1, 0); TextRenderer.drawText("pressing the numbers", 33, 105, 1, 0); break;
                case 3: TextRenderer.drawText("time your catch", 33, 85, 1, 0); TextRenderer.drawText("as the tongue", 33, 95, 1, 0); TextRenderer.drawText("takes time to reach.", 33, 105, 1, 0); break;
            }
        } else if (introPage > 0) {
            switch (introPage) {
                case 1: TextRenderer.drawText("EAT THESE", 33, 88, 2, 0); TextRenderer.drawText("INSECTS!", 33, 104, 2, 0); break;
                case 2: TextRenderer.drawText("Houseflies,", 33, 85, 1, 0); TextRenderer.drawText("dragonflies,", 33, 95, 1, 0); TextRenderer.drawText("and goldenflies.", 33, 105, 1, 0); break;
                case 3: TextRenderer.drawText("Especially,", 33, 85, 1, 0); TextRenderer.drawText("ladybugs, and", 33, 95, 1, 0); TextRenderer.drawText("crickets.", 33, 105, 1, 0); break;
            }
        } else if (avoidPage > 0) {
            switch (avoidPage) {
                case 1: TextRenderer.drawText("AVOID THESE", 33, 88, 2, 0); TextRenderer.drawText("INSECTS!", 33, 104, 2, 0); break;
                case 2: TextRenderer.drawText("Bees,", 33, 85, 1, 0); TextRenderer.drawText("pigflies,", 33, 95, 1, 0); TextRenderer.drawText("and spiders.", 33, 105, 1, 0); break;
            }
        } else if (ladybugPage > 0) {
            switch (ladybugPage) {
                case 1: TextRenderer.drawText("Eat the ladybugs", 33, 88, 1, 0); TextRenderer.drawText("before they leave!", 33, 104, 1, 0); break;
            }
        } else if (bonusPage > 0) {
            switch (bonusPage) {
                case 1: TextRenderer.drawText("Eat every ladybug", 33, 88, 1, 0); TextRenderer.drawText("to get time bonus!", 33, 104, 1, 0); break;
            }
        } else if (awardLevel > 0) {
            switch (awardLevel) {
                case 1: TextRenderer.drawText("Houseflies are", 33, 88, 1, 0); TextRenderer.drawText("the main food!", 33, 104, 1, 0); break;
                case 2: TextRenderer.drawText("Continue eating", 33, 85, 1, 0); TextRenderer.drawText("them and get", 33, 95, 1, 0); TextRenderer.drawText("more points.", 33, 105, 1, 0); break;
                case 3: TextRenderer.drawText("Just avoid", 33, 85, 1, 0); TextRenderer.drawText("pigflies and bees", 33, 95, 1, 0); TextRenderer.drawText("for more bonus.", 33, 105, 1, 0); break;
            }
        } else if (achievementTier > 0) {
            switch (achievementTier) {
                case 1: TextRenderer.drawText("Eat the insects in", 33, 88, 1, 0); TextRenderer.drawText("the shown sequence.", 33, 104, 1, 0); break;
                case 2: TextRenderer.drawText("Complete the", 33, 85, 1, 0); TextRenderer.drawText("sequence for extra", 33, 95, 1, 0); TextRenderer.drawText("time and points", 33, 105, 1, 0); break;
                case 3: TextRenderer.drawText("and an extra", 33, 88, 1, 0); TextRenderer.drawText("butterfly to eat.", 33, 104, 1, 0); break;
            }
        } else if (cricketPage > 0) {
            switch (cricketPage) {
                case 1: TextRenderer.drawText("Eat the cricket", 33, 88, 1, 0); TextRenderer.drawText("for 300 points.", 33, 104, 1, 0); break;
                case 2: TextRenderer.drawText("Ignore this one", 33, 85, 1, 0); TextRenderer.drawText("and the next one", 33, 95, 1, 0); TextRenderer.drawText("will never appear.", 33, 105, 1, 0); break;
            }
        }
        // While actionPending is set, needsRedraw stays set so the panel is painted again next
        // frame.
        if (!actionPending) needsRedraw = false;
    }
}
