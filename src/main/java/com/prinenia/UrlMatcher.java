package com.prinenia;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Tells whether a page URL falls under a site rule's pattern (a regular expression, or else a plain part of the URL). */
public final class UrlMatcher {

    public static boolean matches(String url, SiteRule rule) {
        if (TextUtils.isEmpty(url) || rule == null || TextUtils.isEmpty(rule.getPattern())) {
            return false;
        }
        try {
            // find matches anywhere in the URL, not only the whole of it.
            return Pattern.compile(rule.getPattern()).matcher(url).find();
        } catch (PatternSyntaxException e) {
            // A pattern that is not a valid regular expression, such as "a(b", falls back to a
            // plain substring test.
            return url.contains(rule.getPattern());
        }
    }
}
