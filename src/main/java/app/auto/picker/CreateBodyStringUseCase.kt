package app.auto.picker

import android.content.Context
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBody

/** A vehicle body as one line: its type, then its doors and seats where known (these need a context). */
class CreateBodyStringUseCase {
    fun execute(body: AutoBody?, context: Context?): String? = body?.let {
        listOfNotNull(
            it.type,
            it.doorsCount?.let { doors -> context?.getString(R.string.vehicle_body_doors, doors) },
            it.seatsCount?.let { seats -> context?.getString(R.string.vehicle_body_seats, seats) },
        ).joinToString(", ")
    }
}
