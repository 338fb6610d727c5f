/*
 * A Parcelable saved state that carries the superclass's state and a SparseArray of the children's
 * states. They are written in writeToParcel and read back in the same order through CREATOR.
 */
package app.ui.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.AbsSavedState
import android.view.View

/** Saved state of a view group that keeps its children's states itself (saveHierarchy). */
class HierarchyState : View.BaseSavedState {
    var childrenStates: SparseArray<*>? = null

    /**
     * A null superState becomes AbsSavedState.EMPTY_STATE, since the base constructor rejects
     * null.
     */
    constructor(superState: Parcelable?) : super(superState ?: AbsSavedState.EMPTY_STATE)

    private constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Reads in the order writeToParcel writes: the super state first, then the sparse array.
        childrenStates = source.readSparseArray<Any>(loader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childrenStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<HierarchyState> {
            // Passes the given class loader on to the children's states; the plain overload passes
            // null.
            override fun createFromParcel(source: Parcel, loader: ClassLoader?) = HierarchyState(source, loader)
            override fun createFromParcel(source: Parcel) = HierarchyState(source, null)
            override fun newArray(size: Int) = arrayOfNulls<HierarchyState>(size)
        }
    }
}
