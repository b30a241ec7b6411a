/*
 * Plays a full-screen intro on a 128x160 canvas: a frog drops onto a lily pad, the pad bobs, two
 * sets of ripple lines grow and shrink, a logo replaces the pad, and a progress bar appears. run,
 * on its own thread, advances the static frame counter about every 83 ms and asks for a repaint.
 * paint reads frame to choose what to draw, and it also moves the frog and the ripple counters
 * itself. paused, set by hideNotify, stops frame from advancing. Once frame passes 85 the loop
 * ends, drops two images and starts the text canvas's network task 10.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends FullCanvas implements Runnable
{
    public Image logoImage;
    public Image frogImage;
    public Image lilyImage;
    public MainMidlet midlet;
    /**
     * Bar width in pixels, from 0 to 120 in steps of 12, filled from x 4.
     */
    public int progress = 0;
    public int lilyOffsetX = 0;
    public int lilyOffsetY = 0;
    /**
     * Lines per side for the two ripple sets, changed once per paint rather than once per frame.
     */
    public int stripeCountA = 0;
    public int stripeCountB = 0;
    public Thread thread;
    public static boolean finished = false;
    public static boolean paused = false;
    
    public static short frame = 0;
    /**
     * frogY is the height above the bottom, drawn at screen y 150 - frogY; frogX picks the sheet
     * column 0, 44 or 88.
     */
    public static short frogY = -62, frogX = 0, frogSpeed = 13;
    
    public SplashCanvas(MainMidlet m) // constructor
    {
        midlet = m;
        try
        {
            logoImage = Image.createImage("/CompanyLogo.i");
            frogImage = Image.createImage("/SplashFrog.i");
            lilyImage = Image.createImage("/SplashLily.i");
            Image.createImage("/BigRip.i");
        }
        catch (Exception ex)
        {
            System.out.println("Splash image not found\n"+ex);
        }
    }
    
    public void showNotify() {
        paused = false;
        repaint();
    }
    
    public void hideNotify() {
        paused = true;
        repaint();
    }
        
    public void paint(Graphics g)
    {
        g.setColor(38, 174, 208); //blue
        g.fillRect(0, 0, 128, 160);
        // The logo appears from frame 62, the frame after the lily pad is last drawn.
        if (frame >= 62)
        {
            g.drawImage(logoImage, 64, 80, Graphics.VCENTER | Graphics.HCENTER);
        }
        g.setClip(0,0, 128, 160);
        // An offset set on a listed frame stays in force until the next listed frame changes it;
        // from frame 25 on it stays (0, 2).
        if (frame == 12) //intro jump
        {
            lilyOffsetX = 0;
            lilyOffsetY = 2;
        }
        else if (frame == 13)
        {
            lilyOffsetX = 1;
            lilyOffsetY = 1;
        }
        else if (frame == 15)
        {
            lilyOffsetX = 0;
            lilyOffsetY = 1;
        }
        else if (frame == 17)
        {
            lilyOffsetX = 0;
            lilyOffsetY = 0;
        }
        else if (frame == 19)
        {
            lilyOffsetX = 0;
            lilyOffsetY = -1;
        }
        else if (frame == 21)
        {
            lilyOffsetX = -1;
            lilyOffsetY = -1;
        }
        else if (frame == 23)
        {
            lilyOffsetX = 0;
            lilyOffsetY = -1;
        }
        else if (frame >= 25) //back to normal
        {
            lilyOffsetX = 0;
            lilyOffsetY = 2;
        }
            
        if (frame < 62)
            g.drawImage(lilyImage, 64 + lilyOffsetX, 80 + lilyOffsetY, Graphics.VCENTER | Graphics.HCENTER);
        
        // ripple
        if (frame > 33 && frame < 78)
        {
            // The lines use the background blue still set from the fill above, so they cut gaps
            // through the lily or the logo, each step 2 px further in from an 82x82 square at (22,
            // 38).
            for (int i = 0; i < stripeCountA; i++)
            {
                g.fillRect(22, 38 + i * 2, 82, 1); // up
                g.fillRect(106 - i * 2, 38, 1, 82); // right
                g.fillRect(22, 122 - i * 2, 82, 1); // down
                g.fillRect(22 + i * 2, 38, 1, 82); // left
            }
            // The count rises on paints during frames 34-56 and falls from frame 57.
            if (frame < 57)
            {
                stripeCountA++;
            }
            else if (frame >= 57)
            {
                stripeCountA--;
            }
        }
        // The second set sits one pixel in and down, runs five frames later and turns at frame 62.
        if (frame > 38 && frame < 83)
        {
            for (int i = 0; i < stripeCountB; i++)
            {
                g.fillRect(23, 39 + i * 2, 82, 1); // up
                g.fillRect(105 - i * 2, 39, 1, 82); // right
                g.fillRect(23, 121 - i * 2, 82, 1); // down
                g.fillRect(23 + i * 2, 39, 1, 82); // left
            }
            if (frame < 62)
            {
                stripeCountB++;
            }
            else if (frame >= 62)
            {
                stripeCountB--;
            }
        }
        // frog jump animation
        if (frame <= 11)
        {
            // Starting at -62 and adding 13 per paint, frogY reaches 94 after twelve paints; frame
            // 12 then pins it at 89, screen y 61, whatever the paint count.
            frogY += frogSpeed;
            frogX = 44;
        }
        else if (frame == 12)
        {
            frogX = 88;
            frogY -= 5;
            frogSpeed = 13;
            if (frogY != 89)
            {
                frogY = 89;
            }
        }
        else if (frame <= 22)
        {
            frogX = 88;
        }
        else if (frame <= 24)
        {
            frogX = 0;
        }
        else if (frame <= 44)
        {
            frogY += frogSpeed;
            frogX = 44;
        }

        // sprite frame:
        if (frogImage != null)
        {
            // Clips to one 44x47 cell; drawing the sheet 44 or 88 pixels left shows its second or
            // third cell, and the lily offsets move the frog with the pad.
            g.setClip(42 + lilyOffsetX, 150 - frogY + lilyOffsetY, 44, 47);
            g.drawImage(frogImage, 42 - frogX + lilyOffsetX, 150 - frogY + lilyOffsetY, Graphics.TOP | Graphics.LEFT);
        }
        
        // progress bar
        if (frame > 85)
        {
            g.setClip(0, 0, 128, 160);
            g.setColor(250, 250, 250); // white
            g.fillRect(0, 145, 128, 9); // border
            g.setColor(104, 121, 191); // blue grey
            g.fillRect(2, 146, 124, 7); // background
            g.setColor(245, 227, 71); // yellow
            g.fillRect(4, 147, progress, 5); //bar
        }
    }
    
    public void run()
    {
        while(!finished)
        {
            // Tested before frame advances, so after frame reaches 86 one more pass paints the bar
            // and the loop then exits. paint no longer draws the lily after frame 61 and skips the
            // frog when its image is null, so both can be dropped.
            if (frame > 85)
            {
                finished = true;
                frogImage = null;
                lilyImage = null;
                System.gc();
            }
            // The opening frame is held for an extra 1.5 s before counting starts.
            if (frame == 0)
                try
                {
                    Thread.sleep(1500);
                }
                catch (Exception ex) {}
            if(!paused)
                frame++;
            repaint();
            try
            {
                Thread.currentThread().sleep(83);
            }
            catch(Exception ex) {}
        }
        // Runs on this thread once the animation has finished.
        midlet.textCanvas.startNetworkTask(10);
        System.gc();
    }
    
    /**
     * Each call widens the bar by 12 up to 120, so ten calls fill the track, which ends at x 124.
     */
    public void advanceProgress()
    {
        if (progress < 120)
        {
            progress += 12;
        }
        repaint();
    }
}
