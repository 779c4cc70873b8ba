/*
 * Shows the stored weight log as a scrolling touch list under a header, with a bottom bar whose
 * right half returns to the parent canvas and whose left half opens a four-row menu for details,
 * chart, delete and delete all. The mode field drives everything: 0 draws the list, 4 overlays the
 * menu, and 2 lives only inside one pointerReleased call, where it opens the details screen.
 * readRecords loads the log lines and the start weight and height from the personal details store,
 * and buildDetailText turns one split record into text with pounds, change from the start weight
 * and BMI. A one-second timer drives repaints only while the canvas is shown, and all three touch
 * handlers skip their work while paint has blocked landscape.
 */
package app;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import unnamed.DisplayScroll;

public final class WeightLogCanvas extends Canvas {

    /**
     * Created by startTimer and cancelled and nulled by hideNotify, so a null value means a fresh
     * Timer must be made on the next show.
     */
    private Timer timer;
    /**
     * Counts tickAdd calls since the last banner refresh; it goes back to 0 each time it reaches
     * the refresh interval.
     */
    private int addCounter = 0;

    /**
     * One encoded line per log entry, as returned by readAllRecords; null when there are none,
     * which also sets noRecords.
     */
    private String[] logRecords;
    private int labelX;
    private int itemSpacing;
    private byte scrollOffset;
    private byte barHeight;
    /**
     * Set once readAllRecords returns null; it hides the list, blanks the Options label and
     * disables selection and the menu.
     */
    private boolean noRecords;

    private Canvas parentCanvas;
    /**
     * Order matters: index i is drawn in the i-th row from the top of the menu, and
     * pointerReleased maps the same rows to these actions.
     */
    private String[] optionLabels = {"View Details", "View Graph", "Delete", "Delete All"};

    /**
     * Built only when records exist, so the details paths, which all require records, never reach
     * it while it is null.
     */
    private HelpCanvas detailsScreen;
    /** Empty while My Details hold no height or weight record, as for an empty record. */
    private String heightText = "";
    /**
     * Text of record 5 of the personal details store, or empty; an empty value drops the gained or
     * lost line from the details text.
     */
    private String startWeight = "";

    private RecordList logList;
    /**
     * Size at the last options-menu check; the menu is dismissed when both width and height differ
     * from these.
     */
    private int lastWidth;
    private int lastHeight;
    private int textY = 30;
    /**
     * Set by paint when it shows the landscape notice; while true, press, drag and release do
     * nothing but repaint.
     */
    private boolean orientationBlocked = false;

    /**
     * detailsMode and optionsMode are the values mode takes besides 0, the plain list view.
     */
    private int detailsMode = 2;
    private int optionsMode = 4;
    private int mode = 0;
    /**
     * List index recorded on the first tap of an entry, compared against the current selection on
     * the next tap.
     */
    private int pressedIndex = -1;
    /**
     * Being static, the armed state is shared by every instance of this canvas.
     */
    private static boolean selectionArmed = false;

    /**
     * Set when the last release landed on the bottom banner; a second consecutive release there
     * activates it.
     */
    private boolean bottomPressed;
    private boolean topPressed;    

    /**
     * The order is needed: readRecords sets noRecords and the layout before the list exists, and
     * setItems is called only when there are records to show.
     */
    public WeightLogCanvas(Canvas parentCanvas) {
        this.lastWidth = this.getWidth();
        this.lastHeight = this.getHeight();
        this.parentCanvas = parentCanvas;
        this.setFullScreenMode(true);
        this.readRecords();
        this.startTimer();
        this.logList = new RecordList(this);
        if (logRecords != null) {
            this.logList.setItems(this.logRecords, this.getWidth(), this.getHeight());
        }

    }

    /**
     * Each call bumps the counter, refreshes the banners once it reaches the interval, then
     * repaints; serviceRepaints makes the paint finish before the call returns.
     */
    public final void tickAdd() {
        addCounter++;
        System.out.println(">>>>>>>>>>>>>>>>>ViewLogaddCounter>>>>>"+addCounter);

        // The counter wraps at DisplayScroll.getRefreshInterval(), and the shared log state is reset when
        // it does.
        if(this.addCounter >= DisplayScroll.getRefreshInterval()) {
            DisplayScroll.refreshBanners();
            this.addCounter = 0;
        }

        this.repaint();
        this.serviceRepaints();
    }
    /**
     * Runs ContentRefreshTask with this canvas at once and then every 1000 ms; the null check
     * stops a second timer when the constructor and showNotify both call this.
     */
    private void startTimer() {
        if(this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new ContentRefreshTask(this), 0L, 1000L);
        }

    }

    /**
     * When the log is empty only noRecords is set; otherwise the personal details store is opened,
     * created if absent, and records 5 and 4 give the start weight and height.
     */
    private void readRecords() {
        this.logRecords = AppUtils.weightLogs.readAllRecords();
        if(this.logRecords == null) {
            this.noRecords = true;
        } else {
            this.barHeight = 0;
            byte[] record;
            RecordStore store = null;
            try {
                System.out.println("cming in read set Values: ");
                // In MIDP, getRecord on an absent id throws, which skips the remaining reads and
                // leaves the earlier values in place; the store is still closed in finally.
                store = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
                record = store.getRecord(5);
                if(record == null) {
                    this.startWeight = "";
                } else {
                    this.startWeight = new String(record);
                    System.out.println("Weight: "+this.startWeight);
                }

                record = store.getRecord(6);
                if(record != null) {
                    new String(record);
                }

                record = store.getRecord(4);
                if(record == null) {
                    this.heightText = "";
                } else {
                    this.heightText = new String(record);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Into the readSet Values : ");
            } finally {
                try {
                    if(store != null) {
                        store.closeRecordStore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Layout and the details screen are set up only on this branch, so both stay unset
            // when there are no records.
            this.setupLayout();
            this.detailsScreen = new HelpCanvas(this);
        }
    }

    private void setupLayout() {
        this.labelX = 2;
        this.itemSpacing = AppUtils.headerHeight + 10;
        System.out.println("no. of vertical items: 0");
        this.scrollOffset = 0;
    }

    /**
     * With records, the layout is recomputed, which also puts scrollOffset back at 0; the repaint
     * then redraws for the new size.
     */
    public final void sizeChanged(int width, int height) {
        if(!this.noRecords) {
            this.setupLayout();
            if(this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }

        this.repaint();
    }

    public final void paint(Graphics g) {

        // Landscape is refused only on the J205 model
        if(this.getWidth() == 360 || this.getHeight() == 640 || !DisplayScroll.getDeviceModel().equals("J205")){

            // Cleared on every paint that draws normally, so touches work again as soon as the
            // device returns to an allowed size.
            this.orientationBlocked = false;

            if(this.mode == 0){

                // The whole canvas is filled before the header so nothing from the options overlay
                // or landscape notice remains.
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());

                int width = this.getWidth();
                g.setGrayScale(255);
                g.fillRect(0, 0, width, this.getHeight());
                AppUtils.drawHeader(g, this.getWidth());
                if(!this.noRecords) {
                    g.setGrayScale(5);
                    g.setFont(AppUtils.titleFont);
                    g.drawString("Total Logs: " + this.logRecords.length, this.labelX - 2, this.textY, Graphics.TOP | Graphics.LEFT);
                    // The entry number is shown only while neither banner holds focus; with a
                    // banner focused the label is left without a number.
                    if(!DisplayScroll.isTopBannerFocused() && !DisplayScroll.isBottomBannerFocused()){
                        g.drawString("Log: " + (this.logList.selectedIndex + 1), width, this.textY, Graphics.TOP | Graphics.RIGHT);    
                    }else if(DisplayScroll.isTopBannerFocused() || DisplayScroll.isBottomBannerFocused()){
                        g.drawString("Log: ", width, this.textY, Graphics.TOP | Graphics.RIGHT);
                    }

                    this.logList.paint(g);
                } else {
                    g.setColor(121, 0, 112);
                    g.setFont(AppUtils.titleFont);
                    g.drawString("No Data Available", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                }

                // Resets the clip to the full canvas so the banners and bottom bar are not cut by
                // any clip left by earlier drawing.
                g.setClip(0, 0, this.getWidth(), this.getHeight());

                // The scroll area is bounded so it ends 3 pixels above the bottom image strip.
                DisplayScroll.setLayout(this.getWidth(), this.getHeight(), 2, this.getHeight() - AppUtils.headerImage.getHeight() - 3);

                if(DisplayScroll.areBannersEnabled()){

                    // A banner 30 pixels tall or less is set to exactly 30, keeping the same
                    // width.
                    if(DisplayScroll.getTopBannerHeight() <= 30){
                        DisplayScroll.setTopBannerSize(DisplayScroll.getTopBannerWidth(), 30);
                    }
                    if(DisplayScroll.getBottomBannerHeight() <= 30){
                        DisplayScroll.setBottomBannerSize(DisplayScroll.getBottomBannerWidth(), 30);
                    }
                    DisplayScroll.paintBottomBanner(g);
                    DisplayScroll.paintTopBanner(g);
                }
                
                System.out.println("---------OK 1----------------");
                g.setColor(240, 255, 236);
                // Light strip one title-font line plus 2 pixels tall across the bottom, with a
                // 2-pixel dark rule along its top edge.
                g.fillRect(0, this.getHeight() - AppUtils.titleFontHeight - 2, this.getWidth(), AppUtils.titleFontHeight + 2);
                g.setColor(14, 88, 1);
                g.fillRect(0, this.getHeight() - AppUtils.titleFontHeight - 2, this.getWidth(), 2);
                g.setFont(AppUtils.titleFont);
                String leftLabel = "";
                if(this.noRecords) {
                    leftLabel = "";
                } else if(!this.noRecords) {
                    leftLabel = "Options";
                }

                g.setColor(16777215);
                g.setFont(AppUtils.labelFont);
                // The image is centred on the bottom strip; the line drawn at mid-width splits it
                // into the Options half on the left and the Back half on the right.
                g.drawImage(AppUtils.headerImage, this.getWidth() / 2, this.getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                g.drawLine(this.getWidth() / 2, this.getHeight() - AppUtils.headerImage.getHeight(), this.getWidth() / 2, this.getHeight());
                g.drawString("Back", (this.getWidth() / 2) + (this.getWidth() / 4), this.getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
                g.drawString(leftLabel, this.getWidth() / 4, this.getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
                System.out.println("---------OK 2----------------");

            }else if(this.mode == this.optionsMode) {

                // When both dimensions changed, the menu closes and nothing is drawn on this pass;
                // the next repaint shows the list at the new size.
                if(this.lastWidth != this.getWidth() && this.lastHeight != this.getHeight()) {
                    this.mode = 0;
                    this.lastWidth = this.getWidth();
                    this.lastHeight = this.getHeight();
                } else {
                    // Rows are height/10 tall and start four rows above the image strip; for a
                    // 640-pixel screen the first row begins 256 pixels above it, and each pass
                    // moves 64 pixels lower.
                    int offset = 4*(this.getHeight() / 10);

                    for(int index = 0; index < this.optionLabels.length; index++) {
                        g.setColor(7236203);
                        g.fillRect(0, this.getHeight() - AppUtils.headerImage.getHeight() - offset, this.getWidth() / 2 + 30, this.getHeight() / 10);
                        g.setColor(255,255,255);
                        g.drawLine(0, (this.getHeight() - AppUtils.headerImage.getHeight() - offset), this.getWidth() / 2 + 30, (this.getHeight() - AppUtils.headerImage.getHeight() - offset));
                        g.drawString(this.optionLabels[index], 3, this.getHeight() - AppUtils.headerImage.getHeight() - offset + (this.getHeight() / 20), Graphics.TOP | Graphics.LEFT);
                        offset -= this.getHeight() / 10;
                    }
                }
            }

        }else{
            // Black screen with the landscape notice; the flag set here makes the touch handlers
            // skip their work until a normal paint clears it.
            this.orientationBlocked = true;
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(255,255,255);
            g.drawString("This application does not", this.getWidth() / 2, this.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(" support Landscape mode.", this.getWidth() / 2, (this.getHeight() / 2) + AppUtils.labelFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Please shift your device", this.getWidth() / 2, (this.getHeight() / 2) + (AppUtils.labelFont.getHeight() << 1), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(" to Portrait mode.", this.getWidth() / 2, (this.getHeight() / 2) + (AppUtils.labelFont.getHeight() * 3), Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * In list mode the drag scrolls the list; focus is then cleared on both banners and given back
     * only to the one under the pointer.
     */
    public final void pointerDragged(int x, int y) {

        if(!this.orientationBlocked) {
            if(!this.noRecords) {
                if(this.mode == 0 && !this.noRecords) {
                    this.logList.scrollTo(y);
                }
            }

            DisplayScroll.setTopBannerFocused(false);
            DisplayScroll.setBottomBannerFocused(false);
            // The top banner zone runs from the top edge down to the banner height; the bottom
            // zone is the banner height just above the image strip, less a 3-pixel gap.
            if(x > 0 && x < this.getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
                if(DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if(x > 0 && x < this.getWidth() && y > this.getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < this.getHeight() - AppUtils.headerImage.getHeight() - 3 && DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                DisplayScroll.setBottomBannerFocused(true);
            }

            this.repaint();
        }
    }

    /**
     * Handles banner taps first, then list actions in mode 0, then whatever mode those actions
     * chose, all in this one call, and repaints at the end.
     */
    public final void pointerReleased(int x, int y) {

        if(!this.orientationBlocked) {

            // A first release on a banner only arms it; the next release on the same banner
            // activates it, while a release on the other banner moves the arming there.
            if(this.mode != this.optionsMode && x > 0 && x < this.getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
                if(DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    System.out.println("TOP ADD ==========");
                    if(this.topPressed) {
                        DisplayScroll.activateTopBanner();
                    }

                    this.topPressed = true;
                    this.bottomPressed = false;
                    DisplayScroll.setBottomBannerFocused(false);
                }
            } else if(this.mode != this.optionsMode && x > 0 && x < this.getWidth() && y > this.getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < this.getHeight() - AppUtils.headerImage.getHeight() - 3) {
                if(DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    System.out.println("BOTTOM ADD ==========");

                    if(this.bottomPressed) {
                        DisplayScroll.activateBottomBanner();
                    }

                    this.bottomPressed = true;
                    this.topPressed = false;
                    DisplayScroll.setTopBannerFocused(false);
                }
            } else {
                // A release anywhere outside both banner zones disarms both, so the two taps must
                // come one right after the other.
                this.bottomPressed = false;
                this.topPressed = false;
            }

            if(this.mode == 0) {
                if(this.noRecords) {
                    // Back is the right half of the bottom image strip; it rebuilds the menu and
                    // widens the scroll area to the full height before showing the parent.
                    if(x > this.getWidth() / 2 && x < this.getWidth() && y > this.getHeight() - AppUtils.headerImage.getHeight() && y < this.getHeight()) {
                        System.out.println("BACK FROM VIEW LOG !!!!========");
                        DisplayScroll.setLayout(this.getWidth(), this.getHeight(), 2, this.getHeight() - 3);
                        AppUtils.midlet.menuCanvas.buildMenu();
                        DisplayScroll.setTopBannerFocused(false);
                        DisplayScroll.setBottomBannerFocused(false);

                        AppUtils.display.setCurrent(this.parentCanvas);
                    }
                } else if(!this.noRecords) {
                    if(x > this.getWidth() / 2 && x < this.getWidth() && y > this.getHeight() - AppUtils.headerImage.getHeight() && y < this.getHeight()) {
                        System.out.println("BACK FROM VIEW LOG !!!!========");
                        DisplayScroll.setLayout(this.getWidth(), this.getHeight(), 2, this.getHeight() - 3);
                        AppUtils.midlet.menuCanvas.buildMenu();
                        DisplayScroll.setTopBannerFocused(false);
                        DisplayScroll.setBottomBannerFocused(false);

                        AppUtils.display.setCurrent(this.parentCanvas);
                    }else if(x > 0 && x < this.getWidth() / 2 && y > this.getHeight() - AppUtils.headerImage.getHeight() && y < this.getHeight() && this.mode == 0 && this.logList.selectedIndex >= 0) {
                        this.mode = this.optionsMode;
                    } else if(this.logList.selectedIndex >= 0) {
                        // a second tap on the same entry opens its details
                        if(!this.selectionArmed) {
                            this.pressedIndex = this.logList.selectedIndex;
                            this.selectionArmed = true;
                        } else if(this.selectionArmed && this.pressedIndex == this.logList.selectedIndex && !this.topPressed && !this.bottomPressed) {
                            this.mode = this.detailsMode;
                        } else {
                            // A tap on a different entry, or a second tap while a banner is armed,
                            // re-arms on the current selection instead of opening details.
                            this.pressedIndex = this.logList.selectedIndex;
                            this.selectionArmed = true;
                        }
                    } else {
                        // With no selection the arming is dropped, so the next tap starts over.
                        this.selectionArmed = false;
                        this.pressedIndex = -1;
                    }
                }
            }
            // Reached in the same release that set detailsMode; the mode is put back to 0 before
            // the details screen is shown, so returning lands on the list.
            if(this.mode == this.detailsMode){
                if(!this.noRecords) {
                    System.out.println("OK 4444444444444444444444444");
                    this.logList.dragAt(x, y);
                    String[] fields = this.splitRecord(this.logList.selectedIndex);
                    this.detailsScreen.setText(this.buildDetailText(fields));
                    this.mode = 0;
                    AppUtils.display.setCurrent(this.detailsScreen);
                }
            }else if (this.mode == this.optionsMode){
                  System.out.println("-----------------------OPTION SCREEN---------------------------");
                  // Each row below is one height/10 band, counted from four bands above the image
                  // strip, matching the rows drawn in paint.
                  if(x > this.getWidth() / 2 && x < this.getWidth() && y > this.getHeight() - AppUtils.headerImage.getHeight() && y < this.getHeight()) {
                    this.mode = 0;
                  }
                  else if(x > 0 && x < (this.getWidth() / 2 )+ 30 && y > this.getHeight() - AppUtils.headerImage.getHeight() - 4*(this.getHeight() / 10) && y < this.getHeight() - AppUtils.headerImage.getHeight() - 3*(this.getHeight() / 10)) {
                      String[] fields = this.splitRecord(this.logList.selectedIndex);
                      this.detailsScreen.setText(this.buildDetailText(fields));
                      this.mode = 0;
                      AppUtils.display.setCurrent(this.detailsScreen);
                  }
                  else if(x > 0 && x < (this.getWidth() / 2 )+ 30 && y > this.getHeight() - AppUtils.headerImage.getHeight() - 3*(this.getHeight() / 10) && y < this.getHeight() - AppUtils.headerImage.getHeight() - 2*(this.getHeight() / 10)) {
                      WeightChartCanvas chart = new WeightChartCanvas(this);
                      this.mode = 0;
                      AppUtils.display.setCurrent(chart);
                  }
                  else if(x > 0 && x < (this.getWidth() / 2 )+ 30 && y > this.getHeight() - AppUtils.headerImage.getHeight() - 2*(this.getHeight() / 10) && y < this.getHeight() - AppUtils.headerImage.getHeight() - 1*(this.getHeight() / 10)) {
                    System.out.println("Into delete record ");
                    // After the delete the log is read again and the list reloaded, so indexes
                    // match the store once more.
                    AppUtils.weightLogs.deleteRecord(this.logList.selectedIndex);
                    this.readRecords();
                    if(this.logRecords != null) {
                        this.logList.setItems(this.logRecords, this.getWidth(), this.getHeight());
                    }

                    this.mode = 0;
                  }
                  else if(x > 0 && x < (this.getWidth() / 2 )+ 30 && y > this.getHeight() - AppUtils.headerImage.getHeight() - 1*(this.getHeight() / 10) && y < this.getHeight() - AppUtils.headerImage.getHeight()) {
                    
                    // The log store is cleared and set up again; the re-read then finds no
                    // records, which turns on the empty view.
                    AppUtils.weightLogs.deleteAllRecords();
                    AppUtils.initWeightLogs();
                    this.readRecords();

                    System.out.println("SCREEN IS MAIN SCREEN =========");
                    
                    this.mode = 0;
                    DisplayScroll.setTopBannerFocused(false);
                    DisplayScroll.setBottomBannerFocused(false);
                  }
            }
        }

        this.repaint();
    }

    /**
     * In list mode the press goes to the list first, then focus is given to the banner under the
     * pointer or taken from both.
     */
    public final void pointerPressed(int x, int y) {

        if(!this.orientationBlocked) {

            if(!this.noRecords) {
                if(this.mode == 0 && !this.noRecords) {
                    this.logList.pressAt(x, y);
                }
            }

            if(x > 0 && x < this.getWidth() && y > 0 && y < DisplayScroll.getTopBannerHeight()) {
                if(DisplayScroll.areBannersEnabled() && DisplayScroll.hasTopBanner()) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if(x > 0 && x < this.getWidth() && y > this.getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3 && y < this.getHeight() - AppUtils.headerImage.getHeight() - 3) {
                if(DisplayScroll.areBannersEnabled() && DisplayScroll.hasBottomBanner()) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            } else {
                DisplayScroll.setTopBannerFocused(false);
                DisplayScroll.setBottomBannerFocused(false);
            }

            this.repaint();
        }
    }

    // Records are stored as "time@weight@note@"
    public final String[] splitRecord(int index) {
        // Expects at most three '@'-terminated fields: text after the last '@' is dropped, a
        // missing field stays null, and a fourth '@' would overrun the array.
        String[] fields = new String[3];
        byte count = 0;
        String rest = this.logRecords[index];
        System.out.println("SRecord: " + this.logRecords[index]);

        for(int at = rest.indexOf('@'); at != -1; at = rest.indexOf('@')) {
            fields[count++] = rest.substring(0, at);
            rest = rest.substring(at + 1);
        }

        return fields;
    }

    /**
     * Takes time, weight and note fields from splitRecord; the time must parse as milliseconds and
     * the weight as a float, or a NumberFormatException escapes.
     */
    private String buildDetailText(String[] fields) {
        String text = "";
        String value = fields[0];
        long time = Long.parseLong(value);
        Date date = new Date(time);
        text = text + "Date: " + date.toString() + " \n \n ";
        text = text + "Weight: " + fields[1] + " kgs ( ";
        // Pounds are kilograms times 2.2; a "0" is appended so at least two decimals exist, so 70
        // kg printed as 154.0 becomes "154.00".
        value = "" + Float.parseFloat(fields[1]) * 2.2D;
        int dot = (value += "0").indexOf('.');
        text = text + value.substring(0, dot + 3) + " lbs ) \n ";
        String line;
        if(!this.startWeight.equalsIgnoreCase("")) {
            float change;
            // A change of exactly 0 takes the second label; a change of -1.5 gives "-1.50" after
            // the sign and the appended "0".
            change = Float.parseFloat(fields[1]) - Float.parseFloat(this.startWeight);
            if(change > 0.0F) {
            line = "Gained: " + change + "0";
            } else {
            line = "Loosed: " + change + "0";
            }

            int changeDot = line.indexOf('.');
            String shortLine;
            if(changeDot != -1) {
            shortLine = line.substring(0, changeDot + 3);
            } else {
            // Without a dot only the appended "0" is removed.
            shortLine = line.substring(0, line.length() - 1);
            }

            if(change > 0.0F) {
            text = text + shortLine + " kgs \n ";
            } else {
            text = text + shortLine + " kgs \n ";
            }
        }

        line = this.computeBmi(fields[1]);
        text = text + "BMI: " + line + " \n \n ";
        text = text + "Note: " + fields[2] + " \n \n ";

        return text;
    }

    // Height is stored in inches, weight in kilograms
    final String computeBmi(String weightText) {
        // With no height there is no BMI to show.
        if(this.heightText.equalsIgnoreCase("")) {
            return "";
        }
        // 70 kg and 70 inches give 70 / 1.778² with height 1.778 m, about 22.14, cut to two
        // decimals.
        float weight = Float.parseFloat(weightText);
        float height = Float.parseFloat(this.heightText);
        height = (float)(height / 39.37D);

        weightText = "" + weight / (height * height);
        int dot = weightText.indexOf('.');
        if(dot != -1) {
            // A value with one decimal, such as 24.5, is kept whole.
            weightText = weightText.substring(0, Math.min(dot + 3, weightText.length()));
        }

        return weightText;
    }

    /**
     * Restarts the one-second refresh each time the canvas comes into view.
     */
    protected final void showNotify() {
        System.out.println("Utility.startMidlet.menuCanvas------"+AppUtils.midlet.menuCanvas);
        this.startTimer();
    }

    /**
     * The cancelled Timer cannot be reused, so it is nulled to let startTimer build a new one.
     */
    protected final void hideNotify() {
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }


}
