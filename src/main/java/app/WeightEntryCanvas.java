/*
 * Collects one weight log entry on a full-screen canvas with three rows: date and time, weight,
 * and a note. Tapping a row opens an LCDUI Form editor for that field, and the Done command writes
 * the result into values, which is shown, and actualValues, which is stored. The Save soft key
 * checks the date and weight, joins actualValues with "@" and passes the result to
 * AppUtils.weightLogs.addRecord. The Back soft key asks "Save ?" when something was entered.
 * Pointer handlers only store the tap position; paint turns it into selectedRow, and
 * validationCancelled with inputValidationError choose the popup that paint draws. While the
 * canvas is shown, a Timer schedules RefreshTask with this canvas once a second.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.DisplayScroll;

/**
 * Acts as its own CommandListener, so the editor Form's Done command comes back to commandAction
 * here.
 */
public final class WeightEntryCanvas extends Canvas implements CommandListener {

    /**
     * Row labels, indexed the same way as values, actualValues, selectedRow and the error codes 0
     * to 2.
     */
    private String[] labels = { "Date : ", "Weight : ", "Notes : " };
    /**
     * Text shown on each row. An empty string means the field is not entered yet, which
     * validateEntries and the Back handling test for the first two rows.
     */
    private String[] values = { "", "", "" };
    /**
     * Stored form of each row: the date as a millisecond string, the weight in kg cut to two
     * decimals, and the note as typed.
     */
    private String[] actualValues = { "", "", "" };
    /**
     * Indexed by unitSelection. The empty third entry makes the weight row show no unit until a
     * unit is chosen.
     */
    private String[] weightUnits = { "lbs", "kgs", "" };

    private int marginLeft;
    private int marginTop;
    private int usableHeight;

    /**
     * Number of rows that fit in usableHeight. paint draws the smaller of this and the three
     * labels.
     */
    private byte visibleRows;
    private ChoiceGroup unitSelector;
    /**
     * Index of the highlighted row, or -1 for none. paint sets it from the stored tap, and the
     * popup handling sets it to the missing field.
     */
    private byte selectedRow;

    private Form inputForm = new Form("Weight Tracker");
    private TextField inputField;

    private Command doneCommand = new Command("Done", Command.OK, 1);

    private DateField dateField;
    /**
     * Epoch milliseconds as a decimal string. It starts at construction time and changes only when
     * a valid date is confirmed with Done.
     */
    private String currentDateTime = String.valueOf(new Date().getTime());
    private Canvas previousCanvas;

    private byte unitSelection = 2; // no unit chosen yet
    /**
     * Set by paint. While true, all three pointer handlers ignore input.
     */
    private boolean wrongOrientation = false;
    private boolean rskActive = true;
    private boolean lskActive = true;

    /**
     * Last pointer position, read by paint to pick a row. An X of -100 fails paint's x > 0 test,
     * so a tap that already opened an editor cannot select a row again.
     */
    private int lastTapX, lastTapY;
    /**
     * Set after "No" in the Save dialog, so that the next tap on the result popup returns to the
     * log.
     */
    private boolean backPressed;
    private byte scrollOffset;

    private Timer animationTimer;
    /**
     * Popup codes: 0 to 2 mean a field is missing, 3 saved, 4 addRecord failed, 5 not saved after
     * "No". confirmSave is 1 while the "Save ?" dialog is drawn.
     */
    private byte inputValidationError, confirmSave;
    private int counterKey = 0;
    private StringItem tempNote;

    /**
     * Tap state machine: idle opens editors, lsk follows a Save tap, rsk follows a Back tap,
     * confirmation waits for a tap on a result popup.
     */
    private int activeMode = 0;
    private int idleMode = 0, lskMode = 1, rskMode = 2, confirmationMode = 3;
    /**
     * validationCancelled is true while a message popup is drawn. topPressed and bottomPressed
     * remember a first release on a banner, so that a second release activates it.
     */
    private boolean validationCancelled, topPressed, bottomPressed;

    /**
     * Counts one tick per call, resets the count and rotates the banners once it reaches
     * DisplayScroll.getRefreshInterval(), then repaints.
     */
    public void incrementCounter() {
        this.counterKey++;

        System.out.println(">>>>>>>>>>>>>>>>NewLogEntryaddCounter>>>" + counterKey);
        // Every getRefreshInterval() calls, the counter starts again and DisplayScroll rotates
        // once.
        if (this.counterKey >= DisplayScroll.getRefreshInterval()) {
            this.counterKey = 0;
            DisplayScroll.refreshBanners();
        }

        // serviceRepaints makes the repaint finish before this method returns.
        repaint();
        serviceRepaints();
    }

    public WeightEntryCanvas(Canvas previousCanvas) {
        this.confirmSave = 0;
        this.inputField = new TextField("", "", 50, TextField.ANY);
        this.wrongOrientation = false;
        this.tempNote = new StringItem("Unit Conversion : ", " 1kg = 2.2 lbs ");
        this.previousCanvas = previousCanvas;
        // Full-screen mode is set before computeLayout, so getHeight() already includes the area
        // released by the soft key bar.
        setFullScreenMode(true);
        AppUtils.titleFont.stringWidth("XXXXXXXXXXXX");
        this.inputForm.addCommand(this.doneCommand);
        this.inputForm.setCommandListener(this);
        // Layout has to exist before the timer's first immediate tick can lead to a paint.
        computeLayout();
        startTimer();
    }

    /**
     * The null check keeps a second Timer from starting. hideNotify cancels the Timer and clears
     * the field, so showNotify can start a fresh one.
     */
    private void startTimer() {
        if (this.animationTimer == null) {
            this.animationTimer = new Timer();
            this.animationTimer.schedule(new RefreshTask(this), 0, 1000);
        }
    }

    /**
     * Reserves the header and two title-font lines plus padding, then divides the rest into rows
     * of font height plus 7. For example, with a 40 px header, 20 px font and a 640 px screen:
     * marginTop 50, usableHeight 640 - (50 + 40 + 10) = 540, visibleRows 540 / 27 = 20.
     */
    private void computeLayout() {
        this.marginLeft = 2;
        this.marginTop = 10 + AppUtils.headerHeight;
        this.usableHeight = getHeight() - (this.marginTop + 2 * AppUtils.titleFontHeight + 10);
        this.visibleRows = (byte) (this.usableHeight / (AppUtils.titleFontHeight + 7));
        System.out.println(new StringBuffer("no. of vertical items: ").append(this.visibleRows).toString());
        this.scrollOffset = 0;
    }

    /**
     * Recomputes the layout for the new size. computeLayout resets scrollOffset to 0, so only a
     * selection beyond the visible rows moves it again: selectedRow 5 with visibleRows 3 gives an
     * offset of 3.
     */
    public void sizeChanged(int width, int height) {
        computeLayout();
        if (this.selectedRow > this.visibleRows) {
            this.scrollOffset = (byte) (this.selectedRow - this.visibleRows + 1);
        }
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }
        repaint();
    }

    /**
     * Rebuilds the form with only the items for the given row, so items from an earlier edit never
     * remain.
     */
    private void showEditor(int entryIndex) {
        this.inputForm.deleteAll();
        switch (entryIndex) {
            case 0:
                dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);
                
                // Parsing cannot fail here, because currentDateTime is only ever assigned
                // String.valueOf of a millisecond time.
                long timestamp = Long.parseLong(this.currentDateTime);
                Date date = new Date(timestamp);
                
                this.dateField.setDate(date);
                this.inputForm.append(this.dateField);
                break;
            case 1:
                // The maximum size is 4 characters, and the value reaching Float.parseFloat is a
                // decimal number.
                this.inputField = new TextField("* Enter the Weight: ", this.values[entryIndex], 4, TextField.DECIMAL);
                this.unitSelector = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
                this.unitSelector.append("lbs", null);
                this.unitSelector.append("kgs", null);
                // The choice list has only two entries, so the "no unit" value 2 has to be mapped
                // to lbs before setSelectedIndex.
                if (this.unitSelection == 2) {
                    this.unitSelection = 0;
                }
                this.unitSelector.setSelectedIndex(this.unitSelection, true);
                this.inputForm.append(this.inputField);
                this.inputForm.append(this.unitSelector);
                this.inputForm.append(this.tempNote);
                break;
            case 2:
                // Creates the note field empty and then fills it from values, so that Done reads
                // back the current note.
                this.inputField = new TextField("Enter the Note : ", "", 50, TextField.ANY);
                this.inputField.setString(this.values[entryIndex]);
                this.inputForm.append(this.inputField);
                break;
        }
        // The editor does not open while a banner has focus, so a tap on a banner does not leave
        // the canvas.
        if ((!DisplayScroll.isTopBannerFocused()) && (!DisplayScroll.isBottomBannerFocused())) {
            AppUtils.display.setCurrent(this.inputForm);
        }
    }

    /**
     * Saves only when date and weight are filled; the note may be empty. The result code is left
     * for paint's popup.
     */
    private void validateEntries() {
        boolean saveFailed = false;
        String str = "";
        // Checks values.length - 1 = 2 rows. The first empty one becomes the error code and the
        // method returns without saving.
        for (byte i = 0; i < this.values.length - 1; i++) {
            if (this.values[i].length() <= 0) {
                this.validationCancelled = true;
                this.inputValidationError = i;
                return;
            }
        }
        for (short i = 0; i < this.actualValues.length; i++) {
            str = str + this.actualValues[i] + "@";
            System.out.println(new StringBuffer("str:").append(str).toString());
        }
        // addRecord returning true is treated as failure and gives code 4; false gives code 3.
        saveFailed = AppUtils.weightLogs.addRecord(str);

        if (saveFailed) {
            this.validationCancelled = true;
            this.inputValidationError = 4;
        } else {
            this.validationCancelled = true;
            this.inputValidationError = 3;
            // Save is done with this entry, so a second tap on it adds no copy.
            this.lskActive = false;
        }
        System.gc();
    }

    public void paint(Graphics g) {
        int canvasWidth = 0;

        // On any device whose model string is not "J205" the form is always drawn. On that model
        // it is drawn only when the width is 360 or the height is 640; otherwise the landscape
        // notice is shown.
        if ((getWidth() == 360) || (getHeight() == 640) || (!DisplayScroll.getDeviceModel().equals("J205"))) {
            this.wrongOrientation = false;
            setFullScreenMode(true);
            canvasWidth = getWidth();
            g.setGrayScale(255);
            g.fillRect(0, 0, canvasWidth, getHeight());
            AppUtils.drawHeader(g, getWidth());

            g.setColor(121, 0, 112);
            g.setFont(AppUtils.titleFont);
            g.drawString("My Details ", this.marginLeft - 2, 45, Graphics.TOP | Graphics.LEFT);
            // Both start at the top of the first row. rowY moves down one row per loop, while
            // yOffset keeps the list top for the outside-the-list test.
            int rowY = 45 + AppUtils.titleFontHeight + 15;
            int yOffset = 45 + AppUtils.titleFontHeight + 15;
            short rowCount = (short) Math.min(this.visibleRows, this.labels.length);
            String str2 = "";

            for (byte i = 0; i < rowCount; i++) {
                // rowY holds the top y of the row being drawn. Each row is getHeight()/13
                // tall, followed by a 5 px gap. On a 640 px screen that is a 49 px row and a 54 px
                // step.
                if ((this.lastTapX > 0) && (this.lastTapX < getWidth()) && (this.lastTapY > rowY) && (this.lastTapY < rowY + getHeight() / 13)) {
                    this.selectedRow = i;
                }
                // Clears the selection for a tap above the list, below the last row, or in the 5
                // px gap under this row. With a 640 px screen and a 20 px font, the rows span 80
                // to 80 + 3 × 54 − 5 = 237, so a tap at y 250 gives -1.
                if ((this.lastTapY < yOffset) || (this.lastTapY > yOffset + rowCount * (getHeight() / 13 + 5) - 5) || ((this.lastTapY > rowY + getHeight() / 13) && (this.lastTapY < rowY + getHeight() / 13 + 5))) {
                    this.selectedRow = -1;
                }
                str2 = "";
                // The green highlight is not drawn while a popup or the Save dialog covers the
                // rows.
                if ((this.selectedRow == i) && (!this.validationCancelled) && (this.confirmSave != 1)) {
                    g.setColor(240, 255, 236);
                    g.fillRoundRect(this.marginLeft - 2, rowY, canvasWidth - (2 * this.marginLeft - 4), getHeight() / 13 - 4, 6, 6);
                    g.setColor(28, 177, 1);
                    g.drawRoundRect(this.marginLeft - 2, rowY, canvasWidth - (2 * this.marginLeft - 4), getHeight() / 13 - 4, 6, 6);
                    g.setColor(14, 88, 1);
                    g.drawRoundRect(this.marginLeft, rowY - 2, canvasWidth - 2 * this.marginLeft, getHeight() / 13, 8, 8);
                    g.drawRoundRect(this.marginLeft - 1, rowY - 1, canvasWidth - (2 * this.marginLeft - 2), getHeight() / 13 - 2, 10, 10);
                } else {
                    g.setColor(255, 225, 253);
                    g.fillRoundRect(this.marginLeft - 2, rowY, canvasWidth - (2 * this.marginLeft - 4), getHeight() / 13 - 4, 6, 6);
                    g.setColor(255, 136, 247);
                    g.drawRoundRect(this.marginLeft - 2, rowY, canvasWidth - (2 * this.marginLeft - 4), getHeight() / 13 - 4, 6, 6);
                    g.setColor(121, 0, 112);
                    g.drawRoundRect(this.marginLeft, rowY - 2, canvasWidth - 2 * this.marginLeft, getHeight() / 13, 8, 8);
                    g.drawRoundRect(this.marginLeft - 1, rowY - 1, canvasWidth - (2 * this.marginLeft - 2), getHeight() / 13 - 2, 10, 10);
                }
                // Only the weight row gets the unit suffix from weightUnits.
                if (i == 1) {
                    str2 = " " + this.weightUnits[this.unitSelection];
                }
                // Text top sits a third of the way down the row.
                g.drawString(this.labels[i] + this.values[i] + str2, this.marginLeft + 2, rowY + getHeight() / 13 / 3, Graphics.TOP | Graphics.LEFT);
                rowY = rowY + getHeight() / 13 + 5;
            }

            // soft key bar: "Save" on the left, "Back" on the right
            g.setColor(16777215);
            g.setFont(AppUtils.labelFont);
            g.drawImage(AppUtils.headerImage, getWidth() / 2, getHeight() - AppUtils.headerImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawLine(getWidth() / 2, getHeight() - AppUtils.headerImage.getHeight(), getWidth() / 2, getHeight());
            g.drawString("Back", getWidth() / 2 + getWidth() / 4, getHeight() - AppUtils.headerImage.getHeight() / 2,
                    Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Save", getWidth() / 4, getHeight() - AppUtils.headerImage.getHeight() / 2,
                    Graphics.HCENTER | Graphics.BASELINE);

            // The popup text comes from inputValidationError. Codes 0 to 3 also move the selection
            // to that row index.
            if(this.validationCancelled){
                
                int height = getHeight();
                int width   = getWidth();
                
                     
                String message = ""; int count = 100;
                boolean flag = false;
                switch(inputValidationError){
                    case 0:message = "Date not Entered ";count = 0;flag = true;break;
                    case 1:message = "Weight not Entered ";count = 1;flag = true;break;
                    case 2:message = "Note is not Entered ";count = 2;flag = true;break;
                    case 3:message = "Record saved !";count = 3;flag = true;break;
                    case 4:message = "Database Full, Delete some Logs";count = 4;break;
                    case 5:message = "Record Not Saved !";count = 5;break;
                }
                if(flag){
                    // For code 3 the index is past the last of the three rows, so no row is
                    // highlighted.
                    this.selectedRow = (byte) count;
                    if(this.selectedRow >= this.visibleRows){
                        this.scrollOffset = (byte) (this.labels.length - this.visibleRows + 1);
                    }else{
                        this.scrollOffset = 0;
                    }
                }
                g.setFont(AppUtils.bodyFont);
                g.setColor(255, 255, 255);
                g.fillRect(width/6,height/2 - height/12,width - width/3,height/6);
                g.setColor(14, 88, 1);
                g.drawRoundRect(width/6,height/2 - height/12,width - width/3,height/6,30,30);
                g.drawRoundRect(width/6 - 1,height/2 - height/12 - 1,width - width/3 + 2,height/6 + 2,32,32);
                g.setColor(0, 0, 0);
                g.drawString(message,width/2,height/2,Graphics.HCENTER | Graphics.BASELINE);
                // Only the end states 3, 4 and 5 show "OK". A tap on the box for them leads back
                // to the log in pointerReleased.
                if(count == 3 || count == 4 || count == 5){                 
                    g.drawString("OK",width/2,height/2 + AppUtils.bodyFont.getHeight(),Graphics.HCENTER | Graphics.BASELINE);
                }                
            }
            // Dialog box with "Yes" in the left half and "No" in the right half, below a divider
            // one and a half label-font lines from the top. pointerReleased uses the same zones.
            if (this.confirmSave == 1) {
                int height = getHeight();
                int width   = getWidth();

                g.setFont(AppUtils.labelFont);
                g.setColor(255, 255, 255);
                g.fillRect(width / 6, height / 2 - height / 12, width - width / 3, height / 6);
                
                g.setColor(14, 88, 1);
                g.drawRoundRect(width / 6, height / 2 - height / 12, width - width / 3, height / 6, 30, 30);
                g.drawRoundRect(width / 6 - 1, height / 2 - height / 12 - 1, width - width / 3 + 2, height / 6 + 2, 32, 32);

                g.setColor(0, 0, 0);
                g.drawString("Save ?", width / 2, height / 2 - height / 12 + AppUtils.labelFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
                g.drawString("Yes", width / 6 + (width / 2 - width / 6) / 2, height / 2 + AppUtils.labelFont.getHeight(),
                        Graphics.HCENTER | Graphics.BASELINE);

                g.drawString("No", width / 2 + (width / 2 - width / 6) / 2, height / 2 + AppUtils.labelFont.getHeight(),
                        Graphics.HCENTER | Graphics.BASELINE);

                g.setColor(14, 88, 1);
                g.drawLine(width / 2,
                        height / 2 - height / 12 + (AppUtils.labelFont.getHeight() + AppUtils.labelFont.getHeight() / 2),
                        width / 2, height / 2 + height / 12);

                g.drawLine(width / 6,
                        height / 2 - height / 12 + (AppUtils.labelFont.getHeight() + AppUtils.labelFont.getHeight() / 2),
                        width - width / 6, height / 2 - height / 12 + (AppUtils.labelFont.getHeight() + AppUtils.labelFont.getHeight() / 2));
            }
            g.setClip(0, 0, getWidth(), getHeight());
            // Sets the banner area to end 3 px above the soft key bar. returnToLog sets it back to
            // the full height minus 3.
            DisplayScroll.setLayout(getWidth(), getHeight(), 2, getHeight() - AppUtils.headerImage.getHeight() - 3);
            if (DisplayScroll.areBannersEnabled()) {
                // Banners are given a height of at least 30 px before they are painted.
                if (DisplayScroll.getTopBannerHeight() <= 30) {
                    DisplayScroll.setTopBannerSize(DisplayScroll.getTopBannerWidth(), 30);
                }
                if (DisplayScroll.getBottomBannerHeight() <= 30) {
                    DisplayScroll.setBottomBannerSize(DisplayScroll.getBottomBannerWidth(), 30);
                }
                DisplayScroll.paintBottomBanner(g);
                DisplayScroll.paintTopBanner(g);
            }
        } else {
            // Blocks pointer input until a later paint finds a supported size.
            this.wrongOrientation = true;
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("This application does not", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString(" support Landscape mode.", getWidth() / 2, getHeight() / 2 + AppUtils.labelFont.getHeight(),
                    Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Please shift your device", getWidth() / 2, getHeight() / 2 + (AppUtils.labelFont.getHeight() << 1),
                    Graphics.HCENTER | Graphics.BASELINE);
            g.drawString(" to Portrait mode.", getWidth() / 2, getHeight() / 2 + AppUtils.labelFont.getHeight() * 3,
                    Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    /**
     * Choice 0 ("Yes") saves through validateEntries. Choice 1 ("No") shows the "Record Not Saved
     * !" popup. Both close the dialog, and any other value changes nothing.
     */
    private void handleConfirmation(int choice) {
        System.out.println("Into handle confirmation");

        if (choice == 0) {
            validateEntries();
            this.confirmSave = 0;
        } else if (choice == 1) {
            this.validationCancelled = true;
            this.inputValidationError = 5;
            this.confirmSave = 0;
        }
    }

    /**
     * Focus follows the finger onto either banner. The stored position lets paint re-evaluate the
     * row under the drag.
     */
    public void pointerDragged(int x, int y) {
        if (!this.wrongOrientation) {
            DisplayScroll.setTopBannerFocused(false);
            DisplayScroll.setBottomBannerFocused(false);
            if ((x > 0) && (x < getWidth()) && (y > 0) && (y < DisplayScroll.getTopBannerHeight())) {
                if ((DisplayScroll.areBannersEnabled()) && (DisplayScroll.hasTopBanner())) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if ((x > 0) && (x < getWidth()) && (y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3) && (y < getHeight() - AppUtils.headerImage.getHeight() - 3)) {
                if ((DisplayScroll.areBannersEnabled()) && (DisplayScroll.hasBottomBanner())) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            }
            this.lastTapX = x;
            this.lastTapY = y;

            repaint();
        }
    }

    public void pointerReleased(int x, int y) {
        if (!this.wrongOrientation) {
            this.lastTapX = x;
            this.lastTapY = y;

            // Left half of the soft key bar is Save, and it only works while lskActive.
            if ((x > 0) && (x < getWidth() / 2) && (y > getHeight() - AppUtils.headerImage.getHeight()) && (y < getHeight()) && (this.lskActive)) {
                System.out.println("erererr===== LSK CLICKED =====");
                this.activeMode = this.lskMode;
            } else if ((x > getWidth() / 2) && (x < getWidth()) && (y > getHeight() - AppUtils.headerImage.getHeight()) && (y < getHeight()) && (this.rskActive)) {
                // After a successful save (code 3) Back is ignored, so the user leaves through the
                // popup's OK.
                if (this.inputValidationError != 3) {
                    this.activeMode = this.rskMode;
                    // Save is disabled once Back starts, until "Yes" turns it on again.
                    this.lskActive = false;
                }
            }
            // In idle mode a release opens the editor for the row that paint selected from this
            // tap's press, so a paint between press and release is needed for the row to be known.
            if (this.activeMode == this.idleMode) {
                if (this.selectedRow >= 0) {
                    this.lastTapX = -100;
                    showEditor(this.selectedRow);
                }
            } else if (this.activeMode == this.lskMode) {
                // Validation runs at once, without a confirmation dialog. Switching to
                // confirmation mode makes the next tap act on the popup.
                validateEntries();
                this.activeMode = this.confirmationMode;
            } else if (this.activeMode == this.confirmationMode) {
                // Codes 3 to 5 with a tap inside the box return to the log. Codes 0 and 1 open the
                // editor for the missing field.
                if ((this.inputValidationError >= 3) && (this.validationCancelled) && (x > getWidth() / 6) && (x < getWidth() - getWidth() / 6) && (y > getHeight() / 2 - getHeight() / 12) && (y < getHeight() / 2 + getHeight() / 12)) {
                    returnToLog();
                } else if ((this.inputValidationError < 2) && (this.validationCancelled) && (x > getWidth() / 6) && (x < getWidth() - getWidth() / 6) && (y > getHeight() / 2 - getHeight() / 12) && (y < getHeight() / 2 + getHeight() / 12)) {
                    showEditor(this.inputValidationError);
                    this.validationCancelled = false;
                    this.lastTapX = -100;
                    // The stored tap moves onto the field's row, as after a tap on the row, so a
                    // paint before the editor shows keeps that row selected for Done.
                    this.lastTapY = 45 + AppUtils.titleFontHeight + 15 + this.inputValidationError * (getHeight() / 13 + 5) + getHeight() / 26;
                    this.activeMode = this.idleMode;
                }
            } else if (this.activeMode == this.rskMode) {
                System.out.println("Entered into RSK =============");
                if (!this.backPressed) {
                    boolean hasEntry = false;
                    // Only date and weight count, so a note alone leaves without asking.
                    for (short itemCount = 0; itemCount < this.values.length - 1; itemCount++) {
                        if (!this.values[itemCount].equalsIgnoreCase("")) {
                            hasEntry = true;
                            break;
                        }
                    }
                    if (!hasEntry) {
                        returnToLog();
                    } else {
                        this.confirmSave = 1;
                        // "Yes" zone: from width/6 to width/2, between the divider and the box
                        // bottom. On a 360 × 640 screen with a 20 px font that is x 60 to 180, y
                        // 297 to 373.
                        if ((x > getWidth() / 6) && (x < getWidth() / 2) && (y > getHeight() / 2 - getHeight() / 12 + (AppUtils.labelFont.getHeight() + AppUtils.labelFont.getHeight() / 2)) && (y < getHeight() / 2 + getHeight() / 12)) {
                            this.activeMode = this.confirmationMode;
                            this.lskActive = true;
                            handleConfirmation(0);
                        } else if ((x > getWidth() / 2) && (x < getWidth() / 2 + (getWidth() / 2 - getWidth() / 6)) && (y > getHeight() / 2 - getHeight() / 12 + (AppUtils.labelFont.getHeight() + AppUtils.labelFont.getHeight() / 2)) && (y < getHeight() / 2 + getHeight() / 12)) {
                            handleConfirmation(1);

                            this.backPressed = true;
                        }
                    }
                } else if ((this.inputValidationError >= 3) && (this.validationCancelled) && (x > getWidth() / 6) && (x < getWidth() - getWidth() / 6) && (y > getHeight() / 2 - getHeight() / 12) && (y < getHeight() / 2 + getHeight() / 12)) {
                    this.backPressed = false;
                    returnToLog();
                }
            }
            // The first release on a banner marks it pressed, and a second release on the same
            // banner activates it. A release outside both banners clears both marks.
            if ((x > 0) && (x < getWidth()) && (y > 0) && (y < DisplayScroll.getTopBannerHeight())) {
                if ((DisplayScroll.areBannersEnabled()) && (DisplayScroll.hasTopBanner())) {
                    if (this.topPressed) {
                        DisplayScroll.activateTopBanner();
                    }
                    this.topPressed = true;
                    this.bottomPressed = false;
                    DisplayScroll.setBottomBannerFocused(false);
                }
            } else if ((x > 0) && (x < getWidth()) && (y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3) && (y < getHeight() - AppUtils.headerImage.getHeight() - 3)) {
                if ((DisplayScroll.areBannersEnabled()) && (DisplayScroll.hasBottomBanner())) {
                    if (this.bottomPressed) {
                        DisplayScroll.activateBottomBanner();
                    }
                    this.bottomPressed = true;
                    this.topPressed = false;
                    DisplayScroll.setTopBannerFocused(false);
                }
            } else {
                this.bottomPressed = false;
                this.topPressed = false;
            }
            repaint();
        }
    }

    /**
     * Gives focus to the banner under the press, or clears both. The stored position is what paint
     * later uses to pick a row.
     */
    public void pointerPressed(int x, int y) {
        if (!this.wrongOrientation) {
            this.lastTapX = x;
            this.lastTapY = y;
            if ((x > 0) && (x < getWidth()) && (y > 0) && (y < DisplayScroll.getTopBannerHeight())) {
                if ((DisplayScroll.areBannersEnabled()) && (DisplayScroll.hasTopBanner())) {
                    DisplayScroll.setTopBannerFocused(true);
                }
            } else if ((x > 0) && (x < getWidth()) && (y > getHeight() - DisplayScroll.getBottomBannerHeight() - AppUtils.headerImage.getHeight() - 3) && (y < getHeight() - AppUtils.headerImage.getHeight() - 3)) {
                if ((DisplayScroll.areBannersEnabled()) && (DisplayScroll.hasBottomBanner())) {
                    DisplayScroll.setBottomBannerFocused(true);
                }
            } else {
                DisplayScroll.setTopBannerFocused(false);
                DisplayScroll.setBottomBannerFocused(false);
            }
            repaint();
        }
    }

    /**
     * Banner focus is cleared and the layout is reset before the menu is rebuilt and the previous
     * canvas is shown again.
     */
    private void returnToLog() {
        DisplayScroll.setLayout(getWidth(), getHeight(), 2, getHeight() - 3);
        DisplayScroll.setTopBannerFocused(false);
        DisplayScroll.setBottomBannerFocused(false);

        System.out.println("BACK NEW LOG ENTRY CANVAS========");
        AppUtils.midlet.menuCanvas.buildMenu();
        AppUtils.display.setCurrent(this.previousCanvas);
    }

    /**
     * Only Done is handled. selectedRow, still set from the tap that opened the editor, chooses
     * which field to read.
     */
    public void commandAction(Command command, Displayable s) {
        int i;
        if (command == this.doneCommand) {
            String str = "";
            switch (this.selectedRow) {
                case 0:
                    Date date = this.dateField.getDate();
                    long currentTime = new Date().getTime();
                    // A date later than now shows an error Alert and returns to the form without
                    // changing anything.
                    if (date.getTime() > currentTime) {
                        AppUtils.display.setCurrent(new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR), this.inputForm);
                    } else {
                        
                        this.currentDateTime = String.valueOf(date.getTime());
                        Calendar calendar = Calendar.getInstance();                        
                        calendar.setTime(date);
                        // Months are counted from zero, hence the + 1.
                        int day = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int year = calendar.get(Calendar.YEAR);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        // Shown as day\month\year ( hour:minute ) with no zero padding, so 9:05
                        // shows as "9:5".
                        this.values[this.selectedRow] = day + "\\" + month + "\\" + year + " ( " + hour + ":" + minute + " ) ";
                        this.actualValues[this.selectedRow] = this.currentDateTime;
                        this.selectedRow = -1;
                        AppUtils.display.setCurrent(this);
                    }
                    break;
                case 1:
                    str = this.inputField.getString();
                    if (!str.equalsIgnoreCase("")) {
                        // Input goes through a DECIMAL field of at most 4 characters.
                        float weight = Float.parseFloat(str);

                        this.unitSelection = (byte) this.unitSelector.getSelectedIndex();
                        String unit = this.unitSelector.getString(this.unitSelection);
                        if (unit.equalsIgnoreCase("lbs")) {
                            // Pounds are turned into kg, so 154 lbs becomes 70.0. The range check
                            // and the stored value are always in kg.
                            weight = (float) (weight / 2.2D);
                        }
                        // The accepted range is 10 to 250 kg. The row keeps the typed text in the
                        // chosen unit.
                        if ((weight > 250.0F) | (weight < 10.0F)) {
                            AppUtils.display.setCurrent(new Alert("Note", "Your Value should be in between 10kg(22 lbs)to 250 kg(550 lbs).", null, AlertType.ERROR), this.inputForm);
                        } else {
                            this.values[this.selectedRow] = str;
                            // The appended "0" ensures two digits after the point before cutting:
                            // 70.0 gives "70.00" and 70.12345 gives "70.123450", which becomes
                            // "70.12".
                            str = weight + "0";
                            i = str.indexOf('.');
                            if (i != -1) {
                                this.actualValues[this.selectedRow] = str.substring(0, i + 3);
                            } else {
                                this.actualValues[this.selectedRow] = "" + weight;
                            }
                            this.selectedRow = -1;
                            AppUtils.display.setCurrent(this);
                        }
                    } else {
                        this.selectedRow = -1;
                        AppUtils.display.setCurrent(this);
                    }
                    break;
                // The note is stored exactly as typed.
                default:
                    this.values[this.selectedRow] = this.inputField.getString();
                    this.actualValues[this.selectedRow] = this.inputField.getString();
                    this.selectedRow = -1;
                    AppUtils.display.setCurrent(this);
            }
            repaint();
        }
    }

    /**
     * Stops the ticks while the canvas is hidden. A cancelled Timer cannot be scheduled again, so
     * the field is cleared for startTimer.
     */
    protected void hideNotify() {
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
        }
        System.out.println("HIDE NOTIFY CALLED ==================");
    }

    /**
     * Restarts the one-second ticks each time the canvas is shown again.
     */
    protected void showNotify() {
        startTimer();
        System.out.println("SHOW NOTIFY CALLED ==============");
    }
}
