package app;

import java.util.Date;

import javax.microedition.lcdui.Graphics;

/**
 * Same layout rules as ScrollableList. The text for row i comes from dataSource, not from items.
 */
public final class RecordList {
    private String[] items;
    private int scrollOffset;
    private int listWidth;
    private int listHeight;

    private int pointerX;
    private int pointerY;

    private int listTop= 0;
    private int listBottom= 0;
    private int listLeft;
    private int itemWidth;
    private int scrollBarWidth= 38;
    private int scrollBarTop;
    private int scrollBarHeight= 0;
    private int scrollBarMinTop;
    private int pressY= 0;
    private int dragOffset= 0;

    private int visibleCount; // how many items can be shown at onetime.
    private int rowHeight;
    private int rowGap= 20;
    private int rowStep= 0;

    public int selectedIndex;


    private WeightLogCanvas dataSource;

    public RecordList(WeightLogCanvas dataSource) {
        this.dataSource = dataSource;
    }

    public void setItems(String[] items, int width, int height) {
        this.items = items;
        // the list attributes
        listWidth = width;
        listHeight = height;
        listTop = 55;
        // With height 320: listBottom 225, rowHeight 32, rowStep 52, visibleCount (225 - 55)/52 =
        // 3.
        listBottom = listHeight - 45 - 50;
        rowHeight = listHeight / 10;
        rowStep = rowHeight + rowGap;
        visibleCount = (listBottom - listTop) / rowStep;
        scrollBarTop = 0;
        listLeft = width/20;
        System.out.println("no --------------------"+visibleCount);
        // leave room for the scroll bar when not all items fit.
        if(items.length > visibleCount) {
            itemWidth = width - (2 * listLeft + scrollBarWidth);

            scrollBarTop = listTop + 2;
            scrollBarMinTop = scrollBarTop;

            //computing the scroll bar hgt.
            // just splitting the total space that we have for scrolling in height with number of items.
            // A long list keeps the scroller rowGap tall, so it can still be seen and grabbed.
            scrollBarHeight = Math.max(rowGap, (visibleCount * rowHeight + visibleCount * rowGap - listTop) / (items.length - visibleCount) - 2);

        } else if(items.length <= visibleCount) {
            itemWidth = width - 2*listLeft;
        }

        selectedIndex = -1;
        pointerX = -50;
        pointerY = -50;
        scrollOffset = 0;
        
    }


    /* draws the records, highlighting the one under the pointer, and the scroll bar when needed */
    public void paint(Graphics g) {
        // Clip height is visibleCount * rowStep, which hides rows scrolled out of the list area.
        g.setClip(listLeft, listTop, listWidth, visibleCount* rowHeight + visibleCount* rowGap);
        selectedIndex = -1;
        for(int i=0; i<items.length; i++) {
            // Same hit test as ScrollableList. selectedIndex stays -1 when the pointer is over no
            // row.
            if((pointerX > listLeft && pointerX < (itemWidth + listLeft))
                    && ( pointerY > (scrollOffset + listTop + rowStep*i))
                    && (pointerY < (scrollOffset + listTop + rowStep*i +rowHeight + rowGap))) {

                selectedIndex = i;

                g.setColor(240, 255, 236);// focussed color
                g.fillRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);
                g.setColor(28, 177, 1);
                g.drawRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);

                g.setColor(14, 88, 1);
                g.drawRoundRect(listLeft +3, (scrollOffset + listTop+ rowStep*i + 1), itemWidth, rowHeight + 10, 8, 8);
                g.drawRoundRect( listLeft +2, (scrollOffset + listTop+ rowStep*i + 2), itemWidth, rowHeight + 8, 10, 10);

                // resetting here, for further text to come.
                g.setClip(listLeft, listTop, listWidth, visibleCount* rowHeight + visibleCount* rowGap);

            } else {

                g.setColor(255, 225, 253);// unfocussed color
                g.fillRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);
                g.setColor(255, 136, 247);// unfocussed color
                g.drawRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);

                // for the brightness of the color take another border on top of that.
                g.setColor(121, 0, 112);

                g.drawRoundRect(listLeft +3, (scrollOffset + listTop+ rowStep*i + 1), itemWidth, rowHeight + 10, 8, 8);
                g.drawRoundRect( listLeft +2, (scrollOffset + listTop+ rowStep*i + 2), itemWidth, rowHeight + 8, 10, 10);

            }
            // string
            g.setFont(AppUtils.bodyFont);


            // dataSource must hold at least items.length records. This text is drawn for every
            // row, highlighted or not.
            String[] records = this.dataSource.splitRecord(i);String bmiVal;
           
            g.setColor(10, 10, 10);
          
            // records[0] must be a decimal millisecond timestamp. Otherwise Long.parseLong throws
            // NumberFormatException out of paint.
            long timeStamp = Long.parseLong(records[0]);
            // we return just time from the database, the date should be formed here.

            Date date = new Date(timeStamp);

            // date.
            String str = date.toString();
            //Date Thu Jul 19 08:00:00 GMT+05:30 1973
            String dateDisplay = str.substring(0, 11)  + "..."; // there is a space at yr end.

            StringBuffer weightLabel = new StringBuffer();
            weightLabel.append("Weight :");

            String bmiLabelString = "BMI :";

            g.drawString(dateDisplay, listLeft + 10,  (scrollOffset + listTop+ rowStep*i + (AppUtils.bodyFont.getHeight()/2)),Graphics.TOP|Graphics.LEFT);
            g.drawString(weightLabel.append(records[1]).toString(), listLeft + 10,  (scrollOffset + listTop+ rowStep*i + rowStep/2),Graphics.TOP|Graphics.LEFT);
            bmiVal = dataSource.computeBmi(records[1]);

            // The BMI column starts at a fixed x taken from the width of a sample label in
            // labelFont, so long weights can overlap it.
            g.drawString(bmiLabelString.concat(bmiVal), listLeft + 10 + AppUtils.labelFont.stringWidth("Weight.: 44544"),  (scrollOffset + listTop+ rowStep*i + rowStep/2),Graphics.TOP|Graphics.LEFT);

        }

        if(items.length > visibleCount) {
            // drawing the scroll bar.
            // bar rect.
            g.setColor(121, 0, 112);
            // The bar frame height is visibleCount*rowHeight + (visibleCount - 1)*rowGap + 10.
            g.drawRect((listWidth - scrollBarWidth + 15), listTop, scrollBarWidth - 20, visibleCount* rowHeight + (visibleCount- 1)* rowGap + 10);

            // scroller.
            g.setColor(255, 210, 245);
             g.fillRoundRect((listWidth - scrollBarWidth + 17), scrollBarTop, scrollBarWidth - 23, scrollBarHeight, 7, 7);// filled rect

        }
        g.setClip(0, 0, MainMenuCanvas.screenWidth, MainMenuCanvas.screenHeight);
    }


    public void pressAt(int x, int y) {
        // record the pressing x and y locations so that we can acertain where this drag is done.

        int rightMargin = this.listWidth;

        // Presses outside the list rectangle, which ends at the clip's foot, change neither the
        // highlight nor the drag offset, so a row hidden below the clip cannot be selected.
        if(x>listLeft && x < rightMargin && y > listTop && y < listTop + visibleCount* rowStep) {
            this.pointerX = x;
            this.pointerY = y;

            pressY = y;

            if(items.length > visibleCount) {
                if(pressY > scrollBarTop) {
                    // dragOffset is negative when the press is above the scroller.
                    dragOffset = pressY - scrollBarTop;
                } else if(pressY <= scrollBarTop) {
                    dragOffset = pressY - scrollBarTop;
                }
            }

        }// end of if

    } // end of pressAt.

    /**
     * Updates only the highlight pointer. scrollTo does the scrolling.
     */
    public void dragAt(int x, int y) {
        // assuming that the dragging pointer can come only with in the rectangle.

            int rightMargin = this.listWidth;

            if(x>listLeft && x < rightMargin && y > listTop && y < listBottom) {
                this.pointerX = x;
                this.pointerY = y;
            }// end of if



    }

    /**
     * The scroller and the content move in opposite directions: the scroller's travel, up to where
     * the correction below ends it, spans all the records that do not fit. The clamps below also
     * run when pressY was out of range.
     */
    public void scrollTo(int pressY) {
        if(items.length > visibleCount) {
            if(pressY > listTop && pressY < listBottom) {
                scrollBarTop = pressY - dragOffset;
                scrollOffset = (scrollBarMinTop - scrollBarTop) * (items.length - visibleCount) * rowStep / Math.max(1, visibleCount* rowStep - scrollBarHeight - scrollBarMinTop);
            }

            // corrections.
            if(scrollBarTop <= scrollBarMinTop) {
                scrollBarTop = scrollBarMinTop;
                scrollOffset = 0;
                return;
            }

            if(scrollBarTop + scrollBarHeight >= visibleCount* rowHeight + visibleCount* rowGap) {
                // This end adds 40 where ScrollableList adds 35. The offset places the last record
                // at the bottom.
                scrollBarTop = visibleCount* rowHeight + visibleCount* rowGap - scrollBarHeight + 40; // do correction here.
                // for good scrolling.
                scrollOffset = 0 - ((items.length - visibleCount) * rowStep);
            }
        }
    }
}
