/*
 * Checked exception that carries a numeric code and a subcode with its message; the two-argument
 * form sets the subcode to 0.
 */
package com.prinenia;

public class RequestException extends Exception {
    public final int code;
    public final int subCode;

    public RequestException(int code, String message) {
        this(code, 0, message);
    }

    public RequestException(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
    }

    public int getCode() {
        return code;
    }
}
