package com.tencent.xmagic.listener;

/** Stand-in for the Tencent effect SDK's property-update callback (not on Maven Central). */
public interface UpdatePropertyListener {
}
