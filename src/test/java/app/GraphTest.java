/*
 * Checks the weight chart: the points on a page of logs, the goal taken from My Details, paging by
 * drag and by key, and the empty case. Before each test the menu is brought up and the log store
 * is emptied and reinitialised, so each test sees only the logs it adds. The chart's state is read
 * from its private fields through Phone.field.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GraphTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void emptyLog() throws Exception {
        // On a first run Phone.menu also saves My Details, so a goal weight exists before the logs
        // are cleared.
        Phone.menu();
        AppUtils.weightLogs.deleteAllRecords();
        AppUtils.initWeightLogs();
    }

    private static WeightChartCanvas openGraph() throws Exception {
        Phone.menu();
        // Row 2 of the menu opens the chart.
        Phone.menuRow(2);
        return (WeightChartCanvas) Phone.current();
    }

    private static Vector points(WeightChartCanvas graph) throws Exception {
        return (Vector) Phone.field(graph, "values");
    }

    @Test
    public void plotsEachWeightAgainstTheGoal() throws Exception {
        // Three logs, three, two and one day ago, all fit on one page.
        Phone.addLog(3, "71.00", "");
        Phone.addLog(2, "69.50", "");
        Phone.addLog(1, "65.00", "");
        WeightChartCanvas graph = openGraph();

        assertEquals(3, points(graph).size());
        assertTrue(points(graph).contains("69.50"));
        // My Details' goal, 143 lbs
        assertEquals(65.0f, ((Float) Phone.field(graph, "goalWeight")).floatValue(), 0.001f);
        // The right soft key leaves the chart for the menu.
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        // the chart's timer stops with it
        Object ticks = Phone.field(graph, "tickCounter");
        // An unchanged tickCounter 1.5 s after leaving is what shows the chart's timer has
        // stopped.
        Thread.sleep(1500);
        assertEquals(ticks, Phone.field(graph, "tickCounter"));
    }

    @Test
    public void pagesByDragAndByKeys() throws Exception {
        // 360 px hold 11 columns, so a page plots 10 logs: 25 logs make three pages
        for (int day = 25; day > 0; day--) {
            // Weights run from 75 down to 51 kg, one per day, so no two pages hold the same
            // values.
            Phone.addLog(day, String.valueOf(50 + day), "");
        }
        WeightChartCanvas graph = openGraph();
        Vector first = points(graph);
        assertEquals(10, first.size());

        // a swipe turns one page, however many moves it is made of
        Phone.slowDrag(100, 300, 200, 300);
        Vector second = points(graph);
        assertEquals(10, second.size());
        assertFalse(second.equals(first));
        // Each further rightward drag turns one more page: 25 logs fall as 10, 10 and 5, and a
        // drag on the last page keeps its 5.
        Phone.drag(100, 300, 200, 300);
        assertEquals(5, points(graph).size());
        Phone.drag(100, 300, 200, 300);
        assertEquals(5, points(graph).size());
        // A slow leftward drag of four moves turns back exactly one page, to the second.
        Phone.slowDrag(200, 300, 100, 300);
        assertEquals(second, points(graph));

        // Key -4 turns forward to the last page of 5, two presses of -3 go back to the first page,
        // and -7 leaves for the menu.
        Phone.key(-4);
        assertEquals(5, points(graph).size());
        Phone.key(-3);
        Phone.key(-3);
        assertEquals(first, points(graph));
        Phone.key(-7);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    @Test
    public void noDataAndAnyKeyGoesBack() throws Exception {
        // With the store emptied, the chart opens with noData set, and any key, here -2, leads
        // back to the menu.
        WeightChartCanvas graph = openGraph();
        assertEquals(Boolean.TRUE, Phone.field(graph, "noData"));
        Phone.key(-2);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }
}
