/*
 * Draws strings from two glyph sheet images laid out ten cells per row, after folding the text to
 * lower case: sizes 1 and 2 use the small sheet, and any other size uses the large one.
 * measureWidth and drawText both add up charAdvance for each character, so a measured width equals
 * the distance drawText moves the pen. drawText places each glyph by drawing the whole sheet
 * offset so that one cell lands at the pen, with a clip set to that cell cut down to a caller
 * rectangle. It then restores a full 128x160 clip and stores the final pen position in penX.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from glyph sheets laid out ten cells per row into TextCanvas.graphics, which must be
 * set before any draw call.
 */
public final class BitmapFont
{
    public static Image smallFont;
    public static Image largeFont;
    /**
     * Cell size of the small sheet; drawText uses it for both size 1 and size 2, to clip a glyph
     * and to step to its column and row in the sheet.
     */
    public static int smallGlyphWidth = 7;
    public static int smallGlyphHeight = 7;
    public static int mediumGlyphWidth = 7;
    public static int mediumGlyphHeight = 7;
    /**
     * Cell size of the large sheet, used for every size other than 1 or 2.
     */
    public static int largeGlyphWidth = 11;
    public static int largeGlyphHeight = 12;
    /**
     * Pen x after the last drawText, just past its last glyph; the method's local penX hides this
     * field until the final assignment.
     */
    public static int penX;
    /**
     * Start x of the most recent centred drawText; other alignments leave it unchanged.
     */
    public static int centerX;
    
    /**
     * Loads both sheets once, when the class is first used; any failure is swallowed, so the field
     * stays null.
     */
    static
    {
        try
        {
            smallFont = Image.createImage("/SmallChars.i");
            largeFont = Image.createImage("/LargeChars.i");
        }
        catch (Exception ex) {}
    }

    /**
     * Sum of the advances of the lower-cased text; with size 1, "Mi" gives 6 + 2 = 8, and an empty
     * string gives 0.
     */
    public static int measureWidth(String text, int size)
    {
        // takes into account the width of the text and the spaces between glyphs
        String lowerCase = text.toLowerCase();
        int width = 0;
        int len = lowerCase.length();

        for (int i = 0; i < len; i++)
        {
            width += charAdvance(lowerCase.charAt(i), size);
        }

        return width;
    }
    
    public static void drawText(String text, int x, int y, int size, int align, int rectX, int rectY, int rectW, int rectH)
    {
        // draws the text with size being the size of the glyph, alignment and clipped with the arguments it takes (bounding box)
        String lowerCase = text.toLowerCase();
        
        // For right alignment the anchor moves one pixel left before the width is summed, so the
        // text ends one pixel short of x.
        if (align == 2)
            x-=1;
        
        int rightX = x;
        int leftX = x;
        int len = lowerCase.length();

        for (int i = 0; i < len; i++)
        {
            rightX += charAdvance(lowerCase.charAt(i), size);
        }

        int startX;
        // Alignment 0 starts at x, 1 centres, and any other value right-aligns; for a width of 20
        // at x = 64, centred text starts at 54 and right-aligned text at 43, after the one-pixel
        // shift.
        if (align == 0)
            startX = leftX;
        else if (align == 1)
        {
            startX = leftX - (rightX - leftX) / 2;
            centerX = startX;
        }
        else
            startX = leftX - (rightX - leftX);

        int penX = startX;

        for(int i = 0; i < len; i++)
        {
            int glyph = glyphIndex(lowerCase.charAt(i));
            int advance = charAdvance(lowerCase.charAt(i), size);
            int rowIndex = glyph / 10;
            int drawX = penX;
            // The clip origin is clamped to the rectangle's top-left corner, so a glyph that
            // starts outside shows only its part inside.
            if (penX < rectX)
                drawX = rectX;
            int drawY = y;
            if (y < rectY)
                drawY = rectY;

            // A glyph whose pen point is at or past the 128x160 screen edge is not drawn, but it
            // still advances the pen.
            if (!(penX >= 128 || y >= 160))
            {
                // Sizes 1 and 2 both take this branch with the small sheet; only their advances
                // differ.
                if (size == 1 || size == 2)
                {
                    int regionW = smallGlyphWidth;
                    int regionH = smallGlyphHeight;
                    int clipW, clipH;

                    // horizontal
                    if(penX + regionW > rectX + rectW)
                    {
                        // A glyph crossing the right edge keeps only the columns left of rectX +
                        // rectW; for example, penX 125 with a 7-wide cell in a 0..128 rectangle
                        // keeps 3 columns, capped at rectW.
                        clipW = rectX + rectW - penX;
                        if (clipW > rectW)
                            clipW = rectW;
                    }
                    else
                    {
                        // A glyph starting left of the rectangle keeps the columns right of rectX;
                        // penX -3 keeps 4 columns, drawn from drawX 0.
                        if (penX < rectX)
                            clipW = penX + regionW - rectX;
                        else
                            clipW = regionW;
                    }
                                        
                    //vertical
                    if (y + regionH > rectY + rectH)
                    {
                        // Same rule on the vertical axis, against the rectangle's bottom and top.
                        clipH = rectY + rectH - y;
                        if (clipH > rectH)
                            clipH = rectH;
                    }
                    else
                    {
                        if (y < rectY)
                            clipH = y + regionH - rectY;
                        else
                            clipH = regionH;
                    }

                    // A width or height of zero or less means the glyph lies wholly outside the
                    // rectangle, so nothing is drawn.
                    if (clipW > 0 && clipH > 0)
                    {
                        TextCanvas.graphics.setClip(drawX, drawY, clipW, clipH);
                        // The sheet is drawn offset so that the wanted cell sits at (penX, y):
                        // glyph 23 is row 2, column 3, so the sheet goes to penX - 21, y - 14 and
                        // only that cell shows through the clip.
                        TextCanvas.graphics.drawImage(smallFont, penX - ((glyph - rowIndex * 10) * smallGlyphWidth), y - rowIndex * smallGlyphHeight, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (size == 2)
                {
                    int regionW = mediumGlyphWidth;
                    int regionH = mediumGlyphHeight;
                    int clipW, clipH;

                    if(penX + regionW > rectX + rectW)
                    {
                        clipW = rectX + rectW - penX;
                        if (clipW > rectW)
                            clipW = rectW;
                    }
                    else
                    {
                        if (penX < rectX)
                            clipW = penX + regionW - rectX;
                        else
                            clipW = regionW;
                    }

                    if (y + regionH > rectY + rectH)
                    {
                        clipH = rectY + rectH - y;
                        if (clipH > rectH)
                            clipH = rectH;
                    }
                    else
                    {
                        if (y < rectY)
                            clipH = y + regionH - rectY;
                        else
                            clipH = regionH;
                    }

                    if (clipW > 0 && clipH > 0)
                    {
                        TextCanvas.graphics.setClip(drawX, drawY, clipW, clipH);
                    }
                }
                else
                {
                    int regionW = largeGlyphWidth;
                    int regionH = largeGlyphHeight;
                    int clipW, clipH;
                    
                    if(penX + regionW > rectX + rectW)
                    {
                        clipW = rectX + rectW - penX;
                        if (clipW > rectW)
                            clipW = rectW;
                    }
                    else
                    {
                        if (penX < rectX)
                            clipW = penX + regionW - rectX;
                        else
                            clipW = regionW;
                    }
                                        
                    if (y + regionH > rectY + rectH)
                    {
                        clipH = rectY + rectH - y;
                        if (clipH > rectH)
                            clipH = rectH;
                    }
                    else
                    {
                        if (y < rectY)
                            clipH = y + regionH - rectY;
                        else
                            clipH = regionH;
                    }

                    if (clipW > 0 && clipH > 0)
                    {
                        TextCanvas.graphics.setClip(drawX, drawY, clipW, clipH);
                        // Same placement as the small sheet, with 11x12 cells.
                        TextCanvas.graphics.drawImage(largeFont, penX - (glyph - 10 * rowIndex) * largeGlyphWidth, y - largeGlyphHeight * rowIndex, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }

            // The advance is added even for skipped or clipped glyphs, so later glyphs keep their
            // positions.
            penX += advance;
        }

        // Each drawn glyph left its own cell clip set, so the full screen clip is restored for
        // later drawing.
        TextCanvas.graphics.setClip(0, 0, 128, 160);
        BitmapFont.penX = penX;
    }
    
    /**
     * Clips to the whole 128x160 screen.
     */
    public static void drawText(String text, int x, int y, int size, int align)
    {
        drawText(text, x, y, size, align, 0, 0, 128, 160);
    }

    /**
     * Pixel step after a character, found by testing fixed character groups in order; size 2 gives
     * one more than size 1 for every group, and any other size uses the large table, so 'm'
     * advances 6, 7 or 11.
     */
    private static int charAdvance(char ch, int size)
    {
        if (size == 1)
        {
            if ("mw/@*#+".indexOf(ch) != -1)
                return 6;
            if ("&".indexOf(ch) != -1)
                return 5;
            if ("j(),".indexOf(ch) != -1)
                return 3;
            if ("i:.'!".indexOf(ch) != -1)
                return 2;
            return 4;
        }

        if (size == 2)
        {
            if ("mw/@*#+".indexOf(ch) != -1)
                return 7;
            if ("&".indexOf(ch) != -1)
                return 6;
            if ("j(),".indexOf(ch) != -1)
                return 4;
            if ("i:.'!".indexOf(ch) != -1)
                return 3;
            return 5;
        }

        if (".".indexOf(ch) != -1)
        {
            return 6;
        }
        if ("Ii1()',:".indexOf(ch) != -1)
        {
            return 7;
        }
        if ("! ".indexOf(ch) != -1)
        {
            return 8;
        }
        if ("/@MmWw*#".indexOf(ch) != -1)
        {
            return 11;
        }
        return 10;
    }

    /**
     * Cell number in the sheet: letters of either case map to 0-25, digits 1-9 to 26-34, then the
     * punctuation string starts at 35, so '0' is 35 and a space is 50.
     */
    private static int glyphIndex(char ch)
    {
        if (ch >= 'A' && ch <= 'Z')
            return ch - 65;

        if (ch >= 'a' && ch <= 'z')
            return ch - 97;

        if (ch >= '1' && ch <= '9')
            return ch - 49 + 26;

        return "0:-()./&\"@!,?#* ".indexOf(ch) + 26 + 9;
    }
}
