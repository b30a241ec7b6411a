import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All drawing assumes a 128 x 128 screen centred at 64.
 */
public final class TextCanvas extends Canvas {
	/* vertical bounce offsets for the idle menu text */
	public static final byte[] offsetTable = new byte[]{ 0, 2, 4, 6, 4, 2 };

	/* objective texts, two lines per achievement slot */
	public static final String[] objectives = {
		"Complete all objectives", "", "Eat 5,000 pigflies",  "",
		"Eat 10,000 flies", "", "Eat 1,000 butterflies",  "",
		"Get 8,000 points",  "", "Get 250 Combos",  "",
		"Eat 100,000 Insects",  "", "Eat 3,000 Dragonflies",  "",
		"Eat 500 crickets",  ""
	};

	/* unlocked state of the nine achievements */
	public static boolean[] flagTable;
	public static byte[] byteBuffer;

	/* gameplay */
	public byte levelIndex2;           /* index of the current entry in helpLines */
	public static byte animState;      /* frame passed to drawSprite for the frog */
	public static byte animTick;
	public static byte direction;
	public static byte bonusType;
	public static byte stage;
	public static byte menuCursor;     /* selected achievement slot */
	public static byte comboCount2;
	public static byte hungerTimer;
	public static byte animStep;       /* index into offsetTable */

	public static int frameCounter;

	/* achievement progress */
	public static int pigflyCount;
	public static int flyCount;
	public static int butterflyCount;
	public static int comboTotal;
	public static int insectCount;
	public static int cricketCount;
	public static int highScore;
	public static int dragonflyCount;

	public static int altIconWidth;
	public static int frogHeight;
	public static int frogWidth;
	public static int altIconHeight;
	public static int iconWidth;

	/**
	 * Every paint method draws through this, so it must be set before any of them runs.
	 */
	public static Graphics graphics;

	public static Image[] frogImages;
	public static Image[] blockImages;     /* soft key bar images at the bottom */
	public static Image[] arrowImages;
	public static Image titleImage;
	public static Image iconStrip;         /* nine achievement icons side by side */
	public static Image cursorImage;
	public static Image cursor;            /* soft key icons, seven frames side by side */
	public static Image lockedImage;
	public static Image selectorImage;
	public static Image coin;
	public static Image arrow;

	public String[] helpLines;

	public static boolean needsRedraw;
	public static boolean mythicalFrogUnlocked;
	public static boolean animating2;
	public static boolean actionFlag;
	public static boolean canTick;
	public static boolean flashing;
	public static boolean cancelFlag;
	public static boolean muted;
	public static boolean scrollDownFlag;
	public static boolean isFirstRun;
	public static boolean firstFrogSelected;
	public static boolean fadingOut;
	public static boolean actionPending;
	public static boolean dialogDone;

	/* Gameflow stuff */
	public int screenId;
	public String errorText;
	public String[] strings;

	public static int boxWidth;
	public static int boxHeight;
	public static int eatStreak;
	public static int frogOffsetY;
	public static int bonusCount;
	public static int slideSpeed;
	public static int bonusCount2;
	public static int letterSpacing;
	public static int fpsCounter;
	public static int difficulty;

	/* Data */
	public int[] flyX;  /* x positions of 4 flying bugs on the animation screen */
	public int[] flyY;  /* y positions of 4 flying bugs on the animation screen */

	public static Random random;

	/*
	 * Paints the sound prompt (screen 10), the title screen (screen 11)
	 * or the animated frog menu.
	 */
	private void paintScreen(
		 ) {
		int y1;

		if( screenId == 10 ) {
			graphics.setColor( 38, 174, 208 );
			graphics.fillRect( 0, 0, 128, 128 );

			graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), 20 );
			// Placed using blockImages[0]'s size, so both bar images are expected to share
			// dimensions.
			graphics.drawImage( blockImages[ 1 ], 128 - blockImages[ 0 ].getWidth(), 128 - blockImages[ 0 ].getHeight(), 20 );

			if( actionFlag == true ) {

				// The border and soft keys appear only once the box has grown to the full 128 px
				// width.
				if( boxWidth >= 128 ) {
					graphics.setColor( 104, 121, 191 );
					graphics.fillRect( 64 - boxWidth / 2, 64 - boxHeight / 2 - 5, boxWidth, boxHeight + 10 );

					// Centres the icon in the bar. For example, a 16 px bar and a 10 px icon give
					// y 128 - 3 - 10 = 115.
					drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
					// cursor holds seven frames, so width / 7 is one frame.
					drawFrame( graphics, (byte) 5, 128 - cursor.getWidth() / 7 - 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
				}
				graphics.setColor( 245, 227, 71 );
				graphics.fillRect( 64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );

				BitmapFont.drawText( "Enable", 64, 50, 3, 1,  64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );
				BitmapFont.drawText( "Sound?", 64, 66, 3, 1,  64 - boxWidth / 2, 64 - boxHeight / 2, boxWidth, boxHeight );
			}
			else {
				if( flashing ) {

					// The pressed key is raised 2 px on two of every three frames.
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

				graphics.drawImage( titleImage, 64, 64, 3 );

				graphics.setClip( 0, 0, 128, 128 );

				// The prompt is visible for 5 of every 10 frames.
				if( ( frameCounter % 10 ) < 5 )
					BitmapFont.drawText( strings[ 12 ], 64, 104, 3, 1 );

				// The title stays dirty while an action is pending, so it keeps repainting.
				if( !actionPending ) {
					needsRedraw = false;
				}
			}
			if( !actionPending ) {
				canTick = false;
				return;
			}
		}
		else {

			graphics.setColor( 38, 174, 208 );
			graphics.fillRect( 0, 0, 128, 128 );

			for( int i = 0; i < 4; ++i ) {

				// Fly positions are only re-rolled every 42 frames and stay put in between.
				if( ( frameCounter % 42 ) == 0 ) {
					// Even i goes to the left column (32) and odd i to the right (96). Math.abs of
					// nextInt() % 20 is 0..19, so the jitter after the -10 is -10..9.
					flyX[ i ] = 64 + ( ( i % 2 ) == 0? -32: +32 )
						+ Math.abs( ( random.nextInt() % 20 ) ) - 10;

					// Rows sit a quarter of the free height above or below its middle, with the
					// same jitter. For example, frogHeight 48 leaves 80 px, so rows are at 20 or
					// 60, each shifted by -10..9.
					flyY[ i ] = ( 128 - frogHeight ) / 2 + ( ( ( ( i / 2 ) == 0 )? -( 128 - frogHeight ): ( 128 - frogHeight ) ) / 4 )
						+ Math.abs( ( random.nextInt() % 20 ) ) - 10;
				}

				graphics.drawImage( cursorImage, flyX[ i ], flyY[ i ], 3 );
			}

			if( ( frameCounter % 21 ) == 0 ) {
				// Math.abs of nextInt() % 2 is 0 or 1, a one-pixel jitter re-rolled every 21
				// frames.
				eatStreak = Math.abs( ( random.nextInt() % 2 ) );
				frogOffsetY = Math.abs( ( random.nextInt() % 2 ) );
			}

			graphics.setClip( 0, 0, 128, 128 );

			// The two frog halves meet at x 64: the first is anchored TOP|RIGHT and the second
			// TOP|LEFT.
			graphics.drawImage( frogImages[ 0 ], 64 + eatStreak, 128 - frogHeight + frogOffsetY - 1, 24 );
			graphics.drawImage( frogImages[ 1 ], 64 + eatStreak, 128 - frogHeight + frogOffsetY - 1, 20 );

			if( isFirstRun ) {
				// Each slide starts a full 128 px screen width away.
				if( bonusCount2 <= 0 )
					bonusCount2 = 128;

				// slide the current entry out and the neighbouring one in
				if( TextCanvas.muted == true ) {

					// Wraps to the first entry after the last.
					errorText = helpLines[ ( levelIndex2 == ( helpLines.length - 1 ) )? 0: ( levelIndex2 + 1 ) ];
					BitmapFont.drawText( helpLines[ levelIndex2 ], 64 + bonusCount2, 42, 3, 1 );
					// At bonusCount2 = 128, helpLines[levelIndex2] is at x 192 and the neighbour
					// is centred at 64. At 0 they are at 64 and -64.
					BitmapFont.drawText( errorText, 64 + ( bonusCount2 - 128 ), 42, 3, 1 );
				}
				else if( scrollDownFlag) {

					// Wraps to the last entry before the first.
					errorText = helpLines[ ( levelIndex2 == 0 )? ( helpLines.length - 1 ): ( levelIndex2 - 1 ) ];
					BitmapFont.drawText( helpLines[ levelIndex2 ], 64 - bonusCount2, 42, 3, 1 );
					BitmapFont.drawText( errorText, 64 - ( bonusCount2 - 128 ), 42, 3, 1 );
				}

				// slideSpeed must be positive, or bonusCount2 never reaches 0 and the slide never
				// ends.
				bonusCount2 -= slideSpeed;
				
				if( bonusCount2 <= 0 ) {
					isFirstRun = false;
					canTick = false;
				}
			}
			else {
				if( ( canTick ) &&
					( !actionFlag ) &&
					( !actionPending )
				) {
					// letters fall away pairwise from both ends of the entry
					if( ( helpLines[ levelIndex2 ].length() % 2 ) == 0 ) {

						for( int n = 0; n < ( helpLines[ levelIndex2 ].length() / 2 - 1 ); ++n ) {
							// Outer letters start at y 42 and inner ones lower, up to 82 for the
							// middle, and all fall 20 px per fpsCounter step. For a 6-letter
							// entry, n = 0 gives 42, n = 1 gives 62, and the middle pair is at 82.
							// Length 2 skips the loop, so the zero divisor is never reached.
							y1 = 42 + ( n * 40 ) / ( helpLines[ levelIndex2 ].length() / 2 - 1 ) + ( fpsCounter ) * 20;
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( n, n + 1 ), 64 - letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), y1, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( helpLines[ levelIndex2 ].length() - n - 1, helpLines[ levelIndex2 ].length() - n ), 64 + letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), y1, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
						}
						BitmapFont.drawText( helpLines[ levelIndex2 ].substring( ( helpLines[ levelIndex2 ].length() / 2 ) - 1, ( helpLines[ levelIndex2 ].length() / 2 ) ), 64 - letterSpacing, 42 + 40 + ( fpsCounter ) * 20, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
						BitmapFont.drawText( helpLines[ levelIndex2 ].substring( ( helpLines[ levelIndex2 ].length() / 2 ), ( helpLines[ levelIndex2 ].length() / 2 ) + 1 ), 64 + letterSpacing, 42 + 40 + ( fpsCounter ) * 20, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
					}
					else {

						for( int n = 0; n < ( helpLines[ levelIndex2 ].length() / 2 ); ++n ) {
							// For a 5-letter entry the divisor is 3, so n = 0 gives 42, n = 1
							// gives 55, and the single middle letter is at 82, centred on x 64.
							y1 = 42 + ( n * 40 ) / ( helpLines[ levelIndex2 ].length()/2 + 1 ) + ( fpsCounter ) * 20;
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( n, n + 1 ), 64 - letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), y1, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
							BitmapFont.drawText( helpLines[ levelIndex2 ].substring( helpLines[ levelIndex2 ].length() - n - 1, helpLines[ levelIndex2 ].length() - n ), 64 + letterSpacing * ( ( helpLines[ levelIndex2 ].length() / 2 ) - n ), y1, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
						}
						BitmapFont.drawText( helpLines[ levelIndex2 ].substring( ( helpLines[ levelIndex2 ].length() / 2 ), ( helpLines[ levelIndex2 ].length() / 2 ) + 1 ), 64, 42 + 40 + ( fpsCounter ) * 20, 3, 1, 0, 0, 128, 128 - altIconHeight + frogOffsetY + 10 );
					}

					difficulty += 1;
					// fpsCounter rises once per frame in the retract branch, so cancelFlag is set
					// after 8 frames of falling.
					if( fpsCounter >= 8 )
						cancelFlag = true;
				}
				else if( ( !fadingOut ) && ( !dialogDone ) ) {
					// animStep must stay within 0..5, the length of offsetTable.
					BitmapFont.drawText( helpLines[ levelIndex2 ], 64, 42 + offsetTable[ animStep ], 3, 1 );
					difficulty = 1;
				}
			}

			if( actionFlag ) {
				// tongue grows upwards towards the text
				graphics.setClip( 64 - arrow.getWidth() / 2 + eatStreak + 1, 0, arrow.getWidth(), 103 + frogOffsetY );

				bonusCount += 1;
				// The tongue grows 8 px per frame until it reaches the text's lower edge. For
				// example, largeCharHeight 12 gives 49 px: bonusCount 7 (56 px) is the first to
				// pass, and it is stepped back to 6.
				if( bonusCount * 8 >= ( 103 - ( 42 + BitmapFont.largeCharHeight ) ) ) {
					bonusCount -= 1;
					actionFlag = false;
				}

				for( int n = 0; n < bonusCount; ++n ) {
					graphics.drawImage( coin, 64 + eatStreak + 1, 103 - ( n * 8 ) + frogOffsetY, 17 );

					// On the frame the tongue stops, the last segment is skipped and the tip snaps
					// to the text line instead of its 8 px step.
					if( ( !actionFlag ) && ( ( n + 1 ) == ( bonusCount - 1 ) ) ) {
						++n;

						graphics.drawImage( coin, 64 + eatStreak + 1, 103 - ( 42 + BitmapFont.largeCharHeight ) + frogOffsetY + 14, 17 );
						graphics.drawImage( arrow, 64 + eatStreak + 1, 103 - ( 42 + BitmapFont.largeCharHeight ) + frogOffsetY + 5, 17 );
					}
					else if( n == ( bonusCount - 1 ) ) {
						graphics.drawImage( arrow, 64 + eatStreak + 1, 103 - ( n * 8 ) + frogOffsetY, 17 );
					}
				}

				// Resetting here makes retraction start with letters 7 px apart and not yet
				// fallen.
				letterSpacing = 7;
				fpsCounter = 0;
			}
			else if( !actionFlag ) {
				// tongue retracts
				graphics.setClip( 64 - arrow.getWidth() / 2 + eatStreak + 1, 0, arrow.getWidth(), 103 + frogOffsetY );

				for( int n = 0; n < bonusCount; ++n ) {
					graphics.drawImage( coin, 64 + eatStreak + 1, 103 - ( n * 8 ) + frogOffsetY, 17 );

					if( n == ( bonusCount - 1 ) ) {
						graphics.drawImage( arrow, 64 + eatStreak + 1, 103 - ( n * 8 ) + frogOffsetY, 17 );
					}
				}
				if( bonusCount > 0 )
					bonusCount -= 1;
				// The frog returns to frame 0 once the tongue is fully in.
				if( bonusCount <= 0 )
					animState = 0;
				// Spacing shrinks 7, 5, 3, 1 and then holds at 1.
				letterSpacing -= 2;
				if( letterSpacing <= 0 )
					letterSpacing = 1;
				fpsCounter += 1;
			}

			drawSprite( 64 - ( altIconWidth >> 1 ) + eatStreak, ( 128 - frogHeight + frogOffsetY - 1 ), animState );

			// Set by the falling-letters step once fpsCounter reaches 8.
			if( cancelFlag ) {
				flashing = true;
				handleKey( Canvas.KEY_NUM5, 8 );
				canTick = false;
			}

			if( animating2 ) {
				paintOverlay();
			}
			// The bottom bar is drawn only while no overlay is showing.
			if( !animating2 ) {

				graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), 20 );
				drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
			}
		}
	}

	/*
	 * Paints the 3x3 achievement grid and, when redrawn, the selected objective.
	 */
	private void paintAchievements() {
		graphics.setColor( 38, 174, 208 );
		// Only the grid area is cleared every frame. The text strip below y 95 is cleared only
		// when needsRedraw is set, so the objective text persists.
		graphics.fillRect( 0, 0, 128, 95 );

		if( needsRedraw ) {
			graphics.setColor( 38, 174, 208 );
			graphics.fillRect( 0, 95, 128, 33 );
		}

		drawHeader( graphics, strings[ 54 ], 13 );

		for( int i = 0; i < 9; ++i ) {
			graphics.setClip( 0, 0, 128, 128 );
			// Grid cells are centred at x 27, 64, 101 and y 43, 64, 85.
			graphics.drawImage( cursorImage, 27 + i % 3 * 37, 43 + i / 3 * 21, 3 );

			// Slot i of flagTable matches grid cell i and objectives[2 * i].
			if( flagTable[ i ] ) {
				// clip to one icon of the strip and shift the strip under it
				int iconX = 64 - iconStrip.getWidth() / 9 + 3 - ( 8 + cursorImage.getWidth() ) + i % 3 * ( 8 + cursorImage.getWidth() )
					+ ( cursorImage.getWidth() - iconStrip.getWidth() / 9 ) / 2;
				int iconY = 64 - iconStrip.getHeight() - cursorImage.getHeight() + i / 3 * cursorImage.getHeight()
					+ ( cursorImage.getHeight() - iconStrip.getHeight() ) / 2 + 2;

				// Clips to one icon width (strip width / 9) and shifts the strip left by i icons.
				// For example, a 180 px strip draws icon 4 at iconX - 80.
				graphics.setClip( iconX, iconY, iconStrip.getWidth() / 9, iconStrip.getHeight() );
				graphics.drawImage( iconStrip, iconX - i * ( iconStrip.getWidth() / 9 ), iconY, 20 );
			}
			else {
				graphics.setClip( 0, 0, 128, 128 );
				graphics.drawImage( lockedImage, 27 + i % 3 * 37, 43 + i / 3 * 21 - 1, 3 );
			}
		}

		graphics.setClip( 0, 0, 128, 128 );
		// The selector bobs up 0..4 px above the selected cell.
		graphics.drawImage( selectorImage, 27 + menuCursor % 3 * 37, 43 + menuCursor / 3 * 21 - 12 - frameCounter % 5, 3 );

		if( needsRedraw ) {
			// menuCursor must be 0..8 to stay inside the 18 objective lines.
			BitmapFont.drawText( objectives[ 2 * menuCursor ], 64, 97, 1, 1 );
			BitmapFont.drawText( objectives[ 2 * menuCursor + 1 ], 64, 107, 1, 1 );

			// Progress replaces the empty second line at the same y. Slot 0 shows none.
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

			graphics.drawImage( blockImages[ 1 ], 128 - blockImages[ 0 ].getWidth(), 128 - blockImages[ 0 ].getHeight(), 20 );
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

		drawHeader( graphics, strings[ 55 ], 11 );

		// The two arrows jiggle 0..2 px in opposite directions.
		graphics.drawImage( arrowImages[ 3 ], 20 + frameCounter % 3, 40, 24 );
		graphics.drawImage( arrowImages[ 1 ], 108 - frameCounter % 3, 40, 20 );

		if( firstFrogSelected ) {
			graphics.setClip( 0, 0, 128, 128 );
			drawSprite( 64 - frogWidth + 9, 26, (byte) 0 );

			BitmapFont.drawText( "I can shoot so fast that", 64, 63, 1, 1 );
			BitmapFont.drawText( "even the mythical frog", 64, 73, 1, 1 );
			BitmapFont.drawText( "living in the sacred", 64, 83, 1, 1 );
			BitmapFont.drawText( "pond cannot beat me!", 64, 93, 1, 1 );

			graphics.setClip( 0, 0, 128, 128 );
			graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), 20 );
			drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
		}
		else {
			if( mythicalFrogUnlocked ) {
				graphics.setClip( 0, 0, 128, 128 );
				drawSprite( 64 - iconWidth + 5, 22, (byte) 0 );

				graphics.drawImage( blockImages[ 0 ], 0, 128 - blockImages[ 0 ].getHeight(), 20 );
				drawFrame( graphics, (byte) 6, 3, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
			}
			else {
				graphics.setClip( 0, 0, 128, 128 );
				// A locked frog shows the empty frame with the lock icon 3 px lower.
				graphics.drawImage( cursorImage, 64, 34, 17 );
				graphics.drawImage( lockedImage, 64, 37, 17 );

				BitmapFont.drawText( "Complete all objectives", 64, 107, 1, 1 );
				BitmapFont.drawText( "to unlock me.", 64, 117, 1, 1 );
			}

			BitmapFont.drawText( "I am the Mythical frog!", 64, 63, 1, 1 );
			BitmapFont.drawText( "I can shoot two tongues", 64, 73, 1, 1 );
			BitmapFont.drawText( "where no frog can! I may", 64, 83, 1, 1 );
			BitmapFont.drawText( "be slower but I can eat more!", 64, 93, 1, 1 );
		}

		graphics.setClip( 0, 0, 128, 128 );
		graphics.drawImage( blockImages[ 1 ], 128 - blockImages[ 1 ].getWidth(), 128 - blockImages[ 0 ].getHeight(), 20 );
		drawFrame( graphics, (byte) 2, 128 - cursor.getWidth() / 7, 128 - ( blockImages[ 0 ].getHeight() - cursor.getHeight() ) / 2 - cursor.getHeight() );
	}
}
