package com.prinenia;

/** A result handed to a BrowserListener. Its one status is read as code, action or status: 0 ok, 2 failed. */
public class Event {
    public int code;

    public Event() {
    }

    /**
     * The no-argument form leaves code at 0, which reads as ok.
     */
    public Event(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getAction() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "Event [code=" + code + "]";
    }
}
