package com.prinenia;

/** Item type 10 of the home grid: a line of text. */
public class ViewFactory10 extends ViewFactory3 {
}
