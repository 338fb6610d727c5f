package pl.jalralin.moje.feature.auto

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.auto.owners.AutoStateViewModel
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.feature.auto.initial.InitialActions
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

// The motor flow's screens as the tests go through them: their texts, fields, pickers and sheets.

/** The stand-in backend, whose registry knows the Toyota Corolla WA12345. */
internal fun autoBackend() = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
    auto.vehicles["WA12345"] = mapOf(
        "category" to "CAR", "productionYear" to 2015, "make" to "Toyota", "model" to "Corolla",
        "firstRegistrationDate" to "2015-03-02", "mileage" to 84000, "vin" to "JTDBR32E720012345",
    )
}

internal fun FragmentManager.dialogs(): List<DialogFragment> =
    fragments.flatMap { listOfNotNull(it as? DialogFragment) + it.childFragmentManager.dialogs() }

internal fun FragmentActivity.noSheet() = supportFragmentManager.dialogs().none { it.dialog?.isShowing == true }

/** The nodes of the screen, or of the sheet shown over it. */
internal fun FragmentActivity.nodes(): List<SemanticsNode> {
    // an earlier test's snapshot observer may hold the pending notice of the state written since: sent here
    Snapshot.sendApplyNotifications()
    ShadowLooper.idleMainLooper()
    val sheet = supportFragmentManager.dialogs().lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView ?: return composeNodes()
    fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    // Robolectric runs no traversal for a dialog's window: its content set anew is laid out here
    roots(sheet).forEach { it.view.requestLayout() }
    sheet.measure(View.MeasureSpec.makeMeasureSpec(sheet.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(sheet.height, View.MeasureSpec.EXACTLY))
    sheet.layout(0, 0, sheet.width, sheet.height)
    return roots(sheet).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
}

internal fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

internal fun FragmentActivity.texts() = nodes().flatMap { it.texts() }

internal fun FragmentActivity.await(text: String): List<String> {
    awaitOnClock { texts().any { text in it } }
    return texts()
}

internal fun SemanticsNode.click() {
    var node: SemanticsNode? = this
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}

internal fun FragmentActivity.click(text: String) {
    nodes().firstOrNull { it.texts().any { shown -> text in shown } }?.let { return it.click() }
    // a sheet of views (the calendar's)
    fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    val root = supportFragmentManager.dialogs().last { it.dialog?.isShowing == true }.dialog!!.window!!.decorView
    var view: View? = all(root).first { (it as? android.widget.TextView)?.text?.toString() == text }
    while (view?.isClickable == false) view = view.parent as? View
    view!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** The field under the label [label]: the node that follows it (its value, or the text it takes). */
internal fun FragmentActivity.field(label: String): SemanticsNode {
    val nodes = nodes()
    return nodes[nodes.indexOfFirst { label in it.texts() }.also { check(it >= 0) { "no $label: ${texts()}" } } + 1]
}

/** Opens the picker of [label] once its field takes taps (it waits for the choices before it), and picks [option]. */
internal fun FragmentActivity.pick(label: String, option: String) {
    check(awaitOnClock { noSheet() && enabled(field(label)) }) { "$label: ${texts()}" }
    field(label).click()
    await(option)
    click(option)
    awaitOnClock { noSheet() }
}

internal fun FragmentActivity.type(label: String, text: String) {
    field(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    ShadowLooper.idleMainLooper()
}

internal fun ScreenRule.openAuto(plate: String): PzuAutoActivity {
    val caller = Robolectric.buildActivity(Activity::class.java).create().get()
    GlobalContext.get().get<ActivityNavigator>().openAuto(caller)
    val auto = start(PzuAutoActivity::class.java, shadowOf(caller).nextStartedActivity)
    auto.await("Kod pocztowy")
    auto.getViewModel<AutoStateViewModel>().getOrCreateState().apply {
        updateVehicleCategoryOrPlate(plate)
        owner.birthDate = LocalDate.of(1980, 5, 17)
        owner.setRegisteredPostalCode("00-950")
        owner.phoneNumber = "600100200"
        acceptedStatementsData.initialStatements = listOf("AUTO_W_1")
    }
    auto.navController.navigate(InitialActions.forUploadType(AutoUploadDataType.VEHICLE_DATA))
    return auto
}

/** Whether the button or field of [node] takes taps. */
internal fun enabled(node: SemanticsNode?): Boolean {
    var n = node
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    return n != null && n.config.getOrNull(SemanticsProperties.Disabled) == null
}

internal fun FragmentActivity.enabled(text: String) = enabled(nodes().first { text in it.texts() })
