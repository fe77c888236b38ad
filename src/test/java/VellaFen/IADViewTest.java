/*
 * Tests IADView through example.AdExample. Before each test, the example starts and the test waits
 * for its "Ad received" output and for the IADView screen. The tests then check the banner data in
 * the example's Form and that Skip, GO, fire and a tap each call the matching listener method. The
 * clicks also open the ad's URL through the emulator.
 */
package VellaFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

import MelnoVio.Constants;
import MelnoVio.Emulator;

public class IADViewTest {

    /**
     * Base of the ad URLs; the banner and interstitial URLs add "banner" and "interstitial".
     */
    private static final String AD_URL = "http://ads.example.com/Example_WordArrange/";

    @Before
    public void startExample() throws Exception {
        Emulator.start("example.AdExample");
        Emulator.waitForOutput("Ad received");
        Emulator.waitFor(IADView.class);
    }

    @Test
    public void exampleShowsTheBannerImageAndItsUrl() throws Exception {
        // appDisplayable is the screen shown before the ad, here the example's Form.
        Form form = (Form) IADView.appDisplayable;
        // AdExample appends an Image as an item and any other entry as its text plus a newline.
        assertEquals(2, form.size());
        assertTrue(form.get(0) instanceof ImageItem);
        assertEquals(AD_URL + "banner\n", ((StringItem) form.get(1)).getText());
    }

    @Test
    public void skipReturnsAndIsHeard() throws Exception {
        // A Command with the Skip label and type; Emulator.choose passes it to the current
        // screen's commandAction.
        Emulator.choose(new Command("Skip", Command.EXIT, 1));
        Emulator.waitFor(Form.class);
        Emulator.waitForOutput("Ad skipped");
        // Waits up to 2 seconds, 40 times 50 ms, for the ad's thread to leave IADView.run after
        // Skip.
        for (int i = 0; i < 40 && adThreads() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("threads still in IADView.run()", 0, adThreads());
    }

    private static long adThreads() {
        // Counts IADView.run frames across the stacks of all live threads; zero means no thread is
        // still in it.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .filter(f -> f.getClassName().equals(IADView.class.getName()) && f.getMethodName().equals("run")).count();
    }

    @Test
    public void goOpensTheAdAndIsHeard() throws Exception {
        Emulator.choose(new Command("GO", Command.OK, 1));
        Emulator.waitFor(Form.class);
        Emulator.waitForOutput("Ad clicked");
        Emulator.waitForOutput("handle the following URL: " + AD_URL + "interstitial");
    }

    @Test
    public void fireOpensTheAdOnlyAfterRight() throws Exception {
        // OK without RIGHT first skips the ad instead of opening it.
        Emulator.press(Constants.OK_KEY);
        Emulator.waitFor(Form.class);
        Emulator.waitForOutput("Ad skipped");

        // Starts the example again for the second half of the test.
        startExample();
        Emulator.press(Constants.RIGHT_KEY, Constants.OK_KEY);
        Emulator.waitForOutput("Ad clicked");
    }

    @Test
    public void aTapOnTheAdOpensIt() throws Exception {
        // A tap half-way across and 50 pixels down counts as a click on the ad.
        Emulator.tap(Constants.CANVAS_WIDTH / 2, 50);
        Emulator.waitForOutput("Ad clicked");
    }
}
