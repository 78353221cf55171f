package com.prinenia;

/** Base of the app's ad configurations (the Config type argument of the application chain). */
public class BaseAdConfig {
}
