/*
 * Shows "Loading..." over a LoadingBar and repaints it about ten times a second from its own
 * thread. showNotify starts the bar and the thread, and hideNotify clears running so the loop
 * ends. Once flag is true and the bar has filled once, the thread stops itself and asks the midlet
 * for the main menu. flag is public, so it can be set while this screen is shown.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import VellaFen.LoadingBar;

/**
 * Loading screen with a moving bar; once the bar has run and flag is true it goes on to the main
 * menu. Its thread runs only while it is shown.
 */
public class LoadingCanvas extends Canvas implements Runnable {

    public boolean flag;
    private ApplicationMidlet midlet;
    private LoadingBar loadingBar;
    private boolean running;

    public LoadingCanvas(ApplicationMidlet midlet, boolean flag) {
        this.midlet = midlet;
        this.flag = flag;
        setFullScreenMode(true);
        // The bar is 40 pixels narrower than the screen and paint draws it from x = 20, leaving 20
        // pixels on each side.
        loadingBar = new LoadingBar(Constants.CANVAS_WIDTH - 40, 20, 3, 10, Constants.selectedAdsColorCode);
    }

    protected void showNotify() {
        // Set before the thread starts, so its loop does not end at once.
        running = true;
        loadingBar.start();
        new Thread(this).start();
    }

    protected void hideNotify() {
        running = false;
    }

    public void run() {
        while (running) {
            if (flag && loadingBar.hasRun()) {
                // Cleared before callMainCanvas, so the loop ends here whether or not hideNotify
                // comes later.
                running = false;
                midlet.callMainCanvas();
            } else {
                repaint();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Constants.appFontColorCode);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2 - 4, Graphics.BOTTOM | Graphics.HCENTER);
        // Moves the origin so the bar draws at its own (0, 0); the reverse translate restores the
        // origin for later drawing.
        g.translate(20, getHeight() / 2);
        loadingBar.paint(g);
        g.translate(-20, -(getHeight() / 2));
    }
}
