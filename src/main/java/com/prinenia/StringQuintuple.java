/*
 * Value type for five nullable strings that are compared and hashed field by field, in declaration
 * order.
 */
package com.prinenia;

import androidx.annotation.Nullable;

public class StringQuintuple {
    @Nullable
    public final String first;
    @Nullable
    public final String second;
    @Nullable
    public final String third;
    @Nullable
    public final String fourth;
    @Nullable
    public final String fifth;

    public StringQuintuple(@Nullable String first, @Nullable String second,
                           @Nullable String third, @Nullable String fourth, @Nullable String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;

    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a StringQuintuple.
        if (object == null || StringQuintuple.class != object.getClass()) {
            return false;
        }
        StringQuintuple that = (StringQuintuple) object;
        // Fields are checked in declaration order, and the first mismatch ends the check.
        return MathUtil.areEqual(first, that.first) &&
                MathUtil.areEqual(second, that.second) &&
                MathUtil.areEqual(third, that.third) &&
                MathUtil.areEqual(fourth, that.fourth) &&
                MathUtil.areEqual(fifth, that.fifth);
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and folds each field in order with factor 31, counting null as 0, so
        // position matters; ("a", null, …) and (null, "a", …) hash differently, and five nulls
        // give 17·31^5 = 486,695,567.
        int result = 17;
        result = 31 * result + (first != null ? first.hashCode() : 0);
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        result = 31 * result + (fourth != null ? fourth.hashCode() : 0);
        result = 31 * result + (fifth != null ? fifth.hashCode() : 0);
        return result;
    }
}
