package app.auto.picker

import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoEngine

/** An engine as one line: its capacity and its power in horsepower and kilowatts, where known. */
class CreateEngineStringUseCase {
    fun execute(engine: AutoEngine?): String? = engine?.let {
        listOfNotNull(
            it.capacity?.let { capacity -> "$capacity cm³" },
            it.horsePower?.let { horsePower -> "$horsePower KM" },
            it.powerKw?.let { kw -> "$kw kW" },
        ).joinToString(", ")
    }
}
