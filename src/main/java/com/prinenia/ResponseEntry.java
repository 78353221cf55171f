package com.prinenia;

/**
 * A cached answer.
 */
public class ResponseEntry {
}
