/*
 * Immutable wrapper of one BooleanSignal, with a chaining builder. build uses the value set last,
 * or null if none was set.
 */
package com.prinenia;

/** One collected signal. */
public final class SignalProto {
    public final BooleanSignal value;

    public SignalProto(BooleanSignal value) {
        this.value = value;
    }

    public static final class Builder {
        public BooleanSignal value;

        public final Builder setValue(BooleanSignal value) {
            this.value = value;
            return this;
        }

        public final SignalProto build() {
            return new SignalProto(value);
        }
    }
}
