/*
 * Checks the main menu under the emulator. Before each test, ApplicationMidlet starts with STATS
 * set to port 1 on localhost, and the test waits for MainCanvas. Tests press keys and then read
 * MainCanvas's package-visible textLines and firstLine to check the text mode.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import game.MainGameCanvas;

public class MenuTest {

    private MainCanvas menu;

    @Before
    public void startGame() throws Exception {
        Emulator.start("MelnoVio.ApplicationMidlet", "STATS", "http://localhost:1/stats");
        menu = Emulator.waitFor(MainCanvas.class);
    }

    /** The shown text, its lines joined again with single spaces. */
    private String shownText() {
        StringBuffer text = new StringBuffer();
        // The same font MainCanvas uses, so measured widths match the ones wrapText worked with.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        for (int i = 0; i < menu.textLines.size(); i++) {
            String line = (String) menu.textLines.elementAt(i);
            // Every wrapped line must fit the width that showText passes to wrapText.
            assertTrue("wider than the screen: " + line, font.stringWidth(line) <= Constants.CANVAS_WIDTH - 8);
            text.append(line).append(' ');
        }
        // Collapses whitespace runs, so blank separator lines and the joining spaces leave single
        // spaces and a paragraph can be matched as one string.
        return text.toString().replaceAll("\\s+", " ");
    }

    @Test
    public void playOpensTheGameAndASoftKeyReturns() throws Exception {
        // The menu starts on Play, so OK alone opens the game.
        Emulator.press(Constants.OK_KEY);
        Emulator.waitFor(MainGameCanvas.class);
        Emulator.press(Constants.RIGHT_SOFT_KEY);
        Emulator.waitFor(MainCanvas.class);
    }

    @Test
    public void helpAndAboutShowTheirTextsWrappedAndScrolling() throws Exception {
        Emulator.press(Constants.DOWN_KEY, Constants.OK_KEY);
        assertTrue(shownText().indexOf(Constants.helpText + " " + Constants.HelpUS) >= 0);
        // Reaching firstLine 2 and back to 1 needs the Help text to wrap to at least three lines;
        // with two, DOWN stops at 1 and UP gives 0.
        Emulator.press(Constants.DOWN_KEY, Constants.DOWN_KEY, Constants.UP_KEY);
        assertEquals(1, menu.firstLine);
        Emulator.press(Constants.LEFT_SOFT_KEY);
        // A soft key clears textLines, which returns to the menu.
        assertNull(menu.textLines);

        // The highlight stays on Help after returning, so one DOWN reaches About.
        Emulator.press(Constants.DOWN_KEY, Constants.OK_KEY);
        // The About paragraphs are the JAD's name, version and vendor, in that order, then the
        // disclaimer.
        assertTrue(shownText().startsWith("Word Arrange Version 1.0.0 Example Studio " + Constants.disclaimer.trim()));
    }
}
