/*
 * Deserializes a JSON string into a java.util.Date for Gson by passing the text to
 * DateUtils.parseAnyDate; the type and context arguments are ignored.
 */
package pl.jalralin.moje.core.gson

import util.date.DateUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.util.Date

/**
 * Gson deserializer reading a [Date] from a JSON string value.
 */
class GsonDateAdapter : JsonDeserializer<Date> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        // A null element gives null without parsing; otherwise whatever parseAnyDate returns is
        // passed back unchanged.
        return json?.asString?.let { DateUtils.parseAnyDate(it) }
    }

}
