/*
 * Holds the size, pivot, rotation, scale and flags of a box and derives its half diagonal and two
 * corner offsets from the rotation. The radius depends only on width and height, and the corners
 * depend on radius and rotation. After a size change, updateRadius must therefore run before
 * updateCorners. setRotation refreshes only the corners, setScale changes neither, and the
 * no-argument constructor leaves radius and corners at 0.
 */
package com.prinenia;

public class RotationTransform {

    public int width;
    public int height;
    public float pivotX;
    public float pivotY;
    /**
     * The constructor and setFlags keep only the low 16 bits, so 0x10001 becomes 1.
     */
    public short flags;
    public float rotation;
    public float scale = 1;
    public float radius;
    public float cornerX;
    public float oppositeCornerX;
    public float cornerY;
    public float oppositeCornerY;

    public RotationTransform() {

    }

    public RotationTransform(int width, int height, float pivotX, float pivotY, int flags) {
        this.width = width;
        this.height = height;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.flags = (short) flags;
        updateRadius();
        updateCorners();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public float getCornerX() {
        return cornerX;
    }

    public float getOppositeCornerX() {
        return oppositeCornerX;
    }

    public float getCornerY() {
        return cornerY;
    }

    public float getOppositeCornerY() {
        return oppositeCornerY;
    }


    /**
     * Rotation is in radians. For a 3 by 4 box the radius is 2.5, and at rotation 0 both corners
     * are about (1.768, 1.768); rotation is added to one angle and subtracted from the other.
     */
    public final void updateCorners() {
        cornerX = (float) (radius * Math.cos(rotation + Math.PI / 4));
        cornerY = (float) (radius * Math.sin(rotation + Math.PI / 4));
        oppositeCornerX = (float) (radius * Math.cos(Math.PI / 4 - rotation));
        oppositeCornerY = (float) (radius * Math.sin(Math.PI / 4 - rotation));
    }

    public final void updateRadius() {
        // The squares are summed in int before the square root, so the result is exact only while
        // that sum fits in an int.
        radius = (float) Math.sqrt(width * width + height * height) / 2.0f;
    }

    public float getRotation() {
        return rotation;
    }

    public short getFlags() {
        return flags;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setFlags(int flags) {
        this.flags = (short) flags;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        updateCorners();
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

}
