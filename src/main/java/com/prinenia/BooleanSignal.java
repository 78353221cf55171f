package com.prinenia;

/** The value of a boolean signal. */
public enum BooleanSignal {
    /**
     * Callers that use ordinal() get false 0, true 1 and failure 2, so keep this order.
     */
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE
}
