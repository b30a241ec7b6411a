import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Key handling for the menu, the submenu and the game screens. Most state is static, so every
 * instance shares it.
 */
public final class TextCanvas extends Canvas
{
  public GameState gameState;

  public Timer timer;
  public static byte[] byteBuffer;
  public static byte[] dataB;
  public static byte[] dataC;
  public static int[] bonusValues;
  public byte menuIndex;
  public byte actionState;
  public static byte animState;
  public static byte bonusTimer;
  public static byte chainLevel;
  public static byte hungerTimer;
  public static byte direction;
  public static byte bonusType;
  public static byte eatStreak2;
  public static byte bonusTimer2;
  public static byte flyTimer;
  public static byte bugType;
  public static byte animFrame;
  public static byte rightBodyX;
  public static byte mapWidth;
  public static byte mapHeight;
  public static byte introPage;
  public static byte avoidPage;
  public static byte cameraY;
  public static byte ladybugPage;
  public static byte bonusPage;
  public static byte awardLevel;
  public static byte achievementTier;
  public static byte cricketPage;
  public static int frameCounter;
  /**
   * Besides its game use, this holds the submenu scroll offset: 0 or a negative multiple of 70.
   */
  public static int bestCombo;
  public static Image[] frameSetA;
  public static Image[] frameSetB;
  public static Image[] bonusIcons;
  public static Image[] frameSetD;
  public static Image[] cursorImages;
  public static Image[] hudImages;
  public static Image barFlyImage;
  public static Image buttonImage;
  public static Image leftTipImage;
  public static Image rightTongueImage;
  public static Image arrowImage;
  public static Image coin;
  public static Image arrow;
  public String[] menuLabels;
  public String[] actionLabels;
  public static boolean confirmPending;
  public static boolean gameOver;
  public static boolean needsRedraw;
  public static boolean levelStarted;
  public static boolean dying;
  public static boolean endlessMode;
  public static boolean fullscreen;
  public static boolean dragging;
  public static boolean backPressed;
  public static boolean bossDefeated;
  public static boolean isFading;
  public static boolean cheatsOn;
  public static boolean animating;
  public static boolean frozen;
  public static boolean goldenActive;
  public static boolean animating2;
  public static boolean actionFlag;
  public static boolean canTick;
  public static boolean hideHints;
  public static boolean canAct;
  public static boolean hasSound;
  public static boolean exitArmed;
  public int screenId;
  public static int bonusCount;
  public static int levelIndex;
  public static int activeSlot;
  public static int activeSlotX;
  public static int activeSlotY;
  public static int activeDrawX;
  public static int activeDrawY;
  public static int deathTimer;
  public static int cleanupTicks;
  public static int idleTicks;
  public static int rightTargetY;
  public static int jumpHeight;
  public static int gravity;

  /**
   * keyCode values are MIDP number keys (50, 53 and 56 are '2', '5' and '8'). p2 is a game action
   * (1 up, 6 down, 8 fire).
   */
  private void handleMenuKey(int keyCode, int p2)
  {
      // While backPressed is set, the right soft key confirms with startLevel(12), the left one
      // cancels, and other keys only redraw.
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
      if (TextCanvas.isLeftSoftKey(keyCode)) {
          this.backPressed = true;
          return;
      }
      if (TextCanvas.isRightSoftKey(keyCode) || keyCode == 53 || p2 == 8) {
          this.startLevel(55);
          return;
      }
      if (p2 == 6 || keyCode == 56) {
          // chainLevel stays between 0 and the smaller of hungerTimer - 1 and 5. With hungerTimer
          // 3 it ranges 0 to 2. loadText(35) runs even when a limit stops the change.
          if (this.chainLevel < this.hungerTimer - 1 && this.chainLevel < 5) {
              ++this.chainLevel;
          }
          this.loadText(35);
          this.needsRedraw = true;
          return;
      }
      if (p2 == 1 || keyCode == 50) {
          if (this.chainLevel > 0) {
              --this.chainLevel;
          }
          this.loadText(35);
          this.needsRedraw = true;
      }
  }

  /**
   * The soft keys return before repaint. Up and down scroll the labels, and left and right switch
   * levelIndex on screen 60 only.
   */
  private void handleSubmenuKey(int keyCode, int n) {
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
      if (n == 6 || keyCode == 56) {
          // bestCombo steps by 70, and each step moves bestCombo / 10 by 7. With 10 labels, from 0
          // the test 7 < 10 allows one step to -70, and there 14 < 10 stops it.
          if (7 - this.bestCombo / 10 < this.menuLabels.length) {
              this.needsRedraw = true;
              this.bestCombo -= 70;
          }
      }
      else if (n == 1 || keyCode == 50) {
          // Scrolling up is allowed only while the offset is negative, so it returns to 0 and
          // never goes above it.
          if (this.bestCombo < 0) {
              this.needsRedraw = true;
              this.bestCombo += 70;
          }
      }
      else if (n == 2 || keyCode == 52) {
          // levelIndex stays between 0 and 3. Switching resets the scroll, selection,
          // confirmPending and frameCounter, so no state carries over to the next level.
          if (this.screenId == 60 && this.levelIndex > 0) {
              this.needsRedraw = true;
              --this.levelIndex;
              this.loadText(60);
              this.confirmPending = false;
              this.menuIndex = 0;
              this.bestCombo = 0;
              this.frameCounter = 0;
          }
      }
      else if ((n == 5 || keyCode == 54) && this.screenId == 60 && this.levelIndex < 3) {
          this.needsRedraw = true;
          ++this.levelIndex;
          this.loadText(60);
          this.confirmPending = false;
          this.menuIndex = 0;
          this.bestCombo = 0;
          this.frameCounter = 0;
      }
      this.repaint();
  }

  /**
   * Branches are tried in priority order and only the first match handles the key, so an open
   * confirmation or info page hides every later branch. repaint runs after every key, because this
   * method has no early return.
   */
  private void handleGameKey(int keyCode, int action) {
      if (animating2) {
          needsRedraw = true;
          if (TextCanvas.isRightSoftKey(keyCode)) {
              // In this confirmation the right soft key starts level 20 and the left soft key
              // cancels. Every other key only redraws.
              this.startLevel(20);
          }
          else if (TextCanvas.isLeftSoftKey(keyCode)) {
              animating2 = false;
          }
      }
      else if (backPressed) {
          needsRedraw = true;
          if (TextCanvas.isRightSoftKey(keyCode)) {
              this.startLevel(12);
          }
          else if (TextCanvas.isLeftSoftKey(keyCode)) {
              backPressed = false;
          }
      }
      else if (animating && (action == 8 || keyCode == 53)) {
          // advance whichever info page is open; closing it ends the pause
          needsRedraw = true;
          // Only the first open page, in this order, advances per press. A counter above 0 means
          // open and -1 means closed. cameraY, introPage, awardLevel and achievementTier close
          // after three pages, avoidPage and cricketPage after two, ladybugPage and bonusPage
          // after one.
          if (cameraY > 0) {
              ++cameraY;
              if (cameraY > 3) {
                  animating = false;
                  frozen = false;
                  cameraY = -1;
                  // Closing the cameraY pages also resumes ticking. The other pages rely on the
                  // check after this chain.
                  canTick = true;
              }
          }
          else if (introPage > 0) {
              ++introPage;
              if (introPage > 3) {
                  animating = false;
                  frozen = false;
                  introPage = -1;
              }
          }
          else if (avoidPage > 0) {
              ++avoidPage;
              if (avoidPage > 2) {
                  animating = false;
                  frozen = false;
                  avoidPage = -1;
              }
          }
          else if (awardLevel > 0) {
              ++awardLevel;
              if (awardLevel > 3) {
                  animating = false;
                  frozen = false;
                  awardLevel = -1;
              }
          }
          else if (achievementTier > 0) {
              ++achievementTier;
              if (achievementTier > 3) {
                  animating = false;
                  frozen = false;
                  // The soft-key menus stay shut while bonusTimer2 is above 0, so closing these
                  // pages blocks them for that countdown.
                  bonusTimer2 = 50;
                  achievementTier = -1;
              }
          }
          else if (ladybugPage > 0) {
              ++ladybugPage;
              if (ladybugPage > 1) {
                  animating = false;
                  frozen = false;
                  ladybugPage = -1;
              }
          }
          else if (bonusPage > 0) {
              ++bonusPage;
              if (bonusPage > 1) {
                  animating = false;
                  frozen = false;
                  bonusPage = -1;
              }
          }
          else if (cricketPage > 0) {
              ++cricketPage;
              if (cricketPage > 2) {
                  animating = false;
                  frozen = false;
                  cricketPage = -1;
              }
          }
          // This runs after any advance, so ticking resumes when the last page closes with
          // bonusCount or deathTimer nonzero.
          if (!animating && (bonusCount != 0 || deathTimer != 0)) {
              canTick = true;
          }
      }
      else if (!endlessMode && fullscreen) {
          needsRedraw = true;
          // Every key clears bugType and animFrame while this overlay is up, even one that leaves
          // the overlay open.
          bugType = 0;
          animFrame = 0;
          if (TextCanvas.isLeftSoftKey(keyCode)) {
              // The left soft key closes the overlay and marks the pages listed here as closed.
              fullscreen = false;
              exitArmed = false;
              cameraY = -1;
              introPage = -1;
              avoidPage = -1;
              awardLevel = -1;
              achievementTier = -1;
              ladybugPage = -1;
              bonusPage = -1;
          }
          else if (TextCanvas.isRightSoftKey(keyCode)) {
              // The right soft key closes the overlay and sets dragging and exitArmed instead.
              fullscreen = false;
              dragging = true;
              exitArmed = true;
          }
      }
      else if (TextCanvas.isRightSoftKey(keyCode) &&
          actionState == 0 &&
          !dying &&
          !gameOver &&
          canAct &&
          bonusTimer2 <= 0 &&
          !animating) {
          // open the in-game action menu
          goldenActive = true;
          // The action menu opens only when no menu, pause, page or bonusTimer2 countdown is
          // active, the game is running and canAct is set.
          menuIndex = 0;
          actionState = 1;
          frozen = true;
          // Sound stops while the menu is open. Resuming through entry 0 plays sound 1 again.
          TextCanvas.stopAllSounds();
      }
      else if (TextCanvas.isLeftSoftKey(keyCode) && actionState == 0 && !gameOver && bonusTimer2 <= 0 && canAct && !animating) {
          // The left soft key toggles the pause held in dying. It shares the conditions of the
          // right soft key.
          if (dying) {
              needsRedraw = true;
              goldenActive = false;
              frozen = false;
              dying = false;
              actionState = 0;
              // The first two clauses match the gate of the number-key branch, and the rest cover
              // the blocking states. Keep this test, the identical one for menu entry 0 and that
              // gate in step.
              if ((hideHints && bonusCount == 0) || (!hideHints && (bonusCount == 0 || deathTimer == 0)) || bonusTimer2 > 0 || gameOver || !canAct || bonusTimer > 0) {
                  canTick = true;
              }
              TextCanvas.playSound(1);
          }
          else {
              goldenActive = true;
              frozen = true;
              dying = true;
              TextCanvas.stopAllSounds();
          }
      }
      else if (!canAct && !gameOver && !animating && dying && (action == 8 || keyCode == 53)) {
          dying = false;
          needsRedraw = true;
          // goldenActive is read before it is overwritten below, so canTick depends on its value
          // from before this press.
          if (!goldenActive) {
              canTick = true;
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
      else if (actionState > 0 && !dying && !animating) {
          if (action == 1 || keyCode == 50) {
              // menuIndex wraps: up from 0 lands on the last label, and down past the last returns
              // to 0.
              --menuIndex;
              if (menuIndex < 0) {
                  menuIndex = (byte)(actionLabels.length - 1);
              }
              needsRedraw = true;
          }
          else if (action == 6 || keyCode == 56) {
              ++menuIndex;
              if (menuIndex > actionLabels.length - 1) {
                  menuIndex = 0;
              }
              needsRedraw = true;
          }
          else if (action == 8 || keyCode == 53 || TextCanvas.isRightSoftKey(keyCode)) {
              needsRedraw = true;
              // Entry 0 resumes play. Entry 1 opens the quit confirmation held in backPressed.
              // Entry 2 sets confirmPending and resets the selection. Any later entry opens the
              // animating2 confirmation.
              if (menuIndex == 0) {
                  if ((hideHints && bonusCount == 0) || (!hideHints && (bonusCount == 0 || deathTimer == 0)) || bonusTimer2 > 0 || gameOver || !canAct || bonusTimer > 0) {
                      canTick = true;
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
      else if (!gameOver && actionState == 0 && frameCounter >= 45 && !dying && !animating && ((hideHints && bonusCount == 0) || (!hideHints && (bonusCount == 0 || deathTimer == 0)))) {
          // number keys pick a target cell on the 3x3 grid
          if (keyCode == 49) {
              // Keys 49 to 57 are '1' to '9' and select slots 1 to 9. Picks open only after
              // frameCounter reaches 45. With hideHints one pick is taken and canTick rises at
              // once. Otherwise the first press fills the active* fields and the second fills
              // idleTicks, rightTargetY and the fields after them.
              if (hideHints) {
                  canTick = true;
                  activeSlot = 1;
                  // Columns start at x 29, 64 and 99 plus the barFlyImage width and a per-branch
                  // offset; rows sit near y 31, 54 and 73. With a 20-pixel-wide image, slot 1 gets
                  // 29 + 20 - 5 = 44 here and 29 + 20 + 1 = 50 on a first pick.
                  activeSlotX = 29 + barFlyImage.getWidth() - 5;
                  activeSlotY = 31;
                  buttonImage = hudImages[0];
                  leftTipImage = bonusIcons[0];
                  activeDrawX = buttonImage.getWidth() - 4;
                  activeDrawY = buttonImage.getHeight();
                  direction = -1;
                  bonusType = 4;
                  eatStreak2 = -3;
                  actionFlag = true;
                  animState = 2;
              }
              else if (!bossDefeated) {
                  // The first of the two picks only sets cheatsOn. The second finds it set and
                  // raises canTick, so ticking resumes once both picks are made. A third press
                  // does nothing, because bossDefeated and isFading are then both true.
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 1;
                  activeSlotX = 29 + barFlyImage.getWidth() + 1;
                  activeSlotY = 31;
                  buttonImage = hudImages[0];
                  leftTipImage = bonusIcons[0];
                  activeDrawX = buttonImage.getWidth() - 4;
                  activeDrawY = buttonImage.getHeight();
                  direction = 10;
                  bonusType = 3;
                  eatStreak2 = -3;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 1;
                  idleTicks = 29 + barFlyImage.getWidth() + 4;
                  rightTargetY = 31;
                  rightTongueImage = hudImages[0];
                  arrowImage = bonusIcons[0];
                  jumpHeight = rightTongueImage.getWidth() - 4;
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = 13;
                  mapWidth = 3;
                  mapHeight = -3;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 50) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 2;
                  activeSlotX = 64 + barFlyImage.getWidth() - 9;
                  activeSlotY = 27;
                  buttonImage = coin;
                  leftTipImage = arrow;
                  // The middle column always draws coin and arrow with no horizontal draw offset.
                  activeDrawX = 0;
                  activeDrawY = buttonImage.getHeight();
                  direction = 3;
                  bonusType = 1;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 2;
                  activeSlotX = 64 + barFlyImage.getWidth() - 11;
                  activeSlotY = 27;
                  buttonImage = coin;
                  leftTipImage = arrow;
                  activeDrawX = 0;
                  activeDrawY = buttonImage.getHeight();
                  direction = 1;
                  bonusType = 1;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 2;
                  idleTicks = 64 + barFlyImage.getWidth() - 7;
                  rightTargetY = 27;
                  rightTongueImage = coin;
                  arrowImage = arrow;
                  jumpHeight = 0;
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = 5;
                  mapWidth = 1;
                  mapHeight = 0;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 51) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 3;
                  activeSlotX = 99 + barFlyImage.getWidth() - 15;
                  activeSlotY = 31;
                  buttonImage = hudImages[1];
                  leftTipImage = bonusIcons[1];
                  // The right column uses image [1] and the negated offset of the left column, so
                  // the two sides mirror each other.
                  activeDrawX = -(buttonImage.getWidth() - 4);
                  activeDrawY = buttonImage.getHeight();
                  direction = 6;
                  bonusType = -3;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 4;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 3;
                  activeSlotX = 99 + barFlyImage.getWidth() - 18;
                  activeSlotY = 31;
                  buttonImage = hudImages[1];
                  leftTipImage = bonusIcons[1];
                  activeDrawX = -(buttonImage.getWidth() - 4);
                  activeDrawY = buttonImage.getHeight();
                  direction = -2;
                  bonusType = -3;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 3;
                  idleTicks = 99 + barFlyImage.getWidth() - 15;
                  rightTargetY = 31;
                  rightTongueImage = hudImages[1];
                  arrowImage = bonusIcons[1];
                  jumpHeight = -(rightTongueImage.getWidth() - 4);
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = 1;
                  mapWidth = -3;
                  mapHeight = 0;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 52) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 4;
                  activeSlotX = 29 + barFlyImage.getWidth() + 1;
                  activeSlotY = 54;
                  buttonImage = cursorImages[0];
                  leftTipImage = frameSetB[0];
                  activeDrawX = buttonImage.getWidth() - 5;
                  activeDrawY = buttonImage.getHeight();
                  direction = 1;
                  bonusType = 2;
                  eatStreak2 = -1;
                  actionFlag = true;
                  animState = 2;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 4;
                  activeSlotX = 29 + barFlyImage.getWidth() + 6;
                  activeSlotY = 54;
                  buttonImage = cursorImages[0];
                  leftTipImage = frameSetB[0];
                  activeDrawX = buttonImage.getWidth() - 5;
                  activeDrawY = buttonImage.getHeight();
                  direction = 12;
                  bonusType = 2;
                  eatStreak2 = -1;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 4;
                  idleTicks = 29 + barFlyImage.getWidth() + 9;
                  rightTargetY = 54;
                  rightTongueImage = cursorImages[0];
                  arrowImage = frameSetB[0];
                  jumpHeight = rightTongueImage.getWidth() - 5;
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = 15;
                  mapWidth = 2;
                  mapHeight = -1;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 53) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 5;
                  activeSlotX = 64 + barFlyImage.getWidth() - 9;
                  activeSlotY = 51;
                  buttonImage = coin;
                  leftTipImage = arrow;
                  activeDrawX = 0;
                  activeDrawY = buttonImage.getHeight();
                  direction = 3;
                  bonusType = 1;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 5;
                  activeSlotX = 64 + barFlyImage.getWidth() - 11;
                  activeSlotY = 51;
                  buttonImage = coin;
                  leftTipImage = arrow;
                  activeDrawX = 0;
                  activeDrawY = buttonImage.getHeight();
                  direction = 1;
                  bonusType = 1;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 5;
                  idleTicks = 64 + barFlyImage.getWidth() - 7;
                  rightTargetY = 51;
                  rightTongueImage = coin;
                  arrowImage = arrow;
                  jumpHeight = 0;
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = 5;
                  mapWidth = 1;
                  mapHeight = 0;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 54) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 6;
                  activeSlotX = 99 + barFlyImage.getWidth() - 17;
                  activeSlotY = 54;
                  buttonImage = cursorImages[1];
                  leftTipImage = frameSetB[1];
                  activeDrawX = -(buttonImage.getWidth() - 5);
                  activeDrawY = buttonImage.getHeight();
                  direction = 4;
                  bonusType = -4;
                  eatStreak2 = -3;
                  actionFlag = true;
                  animState = 4;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 6;
                  activeSlotX = 99 + barFlyImage.getWidth() - 19;
                  activeSlotY = 54;
                  buttonImage = cursorImages[1];
                  leftTipImage = frameSetB[1];
                  activeDrawX = -(buttonImage.getWidth() - 5);
                  activeDrawY = buttonImage.getHeight();
                  direction = -4;
                  bonusType = -4;
                  eatStreak2 = -3;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 6;
                  idleTicks = 99 + barFlyImage.getWidth() - 16;
                  rightTargetY = 54;
                  rightTongueImage = cursorImages[1];
                  arrowImage = frameSetB[1];
                  jumpHeight = -(rightTongueImage.getWidth() - 5);
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = -1;
                  mapWidth = -4;
                  mapHeight = -3;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 55) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 7;
                  activeSlotX = 29 + barFlyImage.getWidth() + 2;
                  activeSlotY = 73;
                  buttonImage = frameSetD[0];
                  leftTipImage = frameSetA[0];
                  activeDrawX = buttonImage.getWidth() - 4;
                  activeDrawY = buttonImage.getHeight() - 3;
                  direction = 9;
                  bonusType = 2;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 2;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 7;
                  activeSlotX = 29 + barFlyImage.getWidth();
                  activeSlotY = 73;
                  buttonImage = frameSetD[0];
                  leftTipImage = frameSetA[0];
                  activeDrawX = buttonImage.getWidth() - 4;
                  activeDrawY = buttonImage.getHeight() - 3;
                  direction = 19;
                  bonusType = 2;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 7;
                  idleTicks = 29 + barFlyImage.getWidth() + 2;
                  rightTargetY = 73;
                  rightTongueImage = frameSetD[0];
                  arrowImage = frameSetA[0];
                  jumpHeight = rightTongueImage.getWidth() - 4;
                  gravity = rightTongueImage.getHeight() - 3;
                  rightBodyX = 21;
                  mapWidth = 2;
                  mapHeight = 0;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 56) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 8;
                  activeSlotX = 64 + barFlyImage.getWidth() - 9;
                  activeSlotY = 72;
                  buttonImage = coin;
                  leftTipImage = arrow;
                  activeDrawX = 0;
                  activeDrawY = buttonImage.getHeight();
                  direction = 3;
                  bonusType = 1;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 8;
                  activeSlotX = 64 + barFlyImage.getWidth() - 11;
                  activeSlotY = 72;
                  buttonImage = coin;
                  leftTipImage = arrow;
                  activeDrawX = 0;
                  activeDrawY = buttonImage.getHeight();
                  direction = 1;
                  bonusType = 1;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 8;
                  idleTicks = 64 + barFlyImage.getWidth() - 7;
                  rightTargetY = 72;
                  rightTongueImage = coin;
                  arrowImage = arrow;
                  jumpHeight = 0;
                  gravity = rightTongueImage.getHeight();
                  rightBodyX = 5;
                  mapWidth = 1;
                  mapHeight = 0;
                  hasSound = true;
                  animState = 1;
              }
          }
          else if (keyCode == 57) {
              if (hideHints) {
                  canTick = true;
                  activeSlot = 9;
                  activeSlotX = 99 + barFlyImage.getWidth() - 17;
                  activeSlotY = 73;
                  buttonImage = frameSetD[1];
                  leftTipImage = frameSetA[1];
                  activeDrawX = -(buttonImage.getWidth() - 4);
                  activeDrawY = buttonImage.getHeight() - 3;
                  direction = 0;
                  bonusType = -2;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 4;
              }
              else if (!bossDefeated) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  bossDefeated = true;
                  activeSlot = 9;
                  activeSlotX = 99 + barFlyImage.getWidth() - 15;
                  activeSlotY = 73;
                  buttonImage = frameSetD[1];
                  leftTipImage = frameSetA[1];
                  activeDrawX = -(buttonImage.getWidth() - 4);
                  activeDrawY = buttonImage.getHeight() - 3;
                  direction = -10;
                  bonusType = -2;
                  eatStreak2 = 0;
                  actionFlag = true;
                  animState = 1;
              }
              else if (!isFading) {
                  if (cheatsOn) {
                      canTick = true;
                  }
                  else {
                      cheatsOn = true;
                  }
                  isFading = true;
                  cleanupTicks = 9;
                  idleTicks = 99 + barFlyImage.getWidth() - 12;
                  rightTargetY = 73;
                  rightTongueImage = frameSetD[1];
                  arrowImage = frameSetA[1];
                  jumpHeight = -(rightTongueImage.getWidth() - 4);
                  gravity = rightTongueImage.getHeight() - 3;
                  rightBodyX = -7;
                  mapWidth = -2;
                  mapHeight = 0;
                  hasSound = true;
                  animState = 1;
              }
          }
      }
      else {
          if (gameOver && levelStarted) {
              if (action == 8 || keyCode == 53) {
                  // Each FIRE press raises flyTimer to the next step of 15, 25, 40 and 99, so 10
                  // becomes 15, 30 becomes 40 and 40 becomes 99. Only the last step raises
                  // canTick, and at 99 or above presses do nothing.
                  if (flyTimer < 15) {
                      flyTimer = 15;
                  }
                  else if (flyTimer < 25) {
                      flyTimer = 25;
                  }
                  else if (flyTimer < 40) {
                      flyTimer = 40;
                  }
                  else if (flyTimer < 99) {
                      canTick = true;
                      flyTimer = 99;
                  }
              }
          }
          else if (gameOver && (action == 8 || keyCode == 53) && flyTimer < 39) {
              canTick = true;
              flyTimer = 39;
          }
      }
      this.repaint();
  }
}
