/*
 * Holds hand points as a public float array; the no-argument constructor allocates 95 zeroed
 * floats.
 */
package com.tencent.xmagic.bean;

public class TEHandData {

    public TEHandData() {
        this.points = new float[95];
    }

    public TEHandData(float[] points) {
        this.points = points;
    }

    public float[] points;
}
