// A stand-in for the app-store billing service: billing is unsupported and nothing is ever paid.
package com.prinenia;

public class Billing {

    public boolean isSupported() {
        return false;
    }

    public boolean isPaid() {
        return false;
    }
}
