/*
 * Gson deserializer that turns a JSON string into a Date using DateUtils.parseDate, for remote
 * config values.
 */
package pl.jalralin.moje.core.playServices.components.remoteConfig

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import util.date.DateUtils
import java.lang.reflect.Type
import java.util.Date

class RemoteConfigDateAdapter : JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        var date: Date? = null
        // A null element yields null, and the parser's result is returned unchanged, including a
        // null result.
        if (json?.asString != null) {
            val dateString = json.asString
            date = DateUtils.parseDate(dateString)
        }
        return date
    }
}
