package com.tencent.xmagic;

/** Stand-in for the Tencent effect SDK's effect property (not on Maven Central); only used as a type here. */
public class XmagicProperty<T> {
}
