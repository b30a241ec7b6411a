/*
 * Shows a logo on a 128 by 128 canvas while a separate thread counts frame ticks. Once enough
 * ticks pass, it draws a progress bar, ends the loop and starts the text canvas's network task.
 * The done, paused and ticks flags are static, so every instance shares them and they keep their
 * values after a run ends.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas implements Runnable {

  public MainMidlet midlet;
  public Thread thread;
  public Image logo;
  public int progress=0;
  public static boolean done=false, paused=false;
  public static short ticks=0;


  /**
   * Splashscreen constructor
   */
  public SplashScreen(MainMidlet midlet) {

    this.midlet=midlet;

    try{
      // load logo image
        TextCanvas.resourceData = PngEncoder.readResource("/CompanyLogo.d");
        logo = PngEncoder.encodePng(81, 49, TextCanvas.imageStride, TextCanvas.resourceData, TextCanvas.dataC, TextCanvas.gridCells, 0,0,0);
    }catch(Exception e){
      System.out.println("Splash image not found\n"+e);
    }
  }




  public final void showNotify(){

    paused=false;
    repaint();
  }

  public final void hideNotify(){

    paused=true;
    repaint();
  }


  /**
   * paint method
   */
  public final void paint(Graphics g){

    g.setColor(38,174,208);
    g.fillRect(0,0,128,128);

    g.drawImage(logo, 64, 64, Graphics.HCENTER | Graphics.VCENTER);

    // draw progressbar
    if(ticks > 10){
      g.setClip(0,0,128,128);

      g.setColor(250,250,250);
      g.fillRect(0,113,128,9);
      g.setColor(104,121,191);
      g.fillRect(2,114,124,7);
      g.setColor(245,227,71);
      g.fillRect(4,115,progress,5);
    }
  }

   /**
   * threadrun method
   */
  public final void run() {

    while(!done){

    // finish once the logo has been shown long enough
    if(ticks > 10){

        done = true;
        System.gc();
    }
      if (ticks == 0){
        try{
            Thread.sleep(1500);
        } catch (Exception e){}
      }
      if (!paused){ticks++;}

      // repaint and wait
      repaint();

      try{
        Thread.currentThread().sleep(83);
      }catch(Exception ig){}
    }

    midlet.textCanvas.startNetworkTask(10);
    System.gc();
  }

  //advance the progress bar
  public final void advanceProgress(){

    // Starting from 0, steps of 12 reach the 120 cap after ten calls, filling the bar from x=4 to
    // x=124 inside the 124-wide inner frame.
    if (progress < 120){progress += 12;}
    repaint();
  }
}
