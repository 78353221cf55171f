/*
 * Mutable pair of float width and height, 1 by 1 when built without arguments; toString gives, for
 * example, "1.0x1.0".
 */
package com.prinenia;

public class FloatSize {


    public float width;
    public float height;

    public FloatSize(){
        this(1,1);
    }
    public FloatSize(float width,float height){
        this.width=width;
        this.height=height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString(){
        return getWidth()+"x"+getHeight();
    }

    /**
     * Uses exact float equality, with no tolerance for rounding.
     */
    public boolean hasSize(float width,float height){
        return this.width==width&&this.height==height;
    }

    public void setSize(float width,float height){
        this.width=width;
        this.height=height;
    }
}
