/*
 * Drives the weight entry canvas through the phone harness as a user would, then checks what
 * happened. Each test empties the weight log, reopens the canvas from main menu row 1 and fills
 * the date, weight and note editors. It then taps the soft keys and the status area. Results are
 * read from the canvas's private status byte and from the records written to AppUtils.weightLogs.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WeightEntryTest {

    private WeightEntryCanvas entry;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void openLogEntry() throws Exception {
        // Clearing and reinitialising the log before every test lets each one count saved records
        // from zero.
        AppUtils.weightLogs.deleteAllRecords();
        AppUtils.initWeightLogs();
        Phone.menu();
        Phone.menuRow(1);
        entry = (WeightEntryCanvas) Phone.current();
    }

    /**
     * Editor 0 is the date form, whose first item is a DateField; Done confirms it and returns to
     * the canvas.
     */
    private static void enterDate(long millis) throws Exception {
        ((DateField) Phone.edit(0).get(0)).setDate(new Date(millis));
        Phone.command("Done");
    }

    /**
     * Types the weight into the editor's first item and picks the unit by index in its second. The
     * tests use 0 for pounds and 1 for kilos.
     */
    private static void enterWeight(String weight, int unit) throws Exception {
        Phone.edit(1);
        Phone.type(0, weight);
        Phone.choose(1, unit);
        Phone.command("Done");
    }

    private Object status() throws Exception {
        return Phone.field(entry, "inputValidationError");
    }

    @Test
    public void saveStoresDateKilosAndNote() throws Exception {
        // One day back, 86400000 ms, so the date passes the check that rejects future dates.
        long yesterday = System.currentTimeMillis() - 86400000L;
        enterDate(yesterday);
        enterWeight("72.5", 1);
        Phone.edit(2);
        Phone.type(0, "note");
        Phone.command("Done");
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);

        // "Record saved !", and a second tap on Save adds no copy
        assertEquals(Byte.valueOf((byte) 3), status());
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        String[] logs = AppUtils.weightLogs.readAllRecords();
        assertEquals(1, logs.length);
        // The record begins with the date in milliseconds before the first '@', compared here to
        // the minute.
        assertEquals(yesterday / 60000, Long.parseLong(logs[0].substring(0, logs[0].indexOf('@'))) / 60000);
        // After the date come the weight in kilos with two decimals and then the note, each
        // followed by '@'.
        assertTrue(logs[0], logs[0].endsWith("@72.50@note@"));
        Phone.tap(180, 320);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    @Test
    public void poundsAreStoredAsKilos() throws Exception {
        enterWeight("150", 0);
        // 150 lb is held at index 1 of actualValues as 68.18 kilos.
        assertEquals("68.18", ((String[]) Phone.field(entry, "actualValues"))[1]);
    }

    @Test
    public void missingWeightOutOfRangeAndFutureDateStoreNothing() throws Exception {
        enterDate(System.currentTimeMillis());
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        // "Weight not Entered", and a tap on it opens the weight editor
        assertEquals(Byte.valueOf((byte) 1), status());
        Phone.tap(180, 320);
        assertEquals("* Enter the Weight: ", ((Form) Phone.current()).get(0).getLabel());
        Phone.command("Done");

        // Both 251 and then 9 are refused by the weight editor. Emptying the field lets Done close
        // it with no weight.
        enterWeight("251", 1);
        Phone.refused();
        Phone.type(0, "9");
        Phone.command("Done");
        Phone.refused();
        Phone.type(0, "");
        Phone.command("Done");

        ((DateField) Phone.edit(0).get(0)).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Phone.command("Done");
        assertEquals("Invalid Date Entered", ((Alert) Phone.current()).getString());
        Phone.command("OK");
        assertNull(AppUtils.weightLogs.readAllRecords());
    }

    @Test
    public void quickTapOnMissingDateOpensItsEditorAndDoneStoresIt() throws Exception {
        enterWeight("70", 1);
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        // "Date not Entered"; the canvas paints once more before the editor shows
        assertEquals(Byte.valueOf((byte) 0), status());
        Phone.quickTap(180, 320);
        assertTrue(((Form) Phone.current()).get(0) instanceof DateField);
        Phone.command("Done");
        assertTrue(Phone.current() == entry);
        // Confirming the date editor unchanged still fills the date value, so the save that
        // follows succeeds.
        assertTrue(((String[]) Phone.field(entry, "values"))[0].length() > 0);
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        // "Record saved !"
        assertEquals(Byte.valueOf((byte) 3), status());
    }

    @Test
    public void backWithEntriesAsksSaveYesOrNo() throws Exception {
        enterDate(System.currentTimeMillis());
        enterWeight("70", 1);
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        // Back with entries present sets confirmSave to 1 instead of leaving. Taps at x 240 and x
        // 120 on y 350 answer No and Yes.
        assertEquals(Byte.valueOf((byte) 1), Phone.field(entry, "confirmSave"));
        // No: "Record Not Saved !"
        Phone.tap(240, 350);
        assertEquals(Byte.valueOf((byte) 5), status());
        Phone.tap(180, 320);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        assertNull(AppUtils.weightLogs.readAllRecords());

        Phone.menuRow(1);
        entry = (WeightEntryCanvas) Phone.current();
        enterDate(System.currentTimeMillis());
        enterWeight("70", 1);
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        // Yes saves
        Phone.tap(120, 350);
        assertEquals(Byte.valueOf((byte) 3), status());
        assertEquals(1, AppUtils.weightLogs.readAllRecords().length);
    }
}
