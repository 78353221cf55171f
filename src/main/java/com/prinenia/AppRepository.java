/*
 * Declares one call that supplies an object, which may be null.
 */
package com.prinenia;

import androidx.annotation.Nullable;

public interface AppRepository {

    @Nullable
    Object provide();
}
