/*
 * Checks the first launch on an empty record store: the splash runs, My Details follows, and a
 * save with a field left empty stores nothing. The class setup measures how long the splash stayed
 * up, and both tests read that measurement and the screen that followed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class FirstRunTest {

    private static Object splash;
    private static Object firstScreen;
    private static long splashMillis;

    @BeforeClass
    public static void startOnEmptyStore() throws Exception {
        Phone.launch();
        splash = Phone.waitFor(SplashCanvas.class, null);
        long shown = System.currentTimeMillis();
        // Waits for My Details to replace the splash; the time between the two waits is how long
        // the splash showed, bounded by the 20 s limit of waitFor.
        firstScreen = Phone.waitFor(PersonalDetailsCanvas.class, SplashCanvas.class);
        splashMillis = System.currentTimeMillis() - shown;
    }

    @Test
    public void splashLeadsToMyDetails() {
        assertTrue(splash instanceof SplashCanvas);
        // six frames a second apart: each image shows for about three seconds
        assertTrue(splashMillis + " ms", splashMillis >= 4000);
        assertTrue(firstScreen instanceof PersonalDetailsCanvas);
    }

    @Test
    public void saveWithAnEmptyFieldPromptsForItAndWritesNothing() throws Exception {
        Phone.edit(0);
        Phone.type(0, "Ann");
        Phone.command("Done");
        // The left soft key presses Save with only the name filled in.
        Phone.tap(Phone.LEFT_KEY, Phone.SOFT_KEYS);

        // "Please Enter Age ", the prompt for the first empty field
        assertEquals(Byte.valueOf((byte) 1), Phone.field(firstScreen, "bErrorIndex"));
        // The details store, created here if absent, holds no record, so the refused save wrote
        // nothing.
        RecordStore store = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
        assertEquals(0, store.getNumRecords());
        store.closeRecordStore();

        // a tap on the prompt opens that field's editor
        Phone.tap(180, 320);
        // An editor whose first item is labelled Age shows the tap opened row 1's editor; Done
        // then closes it.
        assertEquals("Age : ", ((Form) Phone.current()).get(0).getLabel());
        Phone.command("Done");
    }
}
