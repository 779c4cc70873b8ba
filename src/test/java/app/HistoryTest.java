/*
 * Checks the weight history list: selecting a row and opening it with a second tap, the Options
 * menu's actions, how a stored log splits into fields and gives a BMI, and scrolling. Before each
 * test the log store is emptied and two logs are added, 72.50 kg two days ago and 68.00 kg one day
 * ago, then row 0 of the menu opens the history. Which log is listed first depends on the store,
 * so the checks branch on the first row's weight.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HistoryTest {

    /** The Options menu's rows, stacked up from the soft-key bar at 360x640. */
    private static final int VIEW_DETAILS = 392;
    /**
     * The rows sit 64 px apart and are each tapped at x = 100.
     */
    private static final int VIEW_GRAPH = 456;
    private static final int DELETE = 520;
    private static final int DELETE_ALL = 584;

    private WeightLogCanvas history;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** My Details hold 5 ft 7 in and 70 kg; the logs are 72.50 kg and 68.00 kg. */
    @Before
    public void openHistory() throws Exception {
        Phone.menu();
        AppUtils.weightLogs.deleteAllRecords();
        AppUtils.initWeightLogs();
        Phone.addLog(2, "72.50", "after holidays");
        Phone.addLog(1, "68.00", "");
        // The history opens after the logs are added, so it lists both.
        Phone.menuRow(0);
        history = (WeightLogCanvas) Phone.current();
        // a tap beside the rows disarms a second tap left over from before
        Phone.tap(100, 300);
    }

    private int selected() throws Exception {
        // The selected row is read straight from the list's selectedIndex.
        return ((RecordList) Phone.field(history, "logList")).selectedIndex;
    }

    /** The first row, whichever log the store lists first. */
    private String[] firstRow() {
        return history.splitRecord(0);
    }

    @Test
    public void listsLogsAndASecondTapOpensDetails() throws Exception {
        assertEquals(2, ((String[]) Phone.field(history, "logRecords")).length);

        // y = 90 falls inside the first row; the first tap only selects it.
        Phone.tap(100, 90);
        assertEquals(0, selected());
        Phone.tap(100, 90);
        HelpCanvas details = (HelpCanvas) Phone.current();
        Vector lines = (Vector) Phone.field(details, "lines");
        String[] row = firstRow();
        // The pounds depend on which log is first, at 2.2 lbs per kg: 72.50 kg shows as 159.50 lbs
        // and 68.00 kg as 149.60 lbs.
        assertTrue(lines.contains("Weight: " + row[1] + " kgs ( " + (row[1].equals("72.50") ? "159.50" : "149.60") + " lbs )"));
        // The change is measured against the 70 kg of My Details: 2.50 gained for 72.50, and -2.00
        // for 68.00 with its sign kept.
        assertTrue(lines.contains(row[1].equals("72.50") ? "Gained: 2.50 kgs" : "Loosed: -2.00 kgs"));
        assertTrue(lines.contains("BMI: " + history.computeBmi(row[1])));
        // An empty note leaves "Note:", its trailing space trimmed.
        assertTrue(lines.contains(("Note: " + row[2]).trim()));

        // Key -7 goes back to the history, and the right soft key from there to the menu.
        Phone.key(-7);
        assertTrue(Phone.current() == history);
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    @Test
    public void optionsViewDetailsGraphDeleteAndDeleteAll() throws Exception {
        Phone.tap(100, 90);
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        // Options opens from the left soft key, and its rows are then tapped at the heights above.
        Phone.tap(100, VIEW_DETAILS);
        assertTrue(Phone.current() instanceof HelpCanvas);
        Phone.key(-7);

        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        Phone.tap(100, VIEW_GRAPH);
        assertTrue(Phone.current() instanceof WeightChartCanvas);
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        assertTrue(Phone.current() == history);

        // The store's second record is read before Delete removes the selected first row, to check
        // it is the only one left.
        String second = AppUtils.weightLogs.readAllRecords()[1];
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        Phone.tap(100, DELETE);
        assertArrayEquals(new String[] {second}, AppUtils.weightLogs.readAllRecords());

        // A tap beside the rows, then one on the remaining row, selects it again before Delete
        // All.
        Phone.tap(100, 300);
        Phone.tap(100, 90);
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        Phone.tap(100, DELETE_ALL);
        // With every log gone readAllRecords returns null, not an empty array, and the list shows
        // noRecords.
        assertNull(AppUtils.weightLogs.readAllRecords());
        assertEquals(Boolean.TRUE, Phone.field(history, "noRecords"));
    }

    @Test
    public void splitRecordAndBmiFollowTheStoredFields() throws Exception {
        // "<millis>@<kg>@<note>@": an empty note is an empty field
        String[] row = firstRow();
        // The stored text splits on "@" into three fields, millis, kg and note; parseLong throws
        // if the first is not a number.
        assertEquals(3, row.length);
        assertTrue(row[1].equals("68.00") ? row[2].equals("") : row[2].equals("after holidays"));
        Long.parseLong(row[0]);

        // 67 inches is 1.7018 m: 70 kg gives 24.17, truncated to two decimals
        assertEquals("24.17", history.computeBmi("70"));
        // 72.50 / 1.7018² = 72.50 / 2.8961 ≈ 25.033, cut to 25.03.
        assertEquals("25.03", history.computeBmi("72.50"));
        // a BMI with one decimal
        assertEquals("80.2", history.computeBmi("232.27"));
    }

    @Test
    public void halfwayDownItsTravelTheScrollerShowsTheMiddleLogs() throws Exception {
        // Eight more logs, 3 to 10 days ago, make 10; the list is reopened through the menu so it
        // reads them all.
        for (int day = 3; day <= 10; day++) {
            Phone.addLog(day, "70.00", "");
        }
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        Phone.menuRow(0);
        RecordList list = (RecordList) Phone.field(Phone.current(), "logList");
        // 10 logs, 5 shown: the other 5 rows of 84 px are half scrolled in
        Phone.slowDrag(345, 80, 345, 226);
        // 5 hidden rows of 84 px give 420 px of travel, so halfway down is an offset of -210.
        assertEquals(-210, ((Integer) Phone.field(list, "scrollOffset")).intValue());
    }
}
