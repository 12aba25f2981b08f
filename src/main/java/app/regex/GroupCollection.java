/*
 * List view over a matcher's capture groups: size and elements are read live from the held
 * matcher, index 0 being the whole match.
 */
package app.regex;

import app.collections.BaseList;

public final class GroupCollection extends BaseList {
    public final MatchResultHolder matchResult;

    public GroupCollection(MatchResultHolder matchResult) {
        super();

        this.matchResult = matchResult;
    }

    @Override
    public int getSize() {
        // groupCount excludes group 0, so a pattern with two groups gives size 3.
        return matchResult.matcher.groupCount() + 1;
    }

    @Override
    public boolean contains(Object obj) {
        // Every element is a String, so other types are never present.
        if (!(obj instanceof String))
            return false;

        return super.contains((String) obj);
    }

    @Override
    public Object get(int index) {
        // A group that took no part in the match yields null, returned as an empty string.
        String s = matchResult.matcher.group(index);
        return s == null ? "" : s;
    }

    @Override
    public int indexOf(Object obj) {
        if (!(obj instanceof String))
            return -1;
        return super.indexOf((String) obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (!(obj instanceof String))
            return -1;

        return super.lastIndexOf((String) obj);
    }
}
