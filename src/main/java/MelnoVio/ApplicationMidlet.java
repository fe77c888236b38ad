/*
 * Starts the game and decides whether it runs with ads. startApp copies JAD properties into
 * ConfigValue, then reads a stored CheckADD setting, and makes an HTTP post only when that setting
 * is not "Yes". In ads mode a start ad is shown through an ad manager built from a Hashtable of
 * parameters, and midpStop shows an end ad instead of exiting at once. Otherwise the loading
 * canvas stays up. The static display, midlet and adsFlag fields are shared, so startApp must run
 * before callMainCanvas, callGameCanvas or midpStop.
 */
package MelnoVio;

import game.MainGameCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {

    public static Display display;
    private String storeUrl = "http://store.ovi.com/publisher/Example%20Publisher";
    public static String yesString = "Yes";
    private String checkAddKey = "CheckADD";
    /**
     * Holds "Yes" in ads mode; every check compares it with yesString ignoring case, so "YES" also
     * counts.
     */
    public static String adsFlag = "";
    public MainCanvas mainCanvas;
    public static ApplicationMidlet midlet;

    //vserv specific variables
    private boolean adShown = false;
    private static Hashtable adParams;
    private MainGameCanvas gameCanvas;

    public void startApp() {
        display = Display.getDisplay(this);
        String revString = "";
        // Any exception, such as parseInt on a missing or non-numeric SMID, is swallowed; as SMID
        // is parsed last, the values read before it stay set and SmIdint stays 0.
        try {
            ConfigValue.version = "Version " + getAppProperty("MIDlet-Version");
            ConfigValue.vendor = getAppProperty("MIDlet-Vendor");
            ConfigValue.appName = getAppProperty("MIDlet-Name");
            ConfigValue.smid = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.iof = getAppProperty("IOF");

            // vserv specific info
            ConfigValue.zoneId = getAppProperty("ZID");
            // The ad parameters' Hashtable takes no null, so a missing ZID gives an empty zone.
            if (ConfigValue.zoneId == null) {
                ConfigValue.zoneId = "";
            }
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.smid);
            
        } catch (Exception e) {
        }

        new CommanFunctions();
        ApplicationMidlet.midlet = this;

        try {
            // An absent IOF is not "No", so the stored flag or the HTTP check decides.
            if ("No".equalsIgnoreCase(ConfigValue.iof)) {
                adsFlag = yesString;
                Configuration.Set(checkAddKey, yesString);
            }

            // The stored value, not the IOF check, is what the branch below tests.
            adsFlag = Configuration.Get(checkAddKey);

            if (adsFlag.equalsIgnoreCase(yesString)) {

                mainCanvas = new MainCanvas(this);
                createGameCanvas();
                this.showStartAd();

            } else {
                LoadingCanvas loadingCanvas = new LoadingCanvas(this, false);
                display.setCurrent(loadingCanvas);

                try {
                    // Runs on the startApp() thread, so startApp() does not return until the
                    // request ends; a failure leaves revString empty, which counts as not "Yes".
                    revString = HTTPPost.instanse().HttpByPost();
                } catch (Exception e) {
                }

                if (revString == null) {
                    revString = "";
                }
                mainCanvas = new MainCanvas(this);
                createGameCanvas();
                if (revString.equalsIgnoreCase(yesString)) {

                    
                    // Marks that this launch's server reply switched ads mode on, so
                    // startMainApp() goes straight to the main canvas.
                    adShown = true;

                    adsFlag = yesString;
                    Configuration.Set(checkAddKey, yesString);
                    
                    this.showStartAd();

                } else {
                      // Without a "Yes" reply no ad manager is created, and the loading canvas
                      // stays current with its flag set.
                      loadingCanvas.flag = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    
    private void createGameCanvas(){
        gameCanvas = new MainGameCanvas();
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();

    }

    public void iOpenUrl(String url) {

        System.out.println("iOpenUrl " + url);

        if (url.length() == 0 || !url.startsWith("http")) {
            url = storeUrl;
        }

        try {
            System.out.println("iOpenUrl " + url);
            platformRequest(url);
        } catch (Exception ee) {
        }

    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }
    
    public void callGameCanvas(){
        display.setCurrent(gameCanvas);
    }

    /**
     * Outside ads mode the app exits at once; in ads mode it only builds the end-ad parameters and
     * calls showAtEnd().
     */
    public void midpStop() {
        if (!adsFlag.equalsIgnoreCase(yesString)) {
            destroyApp(true);
        } else {
            adParams = new Hashtable();
            adParams.put("staticAdOnlyOnFailure", "false");
            adParams.put("zoneId", ConfigValue.zoneId);
            adParams.put("viewMandatory", "true");
            adParams.put("staticAdResource", "Your_Resource_Name.Extention");
            adParams.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            adParams.put("staticAdPosition", "0");
            adParams.put("staticAdTemplate", "staticAd_end.txt");
            adParams.put("showAds", "true");
            new VservManager(this, adParams).showAtEnd();
        }
    }

    /**
     * Does nothing until the ad manager's startMainApp flag is true, and pauseMainApp() is empty,
     * so pausing has no effect either way.
     */
    protected void pauseApp() {
        if (VservManager.startMainApp == false) {
            return;
        }
        pauseMainApp();
    }

    protected void pauseMainApp() {
    }

    public void constructorMainApp() {
    }

    /**
     * Differs from the end-ad parameters in midpStop() only in the template file.
     */
    private void showStartAd() {

        adParams = new Hashtable();
        adParams.put("staticAdOnlyOnFailure", "false");
        adParams.put("staticAdTemplate", "staticAd_start.txt");
        adParams.put("zoneId", ConfigValue.zoneId);
        adParams.put("viewMandatory", "true");
        adParams.put("staticAdPosition", "0");
        adParams.put("staticAdResource", "Your_Resource_Name.Extention");
        adParams.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        adParams.put("showAds", "true");

        // show the ad at application start
        VservManager manager = new VservManager(this, adParams);
       
        manager.showAtStart();
        
    }

    /**
     * adShown separates the two ads-mode paths. If "Yes" was already stored at launch, adShown is
     * false and a LoadingCanvas(this, true) is shown. After a "Yes" server reply it is true, and
     * the main canvas is shown, as outside ads mode.
     */
    protected void startMainApp() {
        System.out.println("startMainApp");
        
        if (adsFlag.equalsIgnoreCase(yesString) && !adShown) {
             LoadingCanvas loadingCanvas = new LoadingCanvas(this, true);
             display.setCurrent(loadingCanvas);
        } else {
        
            this.callMainCanvas();

        }
    }
}
