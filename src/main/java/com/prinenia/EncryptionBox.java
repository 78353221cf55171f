package com.prinenia;

/** Encryption parameters of a track in a protected manifest; the manifest only holds them. */
public final class EncryptionBox {
}
