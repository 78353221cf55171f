package com.prinenia;

public interface SessionControl {

    void reset();

    void close();

    Session createSession(int id, SessionOptions allocator);

    void open(SessionEndpoint sampleQueue, boolean loadingFinished, SessionCallback loadCancellationSignal);

    void attach(Session seekMap);
}
