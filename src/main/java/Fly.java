/*
 * Models one insect sprite on a 128-wide playfield with a 3x3 grid of perch cells. It drives the
 * insect's movement, its capture by either of two tips, and the score, time and streak changes
 * that a capture causes, all of which live in static TextCanvas fields. loadImages must fill the
 * shared static frame tables before any instance is drawn or caught, and unloadImages empties
 * them. update advances one step of a small state machine (0 flying, 1 perched, 2 caught, 3
 * finished, 5 hopping) and returns 1 once the sprite is in state 3; draw then renders its labels
 * and image. Type 11 hops between grid cells, types 12 and 13 drop down a line and punish a tip
 * that touches them, and types 0 to 10 fly across, perch for a while and apply a per-type effect
 * when caught.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fly extends Sprite {

    /**
     * Selects behaviour and indexes the per-type tables: frames at type * 2 and type * 2 + 1,
     * frameWidths and frameHeights (0-11), bonusLabels (0-13) and TextCanvas.caughtByType. Types
     * 11-13 take separate branches in update and draw.
     */
    public byte type;
    /**
     * A value of 1 moves right at 4 * speed per frame and 0 moves left. In draw, any value other
     * than 0 uses the second image of the pair.
     */
    public byte movingRight;
    /**
     * 0 flying, 1 perched on a cell, 2 caught, 3 finished (update returns 1), 5 hopping between
     * cells; update leaves state 4 untouched. Change it through setState so the shared counters
     * stay in step.
     */
    public byte state;
    /**
     * Perch time. Types 0-10 count it down while perched and cannot perch again once it is 0.
     * Types 12 and 13 count it down every frame at the bottom. Type 11 copies it into
     * remainingMoves at each landing.
     */
    public byte duration;
    /**
     * Grid cell 0-8, read as row slot / 3 and column slot % 3. The tips report cells 1-9, so
     * comparisons use slot + 1.
     */
    public byte slot;
    /**
     * Horizontal step multiplier: a flying insect moves 4 * speed pixels per frame, so speed 2
     * gives 8.
     */
    public byte speed;
    /**
     * Which of the two side-by-side frames is drawn, 0 or 1.
     */
    public byte animFrame = 0;
    /**
     * Frames since the caught insect reached the parking point. It starts negative to stagger
     * simultaneous catches, and the label rises while it is above 0.
     */
    public byte hitTimer;
    /**
     * Group code that canCatch compares against chain codes.
     */
    public byte hitCode;
    /**
     * Like hitTimer, but it only advances after a completed chain; it drives the Time and Pts
     * labels.
     */
    public byte timer;
    /**
     * Hop direction flags for type 11, summed: 4 left, 8 right, 1 up, 2 down, so 9 means right and
     * up. draw picks the image and clip from it.
     */
    public byte pose;
    /**
     * Cell that type 11 currently occupies, as row * 3 + col.
     */
    public byte targetSlot;
    /**
     * Frames left before type 11 hops again; reset from duration on each landing.
     */
    public byte remainingMoves;
    /**
     * Final destination of type 11's hops. It is kept across hops until targetSlot equals it, then
     * redrawn at random.
     */
    public byte nextSlot;
    /**
     * Cell of the single step the current hop moves to, at most one column and one row away from
     * curCol/curRow.
     */
    public byte targetCol;
    public byte targetRow;
    /**
     * Current and destination cells split into column and row for choosing the step.
     */
    public byte curCol;
    public byte curRow;
    public byte nextCol;
    public byte nextRow;
    /**
     * Score of a completed chain, chainLength squared times 10, shown in the Pts label.
     */
    public short points;
    /**
     * Phase of types 12 and 13: true while dropping to their cell, false once there.
     */
    public boolean descending;
    /**
     * Set when this catch completed a chain (types 0-10), or when type 11 is parked after its
     * catch.
     */
    public boolean scored;
    public boolean chained;
    /**
     * True when the catch came from the left tip (activeSlot), false for the right tip.
     */
    public boolean fromFirst;
    /**
     * Per-instance count, distinct from TextCanvas.chainCount. It is set from the stagger offset
     * at the catch, and draw shows Chain Lost once it is above 5.
     */
    public byte chainCount;
    /**
     * Shared by every instance: 26 images, two per type 0-10 (one per direction), then four for
     * type 11 at 22-25.
     */
    public static Image[] frames = null;
    /**
     * Width of one animation frame per type 0-11: half the sheet width for 0-10, the full image
     * width for 11.
     */
    public static int[] frameWidths = null;
    public static int[] frameHeights = null;
    /**
     * Time bonus of a completed chain, chainLength * 5, shown in the Time label.
     */
    public byte bonusTime;
    /**
     * TextCanvas.streakCount as captured after this catch, shown after the label for types 4-6.
     */
    public byte bonusValue;
    /**
     * Offsets added to the tip position while type 11 is held, chosen from the tip's cell.
     */
    public byte offsetX;
    public byte offsetY;
    /**
     * Pixel goal of type 11's current hop. Like startX and startY it is static, so every instance
     * shares one copy.
     */
    public static int targetX = 0;
    public static int targetY = 0;

    /**
     * Label shown above a catch, indexed by type 0-13; draw may append a streak figure and
     * unitSuffix.
     */
    public static final String[] bonusLabels = {
        "-3", "&100", "Shield!", "Slow-Mo!", "&3", "&10", "&19", "& 1", "-2", "-7", "-15",
        "&300 points", "ZAPPED!", "POISONED!"
    };
    /**
     * Suffix appended to the label, set per type when the catch takes effect.
     */
    public String unitSuffix = "";
    /**
     * Position where the current hop began. Each frame the velocity is one seventh of the distance
     * from here to targetX/targetY.
     */
    public static int startX = 0;
    public static int startY = 0;

    /**
     * Builds an instance with its fields at their defaults and skips the hint checks done by the
     * full constructor.
     */
    public Fly() {
        this.animFrame = (byte) 0;
    }

    /**
     * Type 11 starts perched (state 1) at its given position; every other type starts flying.
     * remainingMoves takes duration, so the first perch lasts as long as later ones. Position,
     * area size and layer go to Sprite, and the other Sprite arguments are fixed.
     */
    public Fly(int x, int y, int areaWidth, int areaHeight, int layer, byte type, byte movingRight, byte duration, byte slot, byte speed, byte hitCode) {
        super(0, 1, 5, layer, x, y, 0, 0, 12, areaWidth, areaHeight, 0);
        this.animFrame = (byte) 0;
        this.type = type;
        this.state = this.type == 11 ? (byte) 1 : (byte) 0;
        this.movingRight = movingRight;
        this.duration = duration;
        this.remainingMoves = this.duration;
        this.slot = slot;
        this.speed = speed;
        this.hitCode = hitCode;
        this.hitTimer = (byte) 0;
        this.timer = (byte) 0;
        this.chainCount = (byte) 0;
        this.pose = (byte) 1;
        this.targetSlot = (byte) 0;
        this.nextSlot = (byte) 1;
        this.descending = true;
        this.scored = false;
        this.chained = false;
        this.bonusTime = (byte) 0;
        this.offsetX = (byte) 0;
        this.offsetY = (byte) 0;
        // Raises at most one hint page per construction. Every branch needs hintShowing to be
        // false and then sets it, so no later check in the same call can fire. A raised page moves
        // from 0 to 1.
        if (TextCanvas.dayIndex == 0) {
            if ((TextCanvas.introPage == 0) && (!TextCanvas.hintsDisabled) && (TextCanvas.hintCooldown <= 0) && (!TextCanvas.hintShowing)
                    && (this.type != 0) && (this.type != 8) && (this.type != 9) && (this.type != 10) && (this.type != 12) && (this.type != 13)) {
                TextCanvas.hintRequested = true;
                TextCanvas.introPage = 1;
                TextCanvas.hintShowing = true;
                TextCanvas.hintClosed = false;
            } else if ((TextCanvas.avoidPage == 0) && (!TextCanvas.hintsDisabled) && (TextCanvas.hintCooldown <= 0) && (!TextCanvas.hintShowing)) {
                TextCanvas.hintRequested = true;
                TextCanvas.avoidPage = 1;
                TextCanvas.hintShowing = true;
                TextCanvas.hintClosed = false;
            }
            // Needs introPage and avoidPage both below 0, so it never fires in the same call that
            // raises either of them. Only types 4, 5 and 6 qualify.
            if ((TextCanvas.introPage < 0) && (TextCanvas.avoidPage < 0) && (TextCanvas.awardLevel == 0) && (!TextCanvas.hintsDisabled) && (TextCanvas.hintCooldown <= 0) && (!TextCanvas.hintShowing) && ((this.type == 4) || (this.type == 5) || (this.type == 6))) {
                TextCanvas.hintRequested = true;
                TextCanvas.awardLevel = 1;
                TextCanvas.hintShowing = true;
                TextCanvas.hintClosed = false;
            }
        } else if (TextCanvas.dayIndex == 2) {
            // On day 2 only type 7 raises pages: first ladybugPage, then bonusPage.
            if ((TextCanvas.ladybugPage == 0) && (!TextCanvas.hintsDisabled) && (TextCanvas.hintCooldown <= 0) && (!TextCanvas.hintShowing) && (this.type == 7)) {
                TextCanvas.hintRequested = true;
                TextCanvas.ladybugPage = 1;
                TextCanvas.hintShowing = true;
                TextCanvas.hintClosed = false;
            } else if ((TextCanvas.bonusPage == 0) && (!TextCanvas.hintsDisabled) && (TextCanvas.hintCooldown <= 0) && (!TextCanvas.hintShowing) && (this.type == 7)) {
                TextCanvas.hintRequested = true;
                TextCanvas.bonusPage = 1;
                TextCanvas.hintShowing = true;
                TextCanvas.hintClosed = false;
            }
        } else if (TextCanvas.dayIndex == 4) {
            // On day 4 only type 11 raises a page.
            if ((TextCanvas.cricketPage == 0) && (!TextCanvas.hintsDisabled) && (TextCanvas.hintCooldown <= 0) && (!TextCanvas.hintShowing) && (this.type == 11)) {
                TextCanvas.hintRequested = true;
                TextCanvas.cricketPage = 1;
                TextCanvas.hintShowing = true;
                TextCanvas.hintClosed = false;
            }
        }
    }

    /**
     * Loads all sprites once; later calls do nothing until unloadImages runs. Each resource
     * replaces TextCanvas.resourceData before its images are cut from it. Types 0-10 get two
     * images, at type * 2 and type * 2 + 1, and the cricket gets images 22-25.
     */
    public static void loadImages() throws IOException {
        // The null test makes any reload a no-op. If a read or encode throws partway through,
        // frames stays non-null with some null entries, and later calls skip the load.
        if (frames == null) {
            frames = new Image[26];
            // Within a pair only the seventh argument differs, 0 for the first image and 4 for the
            // second; the size arguments match.
            TextCanvas.resourceData = PngEncoder.readResource("/Bee.d");
            frames[0] = PngEncoder.encodePng(20, 14, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[1] = PngEncoder.encodePng(20, 14, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Butterfly.d");
            frames[2] = PngEncoder.encodePng(22, 13, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[3] = PngEncoder.encodePng(22, 13, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Dragonfly.d");
            frames[4] = PngEncoder.encodePng(32, 17, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[5] = PngEncoder.encodePng(32, 17, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Goldenfly.d");
            frames[6] = PngEncoder.encodePng(20, 12, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[7] = PngEncoder.encodePng(20, 12, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Housefly1.d");
            frames[8] = PngEncoder.encodePng(30, 11, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[9] = PngEncoder.encodePng(30, 11, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Housefly2.d");
            frames[10] = PngEncoder.encodePng(30, 14, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[11] = PngEncoder.encodePng(30, 14, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Housefly3.d");
            frames[12] = PngEncoder.encodePng(24, 13, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[13] = PngEncoder.encodePng(24, 13, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Ladybug.d");
            frames[14] = PngEncoder.encodePng(26, 12, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[15] = PngEncoder.encodePng(26, 12, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Pigfly1.d");
            frames[16] = PngEncoder.encodePng(24, 11, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[17] = PngEncoder.encodePng(24, 11, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Pigfly2.d");
            frames[18] = PngEncoder.encodePng(22, 12, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[19] = PngEncoder.encodePng(22, 12, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Pigfly3.d");
            frames[20] = PngEncoder.encodePng(26, 10, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0, 0, 0);
            frames[21] = PngEncoder.encodePng(26, 10, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 4, 0, 0);
            TextCanvas.resourceData = PngEncoder.readResource("/Cricket.d");
            // Four images of the same size, with the seventh argument running from 0 to 3.
            for (int i = 0; i < 4; ++i) {
                frames[i + 22] = PngEncoder.encodePng(56, 15, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, i, 0, 0);
            }
            // Sizes come from the first image of each pair; for type 11 that is frames[22]. If a
            // type 0 image is 20 wide, frameWidths[0] is 10, because the image holds two frames
            // side by side.
            frameWidths = new int[12];
            frameHeights = new int[12];
            for (int i = 0; i < 12; ++i) {
                if (i == 11) {
                    frameWidths[i] = frames[i * 2].getWidth();
                } else {
                    frameWidths[i] = frames[i * 2].getWidth() / 2;
                }
                frameHeights[i] = frames[i * 2].getHeight();
            }
            frames[22].getWidth();
        }
    }

    /**
     * Drops the image references so they can be collected. frameWidths and frameHeights are kept,
     * and a later loadImages rebuilds everything.
     */
    public static void unloadImages() {
        if (frames != null) {
            for (int i = 0; i < frames.length; ++i) {
                frames[i] = null;
            }
            frames = null;
        }
    }

    /**
     * Sets the per-frame step that update adds to the position at its end.
     */
    private void setVelocity(int dx, int dy) {
        super.dx = dx;
        super.dy = dy;
    }

    private void setPosition(int x, int y) {
        super.x = x;
        super.y = y;
    }

    /**
     * Applies the side effects of entering newState before storing it, so the checks here still
     * see the old state. Entering 1 freezes the sprite and marks its cell 4 in
     * TextCanvas.slotStates, using the current hop cell for type 11 and slot for the rest.
     */
    private void setState(byte newState) {
        if ((this.type == 11) && (newState == 1)) {
            this.setVelocity(0, 0);
            TextCanvas.slotStates[this.targetRow * 3 + this.targetCol] = 4;
        } else if (newState == 1) {
            this.setVelocity(0, 0);
            TextCanvas.slotStates[this.slot] = 4;
        } else if (newState == 2) {
            if (this.type == 11) {
                this.pose = (byte) 1;
            }
            if ((this.type != 12) && this.type != 13) {
                this.hitTimer = (byte) (-TextCanvas.activeCatches * 6);
                this.timer = (byte) (-TextCanvas.activeCatches * 6);
                this.chainCount = this.hitTimer;
                TextCanvas.activeCatches++;
            }
        } else if ((newState == 3) && (this.state == 2) && (TextCanvas.activeCatches > 0)) {
            TextCanvas.activeCatches--;
            if (this.scored) {
                TextCanvas.activeCatches -= 2;
            }
            if (TextCanvas.activeCatches < 0) {
                TextCanvas.activeCatches = 0;
            }
        }
        this.state = newState;
    }

    /**
     * Reports whether code and this insect's hitCode fall in the same group. The groups are 0-10
     * with 56-59, 11-20, 21-29, 30-37, 38-44 with 63-64, 45-50 and 51-55. Outside endless mode,
     * 60-62 join 21-29 before day 2, and 65 joins 38-44 before day 4. Codes outside 0-65 give
     * false. For example, code 58 with hitCode 3 is true, and code 60 with hitCode 25 is true on
     * day 0 but false on day 2.
     */
    private boolean canCatch(int code) {
        boolean canCatch = false;
        if ((code >= 0) && (code <= 10)) {
            if (((this.hitCode >= 0) && (this.hitCode <= 10)) || ((this.hitCode >= 56) && (this.hitCode <= 59))) {
                canCatch = true;
            }
        } else if ((code >= 11) && (code <= 20)) {
            if ((this.hitCode >= 11) && (this.hitCode <= 20)) {
                canCatch = true;
            }
        } else if ((code >= 21) && (code <= 29)) {
            if ((!TextCanvas.endlessMode) && (TextCanvas.dayIndex < 2)) {
                if (((this.hitCode >= 21) && (this.hitCode <= 29)) || ((this.hitCode >= 60) && (this.hitCode <= 62))) {
                    canCatch = true;
                }
            } else {
                if ((this.hitCode >= 21) && (this.hitCode <= 29)) {
                    canCatch = true;
                }
            }
        } else if ((code >= 30) && (code <= 37)) {
            if ((this.hitCode >= 30) && (this.hitCode <= 37)) {
                canCatch = true;
            }
        } else if ((code >= 38) && (code <= 44)) {
            if (((this.hitCode >= 38) && (this.hitCode <= 44)) || ((this.hitCode >= 63) && (this.hitCode <= 64))) {
                canCatch = true;
            }
            if ((!TextCanvas.endlessMode) && (TextCanvas.dayIndex < 4) && (this.hitCode == 65)) {
                canCatch = true;
            }
        } else if ((code >= 45) && (code <= 50)) {
            if ((this.hitCode >= 45) && (this.hitCode <= 50)) {
                canCatch = true;
            }
        } else if ((code >= 51) && (code <= 55)) {
            if ((this.hitCode >= 51) && (this.hitCode <= 55)) {
                canCatch = true;
            }
        } else if ((code >= 56) && (code <= 59)) {
            if (((this.hitCode >= 56) && (this.hitCode <= 59)) || ((this.hitCode >= 0) && (this.hitCode <= 10))) {
                canCatch = true;
            }
        } else if ((code >= 60) && (code <= 62)) {
            if ((!TextCanvas.endlessMode) && (TextCanvas.dayIndex < 2)) {
                if (((this.hitCode >= 21) && (this.hitCode <= 29)) || ((this.hitCode >= 60) && (this.hitCode <= 62))) {
                    canCatch = true;
                }
            } else {
                if ((this.hitCode >= 60) && (this.hitCode <= 62)) {
                    canCatch = true;
                }
            }
        } else if ((code >= 63) && (code <= 64)) {
            if (((this.hitCode >= 38) && (this.hitCode <= 44)) || ((this.hitCode >= 63) && (this.hitCode <= 64))) {
                canCatch = true;
            }
            if ((!TextCanvas.endlessMode) && (TextCanvas.dayIndex < 4) && (this.hitCode == 65)) {
                canCatch = true;
            }
        } else if (code == 65) {
            // In endless mode or from day 4 on, 65 matches only itself.
            if ((!TextCanvas.endlessMode) && (TextCanvas.dayIndex < 4)) {
                if (((this.hitCode >= 38) && (this.hitCode <= 44)) || ((this.hitCode >= 63) && (this.hitCode <= 65))) {
                    canCatch = true;
                }
            } else {
                if (this.hitCode == 65) {
                    canCatch = true;
                }
            }
        }
        return canCatch;
    }

    /**
     * Advances one frame and returns 1 when the sprite ends in state 3, else 0. posX and posY
     * start at the current position. Branches that pin the sprite overwrite them and zero the
     * velocity, because the final setPosition adds dx and dy to them.
     */
    public final int update() {
        int posX = super.x;
        int posY = super.y;
        int result = 0;
        // Game over finishes the sprite; from state 2 this also releases its share of
        // activeCatches.
        if (TextCanvas.gameOver) {
            this.setState((byte) 3);
        }
        if ((this.type == 11) || (this.type == 12) || (this.type == 13)) {
            if ((this.type == 12) || (this.type == 13)) {
                // Spiders drop to their slot, wait, then climb back up
                if (this.descending) {
                    // Drops 10 / speedDivisor pixels per frame until the next step would pass the
                    // cell's top, 57 + row * 23 - 23. For example, slot 5 (row 1) stops at y 57.
                    this.setVelocity(0, 10 / TextCanvas.speedDivisor);
                    if ((posY + super.dy) >= (57 + (this.slot / 3) * 23 - 23)) {
                        posY = 57 + (this.slot / 3) * 23 - 23;
                        this.descending = false;
                        this.setState((byte) 1);
                    }
                } else {
                    // Counts down every frame, without the speedDivisor gate, then climbs at the
                    // same speed. It finishes once y, as of the frame start, is at or above minus
                    // the image height.
                    --this.duration;
                    if (this.duration <= 0) {
                        this.setState((byte) 0);
                        this.setVelocity(0, -10 / TextCanvas.speedDivisor);
                    } else {
                        this.setVelocity(0, 0);
                    }
                    if (super.y <= -TextCanvas.spiderImage.getHeight()) {
                        this.setState((byte) 3);
                    }
                }
                // Fires only while perched and no effect 6, 7 or 9 is running. The effect this
                // sets stops it firing again on later frames, and effect 9, set by a type 2 catch,
                // blocks it. The tip must cover slot + 1 with its animation done. Type 12 costs
                // 100 score and type 13 costs 108 time; both break the streak by setting
                // streakKind to 14.
                if ((TextCanvas.effect != 6) && (TextCanvas.effect != 7) && (TextCanvas.effect != 9) && (this.state == 1)) {
                    if ((((this.slot + 1) == TextCanvas.activeSlot) && (TextCanvas.leftAnimDone)) || (((this.slot + 1) == TextCanvas.rightSlot) && (TextCanvas.rightAnimDone))) {
                        if (this.type == 12) {
                            TextCanvas.effect = 6;
                            TextCanvas.effectTimer = 15;
                            TextCanvas.roundScore -= 100;
                            TextCanvas.streakKind = 14;
                            TextCanvas.streakActive = false;
                            TextCanvas.streakCount = 0;
                            TextCanvas.streakBonus = 0;
                        } else if (this.type == 13) {
                            TextCanvas.effect = 7;
                            TextCanvas.effectTimer = 15;
                            TextCanvas.timeRemaining -= 108;
                            TextCanvas.streakKind = 14;
                            TextCanvas.streakActive = false;
                            TextCanvas.streakCount = 0;
                            TextCanvas.streakBonus = 0;
                        }

                    }
                }
            }
            // Type 11 does nothing until frameCounter reaches 45. After its catch is parked,
            // hitTimer counts up from its stagger offset: at 1 the 300 points are awarded once,
            // and past 6 the sprite finishes.
            if ((this.type == 11) && (TextCanvas.frameCounter >= 45)) {
                if (this.scored) {
                    ++this.hitTimer;
                    if (this.hitTimer == 1) {
                        TextCanvas.roundScore += 300;
                        TextCanvas.cricketActive = false;
                        TextCanvas.cricketsCaught++;
                    }
                }
                if (this.hitTimer > 6) {
                    this.setState((byte) 3);
                }
                if (this.state == 1) {
                    // While perched, remainingMoves counts the frames left before the next hop,
                    // and a tip covering the current cell catches it.
                    if (this.remainingMoves > 0) {
                        if ((((this.targetRow * 3 + this.targetCol + 1) == TextCanvas.activeSlot) && (TextCanvas.leftAnimDone)) || (((this.targetRow * 3 + this.targetCol + 1) == TextCanvas.rightSlot) && (TextCanvas.rightAnimDone))) {
                            this.setState((byte) 2);
                            // Records which tongue made the catch; the first tongue wins when both
                            // reach this cell.
                            this.fromFirst = ((this.targetRow * 3 + this.targetCol + 1) == TextCanvas.activeSlot) && (TextCanvas.leftAnimDone);
                        }
                        // Decremented even on the catch frame; a hop only starts when the count
                        // reaches 0 and no catch happened.
                        --this.remainingMoves;
                        if ((this.remainingMoves == 0) && (this.state != 2)) {
                            // Pick a new slot on the 3x3 grid and hop one step towards it
                            this.setState((byte) 5);
                            // Redraws only when the destination has been reached, so a goal can
                            // take several one-step hops. The loop repeats until the random cell
                            // differs from the current one, which also keeps pose from being 0.
                            while (this.targetSlot == this.nextSlot) {
                                this.nextSlot = (byte) (Math.abs(TextCanvas.random.nextInt()) % 9);
                            }
                            startX = super.x;
                            startY = super.y;
                            this.curCol = (byte) (this.targetSlot % 3);
                            this.curRow = (byte) (this.targetSlot / 3);
                            this.nextCol = (byte) (this.nextSlot % 3);
                            this.nextRow = (byte) (this.nextSlot / 3);
                            this.pose = (byte) 0;
                            // Moves at most one column and one row per hop and records the
                            // direction in pose. Heading from cell 0 towards cell 8, column 0 to 1
                            // adds 8 and row 0 to 1 adds 2, giving pose 10.
                            if (this.curCol > this.nextCol) {
                                this.targetCol = (byte) (this.curCol - 1);
                                this.pose += 4;
                            } else if (this.curCol < this.nextCol) {
                                this.targetCol = (byte) (this.curCol + 1);
                                this.pose += 8;
                            } else {
                                this.targetCol = this.curCol;
                            }
                            if (this.curRow > this.nextRow) {
                                this.targetRow = (byte) (this.curRow - 1);
                                ++this.pose;
                            } else if (this.curRow < this.nextRow) {
                                this.targetRow = (byte) (this.curRow + 1);
                                this.pose += 2;
                            } else {
                                this.targetRow = this.curRow;
                            }
                            // Pixel goal of the step cell; for example, row 1 gives targetY 70.
                            targetX = 29 + this.targetCol * 35 + TextCanvas.barFlyImage.getWidth() - 4;
                            targetY = 57 + this.targetRow * 23 - 10;
                        }
                    }
                } else if (this.state == 5) {
                    // Velocity is recomputed each frame from the fixed start and goal as one
                    // seventh of the distance, so a hop takes about seven frames. The arrival
                    // tests snap to the goal once the next step would reach or pass it on an axis
                    // that changes.
                    this.setVelocity((targetX - startX) / 7, (targetY - startY) / 7);
                    if (((targetX - startX > 0) && ((super.x + super.dx) >= targetX)) || ((targetX - startX < 0) && ((super.x + super.dx) <= targetX))) {
                        this.setVelocity(0, 0);
                        this.setPosition(targetX, targetY);
                        // Landing makes the step cell current and restarts the perch countdown;
                        // setState(1) marks the cell again.
                        this.targetSlot = (byte) (this.targetRow * 3 + this.targetCol);
                        this.remainingMoves = this.duration;
                        this.setState((byte) 1);
                    }
                    // Vertical arrival is tested separately, so a purely vertical hop, where the
                    // horizontal test cannot fire, still lands.
                    if ((targetY - startY > 0) && ((super.y + super.dy) >= targetY)) {
                        this.setVelocity(0, 0);
                        this.setPosition(targetX, targetY);
                        this.targetSlot = (byte) (this.targetRow * 3 + this.targetCol);
                        this.remainingMoves = this.duration;
                        this.setState((byte) 1);
                    } else if ((targetY - startY < 0) && ((super.y + super.dy) <= targetY)) {
                        this.setVelocity(0, 0);
                        this.setPosition(targetX, targetY);
                        this.targetSlot = (byte) (this.targetRow * 3 + this.targetCol);
                        this.remainingMoves = this.duration;
                        this.setState((byte) 1);
                    }
                } else if (this.state == 2) {
                    // While y is above 124, the sprite rides the tip of the catching side, shifted
                    // by offsets chosen from that tip's cell. Cells 3, 6 and 9 use -11
                    // horizontally, and cells 7 and 9 lift it by 6.
                    this.setVelocity(0, 0);
                    if (super.y < 124) {
                        if (this.fromFirst) {
                            if ((TextCanvas.activeSlot == 7) || (TextCanvas.activeSlot == 9)) {
                                this.offsetY = -6;
                            }
                            this.offsetX = -8;
                            if ((TextCanvas.activeSlot == 3) || (TextCanvas.activeSlot == 6) || (TextCanvas.activeSlot == 9)) {
                                this.offsetX = -11;
                            }
                        } else {
                            if ((TextCanvas.rightSlot == 7) || (TextCanvas.rightSlot == 9)) {
                                this.offsetY = -6;
                            }
                            this.offsetX = -8;
                            if ((TextCanvas.rightSlot == 3) || (TextCanvas.rightSlot == 6) || (TextCanvas.rightSlot == 9)) {
                                this.offsetX = -11;
                            }
                        }
                        if (this.fromFirst) {
                            // Here frames[type * 2] is frames[22], whose width holds four cells,
                            // so width / 8 is half a cell.
                            posX = (TextCanvas.leftTipDrawX - (frames[this.type * 2].getWidth() / 8)) + 18 + this.offsetX;
                            posY = (TextCanvas.leftTipDrawY + (frames[this.type * 2].getHeight() / 2)) + this.offsetY;
                        } else {
                            posX = (TextCanvas.rightTipDrawX - (frames[this.type * 2].getWidth() / 8)) + 18 + this.offsetX;
                            posY = (TextCanvas.rightTipDrawY + (frames[this.type * 2].getHeight() / 2)) + this.offsetY;
                        }
                    } else {
                        // Once the tip brings it down to y 124, it is parked at 64,190, below the
                        // 160-high clip, and scored starts the award count above.
                        this.scored = true;
                        posX = 64;
                        posY = 190;
                    }
                }
            }
        } else {
            // Flying: an insect that passes x 128 or goes below 0, tested on the position before
            // this frame's move, finishes. A type 7 escape resets ladybugStreak.
            if (this.state == 0) {
                if (this.movingRight == 1) {
                    this.setVelocity(4 * this.speed, 0);
                    if (super.x > 128) {
                        if (this.type == 7) {
                            TextCanvas.ladybugStreak = 0;
                        }
                        this.setState((byte) 3);
                    }
                } else if (this.movingRight == 0) {
                    this.setVelocity(-(4 * this.speed), 0);
                    if (super.x < 0) {
                        if (this.type == 7) {
                            TextCanvas.ladybugStreak = 0;
                        }
                        this.setState((byte) 3);
                    }
                }
                // Perches when the next step would cross the cell's perch x, 29 + col * 35 + bar
                // width - 13 - width / 4, and snaps to it. Because duration is 0 after a stay, the
                // insect cannot perch again and flies off in its original direction.
                if ((this.movingRight == 1) && (this.duration > 0) && ((posX + super.dx) > (29 + (this.slot % 3) * 35 + TextCanvas.barFlyImage.getWidth()) - 13 - (width / 4))) {
                    this.setState((byte) 1);
                    posX = (29 + (this.slot % 3) * 35 + TextCanvas.barFlyImage.getWidth()) - 13 - (width / 4);
                } else if ((this.movingRight == 0) && (this.duration > 0) && ((posX + super.dx) < (29 + (this.slot % 3) * 35 + TextCanvas.barFlyImage.getWidth()) - 13 - (width / 4))) {
                    this.setState((byte) 1);
                    posX = (29 + (this.slot % 3) * 35 + TextCanvas.barFlyImage.getWidth()) - 13 - (width / 4);
                }
            } else if (this.state == 1) {
                // Effects 6 and 7 block catches while they run, and the left tip wins when both
                // tips cover the cell.
                if ((TextCanvas.effect != 6) && (TextCanvas.effect != 7)) {
                    if ((((this.slot + 1) == TextCanvas.activeSlot) && (TextCanvas.leftAnimDone)) || (((this.slot + 1) == TextCanvas.rightSlot) && (TextCanvas.rightAnimDone))) {
                        this.setState((byte) 2);
                        this.fromFirst = ((this.slot + 1) == TextCanvas.activeSlot) && (TextCanvas.leftAnimDone);
                    }
                }
                this.setVelocity(0, 0);
                // Perch time drops only on frames where frameCounter is a multiple of
                // speedDivisor, so with a divisor of 3 a duration of 30 lasts about 90 frames.
                if ((this.duration > 0) && (TextCanvas.frameCounter % TextCanvas.speedDivisor == 0)) {
                    --this.duration;
                }
                // The state check keeps a catch made this frame from being undone.
                if ((this.duration <= 0) && (this.state == 1)) {
                    this.setState((byte) 0);
                }
            } else if (this.state == 4) {
            } else {
                if (this.state == 2) {
                    this.setVelocity(0, 0);
                    // Above y 93 the insect is pinned to the catching tip. Since the sheet holds
                    // two frames, width / 4 is half a frame. The cell picks the offset: cells 2, 5
                    // and 8 and cell 7 hang at the tip's x, and the others shift left.
                    if (super.y < 93) {
                        // Stick to the tongue tip while it is pulled back
                        if (this.fromFirst) {
                            if ((TextCanvas.activeSlot != 2) && (TextCanvas.activeSlot != 5) && (TextCanvas.activeSlot != 8)) {
                                if (TextCanvas.activeSlot == 7) {
                                    posX = TextCanvas.leftTipDrawX;
                                    posY = TextCanvas.leftTipDrawY + (frames[this.type * 2].getHeight() / 2) + 3;
                                } else if (TextCanvas.activeSlot == 9) {
                                    posX = TextCanvas.leftTipDrawX - (frames[this.type * 2].getWidth() / 4) - 7;
                                    posY = TextCanvas.leftTipDrawY + (frames[this.type * 2].getHeight() / 2);
                                } else {
                                    posX = TextCanvas.leftTipDrawX - (frames[this.type * 2].getWidth() / 4) - 3;
                                    posY = TextCanvas.leftTipDrawY + frames[this.type * 2].getHeight();
                                }
                            } else {
                                posX = TextCanvas.leftTipDrawX;
                                posY = TextCanvas.leftTipDrawY + frames[this.type * 2].getHeight();
                            }
                        } else if ((TextCanvas.rightSlot != 2) && (TextCanvas.rightSlot != 5) && (TextCanvas.rightSlot != 8)) {
                            if (TextCanvas.rightSlot == 7) {
                                posX = TextCanvas.rightTipDrawX;
                                posY = TextCanvas.rightTipDrawY + (frames[this.type * 2].getHeight() / 2) + 3;
                            } else if (TextCanvas.rightSlot == 9) {
                                posX = TextCanvas.rightTipDrawX - (frames[this.type * 2].getWidth() / 4) - 7;
                                posY = TextCanvas.rightTipDrawY + (frames[this.type * 2].getHeight() / 2);
                            } else {
                                posX = TextCanvas.rightTipDrawX - (frames[this.type * 2].getWidth() / 4) - 3;
                                posY = TextCanvas.rightTipDrawY + frames[this.type * 2].getHeight();
                            }
                        } else {
                            posX = TextCanvas.rightTipDrawX;
                            posY = TextCanvas.rightTipDrawY + frames[this.type * 2].getHeight();
                        }
                    } else {
                        // Outside endless mode, a catch that lands while isGoalReached() holds
                        // sets gameOver and levelStarted.
                        if ((!TextCanvas.endlessMode) && (TextCanvas.isGoalReached())) {
                            TextCanvas.gameOver = true;
                            TextCanvas.levelStarted = true;
                        }
                        // The sprite is parked off screen at 64,190 while the counters drive the
                        // labels. hitTimer == 1 applies the catch exactly once, delayed by the
                        // negative start that setState gave it.
                        ++this.hitTimer;
                        posX = 64;
                        posY = 190;
                        if (this.scored) {
                            ++this.timer;
                        }
                        if (this.chained) {
                            ++this.chainCount;
                        }
                        if (this.hitTimer == 1) {
                            TextCanvas.insectsCaught++;
                            TextCanvas.caughtByType[this.type] += 1;
                            // A catch matching the next chain code advances TextCanvas.chainCount.
                            // The chain completes at 5 entries or at a -1 terminator; the count
                            // test comes first, so index 5 is never read here.
                            if ((TextCanvas.chainActive) && (this.canCatch(TextCanvas.chainTypes[TextCanvas.chainCount]))) {
                                ++TextCanvas.chainCount;
                                if ((TextCanvas.chainCount >= 5) || (TextCanvas.chainTypes[TextCanvas.chainCount] == -1)) {
                                    // Completion awards chainLength squared times 10 points and 90
                                    // time per chainLength, capped at maxTime. For example,
                                    // chainLength 4 gives 160 points, 360 time and bonusTime 20.
                                    // Every third completed chain sets butterflyDue. setState
                                    // releases the 2 extra activeCatches when this scored catch
                                    // finishes.
                                    this.points = (short) (TextCanvas.chainLength * TextCanvas.chainLength * 10);
                                    this.scored = true;
                                    TextCanvas.chainsCompleted++;
                                    if ((TextCanvas.chainsCompleted != 0) && (TextCanvas.chainsCompleted % 3) == 0) {
                                        TextCanvas.butterflyDue = true;
                                    }
                                    TextCanvas.roundScore += this.points;
                                    TextCanvas.timeRemaining += 18 * TextCanvas.chainLength * 5;
                                    this.bonusTime = (byte) (TextCanvas.chainLength * 5);
                                    if (TextCanvas.timeRemaining > TextCanvas.maxTime) {
                                        TextCanvas.timeRemaining = TextCanvas.maxTime;
                                    }
                                    TextCanvas.chainActive = false;
                                    TextCanvas.chainTimer = 0;
                                    TextCanvas.chainWait = 0;
                                    TextCanvas.activeCatches += 2;
                                }
                            }
                            // Applies the per-type effect: types 0 and 8-10 break the streak, and
                            // 4-6 extend it.
                            switch (this.type) {
                                case 0:
                                    // Type 0 costs 54 time and breaks the streak.
                                    this.unitSuffix = " time";
                                    TextCanvas.timeRemaining -= 54;
                                    TextCanvas.streakKind = 14;
                                    TextCanvas.streakActive = false;
                                    TextCanvas.streakCount = 0;
                                    TextCanvas.streakBonus = 0;
                                    break;

                                case 1:
                                    this.unitSuffix = " pts";
                                    TextCanvas.roundScore += 100;
                                    TextCanvas.butterfliesCaught++;
                                    break;

                                case 2:
                                    this.unitSuffix = "";
                                    // Type 2 starts a 120 shieldTimer and effect 9, which also
                                    // stops types 12 and 13 from triggering.
                                    TextCanvas.shieldTimer = 120;
                                    TextCanvas.effect = 9;
                                    break;

                                case 3:
                                    this.unitSuffix = "";
                                    // Type 3 sets speedDivisor to 3, which slows the perch
                                    // countdown and the drop and climb of types 12 and 13, for
                                    // slowMoTimer frames.
                                    TextCanvas.speedDivisor = 3;
                                    TextCanvas.slowMoTimer = 100;
                                    break;

                                case 4:
                                    this.unitSuffix = " pts";
                                    // The score uses streakCount before this catch raises it,
                                    // capped at 10. After a break, three type 4 catches give 3, 3
                                    // and 4: the first only restarts the streak at kind 2 and
                                    // count 0, and the later ones count up.
                                    TextCanvas.roundScore += 3 + (TextCanvas.streakCount > 10 ? 10 : TextCanvas.streakCount);
                                    TextCanvas.housefliesCaught++;
                                    if (TextCanvas.streakKind == 14) {
                                        TextCanvas.streakKind = 2;
                                        TextCanvas.streakCount = 0;
                                        TextCanvas.streakBonus = 0;
                                    } else if (TextCanvas.streakKind == 2) {
                                        TextCanvas.streakActive = true;
                                        TextCanvas.streakCount++;
                                        if (TextCanvas.streakCount > 10) {
                                            TextCanvas.streakCount = 10;
                                        }
                                    } else if ((!TextCanvas.streakActive) && (TextCanvas.lastCatchKind == 1)) {
                                        TextCanvas.streakBonus += 2;
                                        if (TextCanvas.streakBonus > 20) {
                                            TextCanvas.streakBonus = 20;
                                        }
                                    } else {
                                        TextCanvas.streakKind = 2;
                                        TextCanvas.streakCount = 0;
                                        TextCanvas.streakBonus = 0;
                                    }
                                    TextCanvas.lastCatchKind = 2;
                                    break;

                                case 5:
                                    this.unitSuffix = " pts";
                                    // Same streak rules as type 4, with a base of 10.
                                    TextCanvas.roundScore += 10 + (TextCanvas.streakCount > 10 ? 10 : TextCanvas.streakCount);
                                    TextCanvas.housefliesCaught++;
                                    if (TextCanvas.streakKind == 14) {
                                        TextCanvas.streakKind = 2;
                                        TextCanvas.streakCount = 0;
                                        TextCanvas.streakBonus = 0;
                                    } else if (TextCanvas.streakKind == 2) {
                                        TextCanvas.streakActive = true;
                                        TextCanvas.streakCount++;
                                        if (TextCanvas.streakCount > 10) {
                                            TextCanvas.streakCount = 10;
                                        }
                                    } else if ((!TextCanvas.streakActive) && (TextCanvas.lastCatchKind == 1)) {
                                        TextCanvas.streakBonus += 2;
                                        if (TextCanvas.streakBonus > 20) {
                                            TextCanvas.streakBonus = 20;
                                        }
                                    } else {
                                        TextCanvas.streakKind = 2;
                                        TextCanvas.streakCount = 0;
                                        TextCanvas.streakBonus = 0;
                                    }
                                    TextCanvas.lastCatchKind = 2;
                                    break;

                                case 6:
                                    this.unitSuffix = " pts";
                                    // Same streak rules as type 4, with a base of 19.
                                    TextCanvas.roundScore += 19 + (TextCanvas.streakCount > 10 ? 10 : TextCanvas.streakCount);
                                    TextCanvas.housefliesCaught++;
                                    if (TextCanvas.streakKind == 14) {
                                        TextCanvas.streakKind = 2;
                                        TextCanvas.streakCount = 0;
                                        TextCanvas.streakBonus = 0;
                                    } else if (TextCanvas.streakKind == 2) {
                                        TextCanvas.streakActive = true;
                                        TextCanvas.streakCount++;
                                        if (TextCanvas.streakCount > 10) {
                                            TextCanvas.streakCount = 10;
                                        }
                                    } else if ((!TextCanvas.streakActive) && (TextCanvas.lastCatchKind == 1)) {
                                        TextCanvas.streakBonus += 2;
                                        if (TextCanvas.streakBonus > 20) {
                                            TextCanvas.streakBonus = 20;
                                        }
                                    } else {
                                        TextCanvas.streakKind = 2;
                                        TextCanvas.streakCount = 0;
                                        TextCanvas.streakBonus = 0;
                                    }
                                    TextCanvas.lastCatchKind = 2;
                                    break;

                                case 7:
                                    this.unitSuffix = " time";
                                    // Adds 18 time plus 18 * ladybugBonus for each streak step up
                                    // to 5, capped at maxTime; streak 2 with bonus 1 adds 54. The
                                    // streak then grows to at most 6.
                                    TextCanvas.timeRemaining += 18 + (TextCanvas.ladybugStreak > 5 ? 5 : TextCanvas.ladybugStreak) * 18 * TextCanvas.ladybugBonus;
                                    if (TextCanvas.timeRemaining > TextCanvas.maxTime) {
                                        TextCanvas.timeRemaining = TextCanvas.maxTime;
                                    }
                                    if (TextCanvas.ladybugStreak < 6) {
                                        ++TextCanvas.ladybugStreak;
                                    }
                                    break;

                                case 8:
                                    this.unitSuffix = " pts";
                                    // Types 8-10 cost 2, 7 and 15 points, break the streak, and
                                    // set lastCatchKind to 1 for the streakBonus rule.
                                    TextCanvas.roundScore -= 2;
                                    TextCanvas.pigfliesCaught++;
                                    TextCanvas.streakKind = 14;
                                    TextCanvas.streakActive = false;
                                    TextCanvas.streakCount = 0;
                                    TextCanvas.streakBonus = 0;
                                    TextCanvas.lastCatchKind = 1;
                                    break;

                                case 9:
                                    this.unitSuffix = " pts";
                                    TextCanvas.roundScore -= 7;
                                    TextCanvas.pigfliesCaught++;
                                    TextCanvas.streakKind = 14;
                                    TextCanvas.streakActive = false;
                                    TextCanvas.streakCount = 0;
                                    TextCanvas.streakBonus = 0;
                                    TextCanvas.lastCatchKind = 1;
                                    break;

                                case 10:
                                    this.unitSuffix = " pts";
                                    TextCanvas.roundScore -= 15;
                                    TextCanvas.pigfliesCaught++;
                                    TextCanvas.streakKind = 14;
                                    TextCanvas.streakActive = false;
                                    TextCanvas.streakCount = 0;
                                    TextCanvas.streakBonus = 0;
                                    TextCanvas.lastCatchKind = 1;
                                    break;
                            }
                            // Taken after the switch, so the label shows the count this catch
                            // produced.
                            this.bonusValue = TextCanvas.streakCount;
                        }
                    }
                    // hitTimer 17 is always required, so the label rises for 16 frames. A catch
                    // that is both chained and scored also waits until chainCount reaches 23 or
                    // timer reaches 48.
                    if (((!this.chained) || (this.chainCount >= 23) || (!this.scored) || (this.timer >= 48)) && (this.hitTimer >= 17)) {
                        this.setState((byte) 3);
                    }
                }
            }
        }
        // animFrame flips between 0 and 1 on each frame where frameCounter is a multiple of 3.
        if ((TextCanvas.frameCounter % 3) == 0) {
            ++this.animFrame;
        }
        if (this.animFrame > 1) {
            this.animFrame = 0;
        }
        // Applies the step. Pinned branches zeroed dx and dy, so the sprite lands exactly on posX,
        // posY.
        this.setPosition(posX + super.dx, posY + super.dy);
        if (this.state == 3) {
            result = 1;
        }
        return result;
    }

    /**
     * Draws any floating labels first, then the sprite. Labels are centred at (128 + bar width) /
     * 2 and rise 2 pixels per counter step, and they appear even while the sprite is parked off
     * screen. The clip is reset before each part because most parts narrow it.
     */
    public final void draw(Graphics graphics) {
        if (this.hitTimer > 0) {
            graphics.setClip(0, 0, 128, 160);
            // With hitTimer 10 the label is at y 93. Type 7 appends (ladybugStreak - 1) *
            // ladybugBonus, which after the increment equals the multiplier just used, provided
            // the streak was under 5. Types 4-6 append bonusValue while streakCount is above 0.
            BitmapFont.drawText(bonusLabels[this.type] + (this.type == 7 && TextCanvas.ladybugStreak > 1 ? " & " + ((TextCanvas.ladybugStreak - 1) * TextCanvas.ladybugBonus) : "") + ((this.type == 4 || this.type == 5 || this.type == 6) && TextCanvas.streakCount > 0 ? " & " + this.bonusValue : "") + this.unitSuffix, (128 + TextCanvas.barFlyImage.getWidth()) / 2, 113 - (this.hitTimer * 2), 3, 1);
        }
        if (this.timer > 0) {
            graphics.setClip(0, 0, 128, 160);
            // Uses timer - 6, so at timer 1 Time is at y 123 and it reaches 113 at timer 6; Pts
            // sits 14 pixels below Time.
            BitmapFont.drawText("Time:" + this.bonusTime, (128 + TextCanvas.barFlyImage.getWidth()) / 2, 113 - ((this.timer - 6) * 2), 3, 1);
            BitmapFont.drawText("Pts:" + this.points, (128 + TextCanvas.barFlyImage.getWidth()) / 2, 127 - ((this.timer - 6) * 2), 3, 1);
        }
        if (this.chainCount > 5) {
            graphics.setClip(0, 0, 128, 160);
            // Chain Lost starts at y 127 when chainCount is 6 and rises from there.
            BitmapFont.drawText("Chain Lost", (128 + TextCanvas.barFlyImage.getWidth()) / 2, 127 - ((this.chainCount - 6) * 2), 3, 1);
        }
        graphics.setClip(0, 0, 128, 160);
        if ((this.type == 11) || (this.type == 12) || (this.type == 13)) {
            if ((this.type == 12) || (this.type == 13)) {
                graphics.setClip(0, 0, 128, 160);
                // A light grey 1-pixel line runs from the top edge down to the sprite's top, 5
                // pixels in.
                graphics.setColor(220, 220, 220);
                if (super.y > 0) {
                    graphics.fillRect(super.x + 5, 0, 1, super.y);
                }
                graphics.setClip(super.x, super.y, TextCanvas.spiderHalfWidth, TextCanvas.spiderHeight);
                // Two-frame sheet: frame 0 shows on one frame in four and frame 1 otherwise.
                graphics.drawImage(TextCanvas.spiderImage, super.x - ((TextCanvas.frameCounter % 4 < 1 ? 0 : 1) * TextCanvas.spiderHalfWidth), super.y, Graphics.TOP | Graphics.LEFT);
                if (this.type == 12) {
                    return;
                }
                if (this.type == 13) {
                    return;
                }
            }
            if (this.type == 11) {
                if (this.state == 1) {
                    // Cricket images are cut by a clip a quarter of the full width wide. Poses 4,
                    // 5, 8 and 10 swap the clip's width and height. Poses not listed, and states
                    // other than 1, 5 and 2, draw nothing.
                    switch (this.pose) {
                        case 1:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2) - 3, frameHeights[11]);
                            graphics.drawImage(frames[22], (super.x + (frameWidths[11] >> 1)) - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 2:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2), frameHeights[11]);
                            graphics.drawImage(frames[24], (super.x - (frameWidths[11] >> 2)) - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 4:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[25], super.x, (super.y - (frameWidths[11] >> 2)) - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 5:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[25], super.x, (super.y + (frameWidths[11] >> 2)) - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 6:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2), frameHeights[11]);
                            graphics.drawImage(frames[24], (super.x + frames[23].getWidth() / 4) - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 8:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[23], super.x, (super.y + (frameWidths[11] >> 1)) - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 9:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2), frameHeights[11]);
                            graphics.drawImage(frames[22], super.x - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 10:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[23], super.x, super.y - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        default:
                            return;
                    }
                } else if (this.state == 5) {
                    // While hopping, the image offsets for a pose differ from the perched ones.
                    // For example, pose 1 shifts by a quarter width minus 7 here, instead of a
                    // half width minus 5.
                    switch (this.pose) {
                        case 1:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2) - 3, frameHeights[11]);
                            graphics.drawImage(frames[22], (super.x + (frameWidths[11] >> 2)) - 7, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 2:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2), frameHeights[11]);
                            graphics.drawImage(frames[24], super.x - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 4:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[25], super.x, super.y - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 5:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[25], super.x, (super.y + (frameWidths[11] >> 1)) - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 6:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2), frameHeights[11]);
                            graphics.drawImage(frames[24], (super.x + (frameWidths[11] >> 1)) - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 8:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[23], super.x, (super.y + (frameWidths[11] >> 2)) - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 9:
                            graphics.setClip(super.x - 5, super.y - (frameHeights[11] >> 1), (frameWidths[11] >> 2), frameHeights[11]);
                            graphics.drawImage(frames[22], (super.x - (frameWidths[11] >> 2)) - 5, super.y, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        case 10:
                            graphics.setClip(super.x - (frameHeights[11] >> 1), super.y - 7, frameHeights[11], frameWidths[11] >> 2);
                            graphics.drawImage(frames[23], super.x, (super.y - (frameWidths[11] >> 2)) - 7, Graphics.HCENTER | Graphics.VCENTER);
                            return;

                        default:
                            return;
                    }
                } else if (this.state == 2) {
                    // While held, frames[22] is shown 7 pixels lower, on top of the offsets update
                    // already applied to the tip position.
                    graphics.setClip(super.x - 5, (super.y - (frameHeights[11] >> 1)) + 7, (frameWidths[11] >> 2), frameHeights[11]);
                    graphics.drawImage(frames[22], (super.x + (frameWidths[11] >> 2)) - 5, super.y + 7, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        } else {
            // Left movers (value 0) use the first image of the pair, and any other value uses the
            // second.
            if (this.movingRight == 0) {
                // Clips to one frame cell and shifts the sheet left by animFrame cells to show
                // frame 0 or 1.
                graphics.setClip(super.x, super.y, frameWidths[this.type], frameHeights[this.type]);
                graphics.drawImage(frames[this.type * 2], super.x - (this.animFrame * frameWidths[this.type]), super.y, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.setClip(super.x, super.y, frameWidths[this.type], frameHeights[this.type]);
                graphics.drawImage(frames[this.type * 2 + 1], super.x - (this.animFrame * frameWidths[this.type]), super.y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

}
