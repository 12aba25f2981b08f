package com.tencent.xmagic.avatar;

import com.google.gson.JsonObject;

/** Stand-in for the Tencent effect SDK's avatar item (not on Maven Central): the fields the SDK's Java layer reads. */
public class AvatarData {
    public String category;
    public String id;
    public int type;
    public boolean selected;
    public JsonObject value;

    public JsonObject toInnerConfigJson() {
        JsonObject json = new JsonObject();
        json.addProperty("category", category);
        json.addProperty("id", id);
        json.addProperty("type", type);
        if (value != null) json.add("value", value);
        return json;
    }
}
