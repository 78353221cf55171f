package com.prinenia;

/** An encryption box of a protected manifest's track; the manifest only carries them. */
public final class EncryptionBox {
}
