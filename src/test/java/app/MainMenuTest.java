package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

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
