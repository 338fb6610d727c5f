package home

import android.os.Parcelable
import homepath.HomePathType
import kotlinx.parcelize.Parcelize

/**
 * The state of one home insurance purchase: the process as the backend holds it, the customer's
 * path decisions, the statements accepted and the chosen variant. The home screens share it
 * through HomeStateViewModel; PzuHomeActivity hands it on in HomeArguments.
 */
@Parcelize
class HomeState internal constructor(
    var processData: ProcessData = ProcessData(),
    internal val homePathDecisions: HomePathDecisions = HomePathDecisions(),
    val acceptedStatementsData: AcceptedStatementsData = AcceptedStatementsData(),
    val variantData: VariantData = VariantData(),
) : Parcelable {

    val processId: String get() = processData.processId

    /** The path that the backend chose for the process from the decisions. */
    val homePath: HomePathType? get() = processData.queryData.selectedHomePath

    var possibleIssuesMessage: String?
        get() = processData.possibleIssuesMessage
        set(value) {
            processData = processData.copy(_possibleIssuesMessage = value)
        }
}
