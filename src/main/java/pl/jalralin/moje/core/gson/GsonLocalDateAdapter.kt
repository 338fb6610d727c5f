/*
 * Deserializes a JSON string into a LocalDate for Gson in two steps: it parses the text with
 * DateUtils.parseAnyDate, then converts that result with DateUtils.toLocalDate2.
 */
package pl.jalralin.moje.core.gson

import util.date.DateUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.time.LocalDate

/**
 * Gson deserializer reading a [LocalDate] from a JSON string value.
 */
class GsonLocalDateAdapter : JsonDeserializer<LocalDate> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalDate? {
        // Each step is null-safe, so a null element or a null parse result ends in null and the
        // conversion is skipped.
        return json?.asString?.let { DateUtils.parseAnyDate(it) }?.let { DateUtils.toLocalDate2(it) }
    }

}
