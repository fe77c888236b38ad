/*
 * Shows ads on one shared canvas. getBannerAdData downloads an ad, blocks until notifySync() runs,
 * and returns the banner data on status 0 or 3. displayInterstitialAd first shows a splash image
 * with a loading bar, downloads, and then puts the ad on screen with GO and Skip commands. Static
 * fields carry state between the static entry points, the command and pointer handlers, and the
 * repaint threads in run(). Each entry point calls resetAdData before downloading, so the wake-up
 * flag starts clear and the loops may run; clicking, skipping or a paint with no ad image ends
 * them and returns to the earlier screen.
 */
package VellaFen;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class IADView  extends Canvas  implements  Runnable, CommandListener{

    /* Instance */
    private static IADView               instance         = new IADView();

    /* the screen width */
    private static int                   screenWidth;

    /* the screen height */
    private static int                   screenHeight;

    /* empty string */
    protected static final String        EMPTY_STRING     = "";

    /* the app's midlet */
    protected static MIDlet              appMidlet;

    /* manager for connection */
    protected IAConnectionManager        connectionManager;

    /* the return status */
    protected static byte                currIAbyteToRet;

    /* ad got downloaded and ready presentation */
    protected static final byte          IA_OK            = 0;

    /* user exited app by selecting Exit Button */
    protected static final byte          IA_EXIT          = 1;

    /* used for thread waits and such */
    protected static Object              syncObj          = new Object();
    /* set by notifySync() and cleared by resetAdData(), so a wake-up before waitSync() is kept */
    private static boolean               syncNotified;
    protected Displayable                s_currentDisplay;
    /**
     * The screen that was current when displayInterstitialAd() began; skipping and
     * restoreAppDisplay() return to it, and getBannerAdData() does not set it.
     */
    protected static Displayable         appDisplayable;

    /* "GO" and "Skip" commands of the interstitial ad */
    private Command                      iGoCmd;
    private Command                      iSkipCmd;
    /**
     * The canvas is reused for every interstitial, so GO and Skip are added only on the first
     * successful one, and later calls keep the same commands.
     */
    private static boolean               firstTime        = true;

    /* for mouse press and drag handling */
    private int                          clickedX;
    private int                          clickedY;

    protected Image                      origInterstitialAd;

    protected Vector                     bannerAdData;

    /**
     * Size and top-left corner of the drawn ad, set in paint() and used by the tap test in
     * pointerPressed(); all are zero until an ad has been painted.
     */
    private int                          iResizedAdWidth;
    private int                          iResizedAdHeight;
    private int                          adXOffset;
    private int                          adYOffset;

    /* true while the splash screen and loading bar are shown */
    private static boolean               backgroundLoading;

    /**
     * Last horizontal game action: FIRE clicks the ad only after RIGHT, and skips after LEFT or
     * when no arrow has been pressed yet (0).
     */
    private int                          keyState;
    private static final int             RIGHT_KEY_PRESSED      = 1;
    private static final int             LEFT_KEY_PRESSED       = 2;
    private LoadingBar                   loadingBar;
    /**
     * run() chooses its frame loop only when this is true; resetAdData() sets it false, which
     * selects the 50 ms repaint loop.
     */
    static boolean                       animationStopped       = false;
    /**
     * Checked by both loops in run(); set by resetAdData(), and cleared when the ad is left (click,
     * skip or restore) to end them.
     */
    static boolean                       anigmationThreadRunning= false;
    private static Image                 splashImg = null;



    private IADView() {
        screenWidth = getWidth();
        screenHeight = getHeight();
    }


    /*
     * the function that gives the banner to the integrator
     *
     * midlet: the integrator's MIDlet
     *
     * @return the vector holding the banner ad data, or null on failure
     */

    public static Vector getBannerAdData(MIDlet midlet) {
        try {
            appMidlet = midlet;
            // Resetting before the download clears syncNotified, so the wait below blocks for this
            // download rather than returning on an earlier wake-up.
            getInstance().resetAdData();
            getInstance().connectionManager = new IAConnectionManager(appMidlet, screenWidth, screenHeight);
            getInstance().connectionManager.downloadAd(false);
            // A wait of -1 waits with no timeout; it returns once notifySync() has run, even if that
            // came first, or after an interrupt.
            waitSync(-1);

            /* status 0: ad received, status 3: default ad received */
            if((getInstance().connectionManager.getStatus() == 0) || (getInstance().connectionManager.getStatus() == 3)){
                return getInstance().bannerAdData;
            }
            else{
                return null;
            }
        }

        catch (Exception e) {
            return null;
        }
    }

    /**
     * Description: the function that downloads and diplays the interestitial ad
     * param: midlet application in-use
     */

    public static void displayInterstitialAd(MIDlet midlet) {
        try {

            appMidlet = midlet;
            getInstance().resetAdData();
            // Captured before this canvas is made current, so it still refers to the app's own
            // screen.
            appDisplayable = Display.getDisplay(appMidlet).getCurrent();

            // Image.createImage throws IOException if the resource is missing; the outer catch
            // swallows it, and nothing from this method is shown.
            splashImg = Image.createImage("/logo.jpg");
            getInstance().loadingBar = new LoadingBar(screenWidth-40, 30, 5, 10, 0xBA55D3);
            getInstance().loadingBar.start();
            // This first thread runs the 50 ms repaint loop during loading, keeping the splash and
            // loading bar redrawn.
            new Thread(instance).start();
            // paint() shows the splash while this is true; notifySync() clears it, which switches
            // paint() to the ad.
            backgroundLoading = true;
            instance.setTitle("loading...");
            getInstance().s_currentDisplay = instance;
            getInstance().s_currentDisplay.setCommandListener(instance);
            Display.getDisplay(appMidlet).setCurrent(getInstance().s_currentDisplay);

            getInstance().connectionManager = new IAConnectionManager(appMidlet, screenWidth, screenHeight);
            getInstance().connectionManager.downloadAd(true);

            waitSync(-1);

            // A second thread is started after the download; because animationStopped is still
            // false it runs another repaint loop, until the ad is left.
            new Thread(instance).start();

            // On any other status no commands or title are set; the canvas stays current, and
            // paint() returns to appDisplayable once getBanner() gives null.
            if(getInstance().connectionManager.getStatus() == 0 || getInstance().connectionManager.getStatus() == 3){
                if(firstTime){
                    getInstance().iGoCmd = new Command("GO", Command.OK, 1);
                    getInstance().iSkipCmd = new Command("Skip", Command.EXIT, 1);
                    instance.addCommand(getInstance().iGoCmd);
                    instance.addCommand(getInstance().iSkipCmd);
                    firstTime = false;
                }

                instance.setTitle("Ads by inneractive");

                getInstance().s_currentDisplay = instance;
                getInstance().s_currentDisplay.setCommandListener(instance);
                Display.getDisplay(appMidlet).setCurrent(getInstance().s_currentDisplay);
            }
        }catch(Exception e){}
    }



    /**
     * Same flow as the one-argument version plus listener callbacks: status 0 calls the receive-ad
     * callback and status 3 the default-ad callback.
     */
    public static void displayInterstitialAd(MIDlet midlet, InneractiveAdEventsListener listener) {
        try {

            appMidlet = midlet;
            getInstance().resetAdData();
            appDisplayable = Display.getDisplay(appMidlet).getCurrent();

            splashImg = Image.createImage("/logo.jpg");
            getInstance().loadingBar = new LoadingBar(screenWidth-40, 30, 5, 10, 0xBA55D3);
            getInstance().loadingBar.start();
            new Thread(instance).start();
            backgroundLoading = true;
            instance.setTitle("loading...");
            getInstance().s_currentDisplay = instance;
            getInstance().s_currentDisplay.setCommandListener(instance);
            Display.getDisplay(appMidlet).setCurrent(getInstance().s_currentDisplay);

            getInstance().connectionManager = new IAConnectionManager(appMidlet, screenWidth, screenHeight);
            // Must follow the creation of the manager above, since setListener() does nothing
            // while connectionManager is null.
            setListener(listener);
            getInstance().connectionManager.downloadAd(true);

            waitSync(-1);

            new Thread(instance).start();

            if(getInstance().connectionManager.getStatus() == 0 || getInstance().connectionManager.getStatus() == 3){

                if((null != getInstance().connectionManager.getListener()) && getInstance().connectionManager.getStatus() == 0)
                    getInstance().connectionManager.getListener().inneractiveOnReceiveAd();

                if((null != getInstance().connectionManager.getListener()) && getInstance().connectionManager.getStatus() == 3)
                    getInstance().connectionManager.getListener().inneractiveOnReceiveDefaultAd();

                if(firstTime){
                    getInstance().iGoCmd = new Command("GO", Command.OK, 1);
                    getInstance().iSkipCmd = new Command("Skip", Command.EXIT, 1);
                    instance.addCommand(getInstance().iGoCmd);
                    instance.addCommand(getInstance().iSkipCmd);
                    firstTime = false;
                }

                instance.setTitle("Ads by inneractive");

                getInstance().s_currentDisplay = instance;
                getInstance().s_currentDisplay.setCommandListener(instance);
                Display.getDisplay(appMidlet).setCurrent(getInstance().s_currentDisplay);
            }
        }catch(Exception e){}
    }





    static IADView getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new IADView();
        return instance;
    }

    /*
     * Handles command action
     */

    public void commandAction(Command cmd, Displayable disp) {
        if(cmd.getCommandType() == Command.OK){
            clickHandling();
        }
        else if(cmd.getCommandType() == Command.EXIT){
            skipHandling();
        }
    }






    /**
     * Clears anigmationThreadRunning first, so both run() loops end. A true result from
     * platformRequest means the MIDlet must exit before the request is served, hence
     * notifyDestroyed(). When there is no handler, the app screen is restored.
     */
    protected void clickHandling(){
        anigmationThreadRunning = false;

        String urlToOpen = connectionManager.getDestinationURL();
        boolean url_done = false;

        try {
            if(null != getInstance().connectionManager.getListener()){
                getInstance().connectionManager.getListener().inneractiveOnClickAd();
            }

            url_done = appMidlet.platformRequest(urlToOpen);

            if (url_done) {
                appMidlet.notifyDestroyed();
            }

            restoreAppDisplay();

        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
            restoreAppDisplay();
        }
    }



    /**
     * Ends the loops, tells the listener if one is set, and returns to appDisplayable without
     * opening the ad.
     */
    protected void skipHandling(){
        anigmationThreadRunning = false;

        if(null != getInstance().connectionManager.getListener()){
            getInstance().connectionManager.getListener().inneractiveOnSkipAd();
        }

        Display.getDisplay(appMidlet).setCurrent(appDisplayable);
    }




    /**
     * A value of zero or below waits with no timeout, until notifySync() has run since the last
     * resetAdData(); the lock must be held around wait(), which the synchronized block provides.
     */
    private static void waitSync(long millis) {
        synchronized (syncObj) {
            try {
                // A positive timeout waits once and ignores syncNotified, so it can return before
                // or after the download ends.
                if (millis > 0) {
                    syncObj.wait(millis);
                } else {
                    while (!syncNotified) {
                        syncObj.wait();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting the flag before notify() lets a waiter that has not yet reached wait() still return;
     * notify() wakes one waiter only.
     */
    protected void notifySync() {
        synchronized (syncObj) {
            try {
                syncNotified = true;
                syncObj.notify();
                backgroundLoading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dragging only records the point and repaints; unlike pointerPressed() it never clicks the
     * ad.
     */
    public void pointerDragged(int x, int y){
        clickedX = x;
        clickedY = y;

        repaint();
    }


    public void paint(Graphics g) {

        int originalClip[] = new int[4];

        originalClip[0] = g.getClipX();
        originalClip[1] = g.getClipY();
        originalClip[2] = g.getClipWidth();
        originalClip[3] = g.getClipHeight();


        g.setColor(0xf5f5f5);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());

        Image imgToDisplay = null;
        if (backgroundLoading == false) {
            if (null != getInstance().connectionManager) {
                boolean success = false;
                // Read again on every paint, so each frame that the animation loop in run() sets
                // is picked up.
                getInstance().origInterstitialAd = getInstance().connectionManager.getBanner();

                if (null != getInstance().origInterstitialAd) {
                    iResizedAdWidth =  getInstance().origInterstitialAd.getWidth();
                    iResizedAdHeight = getInstance().origInterstitialAd.getHeight();

                    // Only ads taller than 100 pixels are stretched to fill the screen; shorter
                    // ones are drawn at their own size, centred.
                    if(iResizedAdHeight > 100){
                        // stretch the ad to the full screen, first horizontally then vertically
                        int width = getInstance().origInterstitialAd.getWidth();
                        int height = getInstance().origInterstitialAd.getHeight();

                        Image newWidthImage = Image.createImage(screenWidth, height);
                        Graphics g2  = newWidthImage.getGraphics();

                        // 16.16 fixed-point nearest-neighbour scaling, one destination column per
                        // pass. For a 240-wide ad on a 320-wide screen the increment is 49152
                        // (0.75 px) and step starts at 24576, so columns 0, 1, 2 and 3 copy source
                        // columns 0, 1, 1 and 2. Each column is clipped to one pixel, and the
                        // image is shifted so the chosen source column lands on it.
                        int fixedPointX = width << 16;
                        int samplingIncrementX = fixedPointX / screenWidth;
                        int step = samplingIncrementX / 2;

                        for (int i = 0; i<screenWidth; i++){
                            g2.setClip (i, 0, 1, height);
                            g2.drawImage (getInstance().origInterstitialAd, i  - (step>>16), 0, Graphics.TOP|Graphics.LEFT);
                            step += samplingIncrementX;
                        }

                        Image bigImage = Image.createImage(screenWidth, screenHeight);
                        Graphics g3  = bigImage.getGraphics();

                        // The same sampling down the rows of the width-scaled image gives a
                        // screenWidth by screenHeight image.
                        int fixedPointY = height << 16;
                        int samplingIncrementY = fixedPointY / screenHeight;
                        step = samplingIncrementY / 2;

                        for (int i = 0; i<screenHeight; i++){
                            g3.setClip(0, i, screenWidth, 1);
                            g3.drawImage (newWidthImage, 0, i  - (step>>16), Graphics.TOP|Graphics.LEFT);
                            step += samplingIncrementY;
                        }
                        imgToDisplay = bigImage;
                        iResizedAdWidth = imgToDisplay.getWidth();
                        iResizedAdHeight = imgToDisplay.getHeight();
                    }
                    else
                        imgToDisplay = getInstance().origInterstitialAd;

                    success = true;
                    // Top-left corner of the centred ad, for the tap test: a 200x80 ad on a
                    // 240x320 screen gives (20, 120), and a stretched ad gives (0, 0) and covers
                    // the whole screen.
                    adXOffset = (screenWidth - iResizedAdWidth)/2;
                    adYOffset = (screenHeight - iResizedAdHeight)/2;

                    g.drawImage(imgToDisplay, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                // With no ad image there is nothing to show, so the app screen comes back.
                if(!success){
                    restoreAppDisplay();
                }
            }
        }
        else {
            g.setColor(0xf5f5f5);
            g.fillRect(0, 0, screenWidth, screenHeight);

            try {
                g.drawImage(splashImg, 60, 30, Graphics.HCENTER | Graphics.VCENTER);
            }
            catch (Exception ex1){}

            // The bar paints from the origin, so the origin moves to (20, half the height) and
            // back again, keeping later drawing in canvas coordinates.
            g.translate(20, screenHeight / 2);
            loadingBar.paint(g);
            g.translate(-20, -(screenHeight / 2));

        }

        g.setClip(originalClip[0], originalClip[1], originalClip[2], originalClip[3]);
    }

    protected void pointerPressed(int x, int y)
    {
        clickedX = x;
        clickedY = y;

        // Both edges are inclusive, so in the example above a tap at (220, 200) still clicks; the
        // box comes from the last paint.
        if( (clickedX >= adXOffset) && (clickedX <= adXOffset+iResizedAdWidth) && (clickedY >= adYOffset) && (clickedY <= adYOffset+iResizedAdHeight) )
        {
            clickHandling();
        }

        repaint();
    }

    protected void pointerReleased(int x, int y) {
        clickedX = x;
        clickedY = y;
        repaint();
    }

    protected void keyReleased(int keyCode) {

    }

    protected void keyPressed(int keyCode){
        int keyactioncode = getGameAction(keyCode);

        switch (keyactioncode) {
            case LEFT:
                keyState = LEFT_KEY_PRESSED;
                break;
            case RIGHT:
                keyState = RIGHT_KEY_PRESSED;
                break;
            case FIRE:
                if(keyState==RIGHT_KEY_PRESSED){
                    clickHandling();
                }
                else{
                    skipHandling();
                }

                break;

            default:
                break;
        }

        repaint();
    }



    private static void restoreAppDisplay() {
        anigmationThreadRunning = false;
        Display.getDisplay(appMidlet).setCurrent(appDisplayable);
    }

    /**
     * The repaint loop runs, and the frame loop repeats the whole animation, until
     * anigmationThreadRunning is false.
     */
    public void run(){
        // The branch is chosen once, when the thread starts; later changes to animationStopped do
        // not switch a running loop.
        if(animationStopped == false){
            while (anigmationThreadRunning) {
                try {
                    this.repaint();
                    synchronized (this) {
                        // The timed wait acts as a pause of up to 50 ms between repaints, about 20
                        // a second.
                        this.wait(50);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            if(connectionManager != null && getInstance().connectionManager.getBanner() != null){
                while (anigmationThreadRunning) {
                    // Each pass sets every frame as the banner in turn, forces its paint with
                    // serviceRepaints(), and sleeps for that frame's delay;
                    // anigmationThreadRunning is checked only after a full pass.
                    int animationFrameCount = connectionManager.animatedBanner.getFrameCount();
                    for(int i=0; i<animationFrameCount; i++){
                        connectionManager.setBannerImage(connectionManager.animatedBanner.getFrame(i));
                        int frameDelay = connectionManager.animatedBanner.getDelay(i);
                        this.repaint();
                        this.serviceRepaints();
                        try{Thread.sleep(frameDelay);}catch (Exception ex){}
                    }
                }
            }
        }
    }


    /**
     * With a single instance, getInstance().bannerAdData and bannerAdData name the same field,
     * which the new Vector of capacity 2 replaces; setting anigmationThreadRunning lets new run()
     * loops start.
     */
    private void resetAdData() {
        getInstance().bannerAdData = null;
        bannerAdData = new Vector(2);
        animationStopped = false;
        anigmationThreadRunning = true;
        syncNotified = false;
    }


    /**
     * Has no effect while connectionManager is null, so it must be called after the manager is
     * created.
     */
    public static void setListener( InneractiveAdEventsListener listener){
        if (null != getInstance().connectionManager) {
            getInstance().connectionManager.setListener(listener);
        }
    }

}
