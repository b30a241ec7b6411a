import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the menu screens into a fixed 128 by 128 area. The screens share the static state below
 * and the current Graphics.
 */
public final class TextCanvas extends Canvas {

    public GameState gameState;

    // Target values of the three objectives
    public static int[] scoreTable;

    public static byte menuCursor;
    public static byte chainLevel;
    public static byte hungerTimer;
    public static byte direction;
    public static byte eatStreak;
    public static byte chainCount;
    public static byte bonusTimer;
    public static byte stage;
    public static byte bonusType;
    public static byte playMode;
    public static byte selection;

    // Animation
    public static int frameCounter;

    // Scroll offset of the text lists, in pixels
    public static int bestCombo;

    // Objective flags per area, one bit per objective
    public static int bestA;
    public static int bestB;
    public static int bestC;
    public static int bestD;
    public static int bestE;
    public static int bestF;

    // Graphics resources
    public static Graphics graphics;
    public static Image[] blockImages;
    public static Image[] arrowImages;
    public static Image logo;
    public static Image cursor;

    public String[] menuLabels;
    /**
     * Screens that draw their list only when this is set clear it afterwards, except while
     * actionPending is set.
     */
    public static boolean needsRedraw;
    public static boolean backPressed;
    public static boolean actionPending;

    // Screen state
    public int screenId;
    public boolean awaitingText = false;
    public String message = "";
    public String contactEmail = "";
    public String[] strings;
    public static int levelIndex;
    public int frameIndex;

    private void drawObjectives() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        BitmapFont.drawText("Objectives", 64, 5, 3, 1);
        BitmapFont.drawText("Choose an objective", 64, 23, 1, 1);
        BitmapFont.drawText("FLIES FEAST", 23, 42, 2, 0);
        BitmapFont.drawText("COMBO CRAZY", 23, 62, 2, 0);
        BitmapFont.drawText("POINTS PROUD", 23, 82, 2, 0);
        // Each 18 by 16 clip shows one slice of the logo. Drawn at 96 - 18 = 78, its columns 18 to
        // 35 land in the window, then columns 108 to 125, then 0 to 17.
        graphics.setClip(96, 36, 18, 16);
        graphics.drawImage(logo, 78, 36, 20);
        graphics.setClip(96, 56, 18, 16);
        graphics.drawImage(logo, -12, 56, 20);
        graphics.setClip(96, 76, 18, 16);
        graphics.drawImage(logo, 96, 76, 20);

        // chainLevel 0 to 5 picks the flags of areas A to F. A frame 5 marks each objective whose
        // bit is still clear, and other values draw no marks.
        switch (chainLevel) {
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

        // The clip persists across draws, so it is reset to the full screen before drawing outside
        // the logo windows.
        graphics.setClip(0, 0, 128, 128);
        // Anchor 20 is TOP|LEFT. Selection 0, 1 or 2 puts the arrow at y 42, 62 or 82, and any
        // other value at 82.
        graphics.drawImage(arrowImages[1], 10, (selection == 0) ? 42 : ((selection == 1) ? 62 : 82), 20);
        BitmapFont.drawText("Description: ", 64, 100, 1, 1);

        switch (selection) {
            case 0:
                // Only the last three digits of the first target are shown, so 1050 reads as 50.
                BitmapFont.drawText("Get " + (scoreTable[selection] % 1000) + " Flies to win", 64, 110, 1, 1);
                break;
            case 1:
                BitmapFont.drawText("Get " + scoreTable[selection] + " Combos to win", 64, 110, 1, 1);
                break;
            case 2:
                BitmapFont.drawText("Get " + scoreTable[selection] + " Points to win", 64, 110, 1, 1);
                break;
        }

        if (backPressed) {
            graphics.setColor(245, 227, 71);
            graphics.fillRect(0, 9, 128, 130);
            graphics.setColor(104, 121, 191);
            graphics.fillRect(0, 14, 128, 120);
            BitmapFont.drawText(strings[50], 64, 135, 1, 1);
            BitmapFont.drawText(strings[58], 64, 155, 1, 1);
            BitmapFont.drawText(strings[59], 64, 175, 1, 1);
            drawFrame(graphics, (byte) 6, 5, 205);
            drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 205);
        } else {
            graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
            // Centres the cursor frame vertically on the bottom block. With a block 20 high and a
            // cursor 10 high, y = 128 - 5 - 10 = 113. x = 128 - width / 7 leaves room for a frame
            // one seventh as wide as the cursor image.
            drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
            graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), 20);
            drawFrame(graphics, (byte) 6, 3, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }

        // The redraw request stays set while an action is pending.
        if (!actionPending) {
            needsRedraw = false;
        }
    }

    /**
     * Background and labels are repainted only when needsRedraw is set, and everything else is
     * drawn over the previous frame. This method never clears needsRedraw.
     */
    private void drawAreaSelect() {
        if (needsRedraw) {
            graphics.setColor(38, 174, 208);
            graphics.fillRect(0, 0, 128, 128);
        }
        graphics.setClip(0, 0, 128, 128);
        // The back dialog replaces the screen content and skips the area picture.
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
        graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
        drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), 20);
        drawFrame(graphics, (byte) 3, 5, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        graphics.setColor(245, 227, 71);
        graphics.fillRect(32, 67, 64, 20);
        graphics.setColor(104, 121, 191);
        graphics.fillRect(33, 68, 20, 18);
        graphics.fillRect(54, 68, 20, 18);
        graphics.fillRect(75, 68, 20, 18);
        // Same slices as on the objectives screen: 35 - 17 = 18, 56 + 52 = 108, 77 - 77 = 0.
        graphics.setClip(35, 69, 18, 16);
        graphics.drawImage(logo, 17, 69, 20);
        graphics.setClip(56, 69, 18, 16);
        graphics.drawImage(logo, -52, 69, 20);
        graphics.setClip(77, 69, 18, 16);
        graphics.drawImage(logo, 77, 69, 20);
        
        switch (chainLevel) {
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
        // Anchors are 17 (TOP|HCENTER) and 33 (BOTTOM|HCENTER). frameCounter % 3 bobs the arrows
        // by 0 to 2 pixels.
        if (chainLevel > 0) {
            graphics.drawImage(arrowImages[0], 64, 28 - frameCounter % 3, 17);
        }
        // The down arrow needs chainLevel below both hungerTimer - 1 and 5, the last area handled
        // above.
        if ((hungerTimer - 1 > chainLevel) && chainLevel < 5) {
            graphics.drawImage(arrowImages[2], 64, 61 + frameCounter % 3, 33);
        }
        if (needsRedraw) {
            for (int i = 0; i < menuLabels.length; i++) {
                // A label that follows an empty one is a heading, drawn at scale 2. The i != 0
                // test keeps index -1 out.
                if (i != 0 && menuLabels[i - 1].equals("")) {
                    BitmapFont.drawText(menuLabels[i], 64, (33 + 10 * i) - 1, 2, 1);
                } else {
                    BitmapFont.drawText(menuLabels[i], 64, 77 + 10 * i, 1, 1);
                }
            }
        }
    }

    /**
     * Modal box over the middle band, leaving the rest of the screen untouched.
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

    private void drawContact() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        drawWrapped(message, 64, 34, 2, 1, 15, 18);

        if (awaitingText) {
            drawWrapped(contactEmail, 64, 64, 2, 1, 15, 18);
        }
    }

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
            // This runs only when frameCounter is a multiple of 40, so frameIndex flips once every
            // 40 frames.
            if (frameCounter % 40 == 0) {
                frameIndex = (byte) ((frameIndex + 1) % 2);
            }
            graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
            drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }
    }

    // Reads a text resource into lines, dropping CR and decoding backslash-u escapes
    public static String[] loadLines(String path) {
        int lineCount;
        int previous;
        int next;
        // Resolved through String.class, so a path without a leading '/' is looked up under
        // java/lang rather than the jar root.
        InputStream stream = path.getClass().getResourceAsStream(path);
        // One slot per line, the number of newlines plus one. A missing resource yields a single
        // null slot.
        lineCount = 1;
        StringBuffer text = new StringBuffer();
        try {
            if (stream != null) {
                // Bytes are read one to one into chars, so non-ASCII text has to arrive as
                // backslash-u escapes.
                while ((next = stream.read()) != -1) {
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
        // Slots stay null for lines that are never stored, for instance the empty line after a
        // trailing newline.
        String[] lines = new String[lineCount];
        int textLen = text.length();
        StringBuffer word = new StringBuffer();
        previous = 0;
        int i = 0;
        while (i < textLen) {
            if (text.charAt(i) == '\n') {
                String currentWord = word.toString();
                lines[previous++] = currentWord;
                word = new StringBuffer();
            } else if (i == textLen - 1) {
                word.append(text.charAt(i));
                lines[previous++] = word.toString();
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
        return lines;
    }

    // Draws text wrapped at a space, or after an '@', every maxCharsPerLine characters
    private static void drawWrapped(String message, int x, int y, int scale, int align, int lineHeight, int maxCharsPerLine) {
        try {
            int spaceIndex;
            int adjustedX;
            // A null message or any other exception just stops drawing, keeping the lines already
            // drawn.
            int textLen = message.length();
            int pos = 0;
            int lineOffset = 0;
            // alignedX equals x, so both offsets below are 0 and adjustedX is always x.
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
                    // Searches backwards from pos + maxCharsPerLine for a space, and the space
                    // itself is dropped. With maxCharsPerLine 18 and a space at pos + 12, the line
                    // holds 12 characters and the next line starts at pos + 13.
                    spaceIndex = message.lastIndexOf(32, pos + maxCharsPerLine);
                    if (spaceIndex < pos) {
                        // An '@' stays at the end of its line, so an address breaks just after it.
                        spaceIndex = message.lastIndexOf(64, pos + maxCharsPerLine);
                        // No break point on this line: cut it at its full width
                        if (spaceIndex < pos) {
                            // With maxCharsPerLine 18, the line holds characters pos to pos + 17.
                            spaceIndex = pos + maxCharsPerLine - 1;
                        }
                        BitmapFont.drawText(message.substring(pos, spaceIndex + 1), adjustedX, y + lineOffset, scale, align);
                    } else {
                        BitmapFont.drawText(message.substring(pos, spaceIndex), adjustedX, y + lineOffset, scale, align);
                    }
                    pos = spaceIndex + 1;
                    lineOffset += lineHeight;
                } else {
                    // The rest fits, so it is drawn whole. A rest of exactly maxCharsPerLine
                    // characters also lands here.
                    BitmapFont.drawText(message.substring(pos), adjustedX, y + lineOffset, scale, align);
                    pos = textLen;
                }
            }
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Introduction page levelIndex is shown as "Page n of 4". The left button appears only while
     * levelIndex is below 3.
     */
    private void drawIntroPage() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 128);
        BitmapFont.drawText("Introduction", 64, 5, 3, 1);
        graphics.setClip(0, 0, 128, 128);
        if (levelIndex < 3) {
            graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), 20);
        }
        graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
        // bestCombo must not exceed 9, or the start index goes negative. -bestCombo / 10 is the
        // first visible row and 7 rows fit. With bestCombo -30, rows 3 to 9 are drawn, the first
        // at y 35.
        int maxLines = -bestCombo / 10 + 7;
        if (maxLines > menuLabels.length) {
            maxLines = menuLabels.length;
        }
        for (int i = -bestCombo / 10; i < maxLines; i++) {
            if (i != 0 && menuLabels[i - 1].equals("")) {
                // On screen 42 the scales swap, with headings small and other lines at scale 2.
                BitmapFont.drawText(menuLabels[i], 64, 33 + 10 * i + bestCombo - 1, (screenId != 42) ? 2 : 1, 1);
            } else {
                BitmapFont.drawText(menuLabels[i], 64, 35 + 10 * i + bestCombo, (screenId != 42) ? 1 : 2, 1);
            }
        }
        if (bestCombo < 0) {
            graphics.drawImage(arrowImages[0], 117, 50, 20);
        }
        // The down arrow shows while the seventh visible row is not the last label. With 10
        // labels, offset 0 gives 6 < 9, but offset -30 gives 9 < 9, so the arrow hides.
        if (6 - bestCombo / 10 < menuLabels.length - 1) {
            graphics.drawImage(arrowImages[2], 117, 103, 20);
        }
        BitmapFont.drawText("Page " + (levelIndex + 1) + " of 4", 64, 118, 1, 1);
        if (levelIndex < 3) {
            drawFrame(graphics, (byte) 3, 6, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }
        drawFrame(graphics, (byte) 4, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        if (!actionPending) {
            needsRedraw = false;
        }
    }

    private void drawScrollMenu() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 128, 25);
        // The bottom band is cleared on every call on screen 42, but on screen 41 only with a
        // pending redraw.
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
        int maxLines = -bestCombo / 10 + 7;
        if (maxLines > menuLabels.length) {
            maxLines = menuLabels.length;
        }
        // The list area is cleared and redrawn only when needsRedraw is set, while arrows and
        // buttons are redrawn on every call.
        if (needsRedraw) {
            graphics.fillRect(0, 25, 128, 68);
            for (int i = -bestCombo / 10; i < maxLines; i++) {
                if (i != 0 && menuLabels[i - 1].equals("")) {
                    BitmapFont.drawText(menuLabels[i], 64, 33 + 10 * i + bestCombo - 1, 2, 1);
                } else {
                    BitmapFont.drawText(menuLabels[i], 64, 35 + 10 * i + bestCombo, 1, 1);
                }
            }
        }
        if (bestCombo < 0) {
            // Anchor 24 is TOP|RIGHT.
            graphics.drawImage(arrowImages[0], 123, 30, 24);
        }
        if (6 - bestCombo / 10 < menuLabels.length - 1) {
            graphics.drawImage(arrowImages[2], 123, 98, 24);
        }
        if (screenId == 60) {
            BitmapFont.drawText(strings[2], 3, 117, 1, 0);
        }
        graphics.setClip(0, 0, 128, 128);
        graphics.drawImage(blockImages[1], 128 - blockImages[1].getWidth(), 128 - blockImages[0].getHeight(), 20);
        drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        if (screenId == 41) {
            graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), 20);
            drawFrame(graphics, (byte) 3, 6, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
        }
        if (!actionPending) {
            needsRedraw = false;
        }
    }
}
