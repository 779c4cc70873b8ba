/*
 * Checks My Details: a full save with its BMI and stored record, the prompt that Back raises over
 * unsaved changes, and the range checks of the age, height and weight editors. State is read from
 * the canvas's fields and from the MyPersonalDetailsRecord store. The tests share one MIDlet and
 * one store, so openMyDetails reuses the showing screen or reaches it through row 5 of the menu.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PersonalDetailsTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static PersonalDetailsCanvas openMyDetails() throws Exception {
        if (!(Phone.current() instanceof PersonalDetailsCanvas)) {
            Phone.menu();
            Phone.menuRow(5);
        }
        return (PersonalDetailsCanvas) Phone.current();
    }

    /**
     * Reads each record id from 1 to the record count and ends each with "|", so an empty store
     * gives "".
     */
    private static String stored() throws Exception {
        RecordStore store = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
        String text = "";
        for (int id = 1; id <= store.getNumRecords(); id++) {
            text += new String(store.getRecord(id)) + "|";
        }
        store.closeRecordStore();
        return text;
    }

    @Test
    public void saveShowsBmiStoresDetailsAndNextStartOpensMenu() throws Exception {
        // The record keeps weights in kg with two decimals and height in inches: the 143 lbs goal
        // is stored as 65.00 and 5 ft 7 in as 67.
        PersonalDetailsCanvas details = Phone.saveDetails();

        assertEquals(Byte.valueOf((byte) 6), Phone.field(details, "bErrorIndex"));
        assertEquals("24.17", Phone.field(details, "BMI"));
        assertEquals("( Normal Weight )", Phone.field(details, "BMICategory"));
        assertEquals("Ann|30|Female|67|70.00|65.00|", stored());

        // A tap on the message leads to the menu; a new start then opens the menu rather than My
        // Details, since details are stored.
        Phone.tap(180, 320);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        MIDletBridge.getMIDletAccess(AppUtils.midlet).startApp();
        Phone.waitFor(MainMenuCanvas.class, SplashCanvas.class);

        // 86.74 kg at 67 in is a BMI of 29.95, just under Obese Class 1
        details = openMyDetails();
        // Row 4 is the weight editor; saving recomputes the BMI as 86.74 / 2.8961 ≈ 29.95.
        Phone.edit(4);
        Phone.type(0, "86.74");
        Phone.command("Done");
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);
        assertEquals("29.95", Phone.field(details, "BMI"));
        assertEquals("( Over Weight )", Phone.field(details, "BMICategory"));
    }

    @Test
    public void backWithChangesAsksSave() throws Exception {
        Phone.menu();
        String before = stored();
        PersonalDetailsCanvas details = openMyDetails();
        Phone.edit(0);
        Phone.type(0, "Bea");
        Phone.command("Done");

        // Back with an unsaved change sets dialogueSelected to 1 instead of leaving the screen.
        Phone.tap(Phone.RIGHT_KEY, Phone.SOFT_KEYS);
        assertEquals(Byte.valueOf((byte) 1), Phone.field(details, "dialogueSelected"));
        // No: "Detail not saved ! ", and a tap on it leads to the menu
        Phone.tap(240, 350);
        assertEquals(Byte.valueOf((byte) 7), Phone.field(details, "bErrorIndex"));
        Phone.tap(180, 320);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        // After No the store is the same as it was before the edit.
        assertEquals(before, stored());
    }

    /**
     * Types value into the editor of row editorRow, picks lbs (index 0) or kgs (index 1) when a
     * unit is given, and expects Done to raise an alert that is dismissed.
     */
    private static void assertRefused(String value, String unit, int editorRow) throws Exception {
        Phone.edit(editorRow);
        Phone.type(0, value);
        if (unit != null) {
            Phone.choose(1, unit.equals("lbs") ? 0 : 1);
        }
        Phone.command("Done");
        Phone.refused();
        // an empty editor closes and keeps the value it had
        Phone.type(0, "");
        Phone.command("Done");
    }

    @Test
    public void editorsKeepAgeHeightAndWeightInRangeAndStoreKilos() throws Exception {
        PersonalDetailsCanvas details = openMyDetails();
        // The test keeps these array references and reads them after later edits: values holds the
        // shown text, sValues the stored form.
        String[] values = (String[]) Phone.field(details, "values");
        String[] stored = (String[]) Phone.field(details, "sValues");

        // An age of 131 is refused.
        assertRefused("131", null, 1);
        String height = stored[3];
        // Feet of 11 and of 1 are refused, and the stored height stays as it was.
        assertRefused("11", null, 3);
        assertRefused("1", null, 3);
        assertEquals(height, stored[3]);
        Phone.edit(3);
        // Inches of 12 are refused and 11 accepted, so 5 ft 11 in is stored as 5 × 12 + 11 = 71.
        Phone.type(0, "5");
        Phone.type(1, "12");
        Phone.command("Done");
        Phone.refused();
        Phone.type(1, "11");
        Phone.command("Done");
        assertEquals("71", stored[3]);

        // Weights of 251 kg and 1 kg are refused, and so is a goal of 552 lbs.
        assertRefused("251", "kgs", 4);
        assertRefused("1", "kgs", 4);
        assertRefused("552", "lbs", 5);
        // A goal of 154 lbs shows as typed but is stored as 154 / 2.2 = 70.00 kg.
        Phone.edit(5);
        Phone.type(0, "154");
        Phone.choose(1, 0);
        Phone.command("Done");
        assertEquals("154 lbs", values[5]);
        assertEquals("70.00", stored[5]);
    }
}
