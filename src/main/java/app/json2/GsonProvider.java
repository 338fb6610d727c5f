/*
 * Builds Gson instances that use custom adapters for Date, LocalDate and LocalDateTime. The single
 * INSTANCE is the only way to reach createGson, since the constructor is private.
 */
package app.json2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import pl.jalralin.moje.core.gson.GsonDateAdapter;
import pl.jalralin.moje.core.gson.GsonLocalDateAdapter;
import pl.jalralin.moje.core.gson.GsonLocalDateTimeAdapter;

public final class GsonProvider {

    public static final GsonProvider INSTANCE = new GsonProvider();

    private GsonProvider() {}

    public final Gson createGson() {
        // Each call returns a new Gson, so callers do not share one. registerTypeAdapter binds
        // each adapter to that exact class only, not to its subclasses.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonDateAdapter())
                .registerTypeAdapter(LocalDate.class, new GsonLocalDateAdapter())
                .registerTypeAdapter(LocalDateTime.class, new GsonLocalDateTimeAdapter())
                .create();
    }
}
