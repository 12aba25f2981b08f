/*
 * Holds body points as a public float array; the no-argument constructor leaves it null.
 */
package com.tencent.xmagic.bean;

public class TEBodyData {

    public TEBodyData() {
    }

    public TEBodyData(float[] points) {
        this.points = points;
    }

    public float[] points;
}
