/*
 * Deserializes a JSON string into a LocalDateTime for Gson in two steps: it parses the text with
 * DateUtils.parseAnyDate, then converts that result with DateUtils.toLocalDateTime2.
 */
package pl.jalralin.moje.core.gson

import util.date.DateUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.time.LocalDateTime

/**
 * Gson deserializer reading a [LocalDateTime] from a JSON string value.
 */
class GsonLocalDateTimeAdapter : JsonDeserializer<LocalDateTime> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalDateTime? {
        // Each step is null-safe, so a null element or a null parse result returns null and
        // toLocalDateTime2 is never called.
        return json?.asString?.let { DateUtils.parseAnyDate(it) }?.let { DateUtils.toLocalDateTime2(it) }
    }

}
