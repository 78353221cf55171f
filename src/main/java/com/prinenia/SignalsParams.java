package com.prinenia;

/** Placeholder type of {@link AbstractSignalProvider}'s template. */
public final class SignalsParams {
}
