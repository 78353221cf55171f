package com.prinenia;

/** An activity that hosts presenter screens. */
public abstract class HostActivity extends HandlerActivity {
}
