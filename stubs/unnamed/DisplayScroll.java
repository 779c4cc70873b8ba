package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the third-party ad library unnamed.DisplayScroll, which no registry serves. It
 * draws placeholder banners, offers a placeholder promoted menu item, and shows plain About, Remove
 * Ads and exit screens. No network and no ad content. The store purchase always answers unpaid,
 * so ads stay on; main code has no way to set them paid.
 */
public final class DisplayScroll implements CommandListener {

    private static MIDlet midlet;
    private static Display display;
    private static Canvas home;
    private static DisplayScroll listener;

    private static boolean paid = false;
    private static int adNumber;

    private static int top, bottom;
    private static int topWidth, topHeight, bottomWidth, bottomHeight;
    private static boolean topFocused, bottomFocused;

    private static Command backCommand = new Command("Back", Command.BACK, 1);
    private static Command exitCommand = new Command("Exit", Command.EXIT, 1);

    /**
     * Keeps the MIDlet, its Display and the home screen (the menu) for the screens below.
     */
    public DisplayScroll(MIDlet midlet, Canvas home) {
        DisplayScroll.midlet = midlet;
        DisplayScroll.display = Display.getDisplay(midlet);
        DisplayScroll.home = home;
        listener = this;
    }

    public static void initAssets() {
        adNumber = 1;
    }

    /**
     * The top banner starts at y = top, the bottom banner ends at y = bottom, and both span the
     * width.
     */
    public static void setLayout(int width, int height, int top, int bottom) {
        DisplayScroll.top = top;
        DisplayScroll.bottom = bottom;
        topWidth = width;
        bottomWidth = width;
    }

    public static int getTopBannerWidth() {
        return topWidth;
    }

    public static int getTopBannerHeight() {
        return topHeight;
    }

    public static void setTopBannerSize(int w, int h) {
        topWidth = w;
        topHeight = h;
    }

    public static int getBottomBannerWidth() {
        return bottomWidth;
    }

    public static int getBottomBannerHeight() {
        return bottomHeight;
    }

    public static void setBottomBannerSize(int w, int h) {
        bottomWidth = w;
        bottomHeight = h;
    }

    public static void paintTopBanner(Graphics g) {
        paintBanner(g, top, topWidth, topHeight, topFocused, "Top ad " + adNumber);
    }

    public static void paintBottomBanner(Graphics g) {
        paintBanner(g, bottom - bottomHeight, bottomWidth, bottomHeight, bottomFocused, "Bottom ad " + adNumber);
    }

    private static void paintBanner(Graphics g, int y, int w, int h, boolean focused, String label) {
        if (focused) {
            g.setColor(255, 210, 0);
        } else {
            g.setColor(200, 200, 200);
        }
        g.fillRect(0, y, w, h);
        g.setColor(0, 0, 0);
        g.drawRect(0, y, w - 1, h - 1);
        g.drawString(label, w / 2, y + h / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    public static void setTopBannerFocused(boolean focused) {
        topFocused = focused;
    }

    public static boolean isTopBannerFocused() {
        return topFocused;
    }

    public static void setBottomBannerFocused(boolean focused) {
        bottomFocused = focused;
    }

    public static boolean isBottomBannerFocused() {
        return bottomFocused;
    }

    public static boolean areBannersEnabled() {
        return !paid;
    }

    public static boolean hasTopBanner() {
        return !paid;
    }

    public static boolean hasBottomBanner() {
        return !paid;
    }

    public static void activateTopBanner() {
        showAlert("Ad", "Top ad " + adNumber);
    }

    public static void activateBottomBanner() {
        showAlert("Ad", "Bottom ad " + adNumber);
    }

    /**
     * How many one-second ticks pass between banner refreshes.
     */
    public static int getRefreshInterval() {
        return 30;
    }

    public static void refreshBanners() {
        adNumber++;
    }

    public static boolean hasCustomMenuItem() {
        return true;
    }

    public static String getCustomMenuItemLabel() {
        return "Free Apps";
    }

    public static void openCustomItem() {
        display.setCurrent(plainScreen("Free Apps", "No apps offered here."));
    }

    public static boolean isRemoveAdsEnabled() {
        return !paid;
    }

    /**
     * The store purchase of Remove Ads. This stand-in always answers unpaid.
     */
    public static void flushCache() {
        showAlert("Remove Ads", "Purchase not completed: nothing was bought.");
    }

    /**
     * The About screen, from the MIDlet's own properties.
     */
    public static void resetState() {
        display.setCurrent(plainScreen("About", midlet.getAppProperty("MIDlet-Name") + " "
                + midlet.getAppProperty("MIDlet-Version") + "\n" + midlet.getAppProperty("MIDlet-Vendor")));
    }

    public static Displayable getExitScreen() {
        Form exit = plainScreen("Exit", "Do you want to exit?");
        exit.addCommand(exitCommand);
        return exit;
    }

    public static void showScreen(Displayable screen) {
        display.setCurrent(screen);
    }

    public static String getDeviceModel() {
        String model = System.getProperty("microedition.platform");
        return model == null ? "" : model;
    }

    private static void showAlert(String title, String text) {
        display.setCurrent(new Alert(title, text, null, AlertType.INFO), display.getCurrent());
    }

    private static Form plainScreen(String title, String text) {
        Form screen = new Form(title);
        screen.append(text);
        screen.addCommand(backCommand);
        screen.setCommandListener(listener);
        return screen;
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            midlet.notifyDestroyed();
        } else {
            display.setCurrent(home);
        }
    }
}
