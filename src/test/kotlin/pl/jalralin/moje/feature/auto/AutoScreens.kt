package pl.jalralin.moje.feature.auto

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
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
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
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
    supportFragmentManager.dialogs().last { it.dialog?.isShowing == true }.dialog!!.window!!.decorView.clickText(text)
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

private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let(::listOf)
    ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

/** The nodes of a field's suggestions, shown in a popup window of their own. */
private fun suggestions(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    @Suppress("UNCHECKED_CAST")
    val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
    return windows.filter { "PopupLayout" in it.javaClass.name }.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
}

/**
 * Types [text] into the field under [label] as a user does: the field tapped first (its suggestions, shown, focus it:
 * unfocused, it would be asked for the place of a text not laid out yet), then the suggestion [text] picked when the
 * list shows it. A focused field's cursor blinks on, asking for frames without end: meanwhile they come only as the clock goes.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun FragmentActivity.type(label: String, text: String) {
    ShadowChoreographer.setPaused(true)
    field(label).config[SemanticsActions.RequestFocus].action!!.invoke()
    field(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    for (wait in 1..40) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        // Robolectric draws no frame, and Compose lays out a changed text as it draws: laid out here, before suggestions focus a field
        roots(window.decorView).forEach { it.measureAndLayoutForTest() }
        suggestions().firstOrNull { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?.let { it.config[SemanticsActions.OnClick].action!!.invoke(); break }
        Thread.sleep(20)
    }
    // the field left, and the frames as they were
    roots(window.decorView).forEach { (it.javaClass.getMethod("getFocusOwner").invoke(it) as FocusManager).clearFocus(true) }
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    ShadowChoreographer.setPaused(false)
}

internal fun ScreenRule.openAuto(plate: String): PzuAutoActivity {
    val caller = Robolectric.buildActivity(Activity::class.java).create().get()
    GlobalContext.get().get<ActivityNavigator>().openAuto(caller)
    val auto = start(PzuAutoActivity::class.java, shadowOf(caller).nextStartedActivity)
    auto.await("Kod pocztowy")
    auto.state().apply {
        updateVehicleCategoryOrPlate(plate)
        owner.birthDate = LocalDate.of(1980, 5, 17)
        owner.setRegisteredPostalCode("00-950")
        owner.phoneNumber = "600100200"
        acceptedStatementsData.initialStatements = listOf("AUTO_W_1")
    }
    auto.navController.navigate(InitialActions.forUploadType(AutoUploadDataType.VEHICLE_DATA))
    return auto
}

internal fun PzuAutoActivity.state() = getViewModel<AutoStateViewModel>().getOrCreateState()

/** Whether the button or field of [node] takes taps. */
internal fun enabled(node: SemanticsNode?): Boolean {
    var n = node
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    return n != null && n.config.getOrNull(SemanticsProperties.Disabled) == null
}

internal fun FragmentActivity.enabled(text: String) = enabled(nodes().first { text in it.texts() })
