package zenmebex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cached message key, used instead of String keys.
 * Keys are compared by reference.
 */
public class MessageKey {
    private static final AtomicInteger counter = new AtomicInteger(1);
    private static final Map<String, MessageKey> keyCache = new ConcurrentHashMap<>();
    /**
     * Static and computed once, so every MessageKey returns this same hash code. Lookups are
     * decided by reference equality alone.
     */
    private static final int uniqueId = counter.incrementAndGet();

    private final String key;

    public MessageKey(String key) {
        this.key = key;
    }

    // Cache and return using interned strings
    public static MessageKey of(String messageKey) {
        // Keys are lowercased, so "Core.X" and "core.x" share one instance. A key made with the
        // constructor never equals a cached one.
        return keyCache.computeIfAbsent(messageKey.toLowerCase().intern(), MessageKey::new);
    }

    @Override
    public int hashCode() {
        return uniqueId;
    }

    // assume different references are different objects for now.
    @Override
    public boolean equals (Object object){
        return this == object;
    }

    public String getKey() {
        return key;
    }

    public MessageKey asKey () {
        return this;
    }

}
