/*
 * Feeds small JSON fill objects through FillParser and checks the resulting shape's fields and the
 * animations built from its colour and opacity. The cases cover static values, 0–255 colour
 * channels, keyframes with holds and the older end-value keyframe form. It also checks that
 * FloatScaler scales a bare number or an array's first element.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Path;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillParserTest {

    /**
     * Frames 0 to 60, so a keyframe at frame t sits at progress t / 60.
     */
    private static final AnimationComposition COMPOSITION = new AnimationComposition(0, 60);

    private static FillShape parse(String json) {
        // parseFill reads the fields of an object that is already open, so the wrapper opens and
        // closes it.
        JsonStreamReader reader = new JsonStreamReader(new StringReader(json));
        reader.beginObject();
        FillShape fill = FillParser.parseFill(reader, COMPOSITION);
        reader.endObject();
        return fill;
    }

    private static <T> T valueAt(BaseKeyframeAnimation<T, T> animation, float progress) {
        animation.setProgress(progress);
        return animation.getValue();
    }

    @Test
    public void readsNameColourOpacityRuleAndFlags() {
        FillShape fill = parse("{\"ty\":\"fl\",\"nm\":\"Fill 1\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},"
                + "\"o\":{\"a\":0,\"k\":50},\"fillEnabled\":true,\"r\":2,\"hd\":true,\"bm\":0}");
        assertEquals("Fill 1", fill.name);
        assertEquals(Color.RED, (int) fill.color.createAnimation().getValue());
        assertEquals(50, (int) fill.opacity.createAnimation().getValue());
        assertTrue(fill.fillEnabled);
        assertEquals(Path.FillType.EVEN_ODD, fill.fillType);
        assertTrue(fill.hidden);

        FillShape plain = parse("{\"nm\":\"Fill 2\",\"r\":1}");
        assertEquals(Path.FillType.WINDING, plain.fillType);
        // Fields left out give a null colour and false flags.
        assertNull(plain.color);
        assertFalse(plain.fillEnabled || plain.hidden);

        // Channels from 0 to 255, alpha left out
        assertEquals(Color.argb(255, 255, 128, 0),
                (int) parse("{\"c\":{\"k\":[255,128,0]}}").color.createAnimation().getValue());
    }

    @Test
    public void readsAnimatedKeyframesWithHoldsAndEndValues() {
        BaseKeyframeAnimation<Integer, Integer> opacity = parse("{\"o\":{\"a\":1,\"k\":["
                + "{\"t\":0,\"s\":[0]},{\"t\":30,\"s\":[100],\"h\":1},{\"t\":45,\"s\":[0]},{\"t\":60,\"s\":[40]}]}}")
                .opacity.createAnimation();
        // Progress 0.25 is frame 15, halfway from 0 to 100, giving 50. 0.74 is frame 44.4, inside
        // the hold from frame 30, so 100. 0.875 is frame 52.5, halfway from 0 to 40, giving 20. At
        // 1 the value is the last one, 40.
        assertEquals(50, (int) valueAt(opacity, 0.25f));
        assertEquals(100, (int) valueAt(opacity, 0.74f));
        assertEquals(20, (int) valueAt(opacity, 0.875f));
        assertEquals(40, (int) valueAt(opacity, 1f));

        // The older form keeps the end value "e" on the first keyframe. Frame 15 is halfway from 0
        // to 40, giving 20, and the animation ends at frame 30, which is progress 0.5.
        BaseKeyframeAnimation<Integer, Integer> old = parse("{\"o\":{\"k\":[{\"t\":0,\"s\":[0],\"e\":[40]},{\"t\":30}]}}")
                .opacity.createAnimation();
        assertEquals(20, (int) valueAt(old, 0.25f));
        assertEquals(0.5f, old.getEndProgress(), 0f);
    }

    @Test
    public void floatScalerReadsANumberOrAnArraysFirstScaled() {
        JsonStreamReader reader = new JsonStreamReader(new StringReader("[2.5, [1.5, 9]]"));
        reader.beginArray();
        // 2.5 times scale 2 gives 5, then the array's first element 1.5 gives 3; the 9 is not
        // used.
        assertEquals(5f, FloatScaler.instance.parse(reader, 2f), 0f);
        assertEquals(3f, FloatScaler.instance.parse(reader, 2f), 0f);
    }
}
