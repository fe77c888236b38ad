/*
 * Tests the start-up ads decision and the exit and privacy paths. Each test starts
 * ApplicationMidlet under Emulator with the IOF and STATS properties replaced in the JAD. When a
 * reply word is given, StatsServer answers with it on a free port and keeps the last POST body.
 * Otherwise STATS points at localhost port 1, where the request fails. Results are read from that
 * body, the ad lines the midlet prints, the stored CheckADD setting and the screen shown. In these
 * tests, IOF "No" or a stored "Yes" turns ads on without a request, and a "No" reply or a failed
 * request leaves them off.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class StartUpTest {

    /**
     * Server of the current test; stopped after each test so the next one starts fresh.
     */
    private HttpServer stats;

    @After
    public void stopStats() {
        if (stats != null) {
            stats.stop(0);
        }
    }

    /** Starts the game with the stats stand-in answering the word, or with none when word is null. */
    private void startGame(String iof, String word) throws Exception {
        String url = "http://localhost:1/stats";
        // Reset so a test can tell that no POST arrived.
        StatsServer.lastBody = null;
        if (word != null) {
            // Port 0 asks for any free port; the port actually bound is read back for the URL.
            stats = StatsServer.start(0, word);
            url = "http://localhost:" + stats.getAddress().getPort() + "/stats";
        }
        Emulator.start("MelnoVio.ApplicationMidlet", "IOF", iof, "STATS", url);
    }

    @Test
    public void yesReplyShowsStartAdAndStoresFlag() throws Exception {
        startGame("Yes", "Yes");
        Emulator.waitFor(MainCanvas.class);
        // The body carries the smid set in the JAD.
        assertEquals("smid=101", StatsServer.lastBody);
        assertTrue(Emulator.output().indexOf("VservManager: start ad, zone 4201") >= 0);
        assertEquals("Yes", Configuration.Get("CheckADD"));
    }

    @Test
    public void storedYesSkipsTheCheck() throws Exception {
        startGame("Yes", "Yes");
        Emulator.waitFor(MainCanvas.class);
        // Cleared so that after the restart a null body shows no request was made.
        StatsServer.lastBody = null;
        // Restarting in the same emulator keeps the record store, so the stored "Yes" is read.
        Emulator.restart();
        // The loading screen still shows before the menu.
        Emulator.waitFor(LoadingCanvas.class);
        Emulator.waitFor(MainCanvas.class);
        assertNull(StatsServer.lastBody);
        assertTrue(Emulator.output().indexOf("VservManager: start ad") >= 0);
    }

    @Test
    public void noReplyGoesFromLoadingScreenToMenu() throws Exception {
        startGame("Yes", "No");
        Emulator.waitFor(LoadingCanvas.class);
        Emulator.waitFor(MainCanvas.class);
        assertEquals("smid=101", StatsServer.lastBody);
        assertFalse(Emulator.output().indexOf("VservManager") >= 0);
        // A "No" reply is not stored; Get returns "" for a key never set.
        assertEquals("", Configuration.Get("CheckADD"));
    }

    @Test
    public void failedCheckCountsAsNo() throws Exception {
        startGame("Yes", null);
        Emulator.waitFor(MainCanvas.class);
        assertFalse(Emulator.output().indexOf("VservManager") >= 0);
        // Calls HttpByPost directly to show that the request to port 1 throws IOException, the
        // failure that start-up handled as no ads.
        try {
            HTTPPost.instanse().HttpByPost();
            fail("a POST to a closed port returned");
        } catch (IOException expected) {
        }
    }

    @Test
    public void missingIofGoesThroughTheCheck() throws Exception {
        // With IOF left out of the JAD, the check still runs.
        startGame(null, "No");
        Emulator.waitFor(LoadingCanvas.class);
        Emulator.waitFor(MainCanvas.class);
        assertEquals("smid=101", StatsServer.lastBody);
    }

    @Test
    public void iofNoTurnsAdsOnWithoutTheCheck() throws Exception {
        startGame("No", "No");
        Emulator.waitFor(MainCanvas.class);
        // IOF "No" skips the request even though a server is there to answer.
        assertNull(StatsServer.lastBody);
        assertTrue(Emulator.output().indexOf("VservManager: start ad") >= 0);
        assertEquals("Yes", Configuration.Get("CheckADD"));
    }

    @Test
    public void exitWithAdsOffLeavesAtOnce() throws Exception {
        startGame("Yes", "No");
        Emulator.waitFor(MainCanvas.class);
        // UP from Play wraps to Exit.
        Emulator.press(Constants.UP_KEY, Constants.OK_KEY);
        // The emulator shows its launcher once the MIDlet has ended.
        Emulator.waitFor(List.class);
        assertFalse(Emulator.output().indexOf("VservManager") >= 0);
    }

    @Test
    public void exitWithAdsOnShowsTheEndAd() throws Exception {
        // IOF "No" turns ads on without a server.
        startGame("No", null);
        Emulator.waitFor(MainCanvas.class);
        Emulator.press(Constants.UP_KEY, Constants.OK_KEY);
        Emulator.waitFor(List.class);
        assertTrue(Emulator.output().indexOf("VservManager: end ad, zone 4201, template staticAd_end.txt") >= 0);
    }

    @Test
    public void missingZoneStillShowsBothAds() throws Exception {
        // The ZID line is removed from the JAD; both ads still show, with an empty zone.
        Emulator.start("MelnoVio.ApplicationMidlet", "IOF", "No", "ZID", null);
        Emulator.waitFor(MainCanvas.class);
        Emulator.press(Constants.UP_KEY, Constants.OK_KEY);
        Emulator.waitFor(List.class);
        assertTrue(Emulator.output().indexOf("VservManager: start ad, zone ,") >= 0);
        assertTrue(Emulator.output().indexOf("VservManager: end ad, zone ,") >= 0);
    }

    @Test
    public void privacyPolicyOpensItsLinkAndAnEmptyLinkTheStore() throws Exception {
        startGame("Yes", null);
        Emulator.waitFor(MainCanvas.class);
        // Two UP presses from Play reach Privacy Policy.
        Emulator.press(Constants.UP_KEY, Constants.UP_KEY, Constants.OK_KEY);
        // The emulator prints each URL it is asked to open.
        Emulator.waitForOutput("handle the following URL: " + Constants.privacy_Policy);
        // Called directly with an empty link, which opens a different, fixed URL.
        ApplicationMidlet.midlet.iOpenUrl("");
        Emulator.waitForOutput("handle the following URL: http://store.ovi.com/publisher/Example%20Publisher");
    }

    @Test
    public void getOfAKeyNeverSetIsEmpty() throws Exception {
        startGame("Yes", null);
        assertEquals("", Configuration.Get("NeverSet"));
    }
}
