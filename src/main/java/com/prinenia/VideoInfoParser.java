/*
 * Builds a new VideoItem from one JSON object: url, type, a callback name, a User-Agent header and
 * a numeric id. The id is the hashCode of videoId, or of the url when videoId is empty, so equal
 * strings give equal ids. An empty callback falls back to a fixed default name.
 */
package com.prinenia;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoInfoParser extends JsonResponseParser {


    @Override
    public void parse(JSONObject dataJson) {

        this.videoItem = new VideoItem();

        String videoUrl = dataJson.optString("url");
        this.videoItem.setUrl(videoUrl);

        String networkId = dataJson.optString("videoId");
        if (TextUtils.isEmpty(networkId)) {
            networkId = videoUrl;
        }
        this.videoItem.setId((long) networkId.hashCode());

        this.videoItem.setType(dataJson.optString("type"));

        String callBack = dataJson.optString("callback");
        if (TextUtils.isEmpty(callBack)) {
            callBack = "Dtube.fetchDataCallBack";
        }
        this.videoItem.setCallback(callBack);
        //User-Agent
        JSONObject jsonHeader = dataJson.optJSONObject("headers");
        Map<String, String> header = new HashMap<>();


        if (jsonHeader != null) {
            // A headers object without User-Agent still adds the key, holding optString's empty
            // default.
            header.put("User-Agent", jsonHeader.optString("User-Agent"));
        }


        this.videoItem.setHeaders(header);
    }


    /**
     * Returns null until parse has run.
     */
    public VideoItem getItem() {
        return this.videoItem;
    }

    public VideoItem videoItem;

}
