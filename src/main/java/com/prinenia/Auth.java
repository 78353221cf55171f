package com.prinenia;

/** The app's sign-in for subscriptions: a request starts as a new SignInEvent. */
public class Auth {

    /**
     * Returns a new event on every call.
     */
    public SignInEvent newSignInEvent() {
        return new SignInEvent();
    }
}
