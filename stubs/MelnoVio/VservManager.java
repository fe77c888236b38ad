/*
 * Stand-in for the full-screen ad service that shows the start and end ads. No ad is fetched:
 * it prints what it would show and hands control back to the MIDlet as the service does.
 */
package MelnoVio;

import java.util.Hashtable;

public class VservManager {

    /**
     * Set once the start ad is done and the MIDlet's own screens run.
     */
    public static boolean startMainApp = false;
    private ApplicationMidlet midlet;
    private Hashtable params;

    public VservManager(ApplicationMidlet midlet, Hashtable params) {
        this.midlet = midlet;
        this.params = params;
    }

    public void showAtStart() {
        System.out.println("VservManager: start ad, zone " + params.get("zoneId") + ", template "
                + params.get("staticAdTemplate"));
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    public void showAtEnd() {
        System.out.println("VservManager: end ad, zone " + params.get("zoneId") + ", template "
                + params.get("staticAdTemplate"));
        midlet.notifyDestroyed();
    }
}
