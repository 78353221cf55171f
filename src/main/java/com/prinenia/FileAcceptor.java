/*
 * Single-method filter that decides whether a given File is accepted.
 */
package com.prinenia;

import java.io.File;

public interface FileAcceptor {

    boolean accept(File file);
}
