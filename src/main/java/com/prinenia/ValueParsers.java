/*
 * Turns JSON animation properties into lists of keyframes for ColorValue and IntegerValue. parse
 * reads the "k" entry. A plain value becomes one keyframe, while an array of objects goes keyframe
 * by keyframe through parseKeyframe and is then linked by joinKeyframes. The per-value parsers
 * always get a scale of 1.
 */
package com.prinenia;

import android.graphics.Color;
import android.util.JsonToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads animatable values: {"k": value} holds still, {"k": [{"t": frame, "s": value, "e": value, "h": 1}, ...]}
 * animates linearly from keyframe to keyframe ("h": 1 holds a keyframe's value until the next).
 */
public final class ValueParsers {

    private static final JsonStreamReader.Options VALUE_NAMES = JsonStreamReader.Options.of("k");
    private static final JsonStreamReader.Options KEYFRAME_NAMES = JsonStreamReader.Options.of("t", "s", "e", "h");

    /** [r, g, b] or [r, g, b, a], with channels from 0 to 1 or from 0 to 255. */
    private static final ValueParser<Integer> COLOR = (reader, scale) -> {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.hasNext() ? reader.nextDouble() : 1;
        if (isArray) {
            reader.endArray();
        }
        // Channels are treated as 0 to 1 only when r, g and b are all at most 1. For example, [1,
        // 0.5, 0] becomes 255, 127, 0 after truncation, while [255, 128, 0] is used as it stands.
        // Alpha is judged on its own and defaults to 1, which gives 255.
        double channelScale = r <= 1 && g <= 1 && b <= 1 ? 255 : 1;
        return Color.argb((int) (a <= 1 ? a * 255 : a), (int) (r * channelScale), (int) (g * channelScale), (int) (b * channelScale));
    };

    /**
     * Rounds the float that FloatScaler.instance reads to the nearest int.
     */
    private static final ValueParser<Integer> INTEGER = (reader, scale) -> Math.round(FloatScaler.instance.parse(reader, scale));

    private ValueParsers() {
    }

    public static ColorValue parseColor(JsonStreamReader reader, AnimationComposition composition) {
        return new ColorValue(parse(reader, composition, COLOR));
    }

    public static IntegerValue parseInteger(JsonStreamReader reader, AnimationComposition composition) {
        return new IntegerValue(parse(reader, composition, INTEGER));
    }

    private static <T> List<Keyframe<T>> parse(JsonStreamReader reader, AnimationComposition composition, ValueParser<T> parser) {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // Any name other than "k" is skipped along with its value.
            if (reader.selectName(VALUE_NAMES) != 0) {
                reader.skipName();
                reader.skipValue();
                continue;
            }
            boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
            if (isArray) {
                reader.beginArray();
            }
            // After the opening bracket, an object means keyframes. Otherwise the array is a
            // single value, such as a color [r, g, b], and the value parser reads it from inside
            // the array. COLOR then sees no second bracket.
            if (isArray && reader.peek() == JsonToken.BEGIN_OBJECT) {
                while (reader.hasNext()) {
                    keyframes.add(parseKeyframe(reader, composition, parser));
                }
                joinKeyframes(keyframes);
            } else {
                T value = parser.parse(reader, 1f);
                // A still value becomes one keyframe from progress 0 to 1 that starts and ends on
                // the same value.
                keyframes.add(new Keyframe<>(value, value, 0f, 1f));
            }
            if (isArray) {
                reader.endArray();
            }
        }
        reader.endObject();
        return keyframes;
    }

    private static <T> Keyframe<T> parseKeyframe(JsonStreamReader reader, AnimationComposition composition, ValueParser<T> parser) {
        Keyframe<T> keyframe = new Keyframe<>(null, null, 0f, 0f);
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    // The frame in "t" is turned into progress by the composition.
                    keyframe.startProgress = composition.getProgress((float) reader.nextDouble());
                    break;
                case 1:
                    keyframe.startValue = parser.parse(reader, 1f);
                    break;
                case 2:
                    keyframe.endValue = parser.parse(reader, 1f);
                    break;
                case 3:
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The hold is applied after the whole object is read, so it wins over "e" whatever order
        // the two come in.
        if (hold) {
            keyframe.endValue = keyframe.startValue;
        }
        return keyframe;
    }

    /** Each keyframe runs until the next starts, towards the next one's value unless it names its own end. */
    private static <T> void joinKeyframes(List<Keyframe<T>> keyframes) {
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = i + 1 < keyframes.size() ? keyframes.get(i + 1) : keyframe;
            // Example with keyframes t0 s=A, t10 s=B, and t20 with no value. The first runs to
            // progress(10) and ends at B. The second runs to progress(20) and, with no next value,
            // holds B. The third takes its own time and a null end, and is then removed.
            keyframe.endProgress = next.startProgress;
            if (keyframe.endValue == null) {
                keyframe.endValue = next.startValue != null ? next.startValue : keyframe.startValue;
            }
        }
        // A last keyframe with only a time just ends the one before it.
        if (keyframes.size() > 1 && keyframes.get(keyframes.size() - 1).startValue == null) {
            keyframes.remove(keyframes.size() - 1);
        }
    }
}
