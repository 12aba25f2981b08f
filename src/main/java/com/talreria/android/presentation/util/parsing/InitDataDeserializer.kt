/*
 * Turns a JSON array of widget objects into a list of InitData entries, as a Gson
 * JsonDeserializer. deserialize walks the array and hands each element to getWidget. getWidget
 * reads the type, picks a payload class from it and decodes the data object into that class. It
 * then copies title, subtitle, description and offset onto a Widget, which it wraps in InitData.
 * An element that fails to parse is logged and left out, so the list holds only the elements that
 * parsed.
 */
package com.talreria.android.presentation.util.parsing

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.QuoteData
import com.talreria.android.data.model.BeautificationUploadWidget
import com.talreria.android.data.model.RecyclerItem
import com.talreria.android.data.model.Widget
import logging.Logger
import java.lang.reflect.Type
import java.util.Locale

class InitDataDeserializer : JsonDeserializer<ArrayList<InitData>> {

    /**
     * These are the keys read from each element object. QUOTE and BEAUTIFICATION_UPLOAD are
     * compared with the upper-cased type value, not with the raw string.
     */
    companion object {
        val TITLE = "title"
        val SUBTITLE = "subtitle"
        val DESCRIPTION = "description"
        val TYPE = "type"
        val DATA = "data"
        val OFFSET = "offset"
        val QUOTE = "QUOTE"
        val BEAUTIFICATION_UPLOAD = "BEAUTIFICATION_UPLOAD"

    }
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<InitData> {
        Logger.log()
        json.toString()
        val widgets : ArrayList<InitData> = ArrayList()
        try {
            // Input that is not an array, such as a single object or JSON null, skips the loop and
            // yields an empty list rather than an error.
            if (json is JsonArray) {
                val elements = json.asJsonArray
                for (e in elements) {
                    // This per-element try lets one malformed entry drop out while the rest are
                    // still added. For example, with three elements where the second is a plain
                    // number, the result holds the first and third.
                    try {
                        val widget = getWidget(e)
                        widgets.add(widget)
                    } catch (ex : Exception) {
                        Logger.logError()
                    }
                }
            }
        } catch (e : Exception) {
            Logger.logError()
        }
        return widgets
    }

    private fun getWidget(
        element: JsonElement
    ): InitData {
        // asJsonObject throws for a primitive or array element, and the caller's per-element catch
        // then drops it.
        val jo = element.asJsonObject         //converting to jsonObject
        val widgetData = InitData()
        val widget = Widget()
        var recyclerItem: RecyclerItem? = null
        val dataList = ArrayList<RecyclerItem>()
        if (jo.has(TYPE)) {
            val type = jo.get(TYPE).asString
            widgetData.type = type
            if (jo.has(DATA)) {
                val gson = Gson()
                // Upper-casing with Locale.US makes "quote" and "Quote" both match QUOTE, whatever
                // the device locale. Any other type leaves recyclerItem null, so the widget
                // records its type but carries no data.
                when (type.uppercase(Locale.US)) {
                    QUOTE -> {
                        val dataElement = jo.get(DATA)
                        // The data value is written back to a string and parsed again by a fresh
                        // Gson into the class chosen by the type.
                        recyclerItem = gson.fromJson<QuoteData>(
                            dataElement.toString(),
                            object : TypeToken<QuoteData>() {}.type
                        ) as RecyclerItem?
                    }
                    BEAUTIFICATION_UPLOAD -> {
                        val dataElement = jo.get(DATA)
                        recyclerItem = gson.fromJson<BeautificationUploadWidget>(
                            dataElement.toString(),
                            object : TypeToken<BeautificationUploadWidget>() {}.type
                        ) as RecyclerItem?
                    }
                }
            }
        }
        // asString throws on JSON null or on an object or array value. That drops the whole
        // element, not just this field.
        if (jo.has(TITLE)) {
            widget.title = jo.get(TITLE).asString
        }
        if (jo.has(SUBTITLE)) {
            widget.subtitle = jo.get(SUBTITLE).asString
        }
        if (jo.has(DESCRIPTION)) {
            widget.description = jo.get(DESCRIPTION).asString
        }
        if (jo.has(OFFSET)) {
            Logger.log()
            // An explicit JSON null sets offset to null instead of throwing as asString would. A
            // missing key leaves the Widget's own default.
            widget.offset =
                if (jo.get(OFFSET) !is JsonNull) jo.get(OFFSET).asString else null
        }
        // The type is unset here when the element had no type key.
        widget.type = widgetData.type
        if (recyclerItem != null) widget.data = recyclerItem
        if (dataList.size > 0) widget.dataList = dataList
        widgetData.widget = widget

        return widgetData
    }
}
