/*
 * Lists four image rotations in quarter-turn steps, from 0 to 270 degrees.
 */
package com.tencent.xmagic.bean;

public enum TEImageOrientation {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270,
}
