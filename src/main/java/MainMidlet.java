import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener
{
    public Display display;
    public Form form;
    public TextCanvas textCanvas;
    public SplashCanvas splashCanvas;
    public TextField firstField;
    public TextField secondField;
    public Command submitCommand;
    public Command backCommand;
    public String firstInput = "";
    public String secondInput = "";
    public boolean firstStart = true;
    
    public void startApp() throws MIDletStateChangeException // called on the first start and on every resume
    {
        // The splash thread is created only on the first start. A resume just clears the pause
        // flag so the running loop counts frames again; once the splash is gone there is
        // nothing of it to repaint.
        if (firstStart) {
            firstStart = false;
            splashCanvas.thread = new Thread(splashCanvas);
            splashCanvas.thread.start();
            display.setCurrent(splashCanvas);
        } else {
            splashCanvas.paused = false;
            if (splashCanvas != null)
                splashCanvas.repaint();
        }
    }
    
    public MainMidlet() // constructor
    {
        splashCanvas = new SplashCanvas(this);
        textCanvas = new TextCanvas(this);
        textCanvas.strings = TextCanvas.loadLines("/myText.txt"); // text file is stored here
        // Labels come from entries 1 and 6 of the loaded text, so the file must give at least
        // seven entries.
        backCommand = new Command(textCanvas.strings[1], Command.BACK, 1);
        submitCommand = new Command(textCanvas.strings[6], Command.HELP, 1);
        display = Display.getDisplay(this);
    }

    public void pauseApp() // called in between exiting the game and calling startApp() again
    {
        // The flag is static on SplashCanvas, so frames stop advancing until startApp or
        // showNotify clears it.
        splashCanvas.paused = true;
        try
        {
            Thread.sleep(1000);
        }
        catch (Exception ex) {}
    }
    
    public void destroyApp(boolean unconditional) // called when exiting the game
    {
        try
        {
            // Any exception from cancelling is swallowed so shutdown still reaches the collector
            // call.
            textCanvas.timer.cancel();
        }
        catch (Exception ex) {}
        System.gc();
    }
    
    public void showForm() // the name and message form, opened from the high score screen
    {
        if (form == null)
        {
            form = new Form(textCanvas.strings[17]);
            firstField = new TextField("Name", "", 16, TextField.ANY);
            secondField = new TextField("Message", "", 64, TextField.ANY);
            form.append(firstField);
            form.append(secondField);
            form.addCommand(backCommand);
            form.addCommand(submitCommand);
            form.setCommandListener(this);
        }
        TextCanvas.dialogDone = true;
        display.setCurrent(form);
    }
    
    public void commandAction(Command c, Displayable d)
    {
        if (c == backCommand)
        {
            TextCanvas.dialogDone = false;
            display.setCurrent(textCanvas);
        }
        else if (c == submitCommand)
        {
            firstInput = firstField.getString();
            secondInput = secondField.getString();
            // A blank or whitespace-only first field keeps the form open. The second field may be
            // empty.
            if (firstInput.trim().equals(""))
                return;
            textCanvas.startNetworkTask(81);
            display.setCurrent(textCanvas);
        }
        else
            return;
    }
    
}
