/*
 * Draws a StrokeContent into a 40 by 20 bitmap with native graphics and reads the pixel on the
 * stroke's line to check its colour, opacity, hiding, dashes and value callbacks. The host and
 * layer fields are shared by the helpers and tests: setting the layer's progress moves every
 * animated value, and the host carries the callback that receives invalidations. The stroke helper
 * builds a shape and puts a horizontal line across the bitmap into the content's path, so each
 * test changes only the hidden flag and the dashes.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.content.ShapeStroke.LineCapType;
import com.airbnb.lottie.model.content.ShapeStroke.LineJoinType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeContentTest {

    private final AnimationHost host = new AnimationHost();
    private final AnimationLayer layer = new AnimationLayer();

    private static <T> List<Keyframe<T>> still(T value) {
        // The start and end values are the same over progress 0 to 1, so the value never changes.
        return Collections.singletonList(new Keyframe<>(value, value, 0f, 1f));
    }

    /** A 10 px wide stroke along y = 10, red turning blue, at 50 % opacity. */
    private StrokeContent stroke(boolean hidden, List<FloatValue> dashes) {
        StrokeShape shape = new StrokeShape("Stroke 1",
                new ColorValue(Collections.singletonList(new Keyframe<>(Color.RED, Color.BLUE, 0f, 1f))),
                new IntegerValue(still(50)), new FloatValue(still(10f)), dashes, null,
                LineCapType.BUTT, LineJoinType.MITER, 4f, hidden);
        StrokeContent content = new StrokeContent(host, layer, shape);
        content.path.moveTo(0, 10);
        content.path.lineTo(40, 10);
        return content;
    }

    private static int pixel(StrokeContent content, int x) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Full parent alpha and an identity matrix, so only the stroke's own opacity lowers the
        // pixel's alpha.
        content.draw(new Canvas(bitmap), new Matrix(), 255);
        return bitmap.getPixel(x, 10);
    }

    private static void assertColor(int alpha, int rgb, int pixel) {
        // Alpha may be off by up to 2 from rounding, while the colour must match exactly; the hex
        // strings make a mismatch easy to read.
        assertEquals(alpha, Color.alpha(pixel), 2);
        assertEquals(Integer.toHexString(rgb), Integer.toHexString(pixel & 0xffffff));
    }

    @Test
    public void drawsItsStrokeInTheAnimatedColourAndOpacity() {
        StrokeContent content = stroke(false, Collections.emptyList());
        AtomicInteger invalidations = new AtomicInteger();
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override public void invalidateDrawable(Drawable who) { invalidations.incrementAndGet(); }
        };
        host.setCallback(view);
        assertEquals("Stroke 1", content.getName());
        // Opacity 50 of 100 turns 255 into about 128; at progress 0 the colour is still the
        // starting red.
        assertColor(128, 0xff0000, pixel(content, 20));
        layer.setProgress(1f);
        // Moving the layer's progress invalidates once, and the invalidation reaches the view set
        // as the host's callback.
        assertEquals(1, invalidations.get());
        assertColor(128, 0x0000ff, pixel(content, 20));
    }

    @Test
    public void hiddenStrokeDrawsNothingAndDashesLeaveGaps() {
        // A hidden stroke leaves the pixel fully transparent, 0.
        assertEquals(0, pixel(stroke(true, Collections.emptyList()), 20));
        // Dashes of 5 on and 5 off: x = 2 falls in the first dash and x = 7 in the first gap.
        StrokeContent dashed = stroke(false, Arrays.asList(new FloatValue(still(5f)), new FloatValue(still(5f))));
        assertColor(128, 0xff0000, pixel(dashed, 2));
        assertEquals(0, pixel(dashed, 7));
    }

    @Test
    public void valueCallbacksSetColourOpacityAndAColourFilterThatFollowsTheLayer() {
        StrokeContent content = stroke(false, Collections.emptyList());
        // Fixed yellow, and opacity 100, which gives full alpha 255 instead of 128.
        content.addValueCallback(AnimProperty.COLOR, new KeyframeValues<>(Color.YELLOW));
        content.addValueCallback(AnimProperty.OPACITY, new KeyframeValues<>(100));
        ColorFilter green = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        content.addValueCallback(AnimProperty.COLOR_FILTER, new KeyframeValues<ColorFilter>(null) {
            @Override
            public ColorFilter interpolate(float startProgress, float endProgress, ColorFilter startValue,
                    ColorFilter endValue, float linear, float interpolated, float overallProgress) {
                // The filter follows overall progress: none at 0, and from 0.5 a green SRC_IN
                // filter that repaints the stroke green while keeping its alpha.
                return overallProgress >= 0.5f ? green : null;
            }
        });
        assertColor(255, 0xffff00, pixel(content, 20));
        layer.setProgress(1f);
        assertColor(255, 0x00ff00, pixel(content, 20));
    }
}
