/*
 * Holds one locale's message strings keyed by MessageKey, filled either from a classpath
 * ResourceBundle resolved for the locale or from a properties file on disk. Each loader passes
 * every key through MessageKey.of, overwrites earlier values, and reports whether at least one key
 * was read.
 */
package zenmebex;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class LocaleMessageMap {
    private final Locale locale;
    private final Map<MessageKey, String> messages = new HashMap<>();

    LocaleMessageMap(Locale locale) {
        this.locale = locale;
    }

    public String put(MessageKey key, String message) {
        // Returns the message previously stored for the key, or null.
        return messages.put(key, message);
    }

    public String get(MessageKey key) {
        return messages.get(key);
    }

    public void addAll(@NotNull Map<MessageKey, String> messages) {
        this.messages.putAll(messages);
    }

    public Locale getLocale () {
        return this.locale;
    }

    public boolean loadBundle(final String bundle) {
        try {
            boolean hasKeys = false;
            // Uses standard ResourceBundle lookup with locale fallback; a missing bundle lands in
            // the catch and returns false.
            ResourceBundle resourceBundle = ResourceBundle.getBundle(bundle, locale);
            for (String k : resourceBundle.keySet()) {
                hasKeys = true;
                put(MessageKey.of(k), resourceBundle.getString(k));
            }
            return hasKeys;
        } catch (MissingResourceException ex) {
        }
        return false;
    }

    public boolean loadFileBundle(final String bundle, final String dataFolderName) {
        try {
            boolean hasKeys = false;
            // The bundle is a path relative to the data folder, joined with the platform
            // separator; the locale is not used here, so the file is read exactly as named.
            String s = String.format("%s%s%s", dataFolderName, File.separator, bundle);
            File file = new File(s);
            ResourceBundle resourceBundle;
            try (FileInputStream inputStream = new FileInputStream(file)) {
                resourceBundle = new PropertyResourceBundle(inputStream);
            }
            for (String k : resourceBundle.keySet()) {
                hasKeys = true;
                put(MessageKey.of(k), resourceBundle.getString(k));
            }
            return hasKeys;
        } catch (Exception ex) {
            // Any error, such as a missing or unreadable file, is printed and reported as no keys
            // loaded.
            ex.printStackTrace();
        }
        return false;
    }
}
