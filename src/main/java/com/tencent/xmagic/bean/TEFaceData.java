/*
 * Holds face points as a public float array; the no-argument constructor leaves it null.
 */
package com.tencent.xmagic.bean;

public class TEFaceData {

    public TEFaceData() {
    }

    public TEFaceData(float[] points) {
        this.points = points;
    }

    public float[] points;
}
