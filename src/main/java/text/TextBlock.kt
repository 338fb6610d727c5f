package text

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign

/**
 * A block of text that may hold HTML (bold, line breaks, links). A tapped link goes to
 * [onLinkClick] (or [onClick]) with its URL; with neither, the system opens it.
 */
@Composable
fun TextBlock(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    onLinkClick: ((String) -> Unit)? = null,
    onClick: ((String) -> Unit)? = null,
) {
    val onLink = onLinkClick ?: onClick
    val annotated = remember(text, onLink) {
        AnnotatedString.fromHtml(
            htmlString = text,
            linkInteractionListener = onLink?.let { listener ->
                { link -> (link as? LinkAnnotation.Url)?.let { listener(it.url) } }
            },
        )
    }
    BasicText(
        text = annotated,
        modifier = modifier,
        style = if (textAlign != null) style.copy(textAlign = textAlign) else style,
    )
}
