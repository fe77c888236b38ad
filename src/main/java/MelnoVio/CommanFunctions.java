package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Made once at start-up: measures the full-screen canvas for the screens to lay out from, and holds
 * the helpers that more than one screen uses.
 */
public class CommanFunctions {

    /**
     * Sets CANVAS_WIDTH and CANVAS_HEIGHT, so it must run before any screen lays out from them;
     * the canvas is only measured, never shown.
     */
    public CommanFunctions() {
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        // Full-screen mode is set before measuring so the sizes include the area a title and soft
        // keys would take.
        canvas.setFullScreenMode(true);
        Constants.CANVAS_WIDTH = canvas.getWidth();
        Constants.CANVAS_HEIGHT = canvas.getHeight();
    }

    /**
     * Breaks each paragraph into lines no wider than width, at spaces where it can; an empty line
     * separates the paragraphs.
     */
    public static Vector wrapText(String[] paragraphs, Font font, int width) {
        Vector lines = new Vector();
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) {
                lines.addElement("");
            }
            String text = paragraphs[p] == null ? "" : paragraphs[p].trim();
            while (font.stringWidth(text) > width) {
                int end = text.length();
                // Stops at one character, so a single character wider than width is still cut off
                // and the loop moves on.
                while (end > 1 && font.substringWidth(text, 0, end) > width) {
                    end--;
                }
                // Breaks at the last space at or before end, e.g. "hello world" with "hello wor"
                // fitting gives "hello" then "world"; with no space the hard cut at end stays.
                int space = text.lastIndexOf(' ', end);
                if (space > 0) {
                    end = space;
                }
                lines.addElement(text.substring(0, end));
                // The trim drops the space the line broke at.
                text = text.substring(end).trim();
            }
            lines.addElement(text);
        }
        return lines;
    }

    /**
     * Draws the label of a soft key at the bottom-left or bottom-right corner.
     */
    public static void drawSoftKey(Graphics g, String label, boolean left) {
        g.setColor(Constants.appFontColorCode);
        g.drawString(label, left ? 2 : Constants.CANVAS_WIDTH - 2, Constants.CANVAS_HEIGHT - 2,
                Graphics.BOTTOM | (left ? Graphics.LEFT : Graphics.RIGHT));
    }
}
