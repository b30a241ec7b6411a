import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly all state is static, so every instance draws through the same graphics and images.
 */
public final class TextCanvas extends Canvas
{
    public MainMidlet midlet;
    public Timer timer;
    /**
     * Every objective is followed by an empty string, so objective n sits at index 2n.
     */
    public static final String[] objectiveTexts = {"Complete all objectives", "", "Eat 5,000 pigflies", "", "Eat 10,000 flies", "",
            "Eat 1,000 butterflies", "", "Get 8,000 points", "", "Get 250 Combos", "", "Eat 100,000 Insects", "",
            "Eat 3,000 Dragonflies", "", "Eat 500 crickets", ""};

    public static byte[] chainTypes;
    public byte actionState;
    public static byte bonusTimer, frameDelay, stage, chainLevel, bonusTimer2;
    public static int frameCounter, bugsEaten, frogWidth, frogHeight, altIconWidth, altIconHeight, iconWidth, eatenThisRound;
    public static Graphics graphics;
    public static Image[] altBody, frogBody2Images, altAccent, backgroundTiles, altOverlay, birdImages, beeImages, body, bodyOverlay;
    public static Image barFlyImage;
    public static boolean chainActive, endlessMode, hideHints;

    public static int bonusCount;


    public static int deathTimer;
    public static int bestLevel;

    /**
     * Draws one sprite for the given mode, with spriteType used as the x offset and y as the top.
     * It relies on the static graphics and the image arrays being set beforehand.
     */
    private static void drawSprite(int spriteType, int y, byte mode)
    {
        // The clip is reset to the whole 128x128 area first, because drawItems leaves it narrowed
        // to a single item.
        graphics.setClip(0, 0, 128, 128);
        // Mode 0 is drawn as mode 1 while a bonus or death timer runs
        if (!hideHints && mode == 0 && (bonusCount > 0 || deathTimer > 0)) mode = 1;

        if (mode == 0)
        {
            if (hideHints)
            {
                // Anchor 24 is TOP|RIGHT and anchor 20 is TOP|LEFT, so the two halves meet at the
                // same x. That x simplifies to spriteType + frogWidth / 2 + 1: frogWidth = 40 and
                // spriteType = 10 give 31. The y value is (frogHeight - altIconHeight) / 2 + 2,
                // because the subtraction binds before the shift.
                graphics.drawImage(altBody[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, 24);
                graphics.drawImage(altBody[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, 20);
                // The accent shows for one frame in every 30. This branch uses remainder 1 and the
                // other uses 0.
                if (frameCounter % 30 == 1)
                {
                    graphics.drawImage(altAccent[0], spriteType + (frogWidth >> 1) - altIconWidth + 15, y + (frogHeight - altIconHeight >> 1) + 6, 20);
                    graphics.drawImage(altAccent[1], spriteType + (frogWidth >> 1) - altIconWidth + 16 + 15, y + (frogHeight - altIconHeight >> 1) + 6, 20);
                }
            }
            else
            {
                // The halves meet at the same point as in the other branch. The y offset here also
                // adds bestLevel, so every piece in this branch moves down with it.
                graphics.drawImage(body[0], spriteType + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - eatenThisRound >> 1) + 7 + bestLevel, 24);
                graphics.drawImage(body[1], spriteType + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - eatenThisRound >> 1) + 7 + bestLevel, 20);
                if (frameCounter % 30 == 0)
                {
                    graphics.drawImage(beeImages[0], spriteType + (frogWidth >> 1) - iconWidth + 15, y + (frogHeight - eatenThisRound >> 1) + 7 + 5 + bestLevel, 20);
                    graphics.drawImage(beeImages[1], spriteType + (frogWidth >> 1) - iconWidth + 13 + 11, y + (frogHeight - eatenThisRound >> 1) + 7 + 5 + bestLevel, 20);
                }
            }
        }
        else if (mode == 1)
        {
            if (hideHints)
            {
                graphics.drawImage(altBody[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, 24);
                graphics.drawImage(altBody[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) + 2, 20);
                graphics.drawImage(altOverlay[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) - 6, 24);
                graphics.drawImage(altOverlay[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 1 + altIconWidth, y + (frogHeight - altIconHeight >> 1) - 6, 20);
                // The extra images are drawn only while frameDelay is 6 or 7. Those are the same
                // two values that pick the message at the end of this method.
                if (frameDelay == 6 || frameDelay == 7)
                {
                    graphics.drawImage(altAccent[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) + 14 - 6, 20);
                    graphics.drawImage(altAccent[1], spriteType + (frogWidth >> 1) - altIconWidth + 18 + 21, y + (frogHeight - altIconHeight >> 1) + 8, 20);
                }
            }
            else
            {
                graphics.drawImage(body[0], spriteType + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - eatenThisRound >> 1) + 7 + bestLevel, 24);
                graphics.drawImage(body[1], spriteType + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - eatenThisRound >> 1) + 7 + bestLevel, 20);
                graphics.drawImage(bodyOverlay[0], spriteType + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - eatenThisRound >> 1) + 7 - 5 + bestLevel, 24);
                graphics.drawImage(bodyOverlay[1], spriteType + ((frogWidth >> 1) - iconWidth) + 1 + iconWidth, y + (frogHeight - eatenThisRound >> 1) + 7 - 5 + bestLevel, 20);
                if (frameDelay == 6 || frameDelay == 7)
                {
                    graphics.drawImage(beeImages[0], spriteType + (frogWidth >> 1) - iconWidth + 15, y + (frogHeight - eatenThisRound >> 1) + 7 + 5 + bestLevel, 20);
                    graphics.drawImage(beeImages[1], spriteType + (frogWidth >> 1) - iconWidth + 13 + 11, y + (frogHeight - eatenThisRound >> 1) + 7 + 5 + bestLevel, 20);
                }
            }
        }
        else if (mode == 2)
        {
            // Modes 2 and 4 add a bird image and blink with frameDelay, while 3 and 5 blink once
            // every 30 frames. Modes 2 and 3 use image index 0, and 4 and 5 use index 1. A mode
            // outside 0..5 draws no sprite, but the message below can still appear.
            graphics.drawImage(frogBody2Images[0], spriteType + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), 20);
            graphics.drawImage(birdImages[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 7, y + (frogHeight - altIconHeight >> 1) - 3, 20);
            if (frameDelay == 6 || frameDelay == 7)
            {
                graphics.drawImage(backgroundTiles[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 10, y + (frogHeight - altIconHeight >> 1) + 10, 20);
                graphics.drawImage(backgroundTiles[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 21, y + (frogHeight - altIconHeight >> 1) + 3, 20);
            }
        }
        else if (mode == 3)
        {
            graphics.drawImage(frogBody2Images[0], spriteType + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), 20);
            if (frameCounter % 30 == 1)
            {
                graphics.drawImage(backgroundTiles[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 10, y + (frogHeight - altIconHeight >> 1) + 10, 20);
                graphics.drawImage(backgroundTiles[0], spriteType + ((frogWidth >> 1) - altIconWidth) + 21, y + (frogHeight - altIconHeight >> 1) + 3, 20);
            }
        }
        else if (mode == 4)
        {
            graphics.drawImage(frogBody2Images[1], spriteType + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), 20);
            graphics.drawImage(birdImages[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) - 3, 20);
            if (frameDelay == 6 || frameDelay == 7)
            {
                graphics.drawImage(backgroundTiles[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) + 3, 20);
                graphics.drawImage(backgroundTiles[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 30, y + (frogHeight - altIconHeight >> 1) + 10, 20);
            }
        }
        else if (mode == 5)
        {
            graphics.drawImage(frogBody2Images[1], spriteType + ((frogWidth >> 1) - altIconWidth), y + (frogHeight - altIconHeight >> 1), 20);
            if (frameCounter % 30 == 1)
            {
                graphics.drawImage(backgroundTiles[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 18, y + (frogHeight - altIconHeight >> 1) + 3, 20);
                graphics.drawImage(backgroundTiles[1], spriteType + ((frogWidth >> 1) - altIconWidth) + 30, y + (frogHeight - altIconHeight >> 1) + 10, 20);
            }
        }

        // The message appears only while bonusTimer is positive. Message 12 is shown on frameDelay
        // 6 and message 13 on frameDelay 7.
        if (frameDelay == 6 && bonusTimer > 0)
        {
            graphics.setClip(0, 0, 128, 128);
            // Because + binds before >>, the x value is (128 + width) / 2. A 20-pixel barFlyImage
            // gives 74.
            TextRenderer.drawText(Assets.messages[12], 128 + barFlyImage.getWidth() >> 1, 64, 3, 1);
        }
        else if (frameDelay == 7 && bonusTimer > 0)
        {
            graphics.setClip(0, 0, 128, 128);
            TextRenderer.drawText(Assets.messages[13], 128 + barFlyImage.getWidth() >> 1, 64, 3, 1);
        }
    }

    /**
     * While a chain is active, draws the first bugsEaten chain items in a centred row. Each item
     * is clipped so it shrinks away as bonusTimer2 grows.
     */
    private static void drawItems()
    {
        if (chainActive)
        {
            graphics.setClip(0, 0, 128, 128);

            int index = 0;

            while (true)
            {
                // chainTypes must hold at least bugsEaten entries, or this loop throws
                // ArrayIndexOutOfBoundsException.
                if (index >= bugsEaten)
                {
                    // The clip goes back to the full 128x128 area before leaving, so later drawing
                    // is not cut to the last item's box.
                    graphics.setClip(0, 0, 128, 128);
                    break;
                }

                // Each item is clipped to a height that shrinks as bonusTimer2 rises, later items first
                if (chainTypes[index] >= 0 && chainTypes[index] <= 10)
                {
                    // The clip height is (39 - bonusTimer2 - index * 4) * 6, floored at 0. With
                    // bonusTimer2 = 10, item 0 gets 174 and item 2 gets 126, and each later item
                    // reaches 0 four ticks sooner. The other branches use the same formula, so
                    // keep them in step.
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[4] >> 1), Assets.widths[4], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    // The row is centred in the 128-pixel width with 20-pixel slots. With
                    // bugsEaten = 3, the start is (128 - 60) / 2 = 34 and items sit at 34, 54 and
                    // 74. The y value (17 - h) >> 1 subtracts before shifting, so the sprite is
                    // centred in a 17-pixel band from 59; h = 11 gives 62.
                    graphics.drawImage(Assets.sprites[8], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[4] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 11 && chainTypes[index] <= 20)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[8] >> 1), Assets.widths[8], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[16], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[8] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 21 && chainTypes[index] <= 29)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[5] >> 1), Assets.widths[5], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[10], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[5] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 30 && chainTypes[index] <= 37)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[9] >> 1), Assets.widths[9], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[18], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[9] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 38 && chainTypes[index] <= 44)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[6] >> 1), Assets.widths[6], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[12], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[6] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 45 && chainTypes[index] <= 50)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[10] >> 1), Assets.widths[10], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[20], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[10] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 51 && chainTypes[index] <= 55)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[0] >> 1), Assets.widths[0], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[0], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[0] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 56 && chainTypes[index] <= 59)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[4] >> 1), Assets.widths[4], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[8], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[4] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] >= 60 && chainTypes[index] <= 62)
                {
                    // Types 60..62 draw the size-2 sprite only in endless mode or once chainLevel
                    // reaches 2. Before that they reuse the size-5 sprite.
                    if(endlessMode || chainLevel>=2)
                    {
                        graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[2] >> 1), Assets.widths[2], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                        graphics.drawImage(Assets.sprites[4], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[2] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[5] >> 1), Assets.widths[5], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                        graphics.drawImage(Assets.sprites[10], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[5] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (chainTypes[index] >= 63 && chainTypes[index] <= 64)
                {
                    graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[6] >> 1), Assets.widths[6], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                    graphics.drawImage(Assets.sprites[12], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[6] >> 1), Graphics.TOP | Graphics.LEFT);
                }
                else if (chainTypes[index] == 65)
                {
                    // Type 65 likewise needs endless mode or chainLevel of at least 4. Otherwise
                    // it falls back to the size-6 sprite.
                    if(endlessMode || chainLevel>=4)
                    {
                        graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[3] >> 1), Assets.widths[3], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                        graphics.drawImage(Assets.sprites[6], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[3] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        graphics.setClip((128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[6] >> 1), Assets.widths[6], (39 - bonusTimer2 - index * 4) * 6 <= 0 ? 0 : (39 - bonusTimer2 - index * 4) * 6);
                        graphics.drawImage(Assets.sprites[12], (128 - bugsEaten * 20) / 2 + index * 20, 59 + (17 - Assets.heights[6] >> 1), Graphics.TOP | Graphics.LEFT);
                    }
                }

                ++index;
            }
        }
    }

}
