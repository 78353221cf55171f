package com.prinenia;

/** Item type 4 of the home grid: a line of text. */
public class ViewFactory4 extends ViewFactory3 {
}
