package com.prinenia;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;

/** Picks, by sniffing, the extractor that reads a stream, and keeps it. */
public final class ExtractorHolder {

  public final Extractor[] extractors;
  public final ExtractorOutput extractorOutput;
  public Extractor extractor;

  public ExtractorHolder(Extractor[] extractors, ExtractorOutput extractorOutput) {
    this.extractors = extractors;
    this.extractorOutput = extractorOutput;
  }

  /**
   * Returns the kept extractor, or sniffs the input with each extractor in turn and keeps (and
   * initializes) the first that recognises it.
   *
   * @throws UnrecognizedInputException If none recognises it.
   */
  public Extractor selectExtractor(ExtractorInput input, Uri uri)
      throws IOException, InterruptedException {
    // Once kept, the extractor is returned without sniffing, so later calls never re-examine the
    // input.
    if (extractor != null) {
      return extractor;
    }
    for (Extractor candidate : extractors) {
      try {
        if (candidate.sniff(input)) {
          extractor = candidate;
          break;
        }
      } catch (EOFException e) {
        // The input ended before this extractor could tell; try the next one.
      } finally {
        // Runs after every candidate, whether it matched, threw or ran out of input. The next
        // sniff and the first read then peek from the start again.
        input.resetPeekPosition();
      }
    }
    if (extractor == null) {
      throw new UnrecognizedInputException(uri);
    }
    extractor.init(extractorOutput);
    return extractor;
  }

  public void release() {
    if (extractor != null) {
      extractor.release();
      // Cleared so that a later selectExtractor sniffs and initializes afresh.
      extractor = null;
    }
  }
}
