/*
 * Lets an ItemModel row also be written to and restored from a Parcel.
 */
package pl.jalralin.moje.common.recyclerview

import android.os.Parcelable

interface ItemModelParcelable : ItemModel, Parcelable
