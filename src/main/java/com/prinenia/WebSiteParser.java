package com.prinenia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the JSON array of configured sites.
 */
public class WebSiteParser {
    public List<DownloadTask> result;

    public void parse(byte[] data) {
        result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                DownloadTask site = new DownloadTask();
                site.setId(json.optLong("id"));
                site.setName(json.optString("name"));
                site.setTitle(json.optString("title"));
                site.setUrl(json.optString("url"));
                site.setType(json.optString("type"));
                site.setMode(json.optInt("mode"));
                site.setSource(json.optString("source"));
                site.setCountryCode(json.optString("country_code"));
                site.setTarget(json.optString("target"));
                result.add(site);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<DownloadTask> getResult() {
        return result;
    }
}
