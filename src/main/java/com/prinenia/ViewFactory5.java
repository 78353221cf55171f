package com.prinenia;

/** Item type 5 of the home grid: a line of text. */
public class ViewFactory5 extends ViewFactory3 {
}
