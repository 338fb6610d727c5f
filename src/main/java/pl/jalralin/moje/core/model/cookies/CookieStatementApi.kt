package pl.jalralin.moje.core.model.cookies

import android.os.Parcelable
import androidx.annotation.Keep
import app.cookie.CookieStatementType
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * CookieStatementApi is a data class that represents a cookie statement.
 * It includes information on the type of cookie statement and its associated ID if applicable.
 *
 * @property type Enum representing the type of cookie statement
 * @property id Identifier of the cookie statement or null if not applicable
 */
@Keep
@Parcelize
data class CookieStatementApi(
    val type: CookieStatementType? = null,
    @field:SerializedName(value = "identifier")
    val id: String? = null,
) : Parcelable
