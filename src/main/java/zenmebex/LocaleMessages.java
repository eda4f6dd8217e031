/*
 * Holds the message text of one locale, keyed by MessageKey and filled by hand or from a resource
 * bundle; a later value replaces an earlier one for the same key.
 */
package zenmebex;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class LocaleMessages {
    private final Locale locale;
    private final Map<MessageKey, String> messages = new HashMap<>();

    LocaleMessages(Locale locale) {
        this.locale = locale;
    }

    public String setMessage(MessageKey key, String message) {
        // Returns the text previously stored for the key, or null if there was none.
        return messages.put(key, message);
    }

    public String getMessage(MessageKey key) {
        return messages.get(key);
    }

    public void addMessages(@NotNull Map<MessageKey, String> messages) {
        this.messages.putAll(messages);
    }

    @SuppressWarnings("unused")
    public Locale getLocale() {
        return locale;
    }


    public boolean loadBundle(String bundleLocation) {
        return loadBundle(this.getClass().getClassLoader(), bundleLocation);
    }

    public boolean loadBundle(ClassLoader loader, String bundleLocation) {
        try {
            // getBundle may fall back to a parent or default-locale bundle; only a complete miss
            // ends in false.
            ResourceBundle bundle = ResourceBundle.getBundle(bundleLocation, locale, loader);
            return loadFromBundle(bundle);
        } catch (MissingResourceException ex) {
            return false;
        }
    }

    public boolean loadFromBundle(ResourceBundle bundle) {
        for (String key : bundle.keySet()) {
            // MessageKey.of turns each bundle key into a MessageKey.
            setMessage(MessageKey.of(key), bundle.getString(key));
        }
        // Returns true when the bundle, with its parents, held at least one key; an empty bundle
        // adds nothing and reports false.
        return !bundle.keySet().isEmpty();
    }
}
