/*
 * Shared parser that reads one float and multiplies it by scale, so 2.5 with scale 2 gives 5.0.
 */
package com.prinenia;

public class FloatScaler implements ValueParser<Float> {

   public static final FloatScaler instance = new FloatScaler();

   @Override
   public Float parse(JsonStreamReader reader, float scale) {
      return ValueReaders.readFloat(reader) * scale;
   }
}
