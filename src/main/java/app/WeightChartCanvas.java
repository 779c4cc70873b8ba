/*
 * Draws a paged line chart of logged weight readings over a labelled grid, with the goal weight as
 * a green line, and handles paging, banner taps and the way back. The constructor reads the
 * current and goal weight from a record store; computeLayout then sizes the grid from the screen
 * and loads the first page of log records, which loadRecords and parseRecord turn into parallel
 * lists of date labels and weight strings. paint draws the grid, goal line and axes, calls
 * drawDataLine to plot the page, and then draws the DisplayScroll banners and the bottom bar.
 * Drags and the -4/-3 keys move scrollIndex one page at a time and reload the page. A Timer
 * running ChartRefreshTask every second exists only while the canvas is shown: it is created in
 * the constructor or showNotify and cancelled in hideNotify.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import unnamed.DisplayScroll;

public final class WeightChartCanvas extends Canvas {

    /**
     * Runs a ChartRefreshTask every 1000 ms; it is null while the canvas is hidden, which is how
     * showNotify knows to build a new one.
     */
    private Timer refreshTimer;
    /**
     * Counts tick calls since the banners were last refreshed; it goes back to 0 when it reaches
     * DisplayScroll.getRefreshInterval().
     */
    private int tickCounter = 0;

    /**
     * Number of horizontal grid rows and vertical grid columns, both set by computeLayout from the
     * screen size; a page shows at most xCount - 1 readings.
     */
    private byte yCount;
    private byte xCount;

    /**
     * Pixel spacing between rows and between columns; since row labels also step by 20, a yStep of
     * 20 gives one pixel per weight unit.
     */
    private byte yStep = 20;
    private byte xStep = 30;

    /**
     * Screen y of the x axis before the scrollY shift, and x of the y axis, which is wide enough
     * for a three-digit label plus a space.
     */
    private int baselineY;
    private int leftX;

    /**
     * Weight labels of the lowest and highest grid rows; scaleStart rises to 30 when fewer than 10
     * rows fit.
     */
    private short scaleStart = 20;
    private short scaleEnd;

    /**
     * Index of the first log record on the current page; it moves forward and back in steps of
     * xCount - 1.
     */
    private short scrollIndex;
    /**
     * Screen shown again by Back, by the right soft key, and by any key when there is no data.
     */
    private Canvas previousScreen;

    /**
     * Set when the first read of log records returns null; paint then shows a message instead of
     * the chart, and any key goes back.
     */
    private boolean noData = false;

    /**
     * Raw '@'-separated log strings for the current page, plus the weight strings and date labels
     * parsed from them, kept index for index.
     */
    private Vector records;
    private Vector values;
    private Vector labels;

    private String goalText, weightText;

    /**
     * Weights parsed from records 5 and 6; both stay 0 when a record is empty or cannot be read.
     */
    private float currentWeight, goalWeight;
    /**
     * True when the current weight exceeds the goal; it decides which side of each bound
     * drawDataLine colours red.
     */
    private boolean reversedRange;
    /**
     * Upward shift of the chart in pixels, recomputed on every paint from the header image height.
     */
    private int scrollY;

    /**
     * Set by paint while the orientation notice is shown, so the pointer handlers ignore taps
     * until a normal paint clears it.
     */
    private boolean wrongOrientation = false;

    /** Which panel was released on last, so that a second tap on it opens it. */
    private boolean lowerTouched;
    private boolean upperTouched;

    /**
     * x of the last press; whether a drag lies right or left of it picks the paging direction.
     */
    private int lastPointerX;
    /** Set once a drag has turned a page, so that one swipe turns one page; a press clears it. */
    private boolean pageTurned;

    /**
     * Reads the two stored weights, lays out the chart and starts the refresh timer. Any exception
     * in the try, such as a number that will not parse, is printed and skips the remaining reads.
     * A bad record 5 therefore also leaves the goal weight at 0.
     */
    WeightChartCanvas(Canvas caller) {
        previousScreen = caller;
        System.out.println("cming in read set Values: ");

        RecordStore temp = null;
        try {
            // The store is opened with create set to true, so a first run gets an empty store; the
            // finally block closes it whether or not the reads succeed.
            temp = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);

            // Record ID 5 = current weight, ID 6 = goal weight.
            byte[] details = temp.getRecord(5);
            // A record with no data comes back as null; the text is then left empty and the weight
            // stays 0.
            if (details == null) {
                weightText = "";
            } else {
                weightText = new String(details);
                System.out.println(new StringBuffer("Weight: ").append(weightText).toString());
                currentWeight = Float.parseFloat(weightText);
            }

            details = temp.getRecord(6);
            if (details == null) {
                goalText = "";
            } else {
                goalText = new String(details);
                goalWeight = Float.parseFloat(goalText);
            }

            // Goal below the current weight: readings are flagged when they lie
            // outside the range between goal and current weight.
            if (currentWeight > goalWeight) {
                // For example, a current weight of 80 and a goal of 70 set the flag; when both are
                // still 0 it stays false.
                reversedRange = true;
            }
        } catch (Exception rse) {
            rse.printStackTrace();
        } finally {
            try {
                if (temp != null) {
                    temp.closeRecordStore();
                }
            } catch (Exception rse) {
                rse.printStackTrace();
            }
        }

        // Sizes the grid and loads the first page before the timer starts or anything is painted.
        computeLayout();

        // The field is always null at this point; the same check in showNotify stops that method
        // from starting a second timer when the canvas is first shown.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new ChartRefreshTask(this), 0, 1000);
        }
    }

    /**
     * Counts one call, refreshes the DisplayScroll banners once every getRefreshInterval calls,
     * and forces a repaint; serviceRepaints waits until paint has run. With an interval of 5, the
     * banners refresh on calls 5, 10, 15 and so on.
     */
    public final void tick() {
        tickCounter++;
        System.out.println(new StringBuffer(">>>>>>>>>ViewGraphaddCounter>>>").append(tickCounter).toString());

        // After getRefreshInterval calls, the panels are refreshed and the count restarts.
        if (tickCounter >= DisplayScroll.getRefreshInterval()) {
            DisplayScroll.refreshBanners();
            tickCounter = 0;
        }

        repaint();
        serviceRepaints();
    }

    /**
     * Derives the grid from the full-screen size and resets paging to the first page, which is why
     * sizeChanged calls it again. Four body-font lines are kept free of rows. Example: a height of
     * 240 with font height 16 gives (240 - 64) / 20 = 8 rows, fewer than 10, so scaleStart becomes
     * 30. A width of 240 gives (240 - 25) / 30 = 7 columns, so a page holds 6 readings.
     */
    private void computeLayout() {
        // Set first so that getHeight and getWidth below report the whole screen.
        setFullScreenMode(true);

        // total y ordinates
        yCount = (byte) ((getHeight() - 4 * AppUtils.bodyFontHeight) / yStep);
        System.out.println(new StringBuffer("total y ordinates.. ").append(yCount).toString());

        if (yCount < 10) {
            scaleStart = 30;
        } else {
            scaleStart = 20;
        }

        // total x ordinates
        xCount = (byte) ((getWidth() - 25) / xStep);
        System.out.println(new StringBuffer("Total xordinates: ").append(xCount).toString());
        System.out.println(new StringBuffer("total x ordinates.. ").append(xCount).toString());

        // The axis sits three font lines above the bottom, moved 5 px back down, which leaves room
        // below it for two staggered rows of date labels and the bottom bar.
        baselineY = getHeight() - 3 * AppUtils.bodyFontHeight + 5;
        leftX = AppUtils.bodyFont.stringWidth("000 ");

        // Label of the top grid line, since labels step by 20. With scaleStart 20 and 12 rows:
        // 20 + 20 * 11 = 240.
        scaleEnd = (short) (scaleStart + 20 * (yCount - 1));
        System.out.println(new StringBuffer("Scale End Value: ").append(scaleEnd).toString());

        // load the first page of records
        scrollIndex = 0;
        // A null result marks the chart as having no data; nothing in this class clears noData
        // later.
        records = AppUtils.weightLogs.readRecordRange(0, xCount - 1);
        if (records == null) {
            noData = true;
        } else {
            loadRecords();
        }
    }

    /**
     * Rebuilds values and labels from scratch for the records now held, in the same order, so
     * index i in each list refers to the same log entry; the previous page's contents are dropped.
     */
    private void loadRecords() {
        values = new Vector();
        labels = new Vector();
        System.gc();
        for (int index = 0; index < records.size(); index++) {
            parseRecord((String) records.elementAt(index));
        }
    }

    private void parseRecord(String srecord) {
        String[] tokens = new String[5];
        byte tkCount = 0;

        System.out.println(new StringBuffer("SRecord: ").append(srecord).toString());
        int nextToken = srecord.indexOf('@');
        while (nextToken != -1) {
            tokens[tkCount] = srecord.substring(0, nextToken);
            tkCount++;
            srecord = srecord.substring(nextToken + 1);
            nextToken = srecord.indexOf('@');
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(Long.parseLong(tokens[0])));

        System.out.println(new StringBuffer("Month : ").append(calendar.get(Calendar.MONTH)).toString());
        // Day of month, a backslash, then the month plus one, because Calendar months start at 0;
        // the fifth day of the third month becomes "5\3".
        String ordinate = new StringBuffer().append(calendar.get(Calendar.DATE))
                                             .append("\\")
                                             .append(calendar.get(Calendar.MONTH) + 1)
                                             .toString();
        labels.addElement(ordinate);

        float weightReading = Float.parseFloat(tokens[1]);

        // Readings above the top grid label are clamped to scaleEnd so the point stays inside the
        // grid. Readings below scaleStart are not clamped.
        if (weightReading > scaleEnd) {
            // Values are stored as text, so a reading of 250 with scaleEnd 240 is stored as "240".
            tokens[1] = "" + scaleEnd;
        }

        values.addElement(tokens[1]);
    }

    /**
     * Recomputes the grid for the new size; computeLayout resets scrollIndex and reloads, so the
     * chart goes back to the first page.
     */
    public final void sizeChanged(int w, int h) {
        computeLayout();
        repaint();
    }

    /**
     * Paints one of three screens: the orientation notice, which returns early, the chart, or the
     * no-data message. The last two are followed by the bottom bar with the header image and the
     * Back label. The chart path draws the grid, the goal line, the axes and the captions, and
     * leaves the plotted readings to drawDataLine. While data is shown, the DisplayScroll banners
     * are laid out only on screens taller than 400 px.
     */
    public final void paint(Graphics g) {

        // The device model is checked only when the width is not 360 and the height is also not
        // 640; a screen matching either value is painted normally.
        if (getWidth() != 360 && getHeight() != 640) {
            // J205 handsets don't support landscape mode.
            String sModel = DisplayScroll.getDeviceModel();
            if (sModel.equals("J205")) {
                // The early return below skips the chart and the bottom bar; this flag makes the
                // pointer handlers only repaint until a later paint takes the normal path.
                wrongOrientation = true;
                g.setColor(0x000000);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0xffffff);
                g.drawString("This application does not", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
                g.drawString(" support Landscape mode.", getWidth() / 2, getHeight() / 2 + AppUtils.labelFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
                g.drawString("Please shift your device", getWidth() / 2, getHeight() / 2 + (AppUtils.labelFont.getHeight() << 1), Graphics.HCENTER | Graphics.BASELINE);
                g.drawString(" to Portrait mode.", getWidth() / 2, getHeight() / 2 + AppUtils.labelFont.getHeight() * 3, Graphics.HCENTER | Graphics.BASELINE);
                return;
            }
        }
        wrongOrientation = false;
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (!noData) {
            // On tall displays the chart is shifted up by an extra sixth of the screen.
            if (getHeight() > 400) {
                // Example: a 640 px screen with a 40 px header image gives 40 + 106 - 3 = 143.
                scrollY = AppUtils.headerImage.getHeight() + getHeight() / 6 - 3;
            } else if (getHeight() <= 400) {
                scrollY = AppUtils.headerImage.getHeight();
            }

            // Nothing above scrollY - 20 is drawn while the grid is painted; the clip is widened
            // to the whole screen again before the axes.
            g.setClip(0, scrollY - 20, getWidth(), getHeight());
            g.setFont(AppUtils.bodyFont);

            // graph values
            {
                int stringY = AppUtils.bodyFontHeight;
                // create vertical divisions
                int x = leftX; // 3 digits for the y ordinate and a blank

                // The column tops sit at baselineY - 5 - yCount * yStep, 5 px above the highest
                // grid row, and the bottoms sit on the x axis.
                for (byte index = 0; index < xCount; index++) {
                    g.setGrayScale(200);
                    g.setStrokeStyle(Graphics.DOTTED);
                    System.out.println(new StringBuffer("B, dif").append(index).append(", ").append(x).toString());
                    g.drawLine(x, getHeight() - (3 * AppUtils.bodyFontHeight + (yCount) * yStep) - scrollY, x, baselineY - scrollY);
                    x += xStep;
                }

                // create horizontal divisions
                int y = baselineY - scrollY;
                System.out.println(new StringBuffer("to start y with, ").append(AppUtils.bodyFontHeight).toString());
                // The first horizontal line sits one step above the baseline and carries the
                // scaleStart label.
                y -= yStep;
                short gridLabel = scaleStart;
                boolean goalDrawn = false;

                // Rows run upward from the row labelled scaleStart; each one is yStep px higher
                // and its label 20 larger.
                for (byte index = 0; index < yCount; index++) {

                    g.setGrayScale(200);
                    g.setStrokeStyle(Graphics.DOTTED);
                    g.drawLine(leftX, y, leftX + (xCount - 1) * xStep, y);
                    System.out.println(new StringBuffer("B, dif").append(index).append(", ").append(y).toString());

                    // Draw the green goal line once, offset below the grid line
                    // whose value range holds the goal weight.
                    if (goalDrawn == false) {
                        // The goal line is drawn j pixels below the first grid line whose label is
                        // at or above the integer part of goalWeight. With goal 65 it matches the
                        // row labelled 80 at j = 15, which is 5 px above the row labelled 60. The
                        // goalDrawn flag keeps it from being drawn again higher up.
                        for (int j = 0; j < 30; j++) {
                            // Because j counts pixels below a row labelled in weight units, the
                            // line lands at bs - (goal - scaleStart), the same height drawDataLine
                            // gives a reading equal to the goal. A goal more than 29 below
                            // scaleStart, or above scaleEnd, never matches, so no goal line is
                            // drawn.
                            if (gridLabel - j == (int) goalWeight) {
                                goalDrawn = true;
                                g.setStrokeStyle(Graphics.SOLID);
                                g.setColor(0, 128, 64);
                                g.drawString("Goal", getWidth() - AppUtils.labelFont.stringWidth("GOAL"), y + 2 + j, Graphics.LEFT | Graphics.BASELINE);
                                g.drawLine(leftX, y + j, leftX + (xCount - 1) * xStep, y + j);
                            }
                        }
                    }

                    // Redrawn after the goal check with whatever colour and stroke it left, so the
                    // row that received the goal line comes out solid green.
                    g.drawLine(leftX, y, leftX + (xCount - 1) * xStep, y);

                    g.setColor(0x000000);
                    // The label is right-aligned against the y axis, 10 px below its row.
                    g.drawString("" + gridLabel, leftX, y + 10, Graphics.RIGHT | Graphics.BASELINE);

                    gridLabel += 20;
                    y -= yStep;
                }

                g.setColor(0x000000);
                g.setStrokeStyle(Graphics.SOLID);
                // Widening the clip lets the axes and the captions near the top be drawn.
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawLine(leftX, baselineY - scrollY, getWidth() - 20, baselineY - scrollY);
                // The y axis starts 20 px above scrollY, where the grid clip began, and runs down
                // to the x axis.
                g.drawLine(leftX, scrollY - 20, leftX, baselineY - scrollY);

                // axis captions
                g.drawString("kgs", leftX, stringY - 2, Graphics.HCENTER | Graphics.BOTTOM);
                g.drawString("Weight", leftX + AppUtils.bodyFont.stringWidth("kgs ") + 7, stringY - 2, Graphics.LEFT | Graphics.BOTTOM);

                g.setColor(0x79, 0, 0x70);
                g.drawLine(leftX + AppUtils.bodyFont.stringWidth("kgs ") + 7,
                           stringY - 2,
                           leftX + AppUtils.bodyFont.stringWidth("\ufffdF ") + 7 + AppUtils.bodyFont.stringWidth("weight"),
                           stringY - 2);
            }

            // Drawn after the grid so that points and segments lie on top of it.
            drawDataLine(g);

            // On screens of 400 px or less the banners are neither laid out nor painted while data
            // is shown.
            if (getHeight() > 400) {
                // lay out and draw the top and bottom panels
                g.setClip(0, 0, getWidth(), getHeight());
                // The top offset of 25 matches the 25 px start of the upper touch band that the
                // pointer handlers use when data is shown.
                DisplayScroll.setLayout(getWidth(),
                                getHeight(),
                                25,
                                getHeight() - AppUtils.headerImage.getHeight() - 3);

                if (DisplayScroll.areBannersEnabled()) {
                    // Banner heights are raised to at least 30 px before painting; taller banners
                    // keep their height.
                    if (DisplayScroll.getTopBannerHeight() <= 30) {
                        DisplayScroll.setTopBannerSize(DisplayScroll.getTopBannerWidth(), 30);
                    }
                    if (DisplayScroll.getBottomBannerHeight() <= 30) {
                        DisplayScroll.setBottomBannerSize(DisplayScroll.getBottomBannerWidth(), 30);
                    }
                    DisplayScroll.paintBottomBanner(g);
                    DisplayScroll.paintTopBanner(g);
                }
            }
        } else {
            g.setColor(121, 0, 112);
            g.setFont(AppUtils.titleFont);
            g.drawString("No Data Available", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

            g.setClip(0, 0, getWidth(), getHeight());
            // With no data the top offset is 2, and the pointer handlers then start the upper
            // touch band at y 0.
            DisplayScroll.setLayout(getWidth(),
                            getHeight(),
                            2,
                            getHeight() - AppUtils.headerImage.getHeight() - 3);

            if (DisplayScroll.areBannersEnabled()) {
                // In the no-data layout the banners are raised to at least 40 px instead.
                if (DisplayScroll.getTopBannerHeight() <= 40) {
                    DisplayScroll.setTopBannerSize(DisplayScroll.getTopBannerWidth(), 40);
                }
                if (DisplayScroll.getBottomBannerHeight() <= 40) {
                    DisplayScroll.setBottomBannerSize(DisplayScroll.getBottomBannerWidth(), 40);
                }
                DisplayScroll.paintBottomBanner(g);
                DisplayScroll.paintTopBanner(g);
            }
        }

        // draw bottom bar

        g.setColor(240, 255, 236);
        // The bar is one title-font line plus 2 px tall, with a 2 px dark green rule along its
        // top.
        g.fillRect(0, getHeight() - AppUtils.titleFontHeight - 2, getWidth(), AppUtils.titleFontHeight + 2);
        g.setColor(14, 88, 1);
        g.fillRect(0, getHeight() - AppUtils.titleFontHeight - 2, getWidth(), 2);
        g.setFont(AppUtils.titleFont);
        g.setColor(0xffffff);
        g.setFont(AppUtils.labelFont);
        g.drawImage(AppUtils.headerImage, getWidth() / 2, getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        // The divider splits the bar in half; pointerReleased treats the right half, labelled
        // Back, as the Back button.
        g.drawLine(getWidth() / 2, getHeight() - AppUtils.headerImage.getHeight(), getWidth() / 2, getHeight());
        g.drawString("Back", getWidth() / 2 + getWidth() / 4, getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    /**
     * Plots up to xCount - 1 readings of the current page from left to right, one column apart,
     * marking each with a 6 px square and joining it to the previous one. The first point is drawn
     * before the loop so that every pass of the loop has a previous point (lx, ly) to draw from.
     * values must hold at least one entry.
     */
    private void drawDataLine(Graphics g) {
        g.setColor(0x000000);
        g.setFont(AppUtils.bodyFont);
        // Example: with xCount 7, ten loaded values give 6 points and four values give 4.
        byte valueCount = (byte) Math.min(xCount - 1, values.size());

        int x = leftX + xStep; // start one column right of the y axis
        // This equals baselineY - yStep - scrollY, the y of the row labelled scaleStart.
        int bs = getHeight() - (3 * AppUtils.bodyFontHeight + yStep) + 5 - scrollY;
        // Label 0 goes on the upper of the two label rows.
        g.drawString((String) labels.elementAt(0), x, baselineY - scrollY, Graphics.HCENTER | Graphics.TOP);
        int lx = x;
        System.out.println(new StringBuffer("ShStarting index value: ").append(scrollIndex).append(", bmin: ").append(valueCount).toString());

        float val = Float.parseFloat((String) values.elementAt(0));
        // Readings map one pixel per unit: grid rows are yStep = 20 px apart and their labels also
        // step by 20, and bs is the y of the lowest grid line, labelled scaleStart. With
        // scaleStart 20, a reading of 72 is plotted 52 px above that line.
        int ly = (int) (bs - (val - scaleStart));
        System.out.println(new StringBuffer("sy, y1: ").append(bs).append(", ").append(ly).toString());

        g.setColor(0xff, 0x88, 0xf7);

        // Red marks a reading outside the span between the current and goal weights. With goal 70
        // and current 80 (reversedRange), 75 keeps the line colour while 82 and 68 turn red; a
        // reading equal to the goal turns green. With no stored weights both bounds are 0, so
        // every positive reading is red.
        if (reversedRange && ((val > currentWeight) | (val < goalWeight))) {
            g.setColor(198, 0, 0);
        } else if (!reversedRange && ((val < currentWeight) | (val > goalWeight))) {
            g.setColor(198, 0, 0);
        } else if (val == goalWeight) {
            g.setColor(0, 198, 0);
        }

        g.fillRect(x - 3, ly - 3, 6, 6);
        // Draws points 1 to valueCount - 1; index + 1 is the point's position on the page.
        for (byte index = 0; index < valueCount - 1; index++) {

            g.setColor(0x000000);

            x += xStep; // setting the value at the next one

            // Labels alternate between two rows, with odd positions one font line lower, so
            // neighbouring labels 30 px apart are staggered vertically.
            if ((index + 1) % 2 == 0) {
                g.drawString((String) labels.elementAt(index + 1), x, baselineY - scrollY, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawString((String) labels.elementAt(index + 1), x, baselineY + AppUtils.bodyFontHeight - scrollY, Graphics.HCENTER | Graphics.TOP);
            }

            val = Float.parseFloat((String) values.elementAt(index + 1));

            int y = (int) (bs - (val - scaleStart));

            g.setColor(0xff, 0x88, 0xf7);
            // The segment is drawn before the square, so the marker covers the end of the line.
            g.drawLine(lx, ly, x, y);

            if (reversedRange && ((val > currentWeight) | (val < goalWeight))) {
                g.setColor(198, 0, 0);
            } else if (!reversedRange && ((val < currentWeight) | (val > goalWeight))) {
                g.setColor(198, 0, 0);
            }

            if (val == goalWeight) {
                g.setColor(0, 198, 0);
            }

            g.fillRect(x - 3, y - 3, 6, 6);
            // The current point becomes the start of the next segment.
            ly = y;
            lx = x;
        }
    }

    // Scroll indicator drag
    public final void pointerDragged(int x, int y) {
        if (wrongOrientation) {
            repaint();
            return;
        }

        DisplayScroll.setTopBannerFocused(false);
        DisplayScroll.setBottomBannerFocused(false);

        if (!noData) {
            // dragging right moves forward by one page of records
            if (!pageTurned && x > lastPointerX) {
                pageTurned = true;
                scrollIndex += xCount - 1;
                records = AppUtils.weightLogs.readRecordRange(scrollIndex, xCount - 1);

                if (records.size() != 0) {
                    System.out.println(new StringBuffer().append("in Processing data").toString());
                    loadRecords();
                } else {
                    scrollIndex -= (xCount - 1); // revert the change back...
                    System.out.println(new StringBuffer().append("not in processing data, ").append(scrollIndex).toString());
                }
            } else if (!pageTurned && x < lastPointerX) {
                pageTurned = true;
                // dragging left moves back by one page of records
                scrollIndex -= (xCount - 1);
                if (scrollIndex < 0) {
                    scrollIndex = 0;
                }
                records = AppUtils.weightLogs.readRecordRange(scrollIndex, xCount - 1);
                if (records != null) {
                    loadRecords();
                }
            }

            // touch on upper part of the screen
            if (x > 0 && x < getWidth() && y > 25 && y < 25 + DisplayScroll.getTopBannerHeight()) {
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if (x > 0 && x < getWidth() && y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
                // touch on lower part of the screen
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            }
        } else if (noData) {
            // touch on upper part of the screen
            if (x > 0 && x < getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if (x > 0 && x < getWidth() && y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
                // touch on lower part of the screen
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            }
        }

        repaint();
    }

    // back soft key bar
    public final void pointerReleased(int x, int y) {
        if (wrongOrientation) {
            repaint();
            return;
        }

        // The left half of the bottom bar does nothing.
        if (x > 0 && x < getWidth() / 2 && y > getHeight() - AppUtils.headerImage.getHeight() && y < getHeight()) {
        } else if (x > getWidth() / 2 && x < getWidth() && y > getHeight() - AppUtils.headerImage.getHeight() && y < getHeight()) {

            // Leaves the shared DisplayScroll state in a layout for the whole screen with no
            // banner focused, then rebuilds the menu and shows previousScreen.
            DisplayScroll.setLayout(getWidth(),
                            getHeight(),
                            2,
                            getHeight() - 3);
            DisplayScroll.setTopBannerFocused(false);
            DisplayScroll.setBottomBannerFocused(false);
            AppUtils.midlet.menuCanvas.buildMenu();
            AppUtils.display.setCurrent(previousScreen);
        }

        // Execution continues here after Back as well; the bottom bar lies below the lower band,
        // so that release ends in the branch that clears both flags.
        if (noData) {
            // touch on upper part of the screen
            if (x > 0 && x < getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    // Activation is checked before the flag is set, so the first release only arms
                    // it.
                    if (upperTouched) {
                        DisplayScroll.activateTopBanner();
                    }

                    upperTouched = true;
                    lowerTouched = false;
                    DisplayScroll.setBottomBannerFocused(false);
                }
            } else if (x > 0 && x < getWidth() && y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
                // touch on lower part of the screen
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    if (lowerTouched) {
                        DisplayScroll.activateBottomBanner();
                    }

                    lowerTouched = true;
                    upperTouched = false;
                    DisplayScroll.setTopBannerFocused(false);
                }
            } else {
                lowerTouched = upperTouched = false;
            }
        } else if (!noData) {
            // touch on upper part of the screen
            if (x > 0 && x < getWidth() && y > 25 && y < 25 + DisplayScroll.getTopBannerHeight()) {
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    if (upperTouched) {
                        DisplayScroll.activateTopBanner();
                    }

                    upperTouched = true;
                    lowerTouched = false;
                    DisplayScroll.setBottomBannerFocused(false);
                }
            } else if (x > 0 && x < getWidth() && y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
                // touch on lower part of the screen
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    if (lowerTouched) {
                        DisplayScroll.activateBottomBanner();
                    }

                    lowerTouched = true;
                    upperTouched = false;
                    DisplayScroll.setTopBannerFocused(false);
                }
            } else {
                lowerTouched = upperTouched = false;
            }
        }

        repaint();
    }

    // Scroll indicator
    public final void pointerPressed(int x, int y) {
        if (wrongOrientation) {
            return;
        }

        lastPointerX = x;
        // Clearing this lets the next drag turn one page.
        pageTurned = false;

        if (noData) {
            // touch on upper part of the screen
            if (x > 0 && x < getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if (x > 0 && x < getWidth() && y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
                // touch on lower part of the screen
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            } else {
                DisplayScroll.setTopBannerFocused(false);
                DisplayScroll.setBottomBannerFocused(false);
            }
        } else if (!noData) {
            // touch on upper part of the screen
            if (x > 0 && x < getWidth() && y > 25 && y < 25 + DisplayScroll.getTopBannerHeight()) {
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if (x > 0 && x < getWidth() && y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < getHeight() - AppUtils.headerImage.getHeight() - 3) {
                // touch on lower part of the screen
                if (DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            } else {
                DisplayScroll.setTopBannerFocused(false);
                DisplayScroll.setBottomBannerFocused(false);
            }
        }

        repaint();
    }

    /**
     * Without data, any key returns to previousScreen. Otherwise -7 goes back, -6 opens a
     * WeightLogCanvas with this canvas as its caller, and -4 and -3 page forward and back the same
     * way a drag does; other keys only repaint.
     */
    public final void keyPressed(int keyCode) {
        if (noData) {
            AppUtils.display.setCurrent(previousScreen);
        } else {
            switch (keyCode) {
            case -7: // right soft key
                AppUtils.display.setCurrent(previousScreen);
                break;

            case -6: { // left soft key
                    WeightLogCanvas weightLogCanvas = new WeightLogCanvas(this);
                    AppUtils.display.setCurrent(weightLogCanvas);
                    System.gc();
                    break;
                }

            case -4: // right: forward by one page of records
                // Same forward step as in pointerDragged: an empty read undoes it.
                scrollIndex += xCount - 1;
                records = AppUtils.weightLogs.readRecordRange(scrollIndex, xCount - 1);

                if (records.size() != 0) {
                    System.out.println(new StringBuffer().append("in Processing data").toString());
                    loadRecords();
                } else {
                    scrollIndex -= (xCount - 1); // revert the change back...
                    System.out.println(new StringBuffer().append("not in processing data, ").append(scrollIndex).toString());
                }
                break;

            case -3: // left: back by one page of records
                scrollIndex -= (xCount - 1);
                if (scrollIndex < 0) {
                    scrollIndex = 0;
                }
                records = AppUtils.weightLogs.readRecordRange(scrollIndex, xCount - 1);
                if (records != null) {
                    loadRecords();
                }
                break;
            }
        }
        repaint();
    }

    /**
     * Called when the canvas becomes visible.
     */
    protected final void showNotify() {
        // Started here and stopped in hideNotify, so the menu timer runs only while this canvas is
        // shown.
        AppUtils.midlet.menuCanvas.startTimer();
        // The chart's own timer, stopped while the chart is hidden, runs again.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new ChartRefreshTask(this), 0, 1000);
        }
        System.out.println("SHOW NOTIFY CALLED ==============");
    }

    /**
     * Stops both timers while the canvas is hidden. A cancelled java.util.Timer cannot schedule
     * tasks again, so the field is set to null and showNotify builds a new timer.
     */
    protected final void hideNotify() {
        AppUtils.midlet.menuCanvas.stopTimer();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        System.out.println("HIDE NOTIFY CALLED ==================");
    }
}
