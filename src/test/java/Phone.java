import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, in this JVM, and plays it through
 * GameCanvas.keyPressed and its frame step, with the loop thread paused as pauseApp pauses it.
 */
final class Phone {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static GameCanvas canvas;
    private static Image screen;

    /** Starts the MIDlet once, then begins each test at a new game on the field. */
    static GameCanvas start() throws Exception {
        if (canvas == null) {
            // The system class loader makes the MIDlet's classes the test's own, so their statics,
            // such as GameCanvas.game, are shared.
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "iApp"});
            // Waits up to 20 seconds for the canvas to be shown.
            long until = System.currentTimeMillis() + 20000;
            while ((iApp.gameCanvas == null || !iApp.gameCanvas.isShown()) && System.currentTimeMillis() < until) {
                Thread.sleep(20);
            }
            canvas = iApp.gameCanvas;
            // Pausing stops the loop thread, so only step advances frames. The sleep gives the
            // thread time to stop.
            iApp.instance.pauseApp();
            Thread.sleep(100);
            screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else {
            // Later calls keep the one running MIDlet and reset only the state the tests change.
            GameCanvas.game = new HeroData();
            FlagTable.battleSlots = new int[] {0, -1, -1};
            GameCanvas.freeUpgrade = false;
            GameCanvas.freeSkillUpgrade = false;
            Billing.answerPaid(false);
            canvas.showScreen(11);
        }
        return canvas;
    }

    /** Presses a key and plays one frame, painting it. */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        frame();
    }

    static void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    static void frame() {
        canvas.step();
        canvas.paint(screen.getGraphics());
    }

    /** The colour of a pixel of the last frame painted. */
    static int pixel(int x, int y) {
        return pixel(screen, x, y);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped, so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    /** A private field of the game, read as the screen shows it. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static final int UP = Canvas.KEY_NUM2;
    static final int DOWN = Canvas.KEY_NUM8;
    static final int LEFT = Canvas.KEY_NUM4;
    static final int RIGHT = Canvas.KEY_NUM6;
    static final int FIRE = Canvas.KEY_NUM5;
}
