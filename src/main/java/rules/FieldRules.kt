package rules

import app.form.FieldFlags
import app.form.FieldUtils

/** A field's flags from the query data; no flags leave it editable and visible. */
fun FieldFlags?.isEditable(): Boolean = FieldUtils.isEditable(this)

fun FieldFlags?.isVisible(): Boolean = FieldUtils.isVisible(this)
