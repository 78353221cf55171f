/*
 * Operations for resetting, closing, creating, opening and attaching sessions.
 */
package com.prinenia;

public interface SessionControl {

    void reset();

    void close();

    Session createSession(int id, SessionOptions options);

    void open(SessionEndpoint endpoint, boolean loadingFinished, SessionCallback callback);

    void attach(Session session);
}
