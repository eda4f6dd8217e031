package zenmebex;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Maps message keys to strings for each locale.
 */
public class MessageRegistry {
    /**
     * One LocaleMessageMap per locale, each created lazily on first request.
     */
    private final Map<Locale, LocaleMessageMap> localeMessages = new HashMap<>();
    private Locale defaultLocale;

    public MessageRegistry(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public void addMessages (@NotNull Locale locale, @NotNull Map<MessageKey, String> messages) {
        getLocaleMessages(locale).addAll(messages);
    }

    public String addMessage (@NotNull Locale locale, @NotNull MessageKey messageKey, String message) {
        return getLocaleMessages(locale).put(messageKey, message);
    }

    // Only the first given locale is loaded.
    public boolean loadBundle (@NotNull final String bundle, @NotNull Locale... locales) {
        for (Locale locale : locales) {
            return getLocaleMessages(locale).loadBundle(bundle);
        }
        // An empty locales array loads nothing and returns false.
        return false;
    }

    // Only the first given locale is loaded.
    public boolean loadFileBundle (@NotNull final String bundle, final String dataFolderName, @NotNull Locale... locales) {
        for (Locale locale : locales) {
            return getLocaleMessages(locale).loadFileBundle(bundle, dataFolderName);
        }
        return false;
    }

    /**
     * Looks only in the default locale, with no fallback to other locales, so a key absent there
     * gives null.
     */
    public String getMessage(@NotNull MessageKey key) {
        return getLocaleMessages(getDefaultLocale()).get(key);
    }

    public Locale getDefaultLocale() {
        return this.defaultLocale;
    }

    /**
     * Later lookups switch to the new locale's messages, which stay empty until something is
     * loaded for that locale.
     */
    public void setDefaultLocale(Locale locale) {
        this.defaultLocale = locale;
    }

    /**
     * Retrieves the LocaleMessageMap for the given locale, creating a new one if it is not present.
     *
     * @param locale the corresponding locale to the LocaleMessageMap
     * @return the LocaleMessageMap
     */
    @NotNull
    public LocaleMessageMap getLocaleMessages(@NotNull Locale locale) {
        // Plain lookups also create and keep an empty entry for a locale that has never been
        // loaded.
        return localeMessages.computeIfAbsent(locale, LocaleMessageMap::new);
    }
}
