package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A vertical list of strings with a draggable scroll bar. The row that counts as selected is
 * worked out from the pointer position during each paint.
 */
public final class ScrollableList {
 private String[] items;
    private int scrollOffset;


    private int maxLabelChars = 0; // Intitialize it to zero.

    private int listWidth;
    private int listHeight;

    public int pointerX;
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


    private static Font normalFont= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font selectedFont= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);



    /**
     * This must be called before paint or any pointer call. Until then items is null and
     * items.length throws. With height 320: listTop 50, listBottom 275, rowHeight 32, rowStep 52,
     * visibleCount 225/52 = 4.
     */
    public void setItems(String[] items, int width, int height) {
        this.items = items;
        // the list attributes
        listWidth = width;
        listHeight = height;
        listTop = 50;
        listBottom = listHeight - 45;
        rowHeight = listHeight / 10;
        rowStep = rowHeight + rowGap;
        visibleCount = (listBottom - listTop) / rowStep;
        scrollBarTop = 0;
        listLeft = width/20;

        // leave room for the scroll bar when not all items fit.
        if(items.length > visibleCount) {
            // With width 240 and 6 items: listLeft 12, itemWidth 240 - (24 + 38) = 178.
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
        // -50 lies left of listLeft, so no row highlights until a press lands inside the list.
        pointerX = -50;
        pointerY = -50;
        scrollOffset = 0;


        // The font is monospace, so every character is as wide as 'A'. 178 px at 7 px per
        // character gives 25 characters.
        maxLabelChars = itemWidth / normalFont.charWidth('A');

    }


    /* draws the items, highlighting the one under the pointer, and the scroll bar when needed */
    public void paint(Graphics g) {
        // Clip height is visibleCount * rowStep, so rows scrolled above or below the list are cut
        // off.
        g.setClip(listLeft, listTop, listWidth, visibleCount* rowHeight + visibleCount* rowGap);

        System.out.println("ENTERED INTO CANVAS PAINT ================");
        // selectedIndex is only valid after a paint. It stays -1 when the pointer is over no row.
        selectedIndex = -1;
        for(int i=0; i<items.length; i++) {
            // Row i spans scrollOffset + listTop + rowStep*i to that plus rowStep, with both ends
            // excluded. scrollOffset is zero or negative.
            if((pointerX > listLeft && pointerX < (itemWidth + listLeft))
                    && ( pointerY > (scrollOffset + listTop + rowStep*i))
                    && (pointerY < (scrollOffset + listTop+ rowStep*i +rowHeight + rowGap))) {

                selectedIndex = i;
                System.out.println("IN TO FOR LOOP ===================");
                g.setColor(240, 255, 236);// focussed color
                g.fillRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);
                g.setColor(28, 177, 1);
                g.drawRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);
                g.setColor(121, 0, 112);
                g.drawRoundRect(listLeft +3, (scrollOffset + listTop+ rowStep*i + 1), itemWidth, rowHeight + 10, 8, 8);
                g.drawRoundRect( listLeft +2, (scrollOffset + listTop+ rowStep*i + 2), itemWidth, rowHeight + 8, 10, 10);

                g.setFont(selectedFont);
                // These two labels are drawn red whether or not they are highlighted.
                if(items[i].equalsIgnoreCase("Free Apps") || (items[i].equalsIgnoreCase("New Apps"))) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(121, 0, 112);
                }
                // The highlighted row draws the full label, without truncation.
                g.drawString(items[i], listLeft + itemWidth/2,(scrollOffset + listTop+ rowStep*i + rowStep/2) ,Graphics.BASELINE|Graphics.HCENTER);

                // resetting here, for further text to come.
                 g.setClip(listLeft, listTop, listWidth, visibleCount* rowHeight + visibleCount* rowGap);

            } else {
                System.out.println("IN TO ELSE CONDITION ===================");
                g.setColor(255, 225, 253);// unfocussed color
                g.fillRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);
                g.setColor(255, 136, 247);// unfocussed color
                g.drawRoundRect( listLeft +1, (scrollOffset + listTop+ rowStep*i + 3), itemWidth, rowHeight + 6, 6, 6);

                // for the brightness of the color take another border on top of that.
                g.setColor(121, 0, 112);
                g.drawRoundRect(listLeft +3, (scrollOffset + listTop+ rowStep*i + 1), itemWidth, rowHeight + 10, 8, 8);
                g.drawRoundRect( listLeft +2, (scrollOffset + listTop+ rowStep*i + 2), itemWidth, rowHeight + 8, 10, 10);

                // string
                g.setFont(normalFont);
                if(items[i].equalsIgnoreCase("Free Apps") || (items[i].equalsIgnoreCase("New Apps"))) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(50, 50, 50);
                }

                String label = items[i];

                if (label.length() > maxLabelChars) {
                    // The result is maxLabelChars characters long, " ..." included.
                    label = label.substring(0, maxLabelChars - 4) + " ...";
                }

                g.drawString(label, listLeft + itemWidth/2,  (scrollOffset + listTop+ rowStep*i + rowStep/2),Graphics.BASELINE|Graphics.HCENTER);

            }
        }

        // The same test as in setItems, so the bar is drawn only when scrollBarHeight has been
        // computed.
        if(items.length > visibleCount) {
            // drawing the scroll bar.
            // bar rect.
            g.setColor(121, 0, 112);
            g.drawRect((listWidth - scrollBarWidth + 15), listTop, scrollBarWidth - 20, visibleCount* rowHeight + (visibleCount- 1)* rowGap + 10);

            // scroller.
            g.setColor(255, 210, 245);
             g.fillRoundRect((listWidth - scrollBarWidth + 17), scrollBarTop, scrollBarWidth - 23, scrollBarHeight, 7, 7);// filled rect

        }

            // reseting the clip.
        g.setClip(0, 0, MainMenuCanvas.screenWidth, MainMenuCanvas.screenHeight);
    }


    public void pressAt(int x, int y) {
        // record the pressing x and y locations so that we can acertain where this drag is done.

        int rightMargin = this.listWidth;

        // Only presses strictly inside the list rectangle, down to the clip's foot, move the
        // pointer or start a drag, so a row hidden below the clip cannot be selected.
        if(x>listLeft && x < rightMargin && y > listTop && y < listTop + visibleCount* rowStep) {
            this.pointerX = x;
            this.pointerY = y;

            pressY = y;

            if(items.length > visibleCount) {
                if(pressY > scrollBarTop) {
                    // dragOffset keeps the grab point inside the scroller, so it does not jump to
                    // the finger. It is negative when the press is above the scroller.
                    dragOffset = pressY - scrollBarTop;
                } else if(pressY <= scrollBarTop) {
                    dragOffset = pressY - scrollBarTop;
                }
            }

        }// end of if

    } // end of pressAt.

    /**
     * This moves only the highlight pointer. Scrolling happens in scrollTo.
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
     * The scroller's travel, from its top to where the correction below ends it, moves the content
     * over all the rows that do not fit.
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
                scrollBarTop = visibleCount* rowHeight + visibleCount* rowGap - scrollBarHeight + 35; // do correction here.
                // for good scrolling.
                scrollOffset = 0 - ((items.length - visibleCount) * rowStep);
            }
        }
    }
}
