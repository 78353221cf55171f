package com.prinenia;

/**
 * A rule of a stored site: its kind ("website", "video", "ad"), the id of the task it stands for,
 * its type (0 a video that downloads directly) and the URL pattern it matches.
 */
public class SiteRule {
    public String kind;
    public String id;
    public int type;
    public String pattern;

    /**
     * Leaves every field null or 0.
     */
    public SiteRule() {
    }

    /**
     * Kept as given; SiteStore reads missing fields back as empty strings and 0.
     */
    public SiteRule(String kind, String id, int type, String pattern) {
        this.kind = kind;
        this.id = id;
        this.type = type;
        this.pattern = pattern;
    }

    public String getKind() {
        return kind;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPattern() {
        return pattern;
    }
}
