package vrts.onegui.util;

import java.util.Locale;

/**
 * Remembers the locale the user interface runs in and tells its language.
 */
public class I18NUtil {

    /**
     * UI locale; the JVM default until an entry point sets it
     */
    private static Locale locale = null;

    /**
     * @param loc the locale of the user interface
     */
    public static void setLocale(Locale loc) {
        locale = loc;
    }

    /**
     * @return the locale of the user interface
     */
    public static Locale getLocale() {
        return (locale == null) ? Locale.getDefault() : locale;
    }

    private static boolean isLanguage(Locale l) {
        return l.getLanguage().equals(getLocale().getLanguage());
    }

    public static boolean isJapaneseLocale() {
        return isLanguage(Locale.JAPANESE);
    }

    public static boolean isChineseLocale() {
        return isLanguage(Locale.CHINESE);
    }

    public static boolean isEnglishLocale() {
        return isLanguage(Locale.ENGLISH);
    }

    public static boolean isFrenchLocale() {
        return isLanguage(Locale.FRENCH);
    }
}
