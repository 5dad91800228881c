import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: it shows ScreenManager and runs its frame loop.
 */
public class GameMIDlet extends MIDlet
{
    private ScreenManager screen;

    protected void startApp()
    {
        // startApp runs again after a pause; only the first call makes the screen and starts the
        // loop thread.
        if (screen == null)
        {
            screen = new ScreenManager();
            new Thread(screen).start();
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        // run stops after the frame it is in.
        screen.running = false;
    }
}
