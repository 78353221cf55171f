package com.prinenia;

/** Item type 6 of the home grid: a line of text. */
public class ViewFactory6 extends ViewFactory3 {
}
