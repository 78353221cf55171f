package com.prinenia;

/**
 * Base of the app's local services: the network side they hand work to and the app they run in.
 */
public abstract class BaseService {
    public final TaskDownloader taskDownloader;
    public final RequestContext context;

    /**
     * Both are kept exactly as given; neither is checked for null here.
     */
    public BaseService(TaskDownloader taskDownloader, RequestContext context) {
        this.taskDownloader = taskDownloader;
        this.context = context;
    }
}
