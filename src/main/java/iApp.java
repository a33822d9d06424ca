/*
 * Startup MIDlet that stores itself in a static field, creates the game canvas, shows it on start
 * and passes pauses on to it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class iApp extends MIDlet {

    static iApp instance = null;
    public static GameCanvas gameCanvas;

    public iApp() {
        // GraphicsUtil.readStringFromResource loads its resources through this field.
        instance = this;

        gameCanvas = new GameCanvas(this);
    }

    /**
     * pause the game when the app is paused
     */
    protected void pauseApp() {
        gameCanvas.hideNotify();
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
