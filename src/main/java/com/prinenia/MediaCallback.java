package com.prinenia;

import java.util.List;

/**
 * The decoding a local service offers: videos and the site list.
 */
public interface MediaCallback {

    BaseTask decodeTask(byte[] in);

    List<BaseTask> decodeTaskList(byte[] in);

    /**
     * A failed load reaches the caller as RequestException.
     */
    List<Site> loadWebSites() throws RequestException;
}
