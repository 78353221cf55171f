package com.prinenia;

/** Item type 8 of the home grid: a line of text. */
public class ViewFactory8 extends ViewFactory3 {
}
