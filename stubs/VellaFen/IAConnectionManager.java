/*
 * Stand-in for the ad network connection behind IADView. No ad server is asked: downloadAd draws a
 * plain ad image on a thread of its own, as the network reply would arrive, hands it to IADView and
 * wakes IADView's waiting caller.
 */
package VellaFen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class IAConnectionManager {

    public AnimatedBanner animatedBanner;
    private MIDlet midlet;
    private int width;
    private int height;
    private int status = -1;
    private Image banner;
    private String destinationURL;
    private InneractiveAdEventsListener listener;

    public IAConnectionManager(MIDlet midlet, int width, int height) {
        this.midlet = midlet;
        this.width = width;
        this.height = height;
    }

    /**
     * An interstitial is drawn taller than 100 pixels, so IADView stretches it to the screen; a
     * banner is a strip as wide as the screen.
     */
    public void downloadAd(final boolean interstitial) {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                Image ad = interstitial ? Image.createImage(width / 2, 150) : Image.createImage(width, 30);
                Graphics g = ad.getGraphics();
                g.setColor(0x3060c0);
                g.fillRect(0, 0, ad.getWidth(), ad.getHeight());
                g.setColor(0xffffff);
                g.drawString("Example ad", ad.getWidth() / 2, ad.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
                banner = ad;
                destinationURL = "http://ads.example.com/" + midlet.getAppProperty("IA-X-appID")
                        + (interstitial ? "/interstitial" : "/banner");
                animatedBanner = new AnimatedBanner(new Image[] {ad}, new int[] {100});
                status = 0;
                IADView.getInstance().bannerAdData.addElement(banner);
                IADView.getInstance().bannerAdData.addElement(destinationURL);
                IADView.getInstance().notifySync();
            }
        }.start();
    }

    public int getStatus() {
        return status;
    }

    public Image getBanner() {
        return banner;
    }

    public void setBannerImage(Image image) {
        banner = image;
    }

    public String getDestinationURL() {
        return destinationURL;
    }

    public InneractiveAdEventsListener getListener() {
        return listener;
    }

    public void setListener(InneractiveAdEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Frames of the downloaded ad and how long each is shown, in milliseconds.
     */
    public static class AnimatedBanner {
        private Image[] frames;
        private int[] delays;

        AnimatedBanner(Image[] frames, int[] delays) {
            this.frames = frames;
            this.delays = delays;
        }

        public int getFrameCount() {
            return frames.length;
        }

        public Image getFrame(int index) {
            return frames[index];
        }

        public int getDelay(int index) {
            return delays[index];
        }
    }
}
