/*
 * Saves and restores the states of a ViewGroup's direct children in one shared SparseArray inside
 * a HierarchyState, wrapped with the given parent state; restoreHierarchy returns null for any
 * other Parcelable.
 */
package app.ui.ext

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import app.ui.state.HierarchyState

fun ViewGroup.restoreHierarchy(state: Parcelable): Parcelable? {
    val knownState = state as? HierarchyState ?: return null

    repeat((0 until childCount).count()) { index ->
        @Suppress("UNCHECKED_CAST")
        getChildAt(index).restoreHierarchyState(knownState.childrenStates as SparseArray<Parcelable>)
    }

    return knownState.superState
}

fun ViewGroup.saveHierarchy(parcelable: Parcelable?): Parcelable {
    val state = HierarchyState(parcelable).also {
        // Children write into this one array, keyed by their view ids.
        it.childrenStates = SparseArray<Parcelable>()
    }

    repeat((0 until childCount).count()) { index ->
        @Suppress("UNCHECKED_CAST")
        getChildAt(index).saveHierarchyState(state.childrenStates as SparseArray<Parcelable>)
    }

    return state
}
