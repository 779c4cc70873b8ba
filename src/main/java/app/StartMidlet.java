package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.DisplayScroll;

public class StartMidlet extends MIDlet {
    public Display display;

    private SplashCanvas splashCanvas;

    private DisplayScroll menuController;
    public MainMenuCanvas menuCanvas;

    /**
     * The AppUtils instance is created with this MIDlet before the static initWeightLogs call
     * runs. The splash screen is built here, once per MIDlet instance.
     */
    public StartMidlet() {
        display = Display.getDisplay(this);

        new AppUtils(this);
        AppUtils.initWeightLogs();

        splashCanvas = new SplashCanvas(this);

     }

    /**
     * This can run again after a pause, and each call builds a new MainMenuCanvas and
     * DisplayScroll. The splash, not the menu, is what gets shown.
     */
    public void startApp() {
        menuCanvas = new MainMenuCanvas(this);
        menuController = new DisplayScroll(this, menuCanvas);

        int w = menuCanvas.getWidth();
        int h = menuCanvas.getHeight();
        // This needs the canvas size, so it must follow the canvas construction.
        DisplayScroll.setLayout(w, h, 2, h - 3);
        try {
           System.gc();
            display.setCurrent(splashCanvas);
        } catch (Exception e) {

        }
    }

     public static void initAssets() {
         DisplayScroll.initAssets();
    }

     public final void resetState() {
        DisplayScroll.resetState();
    }

    public static void flushCache() {
        DisplayScroll.flushCache();
    }


    public void pauseApp() {
        // need to write logic for code.
    }

    /**
     * Exceptions are only printed, so an error here never stops the shutdown.
     */
    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            notifyDestroyed();
        } catch (Exception e) {
            System.out.println("In destroyAPP=" + e);
        }
    }

}
