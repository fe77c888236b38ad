package MelnoVio;

/**
 * Values read from the JAD in startApp(); they stay null or zero if a property is missing, but
 * zoneId is then empty.
 */
public class ConfigValue {
// Config Variable

    static String appName;
    static String vendor;
    static String smid;
    public static String OnOffPath;
    public static int SmIdint;
    static String iof;
    static String version;
    
    //Vserv specific variables
    static String zoneId;
}
