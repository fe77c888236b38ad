/*
 * Main menu of five items drawn centred on a full-screen canvas. UP and DOWN move the highlight
 * with wrap-around, and OK acts on it. Help and About replace the menu with text that
 * CommanFunctions.wrapText breaks into lines. Whether textLines is null is the mode switch that
 * keyPressed and paint both read. In text mode UP and DOWN scroll by one line and either soft key
 * returns to the menu. Play, Privacy Policy and Exit hand control to ApplicationMidlet.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu; Help and About are shown on this canvas as scrolling text until a soft key returns
 * to the menu.
 */
public class MainCanvas extends Canvas {

    /**
     * choose() acts by index, so a change to this order needs the switch changed with it.
     */
    private static final String[] MENU_ITEMS = {"Play", "Help", "About", "Privacy Policy", "Exit"};
    private ApplicationMidlet midlet;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int selected;
    /**
     * Lines of the Help or About text while one is shown; null while the menu is shown.
     */
    Vector textLines;
    private String textTitle;
    /**
     * Index of the top text line drawn, kept by keyPressed from 0 to textLines.size() - 1.
     */
    int firstLine;

    public MainCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    protected void keyPressed(int keyCode) {
        // In text mode OK and other keys do nothing; only the soft keys leave.
        if (textLines != null) {
            if (keyCode == Constants.UP_KEY && firstLine > 0) {
                firstLine--;
            } else if (keyCode == Constants.DOWN_KEY && firstLine < textLines.size() - 1) {
                firstLine++;
            } else if (keyCode == Constants.LEFT_SOFT_KEY || keyCode == Constants.RIGHT_SOFT_KEY) {
                textLines = null;
            }
        } else if (keyCode == Constants.UP_KEY) {
            // Adding length - 1 instead of subtracting 1 keeps the result non-negative: from 0
            // with five items, (0 + 4) % 5 = 4, which is Exit.
            selected = (selected + MENU_ITEMS.length - 1) % MENU_ITEMS.length;
        } else if (keyCode == Constants.DOWN_KEY) {
            selected = (selected + 1) % MENU_ITEMS.length;
        } else if (keyCode == Constants.OK_KEY) {
            choose();
        }
        // Repaints after every key, even one that changed nothing.
        repaint();
    }

    private void choose() {
        switch (selected) {
            case 0:
                midlet.callGameCanvas();
                break;
            case 1:
                showText("Help", new String[] {Constants.helpText, Constants.HelpUS});
                break;
            case 2:
                showText("About", new String[] {ConfigValue.appName, ConfigValue.version, ConfigValue.vendor,
                        Constants.disclaimer});
                break;
            case 3:
                midlet.iOpenUrl(Constants.privacy_Policy);
                break;
            // Index 4, Exit.
            default:
                midlet.midpStop();
                break;
        }
    }

    private void showText(String title, String[] paragraphs) {
        textTitle = title;
        // 8 pixels less than the screen, matching the 4-pixel left margin in paint and leaving 4
        // on the right.
        textLines = CommanFunctions.wrapText(paragraphs, font, Constants.CANVAS_WIDTH - 8);
        // A newly opened text starts at its first line.
        firstLine = 0;
    }

    protected void paint(Graphics g) {
        // Each row is the font height plus 2 pixels of spacing.
        int lineHeight = font.getHeight() + 2;
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
        g.setFont(font);
        g.setColor(Constants.appFontColorCode);
        g.drawString(textLines == null ? "Menu" : textTitle, Constants.CANVAS_WIDTH / 2, 2,
                Graphics.TOP | Graphics.HCENTER);
        if (textLines == null) {
            for (int i = 0; i < MENU_ITEMS.length; i++) {
                g.setColor(i == selected ? Constants.selectedAdsColorCode : Constants.appFontColorCode);
                // Items start at row 2, leaving row 0 for the title and row 1 blank.
                g.drawString(MENU_ITEMS[i], Constants.CANVAS_WIDTH / 2, (i + 2) * lineHeight,
                        Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            int y = 2 * lineHeight;
            // Stops two rows above the bottom so text stays clear of the Back label at the
            // bottom-left.
            for (int i = firstLine; i < textLines.size() && y < Constants.CANVAS_HEIGHT - 2 * lineHeight; i++) {
                g.drawString((String) textLines.elementAt(i), 4, y, Graphics.TOP | Graphics.LEFT);
                y += lineHeight;
            }
            CommanFunctions.drawSoftKey(g, "Back", true);
        }
    }
}
