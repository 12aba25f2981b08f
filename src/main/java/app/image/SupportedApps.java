/*
 * Maps display names to Android package names for nine apps, using Kotlin's read-only mapOf.
 * Iteration follows the listed order, and a repeated key would keep its last value.
 */
package app.image;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class SupportedApps {
    public static final Map SUPPORTED_APPS = MapsKt.mapOf(
            new Pair("Crafto", "com.crafto.android"),
            new Pair("ShareChat", "in.mohalla.sharechat"),
            new Pair("PicsArt", "com.picsart.studio"),
            new Pair("Remini", "com.bigwinepot.nwdn.international"),
            new Pair("PhotoRoom", "com.photoroom.app"),
            new Pair("Lightroom", "com.adobe.lrmobile"),
            new Pair("FaceMagic", "com.faceapp.faceretouch.aifaceeditor"),
            new Pair("FaceApp", "io.faceapp"),
            new Pair("Canva", "com.canva.editor")
    );
}
