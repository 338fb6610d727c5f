package model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/** A product's status badge: its label and colour. */
data class ProductStyle(@StringRes val labelRes: Int, @ColorRes val colorRes: Int)
