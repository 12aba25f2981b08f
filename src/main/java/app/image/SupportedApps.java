package app.image;

import java.util.Map;

import pairs.KeyValuePair;
import maps.MapUtils;

public abstract class SupportedApps {
    public static final Map SUPPORTED_APPS = MapUtils.mapOf(
            new KeyValuePair("Crafto", "com.crafto.android"),
            new KeyValuePair("ShareChat", "in.mohalla.sharechat"),
            new KeyValuePair("PicsArt", "com.picsart.studio"),
            new KeyValuePair("Remini", "com.bigwinepot.nwdn.international"),
            new KeyValuePair("PhotoRoom", "com.photoroom.app"),
            new KeyValuePair("Lightroom", "com.adobe.lrmobile"),
            new KeyValuePair("FaceMagic", "com.faceapp.faceretouch.aifaceeditor"),
            new KeyValuePair("FaceApp", "io.faceapp"),
            new KeyValuePair("Canva", "com.canva.editor")
    );
}
