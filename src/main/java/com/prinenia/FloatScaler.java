package com.prinenia;

public class FloatScaler implements ValueParser<Float> {

   public static final FloatScaler instance = new FloatScaler();

   @Override
   public Float multiply(JsonStreamReader object, float scale) {
      return ValueReaders.readFloat(object) * scale;
   }
}
