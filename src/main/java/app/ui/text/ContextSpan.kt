package app.ui.text

import android.content.Context
import android.text.style.BulletSpan
import androidx.core.content.ContextCompat
import pl.jalralin.moje.R

/** A list line's bullet, sized and coloured from the context's resources. */
class ContextSpan(context: Context) : BulletSpan(
    context.resources.getDimensionPixelSize(R.dimen.ui_bullet_gap),
    ContextCompat.getColor(context, R.color.ui_text_primary),
)
