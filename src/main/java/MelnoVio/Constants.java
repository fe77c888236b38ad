/*
 * Holds shared constants for the game screens: key codes, text keys, a character table grouped by
 * key, colour codes, fixed texts and the word list. The key codes, text keys and character table
 * are final. The canvas size, colours, texts and word list are plain statics, so any class can
 * change them at run time.
 */
package MelnoVio;

public class Constants {

    /**
     * Zero until assigned at run time, so any sizing done from them must run after they are set.
     */
    public static int CANVAS_WIDTH = 0;
    public static int CANVAS_HEIGHT = 0;
    /**
     * Negative values are device key codes for the arrow, select, soft and clear keys; these codes
     * differ between handsets.
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int RIGHT_KEY = -4;
    public static final int LEFT_KEY = -3;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    /**
     * Digit, star and hash keys use their character codes: 48 is '0', 57 is '9', 42 is '*' and 35
     * is '#'.
     */
    public static final int ZERO_KEY = 48;
    public static final int ONE_KEY = 49;
    public static final int TWO_KEY = 50;
    public static final int THREE_KEY = 51;
    public static final int FOUR_KEY = 52;
    public static final int FIVE_KEY = 53;
    public static final int SIX_KEY = 54;
    public static final int SEVEN_KEY = 55;
    public static final int EIGHT_KEY = 56;
    public static final int NINE_KEY = 57;
    public static final int ASTERIC_KEY = 42;
    public static final int HASH_KEY = 35;
    public static final int CLEAR_KEY = -8;
    public static final String MENU = "MENU";
    public static final String PROFILE = "PROFILE";
    public static final String PROFILE_NAME = "Name";
    public static final String CONFERENCE_NUMBER = "Number";
    public static final String CONFERENCE_CODE = "Code";
    public static final String LEADER_PIN = "Pin";
    public static final String NOTES = "Notes";

    /**
     * Start offsets into SMALL_LATTER, one for each key group; for example, 61 is where "wxyz9"
     * begins.
     */
    public static final int CHARACTER_POSITION_ARRAY[] = {0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
    /**
     * Entries i and i+1 of CHARACTER_POSITION_ARRAY bound one group here. Entries 2 and 3 give
     * indices 32 to 35, "abc2"; entry 1 gives 2 to 31, the punctuation then "1"; entry 0 gives "
     * 0". The string is 66 characters long.
     */
    public static final String SMALL_LATTER = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
    /**
     * RGB colours: white for the theme, black for text, green for the selected ad.
     */
    public static int appThemeColorCode = 0xffffff;
    public static int appFontColorCode = 0x000000;
    public static int selectedAdsColorCode = 0x008000;
    public static String privacy_Policy = "http://example-studio.example/privacypolicy.html";
    public  static  String HelpUS= "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
    public static String disclaimer = "This game is developed purely for fun by Example Studio. All information contianed in application are collected from internet and developer has tried his best for its accurary. But the accuracy of this information is not granteed and user can not challenge the developer for the accuracy legally or in any other way.All information contianed in application are collected from internet and developer has tried his best for its accurary. But the accuracy of this information is not granteed and user can not challenge the developer for the accuracy legally or in any other way. ";
    public static String helpText = "An English word is presented before you and you have to arrange the word presented to you in a meaning full and valid word.";

    /**
     * Each row is {prompt, word}; the prompt is the same in every row, and row 0 gives "Apple" as
     * the word.
     */
    public static String[][] qWords = {

        {"Identify the word and arrange them", "Apple"},
        {"Identify the word and arrange them", "Apricot"},
        {"Identify the word and arrange them", "Orange"},
        {"Identify the word and arrange them", "Pineapple"},
        {"Identify the word and arrange them", "Pomegranate"},
        {"Identify the word and arrange them", "Banana"},
        {"Identify the word and arrange them", "Camel"},
        {"Identify the word and arrange them", "Melon"},
        {"Identify the word and arrange them", "Olive"},
        {"Identify the word and arrange them", "Mango"},
        {"Identify the word and arrange them", "Sapodilla"},
        {"Identify the word and arrange them", "Plum"},
        {"Identify the word and arrange them", "Sole"},
        {"Identify the word and arrange them", "Peach"},
        {"Identify the word and arrange them", "Grapes"},
        {"Identify the word and arrange them", "Pear"},
        {"Identify the word and arrange them", "Papaya"},
        {"Identify the word and arrange them", "Strawberry"},
        {"Identify the word and arrange them", "Mandarin"},
        {"Identify the word and arrange them", "Melon"},
    };
}
