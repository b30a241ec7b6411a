import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends Canvas {
	
	public MainMidlet midlet;
	public GameState gameState;
	public Timer timer;
	
	public static SoundPlayer settings;
	public static byte[] byteBuffer, dataB, dataC;
	public static int[] bonusValues;
	public byte menuIndex, levelIndex2, linkIndex;
	public static byte animState, stage, chainLevel, bonusType, flyTimer, bonusFlag2, cursorX, cursorY, bugType, animFrame;
	public static byte bugLevelA, bugLevelB, alertFlag, bugLevelD, bossFlag, bonusFlag, bugLevelG, bugLevelH, bugLevelI;
	public static int frameCounter, lives, bugIndex, drawY, hudTimer, frogWidth, frogHeight;
	public static Graphics graphics;
	public static Image[] frogImages, blockImages, arrowImages;
	public static Image cursor, backdropImage;
	public String[] helpLines;
	
	public static boolean linkEnabled, linkAvailable, confirmPending, needsRedraw, endlessMode, fullscreen, backPressed, blinkFlag, levelIntroFlag, frozen, animating2, actionFlag, canTick, flashing, cancelFlag, muted, scrollDownFlag, isFirstRun, actionPending;
	public static boolean exitArmed;
	public int screenId;
	public String[][] labels;
	public String bugName = "", bugEffect = "";
	public String[] strings;
	public static int eatStreak, frogOffsetY, cellX;
	
	
	private void paintMenu() {
		graphics.setColor(38, 174, 208);
		graphics.fillRect(0, 0, 128, 128);
		drawMessage(graphics, strings[16], 13);
		int x, y;
		// These are four level bars, 10 px apart, each 3 px taller and 3 px higher than the last.
		// Bar b is filled only while lives >= b, so lives acts as a level from 0 to 4 here.
		for (byte b = 1; b < 5; ++b) {
			x = 83 + (b - 1) * 10;
			y = 35 + hudTimer - (b - 1) * 3;
			graphics.setColor(0, 0, 0);
			graphics.drawRect(x, y, 5, 10 + (b - 1) * 3);
			graphics.setColor(70 + (b - 1) * 50, 100 + (b - 1) * 50, 80);
			if (lives >= b)
				graphics.fillRect(x + 1, y + 1, 4, 9 + (b - 1) * 3);
		}
		graphics.setClip(0, 0, 128, 128);
		BitmapFont.drawText(strings[48], 64, 92, 1, 1);
		BitmapFont.drawText(strings[49], 64, 104, 1, 1);
		BitmapFont.drawText(strings[56], 64, 116, 1, 1);
		
		BitmapFont.drawText(strings[27], 13, 37 + hudTimer, 2, 0);
		BitmapFont.drawText(new StringBuffer().append(": ").append(settings.deviceAvailable? strings[28] : strings[29]).toString(), 57, 37 + hudTimer, 1, 0);
		BitmapFont.drawText(strings[38], 13, 48 + hudTimer, 2, 0);
		BitmapFont.drawText(new StringBuffer().append(": ").append(linkEnabled? strings[28] : strings[29]).toString(), 57, 48 + hudTimer, 1, 0);
		// On screen 90 only the first two rows exist. handleMainKey wraps menuIndex over 0..1
		// there and over 0..3 elsewhere, so these two must stay in step.
		if (this.screenId != 90) {
			BitmapFont.drawText(strings[67], 13, 59, 2, 0);
			BitmapFont.drawText(new StringBuffer().append(": ").append(exitArmed? "enabled" : "disabled").toString(), 57, 59, 1, 0);
			BitmapFont.drawText(strings[60], 13, 70, 1, 0);
		}
		// The arrow's y values must match the row y values above. Rows 0 and 1 move with hudTimer,
		// while rows 2 and 3 are fixed.
		graphics.drawImage(arrowImages[1], 4, this.menuIndex == 0? 37+ hudTimer : this.menuIndex == 1? 48+ hudTimer : this.menuIndex == 2? 59 : 70, 20);
		// The message overlay returns early, so the corner images are not drawn beneath it. Its
		// only exit is 5 or FIRE in handleMainKey.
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
			// The cursor strip is treated as seven equal frames, so width / 7 is one frame width.
			// This keeps the frame flush with the right edge.
			drawFrame(graphics, (byte) 5, 123 - cursor.getWidth() / 7, 100);
		} else {
			// Anchor 20 is Graphics.TOP | LEFT. The right block is placed by blockImages[0]'s
			// size, so both blocks are assumed to be the same size.
			graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
			drawFrame(graphics, (byte) 2, 128 - cursor.getWidth()/7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
			graphics.drawImage(blockImages[0], 0, 128 - blockImages[0].getHeight(), 20);
			drawFrame(graphics, (byte) 6, 3, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
		}
	}
	
	private void paintLevelIntro() {
		int y;
		graphics.setColor(38, 141, 164);
		graphics.fillRect(0, 0, 128, 128);
		if (this.levelIntroFlag) {
			BitmapFont.drawText(this.endlessMode ? "ENDLESS" : new StringBuffer().append("LEVEL ").append(this.chainLevel + 1).toString(), 64, 10, 3, 1);
			// Even slots of bugSprites hold two-frame strips. The clip is half the strip wide, and
			// animFrame shifts the strip left by one frame width, so only that frame shows.
			cellX = 64 - Assets.bugSprites[bugIndex << 1].getWidth() / 2;
			this.bugEffect = this.bugName = "";
			graphics.setClip(cellX, 40, Assets.bugSprites[this.bugIndex << 1].getWidth() / 2, Assets.bugSprites[this.bugIndex << 1].getHeight());
			graphics.drawImage(Assets.bugSprites[this.bugIndex << 1], cellX - animFrame * Assets.bugSprites[this.bugIndex << 1].getWidth() / 2, 40, 0x14);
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
				// The last three characters of the prompt appear one at a time: frameCounter % 12
				// / 3 runs 0..3, so frameCounter 7 gives 7 % 12 / 3 = 2 and shows length - 1
				// characters. The prompt must be at least three characters long.
				BitmapFont.drawText(tap.substring(0, tap.length() - 3 + this.frameCounter % 12 / 3), 64 - BitmapFont.measureWidth(tap, 1) / 2, 118, 1, 0);
			} else if (this.frameCounter % 20 < 14) {
				BitmapFont.drawText("Press 5 to continue", 64, 118, 1, 1);
			}
		} else {
			y = 59;
			String level = this.strings[34];
			BitmapFont.drawText(this.screenId == 32 ? this.strings[35] : this.strings[36], 64, y, 2, 1);
			// This uses the same trailing-character animation as the intro prompt. The x position
			// comes from the full string width, so the text does not shift as characters appear.
			BitmapFont.drawText(level.substring(0, level.length() - 3 + this.frameCounter % 12 / 3), 64 - BitmapFont.measureWidth(level, 1) / 2, 74, 1, 0);
		}
		graphics.setColor(250, 250, 250);
		graphics.fillRect(0, 104, 128, 9);
		graphics.setColor(104, 121, 191);
		graphics.fillRect(2, 105, 124, 7);
		graphics.setColor(245, 227, 71);
		// The frame's inner area spans x 2..126 and the fill starts at 4, so drawY must stay at or
		// below 122 to keep the bar inside the border.
		graphics.fillRect(4, 106, this.drawY, 5);
	}
	
	private void paintHelp() {
		graphics.setColor(38, 174, 208);
		graphics.fillRect(0, 0, 128, 128);
		drawMessage(graphics, "THE BUGS", 13);
		int x;
		// Help pages run from bugType 0 to 14. Pages 11..14 have their own layouts, and 0..10
		// share the generic layout below.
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
			// The spider image holds two frames. Frame 0 shows for 2 of every 6 ticks
			// (frameCounter % 6 < 2) and frame 1 for the other 4.
			x = 64 - backdropImage.getWidth() / 4;
			graphics.setClip(x, 36, backdropImage.getWidth() / 2, backdropImage.getHeight());
			graphics.drawImage(backdropImage, x - (this.frameCounter % 6 < 2 ? 0 : backdropImage.getWidth() / 2), 36, 20);
			BitmapFont.drawText("Spiders", 64, 55, 2, 1);
			BitmapFont.drawText("Try not to touch them", 64, 65, 1, 1);
			BitmapFont.drawText("Poisonous spiders", 64, 80, 1, 1);
			BitmapFont.drawText("Minus 6 time units", 64, 90, 1, 1);
			BitmapFont.drawText("Electrical spiders", 64, 105, 1, 1);
			BitmapFont.drawText("Minus 100 points", 64, 115, 1, 1);
		} else if (this.bugType == 11) {
			// The cricket strip is treated as four frames, so width / 8 centres one frame and
			// width / 4 is one frame step.
			x = 64 - Assets.bugSprites[this.bugType * 2].getWidth() / 8;
			graphics.setClip(x, 36, Assets.bugSprites[this.bugType * 2].getWidth() / 4, Assets.bugSprites[this.bugType * 2].getHeight());
			graphics.drawImage(Assets.bugSprites[this.bugType * 2], x - animFrame * Assets.bugSprites[this.bugType * 2].getWidth() / 4, 36, 20);
			BitmapFont.drawText("Crickets", 64, 55, 2, 1);
			BitmapFont.drawText("Eat them when they", 64, 70, 1, 1);
			BitmapFont.drawText("jump out for 300 points.", 64, 80, 1, 1);
			BitmapFont.drawText("Ignore them, and the", 64, 90, 1, 1);
			BitmapFont.drawText("next cricket will never", 64, 100, 1, 1);
			BitmapFont.drawText("appear", 64, 110, 1, 1);
		} else {
			x = 64 - Assets.bugSprites[this.bugType * 2].getWidth() / 4;
			this.bugEffect = this.bugName = "";
			graphics.setClip(x, 36, Assets.bugSprites[this.bugType * 2].getWidth() / 2, Assets.bugSprites[this.bugType * 2].getHeight());
			graphics.drawImage(Assets.bugSprites[this.bugType * 2], x - animFrame * Assets.bugSprites[this.bugType * 2].getWidth() / 2, 36, 20);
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
		// The clip is reset here because the sprite drawing above narrowed it, and the arrows and
		// corner images would otherwise be cut off.
		graphics.setClip(0, 0, 128, 128);
		// Anchor 24 is TOP | RIGHT. The back arrow appears only when a previous page exists, and
		// the forward arrow only before page 14.
		if (this.bugType > 0)
			graphics.drawImage(arrowImages[3], 14, 55, 24);
		if (this.bugType < 14)
			graphics.drawImage(arrowImages[1], 114, 55, 20);
		graphics.drawImage(blockImages[1], 128 - blockImages[0].getWidth(), 128 - blockImages[0].getHeight(), 20);
		drawFrame(graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - (blockImages[0].getHeight() - cursor.getHeight()) / 2 - cursor.getHeight());
		// needsRedraw is left set while actionPending, so the next frame still repaints.
		if (!this.actionPending)
			this.needsRedraw = false;
	}
	
	private void paintEnd() {
		graphics.setColor(38, 174, 208);
		graphics.fillRect(0, 0, 128, 128);
		// Image 0 is anchored TOP | RIGHT and image 1 TOP | LEFT at the same x, so the two halves
		// meet at 64 + eatStreak.
		graphics.drawImage(frogImages[0], 64 + eatStreak, 128 - frogHeight + frogOffsetY -1, 24);
		graphics.drawImage(frogImages[1], 64 + eatStreak, 128 - frogHeight + frogOffsetY -1, 20);
		drawSprite(64 - (frogWidth >> 1) + eatStreak, 128 - frogHeight + frogOffsetY -1, (byte) 0);
		BitmapFont.drawText(strings[30], 64, 44, 2, 1);
		BitmapFont.drawText(strings[41], 64, 59, 1, 1);
		BitmapFont.drawText(strings[42], 64, 69, 1, 1);
	}

	private void handleKey(int keyCode, int keyAction) {
		// Screen 10 offers a two-way choice. The left soft key also calls toggleSound and zeroes
		// lives.
		if (this.screenId == 10) {
			if (isRightSoftKey(keyCode)) {
				this.flashing = true;
				this.cancelFlag = false;
				this.canTick = true;
				this.actionFlag = false;
			} else if (isLeftSoftKey(keyCode)) {
				toggleSound();
				lives = 0;
				this.cancelFlag = true;
				this.flashing = false;
				this.canTick = true;
				this.actionFlag = false;
			}
		} else if (this.screenId == 11) {
			startLevel(12);
			this.canTick = true;
			this.needsRedraw = true;
		} else if (this.animating2) {
			if (isRightSoftKey(keyCode)) {
				startLevel(20);
			} else if (isLeftSoftKey(keyCode)) {
				this.animating2 = false;
			}
		} else if (keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || isRightSoftKey(keyCode)) {
			if (this.flashing) {
				if (this.levelIndex2 == 0) {
					endlessMode = false;
					startLevel(60);
				} else if (this.levelIndex2 == 1) {
					// The endless settings are all set to 2 before startLevel(15) runs, so they
					// are already in place when that level begins.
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
				this.canTick = true;
				this.actionFlag = true;
				this.animState = 1;
			}
		} else if (keyAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6 || keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
			// RIGHT/6/UP/2 select the next entry, LEFT/4/DOWN/8 the previous one
			++this.levelIndex2;
			this.scrollDownFlag = true;
			this.muted = false;
			this.isFirstRun = true;
			this.canTick = true;
			// Selection wraps around helpLines.length, so helpLines must have one entry per
			// selectable item.
			if (this.levelIndex2 > this.helpLines.length -1)
				this.levelIndex2 = 0;
			repaint();
		} else if (keyAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4 || keyAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
			--this.levelIndex2;
			this.muted = true;
			this.scrollDownFlag = false;
			this.isFirstRun = true;
			this.canTick = true;
			if (this.levelIndex2 < 0)
				this.levelIndex2 = (byte) (this.helpLines.length -1);
			repaint();
		}
	}
	
	/**
	 * linkIndex is clamped to 0..3 rather than wrapped. Index 3 falls through to the final
	 * request.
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
			// FIRE does nothing unless a link is available. A failed platformRequest is swallowed,
			// and the screen stays as it was.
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
		// Overlays are checked first, so while one is open every other key is ignored. The
		// confirmation comes first, then the message opened after it.
		if (this.animating2) {
			if (isRightSoftKey(keyCode)) {
				gameState.recordIndex = 0;
				// Confirming resets the records through saveRecords and then shows the message
				// overlay, which stays up until 5 or FIRE is pressed.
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
			// When a confirmation is pending, the left soft key cancels it and moves the cursor to
			// row 2 instead of leaving the menu.
			if (this.confirmPending) {
				this.confirmPending = false;
				this.menuIndex = 2;
				this.frozen = true;
			} else {
				startLevel(12);
			}
		} else if (keyAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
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
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				this.toggleSound();
				// Toggling never leaves the level at 0, so turning sound on is not silent.
				if (lives <= 0)
					lives = 1;
			}
			if (keyAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
				// Only the step from 1 to 0 stops sounds and marks the device unavailable. The
				// level is then clamped at 0.
				if (--lives == 0) {
					stopAllSounds();
					settings.deviceAvailable = false;
				} else {
					playSound(this.screenId == 90? 1 : 0);
				}
				if (lives < 0)
					lives = 0;
			} else if (keyAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
				++lives;
				// Stepping from 0 to 1 makes the device available again before the sample plays.
				// The level is capped at 4 to match the four bars in paintMenu.
				if (lives == 1)
					settings.deviceAvailable = true;
				playSound(this.screenId == 90? 1 : 0);
				if (lives > 4) {
					lives = 4;
				}
			}
		} else if (this.menuIndex == 1) {
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				this.toggleVibration();
			}
		} else if (this.menuIndex == 2) {
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				exitArmed = !exitArmed;
				this.fullscreen = false;
			}
		} else if (this.menuIndex == 3) {
			if (isRightSoftKey(keyCode) || keyAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
				this.animating2 = true;
			}
		}
		repaint();
	}
	
}
