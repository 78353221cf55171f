// A stand-in for the app-store billing service: billing is unsupported and nothing is paid, unless a test's own call sets paid.
package com.prinenia;

public class Billing {
    public boolean paid;

    public boolean isSupported() {
        return false;
    }

    public boolean isPaid() {
        return paid;
    }
}
