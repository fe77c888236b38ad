/*
 * Runs the word game. Each entry of Constants.qWords holds a prompt at [0] and an answer at [1],
 * and the answer's letters are shown shuffled and in capitals under the prompt. Digit keys type
 * letters by multi-tap through typeKey, CLEAR deletes one, and OK calls checkWord, which on a
 * match adds a point and moves to the next word. wordIndex equal to qWords.length ends the round:
 * paint shows the final score, only the soft keys still act, and the next showNotify starts a new
 * round. Either soft key returns to the menu through the static ApplicationMidlet.midlet.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import MelnoVio.ApplicationMidlet;
import MelnoVio.CommanFunctions;
import MelnoVio.Constants;

/**
 * The word game: the words of Constants.qWords in order, each shown with its letters shuffled and
 * typed back by multi-tap on the digit keys; OK checks the word.
 */
public class MainGameCanvas extends Canvas {

    /**
     * Presses of the same key closer together than this cycle through its characters.
     */
    private static final long MULTI_TAP_TIMEOUT = 1000;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Random random = new Random();
    int wordIndex;
    int score;
    /**
     * Letters typed for the current word; while multi-tapping, its last character is replaced
     * instead of appended.
     */
    StringBuffer typed = new StringBuffer();
    /**
     * The answer's letters, lowercased and reordered; set only while wordIndex is in range, and
     * paint reads it only then.
     */
    private String shuffled;
    /**
     * Result of the last OK press; it stays shown while the next word is typed and is cleared only
     * when a round restarts.
     */
    String message = "";
    /**
     * Digit of the previous press, or -1 after a new word, a CLEAR or an OK, so the next press
     * always appends a new letter.
     */
    private int lastKey;
    private int tapIndex;
    private long lastKeyTime;

    public MainGameCanvas() {
        setFullScreenMode(true);
        startWord(0);
    }

    private void startWord(int index) {
        wordIndex = index;
        typed.setLength(0);
        lastKey = -1;
        // Past the last word nothing is shuffled and shuffled keeps its old value.
        if (index < Constants.qWords.length) {
            char[] letters = Constants.qWords[index][1].toLowerCase().toCharArray();
            // Fisher-Yates shuffle: each position from the end swaps with a random index from 0 to
            // itself. For "cat", i = 2 swaps with one of 0 to 2, then i = 1 with 0 or 1. The
            // result can be the original order.
            for (int i = letters.length - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                char letter = letters[i];
                letters[i] = letters[j];
                letters[j] = letter;
            }
            shuffled = new String(letters);
        }
    }

    protected void showNotify() {
        // After the final score, the next Play starts again from the first word.
        if (wordIndex >= Constants.qWords.length) {
            score = 0;
            message = "";
            startWord(0);
        }
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == Constants.LEFT_SOFT_KEY || keyCode == Constants.RIGHT_SOFT_KEY) {
            ApplicationMidlet.midlet.callMainCanvas();
        } else if (wordIndex < Constants.qWords.length) {
            // The range test and subtraction need the ten digit codes to be consecutive from
            // ZERO_KEY, so the digit comes out 0 to 9.
            if (keyCode >= Constants.ZERO_KEY && keyCode <= Constants.NINE_KEY) {
                typeKey(keyCode - Constants.ZERO_KEY);
            } else if (keyCode == Constants.CLEAR_KEY) {
                if (typed.length() > 0) {
                    typed.setLength(typed.length() - 1);
                }
                // The next digit appends a new letter even if it is the same key pressed quickly.
                lastKey = -1;
            } else if (keyCode == Constants.OK_KEY) {
                checkWord();
            }
        }
        repaint();
    }

    /**
     * Digit key k cycles through SMALL_LATTER from CHARACTER_POSITION_ARRAY[k] up to the next
     * offset.
     */
    private void typeKey(int key) {
        // Key k's characters run from offset k to offset k + 1, so for key 9 the array needs an
        // eleventh entry. For example, with offsets 3 and 6, count is 3 and quick presses pick
        // offsets 3, 4, 5, then 3 again.
        int start = Constants.CHARACTER_POSITION_ARRAY[key];
        int count = Constants.CHARACTER_POSITION_ARRAY[key + 1] - start;
        long now = System.currentTimeMillis();
        // lastKey equals key only after this method has appended a letter, and every path that
        // removes letters resets lastKey, so typed is not empty here.
        if (key == lastKey && now - lastKeyTime < MULTI_TAP_TIMEOUT) {
            tapIndex = (tapIndex + 1) % count;
            typed.setCharAt(typed.length() - 1, Constants.SMALL_LATTER.charAt(start + tapIndex));
        } else {
            tapIndex = 0;
            typed.append(Constants.SMALL_LATTER.charAt(start));
        }
        lastKey = key;
        // Measured from the latest press, so each quick tap extends the multi-tap window.
        lastKeyTime = now;
    }

    private void checkWord() {
        String answer = Constants.qWords[wordIndex][1];
        lastKey = -1;
        if (typed.length() == 0) {
            message = "Type a word first";
        } else if (typed.toString().equalsIgnoreCase(answer)) {
            score++;
            message = "Right: " + answer;
            // After the last word this makes wordIndex equal to qWords.length, which ends the
            // round.
            startWord(wordIndex + 1);
        } else {
            // typed is kept, so the player can fix it with CLEAR.
            message = "Wrong, try again";
        }
    }

    protected void paint(Graphics g) {
        int lineHeight = font.getHeight() + 2;
        int total = Constants.qWords.length;
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
        g.setFont(font);
        g.setColor(Constants.appFontColorCode);
        Vector lines;
        if (wordIndex < total) {
            // Only the prompt is wrapped, to the screen width less 8; the lines added after it are
            // not.
            String[] prompt = {Constants.qWords[wordIndex][0]};
            lines = CommanFunctions.wrapText(prompt, font, Constants.CANVAS_WIDTH - 8);
            StringBuffer letters = new StringBuffer();
            // A space follows each letter so the shuffled letters read apart.
            for (int i = 0; i < shuffled.length(); i++) {
                letters.append(shuffled.charAt(i)).append(' ');
            }
            lines.addElement("");
            lines.addElement(letters.toString().toUpperCase());
            lines.addElement("");
            // The underscore marks where the next letter goes.
            lines.addElement("Word: " + typed + "_");
            lines.addElement(message);
            lines.addElement("Word " + (wordIndex + 1) + " of " + total + "   Score: " + score);
        } else {
            lines = new Vector();
            lines.addElement(message);
            lines.addElement("Final score: " + score + " of " + total);
        }
        // Each line takes one row from y = 2, with no scrolling.
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), 4, 2 + i * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        CommanFunctions.drawSoftKey(g, "Back", true);
    }
}
