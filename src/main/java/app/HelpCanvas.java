/*
 * Shows scrollable help text below the app header, with a Back label in a bottom strip and
 * optional top and bottom banners managed by DisplayScroll. setText and sizeChanged split the text
 * into lines with TextPaginator, and recomputeLayout turns the line count into a visible count and
 * a scroll range; paint then draws the window of lines that starts at scrollOffset. Keys, repeated
 * keys and pointer drags move that window one line at a time through scrollUp and scrollDown. A
 * timer that exists only while the canvas is shown calls onTimerTick each second, which repaints
 * and now and then refreshes the banners. Back, by key or by a tap on the right half of the bottom
 * strip, rebuilds the menu and shows returnScreen.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.DisplayScroll;

public final class HelpCanvas extends Canvas {

    /**
     * Non-null only while the canvas is shown: showNotify creates it and hideNotify cancels and
     * clears it.
     */
    private Timer helpTimer;
    /**
     * Counts timer ticks and goes back to 0 each time it reaches DisplayScroll.getRefreshInterval().
     */
    private int tickCount = 0;
    /**
     * Kept so that sizeChanged can paginate the same text again at a new width.
     */
    private String text = "";
    private static Font textFont = AppUtils.bodyFont;
    private TextPaginator paginator;
    private int textX = 3;
    /**
     * paint rewrites this on every call and then moves it down line by line as the drawing cursor.
     */
    private int textY = AppUtils.headerHeight + 10;
    /**
     * Index of the bottom visible line. Scrolling keeps scrollOffset equal to lastLineIndex -
     * visibleLineCount + 1, which stays between 0 and scrollRange.
     */
    private int lastLineIndex;
    /**
     * Null until setText or sizeChanged has run the paginator.
     */
    private Vector lines;
    private int lineCount;
    private int visibleLineCount;
    /**
     * Number of lines that do not fit on one screen; it is zero or negative when all the text
     * fits.
     */
    private int scrollRange;
    private int scrollOffset;
    private Canvas returnScreen;
    /**
     * Y of the last press; drags compare against this, not against the previous drag point.
     */
    private int lastPointerY;
    /**
     * Arm the two-tap banner activation; each flag is set by the first release on its banner and
     * cleared by a release on the other banner or elsewhere.
     */
    private boolean bottomButtonPressed;
    private boolean topButtonPressed;

    public HelpCanvas(Canvas returnScreen) {
        this.returnScreen = returnScreen;
        paginator = new TextPaginator();
        setFullScreenMode(true);
    }

    /**
     * Runs on the timer thread about once a second. With a tick limit of 5,
     * DisplayScroll.refreshBanners fires on ticks 5, 10, 15 and so on. serviceRepaints waits until
     * the queued repaint has been painted.
     */
    public void onTimerTick() {
        tickCount++;
        System.out.println(">>>>>>>>>>>>>>>>>>HelpaddCounter>>>>" + tickCount);
        if (tickCount >= DisplayScroll.getRefreshInterval()) {
            DisplayScroll.refreshBanners();
            tickCount = 0;
        }

        repaint();
        serviceRepaints();
    }

    /**
     * Paginates at the canvas width minus 10 px and resets the layout, which puts the view back at
     * the top.
     */
    public void setText(String text) {
        this.text = text;
        System.gc();
        paginator.layout(this.text, getWidth() - 10, textFont);
        lines = paginator.getLines();
        System.gc();
        recomputeLayout();
    }

    private void recomputeLayout() {
        // Compute the number of lines, and scroll ranges
        lineCount = lines.size();
        textY = AppUtils.headerHeight + 10;
        // Each line takes font height + 2 px, and 45 px are left for the header and the bottom
        // strip. For example, a 320 px screen with a 13 px font gives 275 / 15 = 18 lines.
        visibleLineCount =
                (getHeight() - 45) / (textFont.getHeight() + 2);
        lastLineIndex = visibleLineCount - 1;
        // With 40 lines and 18 visible this is 22, so scrollOffset can range from 0 to 22.
        scrollRange =
                lineCount - visibleLineCount;
        scrollOffset = 0;
    }

    // this method gets called when the canvas size changes
    // which happens once before being shown, and also on
    // rotation
    public void sizeChanged(int w, int h) {
        // Uses getWidth() rather than w, so the new width must already be in effect when this is
        // called.
        paginator.layout(text, getWidth() - 10, textFont);
        lines = paginator.getLines();
        System.gc();
        recomputeLayout();
        repaint();
    }

    public void paint(Graphics g) {
        // The warning shows only when the width is not 360, the height is not 640 and the device
        // model matches; a 640 x 360 screen, for example, meets the first two conditions.
        if ((getWidth() != 360)
                && (getHeight() != 640) && (DisplayScroll.getDeviceModel().equals("J205"))) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("This application does not", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
            // The four message lines sit one labelFont height apart, starting at the vertical
            // centre.
            g.drawString(" support Landscape mode.", getWidth() / 2, (getHeight() / 2) + AppUtils.labelFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Please shift your device", getWidth() / 2, (getHeight() / 2) + (AppUtils.labelFont.getHeight() << 1), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(" to Portrait mode.", getWidth() / 2, (getHeight() / 2) + (AppUtils.labelFont.getHeight() * 3), Graphics.BASELINE | Graphics.HCENTER);
        } else {

            g.setColor(255, 255, 255);

            g.fillRect(0, 0, getWidth(), getHeight());

            AppUtils.drawHeader(g, getWidth());
            g.setFont(textFont);
            // Text starts below the header, or below the top bar when it is taller
            textX = 3;
            // A top banner taller than 15 px pushes the text to 5 px below it: a 30 px banner
            // gives 35, where the header alone would give headerHeight + 10.
            if (DisplayScroll.areBannersEnabled()) {
                if (DisplayScroll.hasTopBanner()) {
                    if (DisplayScroll.getTopBannerHeight() > 15) {
                        textY = DisplayScroll.getTopBannerHeight() + 5;
                    } else {
                        textY = AppUtils.headerHeight + 10;
                    }
                } else if (!DisplayScroll.hasTopBanner()) {
                    textY = AppUtils.headerHeight + 10;
                }
            } else {
                textY = AppUtils.headerHeight + 10;
            }

            // Paint each visible line
            String line = null;
            // Draws no more lines than exist, so short text stops early.
            int lineid = Math.min(visibleLineCount, lineCount);
            int firstLine = scrollOffset;
            if (scrollRange > 0) {

                // render scroll bar at right hand side
                int scrollHeight = visibleLineCount * (textFont.getHeight() + 2);
                // The track is split into scrollRange + 1 thumb steps. For example, a 270 px track
                // with a range of 22 gives steps of 11 px and a remainder of 17 px.
                int sbHeight = scrollHeight / (scrollRange + 1);
                int lin = scrollHeight % (scrollRange + 1);

                g.setColor(255, 255, 255);
                g.fillRect(getWidth() - 4 - 3,
                        textY,
                        4,
                        scrollHeight);
                g.setColor(240, 255, 236);
                g.drawRect(getWidth() - 4 - 3,
                        textY,
                        4,
                        scrollHeight);
                g.setColor(121, 0, 112);
                // The thumb is sbHeight + lin tall, so at the last offset its bottom meets the
                // bottom of the track: 22 x 11 + 28 = 270.
                g.fillRect(getWidth() - 4 - 3,
                        textY + firstLine * sbHeight,
                        4,
                        sbHeight + lin);

            }

            g.setColor(0);
            // Reads lines from scrollOffset onward, which relies on scrollOffset + lineid never
            // exceeding lineCount.
            for (int i = 0; i < lineid; i++) {
                line = (String) (lines.elementAt(firstLine));
                g.drawString(line, textX, textY,
                        Graphics.TOP | Graphics.LEFT);
                // When banners are on and the bottom banner is 5 px or taller, lines are packed at
                // font height - 1 instead of font height + 2, which for a 13 px font is 12 px
                // rather than 15 px.
                if (DisplayScroll.areBannersEnabled()) {
                    if (DisplayScroll.getBottomBannerHeight() < 5) {
                        System.out.println("BOTTOM ADD AVAIL ========");
                        textY += textFont.getHeight() + 2;//+ 2 for padding
                    } else {
                        textY += textFont.getHeight() - 1;
                    }
                } else if (!DisplayScroll.areBannersEnabled()) {
                    textY += textFont.getHeight() + 2;//+ 2 for padding
                }
                firstLine++;
            }
            g.setClip(0, 0, getWidth(), getHeight());

            g.setColor(0xFFFFFF);
            g.setFont(AppUtils.labelFont);
            // The bottom strip image is centred on the bottom edge, with Back centred in its right
            // half and a divider line at mid-width.
            g.drawImage(AppUtils.headerImage, getWidth() / 2, getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawString("Back", getWidth() / 2 + getWidth() / 4, getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
            g.drawLine(getWidth() / 2, getHeight() - AppUtils.headerImage.getHeight(), getWidth() / 2, getHeight());

            // Passes the y that lies 3 px above the bottom strip, the same edge that the pointer
            // handlers use for the bottom banner zone.
            DisplayScroll.setLayout(getWidth(), getHeight(), 2, getHeight() - AppUtils.headerImage.getHeight() - 3);

            if (DisplayScroll.areBannersEnabled()) {
                // Any banner reported at 30 px or less is given a height of 30.
                if (DisplayScroll.getTopBannerHeight() <= 30) {
                    DisplayScroll.setTopBannerSize(DisplayScroll.getTopBannerWidth(), 30);
                }
                if (DisplayScroll.getBottomBannerHeight() <= 30) {
                    DisplayScroll.setBottomBannerSize(DisplayScroll.getBottomBannerWidth(), 30);
                }

                DisplayScroll.paintTopBanner(g);

                DisplayScroll.paintBottomBanner(g);
            }
        }

    }

    /**
     * Moves the bottom line down by one and shifts the window when that line would fall below it;
     * nothing changes when all the text fits or the last line is already at the bottom.
     */
    private void scrollDown() {
        if (lineCount > visibleLineCount) {
            if (lastLineIndex == (lineCount - 1)) {
                lastLineIndex = lineCount - 1;
            } else {
                ++lastLineIndex;
                if (lastLineIndex >= scrollOffset + visibleLineCount) {
                    scrollOffset++;
                }
            }
        }
    }

    /**
     * Moves the bottom line up by one; under the offset rule above, the window always shifts with
     * it. It stops once the line reaches visibleLineCount - 1, where the offset is 0.
     */
    private void scrollUp() {
        if (lineCount > visibleLineCount) {
            if (lastLineIndex == (visibleLineCount - 1)) {
                lastLineIndex = visibleLineCount - 1;
            } else {
                --lastLineIndex;
                if (lastLineIndex < scrollOffset + visibleLineCount) {
                    scrollOffset--;
                }
            }
        }
    }

    /**
     * Each drag event moves the view by one line: a finger above the press point scrolls down, and
     * otherwise, including level with it, scrolls up. Focus first moves to whichever banner zone
     * the finger is in.
     */
    public void pointerDragged(int x, int y) {
        DisplayScroll.setTopBannerFocused(false);
        DisplayScroll.setBottomBannerFocused(false);
        if (x > 0 && x < getWidth()
                && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
            if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                DisplayScroll.setTopBannerFocused(true);
            }
        } else if (x > 0 && x < getWidth() && y > getHeight()
                - DisplayScroll.getBottomBannerHeight()
                - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
            if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                DisplayScroll.setBottomBannerFocused(true);
            }
        }
        if (lastPointerY > y) {
            scrollDown();
        } else {
            scrollUp();
        }
        repaint();
    }

    /**
     * The Back check runs on its own after the banner checks, so a release in the right half of
     * the bottom strip leaves this screen whatever the banner flags say.
     */
    public void pointerReleased(int x, int y) {
        // A bar acts only when it is tapped a second time in a row
        if (x > 0 && x < getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
            if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                if (topButtonPressed) {
                    DisplayScroll.activateTopBanner();
                }
                topButtonPressed = true;
                bottomButtonPressed = false;
                DisplayScroll.setBottomBannerFocused(false);
            }
        } else if (x > 0 && x < getWidth() && y > getHeight()
                - DisplayScroll.getBottomBannerHeight()
                - AppUtils.headerImage.getHeight() - 3
                && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
            if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                if (bottomButtonPressed) {
                    DisplayScroll.activateBottomBanner();
                }
                bottomButtonPressed = true;
                topButtonPressed = false;
                DisplayScroll.setTopBannerFocused(false);
            }
        } else {
            bottomButtonPressed = false;
            topButtonPressed = false;
        }
        if (x > getWidth() / 2 && x < getWidth() && y > getHeight() - AppUtils.headerImage.getHeight() && y < getHeight()) {
            // Restores the layout without the bottom strip's height before the previous screen
            // takes over.
            DisplayScroll.setLayout(getWidth(), getHeight(), 2, getHeight() - 3);
            DisplayScroll.setTopBannerFocused(false);
            DisplayScroll.setBottomBannerFocused(false);
            System.out.println("BACK FROM HELP========");
            AppUtils.midlet.menuCanvas.buildMenu();
            AppUtils.display.setCurrent(returnScreen);
        }

        repaint();
    }

    /**
     * Records the y that the following drags measure their direction from.
     */
    public void pointerPressed(int x, int y) {
        lastPointerY = y;
        if ((x > 0) && (x < getWidth())
                && (y > 0) && (y < DisplayScroll.getTopBannerHeight())) {
            if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                DisplayScroll.setTopBannerFocused(true);
            }

        } else if ((x > 0) && (x < getWidth()) && (y > getHeight()
                - DisplayScroll.getBottomBannerHeight()
                - AppUtils.headerImage.getHeight() - 3) && (y < getHeight() - AppUtils.headerImage.getHeight() - 3)) {
            if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                DisplayScroll.setBottomBannerFocused(true);
            }
        } else {
            DisplayScroll.setTopBannerFocused(false);
            DisplayScroll.setBottomBannerFocused(false);
        }
        repaint();
    }

    /**
     * Repeats are handled exactly like presses, so holding a key keeps scrolling.
     */
    public void keyRepeated(int keyCode) {
        System.out.println("Appearing in key repeated: ");
        handleKeyCode(keyCode);
    }

    /**
     * -7 goes back, -1 scrolls up, -2 scrolls down and -5 activates the focused banner; all other
     * codes only repaint.
     */
    private void handleKeyCode(int keyCode) {
        switch (keyCode) {
            case -7:
                DisplayScroll.setTopBannerFocused(false);
                DisplayScroll.setBottomBannerFocused(false);
                System.out.println("BACK FROM HELP========");
                AppUtils.midlet.menuCanvas.buildMenu();
                AppUtils.display.setCurrent(returnScreen);
                break;
            case -1:
                scrollUp();
                break;
            case -2:
                scrollDown();
                break;
            case -5:
                // The top banner is checked first, and a banner is activated only if it is
                // present.
                if (DisplayScroll.isTopBannerFocused()) {
                    if (DisplayScroll.hasTopBanner()) {
                        System.out.println("--------TOP HIT----");
                        DisplayScroll.activateTopBanner();
                    }
                } else if (DisplayScroll.isBottomBannerFocused()) {
                    if (DisplayScroll.hasBottomBanner()) {
                        System.out.println("----------BOTTOM HIT---");
                        DisplayScroll.activateBottomBanner();
                    }
                }
                break;
            default:
        }
        repaint();
    }

    public void keyPressed(int keyCode) {
        handleKeyCode(keyCode);
    }

    /**
     * The first tick comes at once and then one every 1000 ms; the null check stops a second timer
     * from starting if this is called twice.
     */
    protected void showNotify() {
        if (helpTimer == null) {
            helpTimer = new Timer();
            helpTimer.schedule(new HelpRefreshTask(this), 0, 1000);
        }
        System.out.println("SHOW NOTIFY CALLED ==============");
    }

    /**
     * Clearing the field lets the next showNotify create a fresh Timer, since a cancelled
     * java.util.Timer cannot take new tasks.
     */
    protected void hideNotify() {
        if (helpTimer != null) {
            helpTimer.cancel();
            helpTimer = null;
        }
        System.out.println("HIDE NOTIFY CALLED ==================");
    }
}
