/*
 * Drives the main menu to check its ad banners, About, Remove Ads, Free Apps and Exit, each step
 * returning to the menu that the next one starts from. The class shares one MIDlet, started once
 * before the test, and the single test ends by exiting it, after which MIDletBridge no longer
 * reports that MIDlet as current.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The app's calls into the ad library reach the stand-in's screens. */
public class AdServiceTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * The first tap on a banner at height y only keeps the menu showing; the second opens an
     * Alert. Its text is returned after OK has led back to the menu, so y = 15 gives the top
     * banner's text and y = 620 the bottom one's.
     */
    private static String alertAfterTwoTaps(int y) throws Exception {
        Phone.menu();
        Phone.tap(150, y);
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        Phone.tap(150, y);
        String text = ((Alert) Phone.current()).getString();
        Phone.command("OK");
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        return text;
    }

    private static String formText() {
        return ((StringItem) ((Form) Phone.current()).get(0)).getText();
    }

    @Test
    public void bannersAboutRemoveAdsFreeAppsAndExit() throws Exception {
        assertTrue(alertAfterTwoTaps(15).startsWith("Top ad"));
        assertTrue(alertAfterTwoTaps(620).startsWith("Bottom ad"));

        // Row 8 is About while Remove Ads still fills row 7; menuRow first drags the scroll bar,
        // because rows past the sixth start below the fold.
        Phone.menuRow(8);
        assertTrue(formText(), formText().startsWith("Weight Tracker 1.0.0"));
        Phone.command("Back");

        MainMenuCanvas menu = Phone.menu();
        Phone.menuRow(7);
        assertTrue(((Alert) Phone.current()).getString().indexOf("nothing was bought") >= 0);
        Phone.command("OK");
        // After that alert the Remove Ads row is still listed, as read from the menu's menuItems
        // field.
        assertTrue(Arrays.asList((String[]) Phone.field(Phone.menu(), "menuItems")).contains("Remove Ads"));

        Phone.menuRow(6);
        assertEquals("Free Apps", ((Form) Phone.current()).getTitle());
        Phone.command("Back");
        assertTrue(Phone.current() == menu);

        // Row 10 opens the Exit screen; its Exit command ends the MIDlet.
        Phone.menuRow(10);
        Phone.command("Exit");
        assertTrue(MIDletBridge.getCurrentMIDlet() != AppUtils.midlet);
    }
}
