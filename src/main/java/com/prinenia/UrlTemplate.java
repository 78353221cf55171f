/*
 * Compiles a URL template with $...$ identifiers into literal pieces and identifier slots, then
 * fills the slots to build URLs. compile runs parseTemplate, which splits the template and records
 * for each slot a type code (1 representation ID, 2 number, 3 bandwidth, 4 time) and a format tag.
 * buildUrl interleaves the literals with the formatted values and ends with the literal after the
 * last slot, so groupCount + 1 literal entries are used.
 */
package com.prinenia;

import java.util.Locale;

public final class UrlTemplate {

  public final String[] formats;
  public final int[] types;
  public final int groupCount;
  public final String[] literals;

  public UrlTemplate(String[] literals, int[] types, String[] formats, int groupCount) {
    this.literals = literals;
    this.types = types;
    this.formats = formats;
    this.groupCount = groupCount;
  }

  /**
   * The arrays allow at most four identifiers and five literal pieces.
   */
  public static UrlTemplate compile(String template) {
    String[] urlPieces = new String[5];
    int[] identifiers = new int[4];
    String[] identifierFormatTags = new String[4];
    int identifierCount = parseTemplate(template, urlPieces, identifiers, identifierFormatTags);
    return new UrlTemplate(urlPieces, identifiers, identifierFormatTags, identifierCount);
  }

  /**
   * Example: compiling seg-$Number%05d$.m4s gives the literals seg- and .m4s and one slot of type
   * 2 with tag %05d. buildUrl with sequence number 7 then returns seg-00007.m4s.
   */
  public String buildUrl(String representationId, long sequenceNumber, int bandwidth,
      long startTimeUs) {
    StringBuilder builder = new StringBuilder();

    for (int i = 0; i < this.groupCount; ++i) {
      builder.append(this.literals[i]);
      if (this.types[i] == 1) {
        builder.append(representationId);
      } else if (this.types[i] == 2) {
        builder.append(String.format(Locale.US, this.formats[i], sequenceNumber));
      } else if (this.types[i] == 3) {
        builder.append(String.format(Locale.US, this.formats[i], bandwidth));
      } else if (this.types[i] == 4) {
        builder.append(String.format(Locale.US, this.formats[i], startTimeUs));
      }
    }

    // The literal after the last identifier; when there are no identifiers it holds all of the
    // template text.
    builder.append(this.literals[this.groupCount]);
    return builder.toString();
  }

  /**
   * Walks the template, appending plain text and each escaped $$ to the current piece and starting
   * a new piece after each identifier. Returns the number of identifiers found.
   */
  public static int parseTemplate(String template, String[] urlPieces, int[] identifiers,
      String[] identifierFormatTags) {
    urlPieces[0] = "";
    int position = 0;
    int identifierCount = 0;

    while (position < template.length()) {
      int dollarIndex = template.indexOf("$", position);
      String piece;
      if (dollarIndex == -1) {
        // No further $: the rest of the template joins the current piece.
        piece = urlPieces[identifierCount];
        piece += template.substring(position);
        urlPieces[identifierCount] = piece;
        position = template.length();
      } else if (dollarIndex != position) {
        piece = urlPieces[identifierCount];
        piece += template.substring(position, dollarIndex);
        urlPieces[identifierCount] = piece;
        position = dollarIndex;
      } else if (template.startsWith("$$", position)) {
        // "$$" is an escaped dollar sign.
        piece = urlPieces[identifierCount];
        piece += "$";
        urlPieces[identifierCount] = piece;
        position += 2;
      } else {
        // The identifier runs to the next $, so every opening $ needs a closing one.
        int start = position + 1;
        position = template.indexOf("$", start);
        String identifier = template.substring(start, position);
        // RepresentationID takes no format tag; buildUrl appends the ID unchanged.
        if (identifier.equals("RepresentationID")) {
          identifiers[identifierCount] = 1;
        } else {
          // A tag such as %05d is split off, leaving the bare name to match.
          int formatTagIndex = identifier.indexOf("%0");
          String formatTag;
          if (formatTagIndex != -1) {
            formatTag = identifier.substring(formatTagIndex);
            if (!formatTag.endsWith("") && !formatTag.endsWith("")) {
              formatTag = formatTag + "";
            }

            identifier = identifier.substring(0, formatTagIndex);
          } else {
            formatTag = "";
          }

          // A name is accepted only when both its hash test and its equals test pass. Any other
          // name keeps type -1 and makes the method throw below.
          int hash = identifier.hashCode();
          byte type;
          if (hash != -1950496919) {
            if (hash != 2606829) {
              if (hash == 38199441 && identifier.equals("Bandwidth")) {
                type = 1;
              } else {
                type = -1;
              }
            } else if (identifier.equals("Time")) {
              type = 2;
            } else {
              type = -1;
            }
          } else if (identifier.equals("Number")) {
            type = 0;
          } else {
            type = -1;
          }

          // Maps the local codes to slot types: 0 to 2, 1 to 3 and 2 to 4.
          if (type != 0) {
            if (type != 1) {
              if (type != 2) {
                throw new IllegalArgumentException("Invalid template: " + template);
              }

              identifiers[identifierCount] = 4;
            } else {
              identifiers[identifierCount] = 3;
            }
          } else {
            identifiers[identifierCount] = 2;
          }

          identifierFormatTags[identifierCount] = formatTag;
        }

        // Starts the next literal piece after the closing $.
        urlPieces[identifierCount + 1] = "";
        position = position + 1;
        ++identifierCount;
      }
    }

    return identifierCount;
  }
}
