/*
 * Drives the game through the emulator and checks the word-guessing canvas's fields after key
 * presses. Each test starts the MIDlet afresh, presses OK on the first canvas to reach the game
 * canvas, and then reads typed, score, wordIndex and message directly. Two letters in a row on one
 * key need a pause between them, or the presses cycle on a single character.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import MelnoVio.Constants;
import MelnoVio.Emulator;
import MelnoVio.MainCanvas;

public class MainGameCanvasTest {

    private MainGameCanvas game;

    @Before
    public void startGameAndPlay() throws Exception {
        Emulator.start("MelnoVio.ApplicationMidlet", "STATS", "http://localhost:1/stats");
        Emulator.waitFor(MainCanvas.class);
        Emulator.press(Constants.OK_KEY);
        // Every test reads this instance, including after a later return to the menu.
        game = Emulator.waitFor(MainGameCanvas.class);
    }

    /** Lets the multi-tap pause pass, so the next press of the same key starts a new character. */
    private void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Test
    public void solvingAWordScoresAndMovesOn() throws Exception {
        // Traced: 2 gives a and 7 gives p, then after the pause 7 gives p, 555 gives l and 33
        // gives e, so the result is apple.
        Emulator.press('2', '7');
        pause();
        Emulator.press('7', '5', '5', '5', '3', '3');
        assertEquals("apple", game.typed.toString());
        Emulator.press(Constants.OK_KEY);
        assertEquals(1, game.score);
        assertEquals(1, game.wordIndex);
        assertEquals("", game.typed.toString());
    }

    @Test
    public void multiTapCyclesWithinAKeyAndClearDeletes() throws Exception {
        // Four presses of 2 cycle a, b, c and then the digit, and a fifth press wraps back to a.
        Emulator.press('2', '2', '2', '2');
        assertEquals("2", game.typed.toString());
        Emulator.press('2');
        assertEquals("a", game.typed.toString());
        Emulator.press('3', '3');
        assertEquals("ae", game.typed.toString());
        Emulator.press(Constants.CLEAR_KEY);
        assertEquals("a", game.typed.toString());
        Emulator.press('1');
        assertEquals("a_", game.typed.toString());
    }

    @Test
    public void emptyAndWrongAnswersKeepTheWord() throws Exception {
        Emulator.press(Constants.OK_KEY);
        assertEquals("Type a word first", game.message);
        Emulator.press('2', Constants.OK_KEY);
        assertEquals("Wrong, try again", game.message);
        assertEquals(0, game.wordIndex);
        assertEquals(0, game.score);
    }

    @Test
    public void afterTheLastWordTheNextPlayStartsAgain() throws Exception {
        game.wordIndex = Constants.qWords.length - 1;
        // Traced: 6 gives m, 33 gives e, 555 gives l and 666 gives o, then 66 after the pause
        // gives n, so the result is melon.
        Emulator.press('6', '3', '3', '5', '5', '5', '6', '6', '6');
        pause();
        Emulator.press('6', '6', Constants.OK_KEY);
        assertEquals(Constants.qWords.length, game.wordIndex);
        assertEquals(1, game.score);
        // Once the list is used up, input and OK leave typed empty.
        Emulator.press('2', Constants.OK_KEY);
        assertEquals("", game.typed.toString());

        Emulator.press(Constants.LEFT_SOFT_KEY);
        Emulator.waitFor(MainCanvas.class);
        Emulator.press(Constants.OK_KEY);
        Emulator.waitFor(MainGameCanvas.class);
        // Reads the earlier reference, so these checks pass only if the new play resets that same
        // canvas.
        assertEquals(0, game.wordIndex);
        assertEquals(0, game.score);
    }
}
