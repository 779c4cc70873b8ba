/*
 * Shared static state for the app's canvases: the midlet and its Display, three small monospace
 * fonts and their heights, the bottom-strip and icon images, the weight-log store helper and the
 * header height, plus drawHeader for the top bar. The static block loads the images and sizes the
 * header. The constructor stores the midlet and display and loads headerImage, so any code that
 * uses those needs an AppUtils to have been built first.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AppUtils {

    public static StartMidlet midlet;
    public static Image headerImage;
    public static Font labelFont =
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font bodyFont =
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    public final static Font titleFont =
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    public static final short bodyFontHeight = (short) bodyFont.getHeight();
    public final static short titleFontHeight = (short) titleFont.getHeight();
    public static Display display;
    private static Image arrowImage;
    private static Image appIconImage;
    static RecordStoreHelper weightLogs;
    static byte headerHeight;
    private static String appTitle = "Weight Tracker";

    static {
        try {
            arrowImage = Image.createImage("/leftArrow.png");
            Image.createImage(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT180);
            appIconImage = Image.createImage("/appIcon.png");

            // Header is as tall as the taller of the title font and the app icon
            if (titleFontHeight > appIconImage.getHeight()) {
                // Narrowed to byte, so a 13 px title font and a 24 px icon give a 24 px header. If
                // an image fails to load, headerHeight stays 0.
                headerHeight = (byte) titleFontHeight;
            } else {
                headerHeight = (byte) appIconImage.getHeight();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * weightLogs stays null until this runs.
     */
    static void initWeightLogs() {
        weightLogs = new RecordStoreHelper("Temperature");
    }

    public AppUtils(StartMidlet midlet) {
        AppUtils.midlet = midlet;
        display = AppUtils.midlet.display;
        try {
            headerImage = Image.createImage("/header.png");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("EXCEPTION IN LOADING IMAGE IN UTILITY CLASS ====");
        }

    }

    /**
     * Fills a band headerHeight + 4 px tall and draws a two-pixel line under it, then the icon and
     * the title 4 px right of the icon. A 24 px header gives a band over rows 0 to 27 and lines at
     * rows 28 and 29.
     */
    static void drawHeader(Graphics g, int displayWidth) {

        g.setColor(255, 225, 253);

        g.fillRect(0, 0, displayWidth, headerHeight + 4);
        g.setColor(121, 0, 112);

        g.drawLine(0, headerHeight + 4, displayWidth, headerHeight + 4);
        g.drawLine(0, headerHeight + 5, displayWidth, headerHeight + 5);

        g.drawImage(appIconImage, 1, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(121, 0, 112);

        g.setFont(titleFont);
        g.drawString(appTitle, appIconImage.getWidth() + 4, 2, Graphics.TOP | Graphics.LEFT);
    }
}
