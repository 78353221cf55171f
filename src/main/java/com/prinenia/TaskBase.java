package com.prinenia;

/**
 * Base of the timed tasks.
 */
public abstract class TaskBase {
}
