package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.DisplayScroll;

public class MainMenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void tapsKeysAndDragsReachTheRows() throws Exception {
        Phone.menu();
        Phone.menuRow(2);
        assertTrue(Phone.current() instanceof WeightChartCanvas);

        Phone.menu();
        Phone.key(-2);
        Phone.key(-5);
        assertTrue(Phone.current() instanceof WeightEntryCanvas);

        // a drag on the scroll bar brings the last row, Exit, up from below the fold
        Phone.menu();
        Phone.menuRow(10);
        assertEquals("Exit", ((Form) Phone.current()).getTitle());

        // a tap below the last row shown selects none of the rows hidden there
        Object list = Phone.field(Phone.menu(), "menu");
        Phone.tap(150, 570);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        // halfway down its travel the scroller shows the rows halfway down: 5 rows of 84 px
        Phone.slowDrag(340, 100, 340, 282);
        assertEquals(-210, ((Integer) Phone.field(list, "scrollOffset")).intValue());
    }

    @Test
    public void aNewMenuTicksOnceASecond() throws Exception {
        Phone.menu();
        // a new start builds a new menu and shows it for the first time
        MIDletBridge.getMIDletAccess(AppUtils.midlet).startApp();
        Phone.settle();
        MainMenuCanvas menu = (MainMenuCanvas) Phone.waitFor(MainMenuCanvas.class, SplashCanvas.class);
        int before = ((Integer) Phone.field(menu, "counter")).intValue();
        Thread.sleep(4000);
        int ticks = (((Integer) Phone.field(menu, "counter")).intValue() - before + 30) % 30;
        assertTrue(ticks + " ticks in 4 s", ticks <= 5);
    }

    private static Object screenOfRow(int row) throws Exception {
        Phone.menu();
        Phone.menuRow(row);
        Object screen = Phone.current();
        return screen instanceof Form ? ((Form) screen).getTitle() : screen;
    }

    @Test
    public void paidLayoutDropsRemoveAdsAndShiftsTheRowsBelowIt() throws Exception {
        // unpaid, row 7 is Remove Ads (AdServiceTest)
        Field paid = DisplayScroll.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            assertEquals("Free Apps", screenOfRow(6));
            assertEquals("About", screenOfRow(7));
            assertTrue(screenOfRow(8) instanceof HelpCanvas);
        } finally {
            paid.setBoolean(null, false);
        }
    }
}
