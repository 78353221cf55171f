package com.prinenia;

/** The result of a subscribe request made through the app's auth. */
public class SignInEvent extends Event {
}
