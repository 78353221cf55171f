/*
 * Checks the radius of a RotationTransform built from a 6 by 8 size and its corner coordinates
 * before and after a rotation of π/4.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RotationTransformTest {

    @Test
    public void computesRadiusAndRotatedCorners() {
        RotationTransform transform = new RotationTransform(6, 8, 1f, 2f, 3);
        // Half the diagonal of a 6 by 8 box: sqrt(36 + 64) / 2 = 10 / 2 = 5.
        assertEquals(5f, transform.radius, 1e-6f);
        // Unrotated, the corner lies at 45 degrees, so its x is 5 · cos(π/4) ≈ 3.536.
        float diagonal = (float) (5 * Math.cos(Math.PI / 4));
        assertEquals(diagonal, transform.getCornerX(), 1e-5f);
        assertEquals(diagonal, transform.getOppositeCornerY(), 1e-5f);

        transform.setRotation((float) (Math.PI / 4));
        assertEquals(0f, transform.getCornerX(), 1e-5f);
        assertEquals(5f, transform.getCornerY(), 1e-5f);
        assertEquals(5f, transform.getOppositeCornerX(), 1e-5f);
        assertEquals(0f, transform.getOppositeCornerY(), 1e-5f);

    }
}
