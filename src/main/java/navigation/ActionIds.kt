package navigation

import pl.jalralin.moje.feature.auto.R

/** The motor flow's navigation actions (res/xml/help) under the names its Directions give them. */
object ActionIds {
    val initialDataToUploadData = R.id.action_initialFragment_to_uploadDataFragment
    val defaultAction = R.id.action_initialFragment_to_uploadInitialDataFragment
    val alternateAction = R.id.action_initialFragment_to_upsellFragment
}
