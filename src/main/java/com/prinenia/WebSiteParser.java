package com.prinenia;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the JSON array of configured sites, each record as the site store reads it (name, rules and
 * the rest).
 */
public class WebSiteParser {
    public List<Site> result;

    public void parse(byte[] data) {
        try {
            result = SiteStore.read(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
    }

    public List<Site> getResult() {
        return result;
    }
}
