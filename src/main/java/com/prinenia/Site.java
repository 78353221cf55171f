package com.prinenia;

import java.util.ArrayList;
import java.util.List;

/** A stored site: a page the user keeps on the home grid. */
public class Site {
    // sites of this type are not subscribed to
    public static final String TYPE_SPECIAL = "tv";

    /**
     * 0 means no id yet; SiteStore.save then gives it the next free one.
     */
    public long id;
    // the name is the page title too: one field
    public String name;
    public String url;
    public String type;
    public String target;
    public String source;
    public String countryCode;
    public int mode;
    public long time;

    public Site() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** "out" opens the site outside the app. */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // The site's rules: which pages it covers, and its videos and ads
    public List<SiteRule> items = new ArrayList<>();

    /** The rules of one kind, at most count of them (0: all). */
    public List<SiteRule> getItems(String kind, int count) {
        // Rules keep their stored order: three video rules with count 2 give the first two, and
        // count 0 or less gives all three.
        List<SiteRule> list = new ArrayList<>();
        for (SiteRule rule : items) {
            // A rule with a null kind never matches; kind itself must not be null.
            if (kind.equals(rule.getKind()) && (count <= 0 || list.size() < count)) {
                list.add(rule);
            }
        }
        return list;
    }
}
