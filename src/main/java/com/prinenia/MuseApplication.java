package com.prinenia;

/** The application the manifest names. */
public class MuseApplication extends BrowserContract implements PresenterHost {
}
