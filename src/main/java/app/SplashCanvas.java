/*
 * Full-screen splash that shows one image and then a second, paced by a one-second timer, before
 * handing control to the app. tick repaints and waits for the paint to finish; paint chooses the
 * image from frameCount and then increments it. From the seventh paint on, it stops the timer and
 * has the midlet build its assets and menu. openNextScreen then shows either the menu canvas or,
 * when no personal details are stored, a PersonalDetailsCanvas built with that menu canvas. The
 * timer stops while the canvas is hidden and starts again when it is shown.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class SplashCanvas extends Canvas {

    private Image topImage;
    private Image bottomImage;
    private StartMidlet midlet;
    private Timer timer;
    /**
     * Number of paints so far: frames 0 to 2 show topImage, 3 to 5 show bottomImage, and from 6 on
     * the hand-off runs.
     */
    private int frameCount = 0;

    /** Creates a new instance of SplashScreen */
    public SplashCanvas(StartMidlet midlet) {
        System.out.println("SplashScreen Constructor =======");
        try {
            setFullScreenMode(true);
            this.midlet = midlet;
            topImage = Image.createImage("/splash_top.png");
            bottomImage = Image.createImage("/appSplashScreen.png");
            startTimer();
        } catch (Exception e) {
            System.out.println("Exception in SplashScreen Class-------");
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        // At one paint per one-second tick, each image stays for about three seconds and the
        // hand-off starts after about six. Extra repaints requested by the system also advance
        // frameCount and shorten this.
        if (frameCount >= 0 && frameCount < 3) {
            if (topImage != null) {
                g.drawImage(topImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (frameCount >= 3 && frameCount < 6) {
            if (bottomImage != null) {
                g.drawImage(bottomImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (frameCount >= 6) {
            stopTimer();
            // The menu canvas is built and laid out first, because openNextScreen either shows it
            // or passes it to the details canvas.
            midlet.initAssets();
            midlet.menuCanvas.buildMenu();
            midlet.menuCanvas.computeLayout();
            openNextScreen();
        }
        frameCount++;
    }

    private void openNextScreen() {
        RecordStore rs = null;
        try {
            // Opens the details store, creating it if absent. Any saved record goes straight to
            // the main canvas. An empty store opens the details form, built with menuCanvas.
            rs = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
            int rmsRecords = rs.getNumRecords();
            if (rmsRecords != 0) {// Details already saved
                midlet.display.setCurrent(midlet.menuCanvas);
            } else {
                PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(midlet.menuCanvas);
                midlet.display.setCurrent(detailsCanvas);
            }
        } catch (Exception e) {
            // Store errors are swallowed and the splash stays the current screen; finally still
            // closes any store that was opened.
            System.out.println("");
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * serviceRepaints returns only after any pending paint has run, so frameCount has moved on by
     * the time this returns.
     */
    public void tick() {
        repaint();
        serviceRepaints();
    }

    private void startTimer() {
        // Only a new timer gets the task, so the constructor's start and showNotify's start
        // schedule it once. First tick after 1 ms, then one every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTimerTask(this), 1, 1000);
        }
    }

    /**
     * Clearing the field lets startTimer build a fresh Timer later, since a cancelled
     * java.util.Timer cannot take new tasks.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void showNotify() {
        startTimer();
    }

    /**
     * Hiding pauses the splash; showNotify restarts the timer, and frameCount carries on from
     * where it stopped.
     */
    protected void hideNotify() {
        stopTimer();
    }
}
