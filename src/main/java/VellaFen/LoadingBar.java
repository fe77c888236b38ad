package VellaFen;

import javax.microedition.lcdui.Graphics;

/**
 * Animated loading bar: a frame whose fill, inset by padding, grows by step pixels every TICK
 * milliseconds after start() and begins again once it is full.
 */
public class LoadingBar {

    private static final int TICK = 100;
    private int width;
    private int height;
    private int padding;
    private int step;
    private int color;
    private long startTime;

    public LoadingBar(int width, int height, int padding, int step, int color) {
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.step = step;
        this.color = color;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    private int grown() {
        // 0 until start(), so an unstarted bar draws empty; e.g. step 10 and 350 ms after start
        // gives 30.
        return startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - startTime) / TICK) * step;
    }

    /**
     * True once the fill has reached the full width at least once since start().
     */
    public boolean hasRun() {
        // Stays true after the first pass even though the drawn fill starts again.
        return grown() >= width - 2 * padding;
    }

    public void paint(Graphics g) {
        int inner = width - 2 * padding;
        g.setColor(color);
        g.drawRect(0, 0, width - 1, height - 1);
        // Modulo inner + step keeps the full bar for one tick before it wraps; e.g. inner 100,
        // step 10: 100 is full, 110 draws 0.
        g.fillRect(padding, padding, Math.min(grown() % (inner + step), inner), height - 2 * padding);
    }
}
