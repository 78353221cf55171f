package com.prinenia;

import java.io.IOException;

/** Thrown when the position to load has fallen behind the start of a live playlist. */
public final class PlaylistStuckException extends IOException {
}
