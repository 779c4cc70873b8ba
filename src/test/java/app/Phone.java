package app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator's Headless launcher with the 360x640 device
 * profile, and sends taps, drags, keys and commands to the screen that is showing, through the
 * emulator's own event queue. Each test class runs in a JVM of its own (see pom.xml), so it starts
 * on an empty record store. Coordinates are those the screens draw at 360x640.
 */
public final class Phone {

    /** The y of the soft-key bar at the foot of the screens: Save or Options left, Back right. */
    public static final int SOFT_KEYS = 628;
    public static final int LEFT_KEY = 90;
    public static final int RIGHT_KEY = 270;

    private Phone() {
    }

    /** Starts the MIDlet; the splash is showing when this returns. */
    public static void launch() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "--device", "weighttracker/device.xml",
                "app.StartMidlet", "--propertiesjad", "target/classes/META-INF/MANIFEST.MF"});
    }

    /** Starts the MIDlet and waits for the first screen after the splash. */
    public static Displayable start() throws Exception {
        launch();
        return waitFor(Canvas.class, SplashCanvas.class);
    }

    /** Waits up to 20 s for a screen of that type, other than the one named if one is. */
    public static Displayable waitFor(Class type, Class not) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!type.isInstance(current()) || (not != null && not.isInstance(current()))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still showing " + current());
            }
            Thread.sleep(100);
        }
        return current();
    }

    public static Displayable current() {
        return AppUtils.display == null ? null : AppUtils.display.getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(AppUtils.midlet).getDisplayAccess();
    }

    /**
     * Waits until the emulator has handled the events sent so far, and those that they sent in
     * turn (a screen change is one), and has painted the screen.
     */
    public static void settle() throws InterruptedException {
        // a MIDlet that has ended handles no more events
        for (int round = 0; round < 3 && MIDletBridge.getCurrentMIDlet() == AppUtils.midlet; round++) {
            final boolean[] ran = new boolean[1];
            synchronized (ran) {
                AppUtils.display.callSerially(new Runnable() {
                    public void run() {
                        synchronized (ran) {
                            ran[0] = true;
                            ran.notifyAll();
                        }
                    }
                });
                if (!ran[0]) {
                    ran.wait(5000);
                }
            }
        }
        if (current() instanceof Canvas) {
            ((Canvas) current()).serviceRepaints();
        }
    }

    /** Presses and releases at one point, letting the press be painted in between. */
    public static void tap(int x, int y) throws InterruptedException {
        access().pointerPressed(x, y);
        settle();
        access().pointerReleased(x, y);
        settle();
    }

    /**
     * A quick tap: press and release reach the phone together, so the press's paint is still
     * queued, and runs, after the release has been handled.
     */
    public static void quickTap(final int x, final int y) throws InterruptedException {
        AppUtils.display.callSerially(new Runnable() {
            public void run() {
                access().pointerPressed(x, y);
                access().pointerReleased(x, y);
            }
        });
        settle();
    }

    public static void drag(int x, int fromY, int toX, int toY) throws InterruptedException {
        access().pointerPressed(x, fromY);
        settle();
        access().pointerDragged(toX, toY);
        settle();
        access().pointerReleased(toX, toY);
        settle();
    }

    /** A drag made of four moves, as a finger's slow drag reaches the phone. */
    public static void slowDrag(int x, int fromY, int toX, int toY) throws InterruptedException {
        access().pointerPressed(x, fromY);
        settle();
        for (int move = 1; move <= 4; move++) {
            access().pointerDragged(x + (toX - x) * move / 4, fromY + (toY - fromY) * move / 4);
            settle();
        }
        access().pointerReleased(toX, toY);
        settle();
    }

    public static void key(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        settle();
    }

    /** Invokes the showing screen's command with that label, as its soft key would. */
    public static void command(String label) throws Exception {
        Displayable screen = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                access().commandAction(c, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Checks that the showing editor was refused with an alert, and dismisses it. */
    public static void refused() throws Exception {
        if (!(current() instanceof Alert)) {
            throw new AssertionError("not refused, showing " + current());
        }
        command("OK");
    }

    /** Reads a field of an object or, given a class, a static field, for what a screen holds. */
    public static Object field(Object owner, String name) throws Exception {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    /** Row i of the My Details and Log Entry screens. */
    public static int row(int i) {
        return 97 + 54 * i;
    }

    /** Opens the editor of row i on the showing screen and returns it. */
    public static Form edit(int i) throws InterruptedException {
        tap(100, row(i));
        return (Form) current();
    }

    /** Types into the showing editor's text field i. */
    public static void type(int item, String text) {
        ((TextField) ((Form) current()).get(item)).setString(text);
    }

    /** Picks choice index in the showing editor's choice group i. */
    public static void choose(int item, int index) {
        ((ChoiceGroup) ((Form) current()).get(item)).setSelectedIndex(index, true);
    }

    /**
     * Fills the showing My Details screen: Ann, 30, Female, 5 ft 7 in, 70 kgs, goal 143 lbs, and
     * presses Save.
     */
    public static PersonalDetailsCanvas saveDetails() throws Exception {
        PersonalDetailsCanvas details = (PersonalDetailsCanvas) current();
        edit(0);
        type(0, "Ann");
        command("Done");
        edit(1);
        type(0, "30");
        command("Done");
        edit(2);
        choose(0, 1);
        command("Done");
        edit(3);
        type(0, "5");
        type(1, "7");
        command("Done");
        edit(4);
        type(0, "70");
        command("Done");
        edit(5);
        type(0, "143");
        choose(1, 0);
        command("Done");
        tap(LEFT_KEY, SOFT_KEYS);
        return details;
    }

    /**
     * Brings the menu up: on a first run through My Details, else the way every screen's Back
     * does.
     */
    public static MainMenuCanvas menu() throws Exception {
        RecordStore details = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
        if (details.getNumRecords() == 0) {
            saveDetails();
            tap(180, 320);
        } else {
            AppUtils.midlet.menuCanvas.buildMenu();
            AppUtils.display.setCurrent(AppUtils.midlet.menuCanvas);
            settle();
        }
        details.closeRecordStore();
        return (MainMenuCanvas) current();
    }

    /** Taps row i of the menu; rows past the sixth are first brought up by dragging the bar. */
    public static void menuRow(int i) throws Exception {
        if (i > 5) {
            drag(340, 100, 340, 590);
        }
        Object list = field(current(), "menu");
        tap(150, 92 + 84 * i + ((Integer) field(list, "scrollOffset")).intValue());
    }

    /** Adds a log as the Log Entry screen stores it, days days ago. */
    public static void addLog(int days, String kilos, String note) {
        AppUtils.weightLogs.addRecord((System.currentTimeMillis() - days * 86400000L) + "@" + kilos + "@" + note + "@");
    }
}
