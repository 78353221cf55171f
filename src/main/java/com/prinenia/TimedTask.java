/*
 * Abstract TaskBase subclass with blockSize and fileSize fields and an abstract execute method.
 */
package com.prinenia;

public abstract class TimedTask extends TaskBase {

    public int blockSize;
    public long fileSize;

    public abstract void execute();
}
