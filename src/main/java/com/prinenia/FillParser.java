/*
 * Reads the properties of one fill object from a JSON stream into a FillShape, matching keys by
 * their index in PROPERTY_NAMES and skipping any other key. It reads until the reader has no more
 * names and does not open or close the object itself.
 */
package com.prinenia;

import android.graphics.Path;

public class FillParser {

    /**
     * The order here sets the case numbers in parseFill, so "nm" is 0 and "hd" is 5.
     */
    public static final JsonStreamReader.Options PROPERTY_NAMES = JsonStreamReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

    public static FillShape parseFill(JsonStreamReader reader, AnimationComposition composition) {
        String name = null;
        ColorValue color = null;
        IntegerValue opacity = null;
        int fillType = 1;

        boolean fillEnabled = false;
        boolean isHd = false;

        // A key that appears twice keeps its last value; absent name, color and opacity stay null,
        // and absent flags stay false.
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = ValueParsers.parseColor(reader, composition);
                    break;
                case 2:
                    opacity = ValueParsers.parseInteger(reader, composition);
                    break;
                case 3:
                    fillEnabled = reader.nextBoolean();
                    break;
                case 4:
                    fillType = reader.nextInt();
                    break;
                case 5:
                    isHd = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Only a fill type of 1, which is also the default, maps to WINDING; any other number,
        // such as 2, gives EVEN_ODD.
        return new FillShape(name,
                fillEnabled,
                fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD,
                color,
                opacity,
                isHd);
    }
}
