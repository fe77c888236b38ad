package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs a MIDlet under MicroEmulator's headless mode in the test's own JVM, presses its keys and
 * reads what it shows and prints.
 */
public class Emulator {

    /**
     * A single buffer for the JVM; start and restart empty it, so output() holds only the latest
     * run's prints.
     */
    private static ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Starts the MIDlet from the shipped JAD, with the given property names and values replaced; a
     * null value leaves the property out.
     */
    public static void start(String midletClass, String... properties) throws Exception {
        // Relative path, so the tests must run from the project root.
        String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/WordArrange.jad")), "UTF-8");
        // Names and values come in pairs; an odd count throws at properties[i + 1].
        for (int i = 0; i < properties.length; i += 2) {
            // An empty replacement deletes the property's line.
            String line = properties[i + 1] == null ? "" : properties[i] + ": " + properties[i + 1] + "\n";
            // (?m) makes ^ match at each line start, so only a line that begins with the name and
            // ends in a newline is replaced; an absent name is not added.
            jad = jad.replaceAll("(?m)^" + properties[i] + ":.*\n", line);
        }
        File file = File.createTempFile("WordArrange", ".jad");
        file.deleteOnExit();
        Files.write(file.toPath(), jad.getBytes("UTF-8"));
        // Output is captured before start so the start-up prints are caught.
        captureOutput();
        // The system class loader runs the MIDlet from the test classpath, so the tests read the
        // same static fields the MIDlet sets.
        Headless.main(new String[] {"--appclassloader", "system", midletClass, "--propertiesjad", file.getPath()});
    }

    /**
     * Starts the same MIDlet again in the same emulator, so its record stores are kept.
     */
    public static void restart() {
        captureOutput();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    }

    private static void captureOutput() {
        output.reset();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(output, true));
    }

    public static String output() {
        return output.toString();
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /**
     * Presses the keys and waits until the emulator's event thread has handled them.
     */
    public static void press(int... keyCodes) throws InterruptedException {
        for (int i = 0; i < keyCodes.length; i++) {
            display().keyPressed(keyCodes[i]);
            display().keyReleased(keyCodes[i]);
        }
        handled();
    }

    public static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        handled();
    }

    /**
     * Chooses a command of the current screen's type, as its soft key does.
     */
    public static void choose(Command command) throws InterruptedException {
        display().commandAction(command, current());
        handled();
    }

    private static void handled() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // callSerially runs after the events queued before it, so an opened latch means the keys
        // were handled; after five seconds it carries on without failing.
        display().getDisplay().callSerially(latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
    }

    /**
     * Waits up to five seconds for the given screen to be shown.
     */
    public static <T> T waitFor(Class<T> screen) throws InterruptedException {
        // 100 tries of 50 ms make the five seconds.
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue(screen.getSimpleName() + " is not shown but " + current(), screen.isInstance(current()));
        return screen.cast(current());
    }

    /**
     * Waits up to five seconds for the text to be printed.
     */
    public static void waitForOutput(String text) throws InterruptedException {
        for (int i = 0; i < 100 && output().indexOf(text) < 0; i++) {
            Thread.sleep(50);
        }
        assertTrue("not printed: " + text + " in " + output(), output().indexOf(text) >= 0);
    }
}
