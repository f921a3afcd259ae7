package language;

import com.talvavia.weparty.internalLib.net.proto.Head;

import java.util.Locale;

/**
 * The UI language sent to the servers and to Unity, taken from the current locale: Chinese,
 * Japanese, and English for every other language.
 */
public final class LanguageManager {

    public static Head.Lang current() {
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            return Head.Lang.zh;
        }
        if ("ja".equals(language)) {
            return Head.Lang.ja;
        }
        return Head.Lang.en;
    }
}
