package com.lanlemex.crate.api.crate.reward;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One reward written as tagged values, e.g. "[item] DIAMOND 2 [chance] 25 [cmd] say {player}".
 */
public class RewardLine {

    /**
     * Tag names are letters and underscores only, so "[x1]" is not a tag and stays in the value
     * text.
     */
    private static final Pattern TAG = Pattern.compile("\\[([A-Za-z_]+)\\]");

    private final String line;

    public RewardLine(String line) {
        this.line = line;
    }

    /**
     * The values of each tag in the order written; a tag written twice keeps both values, a tag
     * written bare has none. An unknown tag is kept under null.
     */
    public Map<Tag, List<String>> parse() {
        Map<Tag, List<String>> map = new LinkedHashMap<>();
        Matcher matcher = TAG.matcher(line);
        Tag tag = null;
        int start = -1;
        // A tag's value is the text up to the next tag. Text before the first tag is dropped: "a
        // [chance] 25 [cmd] say hi" gives CHANCE=[25] and COMMAND=[say hi].
        while (matcher.find()) {
            if (start >= 0) add(map, tag, line.substring(start, matcher.start()));
            tag = Tag.fromName(matcher.group(1));
            start = matcher.end();
        }
        // A line with no tag yields an empty map.
        if (start >= 0) add(map, tag, line.substring(start));
        return map;
    }

    private void add(Map<Tag, List<String>> map, Tag tag, String value) {
        List<String> values = map.computeIfAbsent(tag, t -> new ArrayList<>());
        // Blank values are skipped, but the tag still gets its entry, so a bare tag maps to an
        // empty list.
        if (!value.trim().isEmpty()) values.add(value.trim());
    }

    @Override
    public String toString() {
        return line;
    }
}
