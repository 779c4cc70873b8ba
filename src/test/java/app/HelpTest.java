/*
 * Opens the menu's text pages to check their wrapping, scrolling and way back, then runs
 * TextPaginator directly on a small text. open asserts the page holds the very HelpTexts string,
 * by identity, and that each wrapped line fits within 350 px of the body font.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static HelpCanvas open(int row, String text) throws Exception {
        Phone.menu();
        Phone.menuRow(row);
        HelpCanvas page = (HelpCanvas) Phone.current();
        assertSame(text, Phone.field(page, "text"));
        Vector lines = (Vector) Phone.field(page, "lines");
        for (int i = 0; i < lines.size(); i++) {
            assertTrue((String) lines.elementAt(i), AppUtils.bodyFont.stringWidth((String) lines.elementAt(i)) <= 350);
        }
        return page;
    }

    private static int firstLine(HelpCanvas page) throws Exception {
        return ((Integer) Phone.field(page, "scrollOffset")).intValue();
    }

    @Test
    public void textPagesWrapScrollAndGoBack() throws Exception {
        HelpCanvas page = open(3, HelpTexts.bmiCategories);
        // Key -2 moves the first shown line down by one, and -1 moves it back to 0.
        Phone.key(-2);
        assertEquals(1, firstLine(page));
        Phone.key(-1);
        assertEquals(0, firstLine(page));
        // a drag upwards scrolls down a line
        Phone.drag(100, 400, 100, 300);
        assertEquals(1, firstLine(page));
        // Key -7 leaves the page for the menu; the next page is closed with the right soft key
        // instead.
        Phone.key(-7);
        assertTrue(Phone.current() instanceof MainMenuCanvas);

        open(4, HelpTexts.weightTips);
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        assertTrue(Phone.current() instanceof MainMenuCanvas);

        // Row 9 opens the app features text; only its wrapping is checked.
        open(9, HelpTexts.appFeatures);
    }

    @Test
    public void paginatorBreaksOnNewlineWordsAndWidth() {
        Font font = AppUtils.bodyFont;
        TextPaginator paginator = new TextPaginator();
        // A width of exactly "one two" lets that pair fit and makes any third word overflow.
        int width = font.stringWidth("one two");

        // The two leading "\n" words each end an empty line; "one two" fits, "three" overflows
        // onto a line the next "\n" ends, and "four" is added at the end: five lines.
        paginator.layout(" \n \n one two three \n four", width, font);
        Vector lines = paginator.getLines();
        assertEquals(5, lines.size());
        assertEquals("", lines.elementAt(0));
        assertEquals("", lines.elementAt(1));
        assertEquals("one two", lines.elementAt(2));
        assertEquals("three", lines.elementAt(3));
        assertEquals("four", lines.elementAt(4));

        // a word wider than the line keeps a line of its own
        paginator.layout("a unbreakableword b", width, font);
        assertEquals(3, paginator.getLines().size());
        assertEquals("unbreakableword", paginator.getLines().elementAt(1));
    }
}
