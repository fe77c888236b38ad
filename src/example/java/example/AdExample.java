package example;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import VellaFen.IADView;
import VellaFen.InneractiveAdEventsListener;

/**
 * Example of the ad library: shows the banner data that comes back, then an interstitial ad whose
 * events are printed.
 */
public class AdExample extends MIDlet implements Runnable, InneractiveAdEventsListener {

    private Form form = new Form("Ad example");

    protected void startApp() {
        Display.getDisplay(this).setCurrent(form);
        // Both calls block until the ad arrives, so they run off the UI thread.
        new Thread(this).start();
    }

    public void run() {
        // Null means no banner came; otherwise each element is either an Image or something shown
        // by its string form, one form item each.
        Vector banner = IADView.getBannerAdData(this);
        if (banner == null) {
            form.append("No banner");
        } else {
            for (int i = 0; i < banner.size(); i++) {
                Object item = banner.elementAt(i);
                if (item instanceof Image) {
                    form.append((Image) item);
                } else {
                    // The newline keeps each text item on a line of its own; the tests expect it
                    // in the item's text.
                    form.append(item + "\n");
                }
            }
        }
        // This object is both the MIDlet and the listener, so the callbacks below print the ad's
        // events.
        IADView.displayInterstitialAd(this, this);
    }

    public void inneractiveOnReceiveAd() {
        System.out.println("Ad received");
    }

    public void inneractiveOnReceiveDefaultAd() {
        System.out.println("Default ad received");
    }

    public void inneractiveOnClickAd() {
        System.out.println("Ad clicked");
    }

    public void inneractiveOnSkipAd() {
        System.out.println("Ad skipped");
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
