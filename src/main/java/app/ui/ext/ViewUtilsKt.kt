package app.ui.ext

import android.content.Context
import android.content.res.Resources
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import resources.DimenResources
import app.auth.dialog.HtmlFormatter
import app.ui.click.ClickListenerAdapter
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun dpToPx(dp: Int): Int {
	// Uses the system display density and truncates the result: 10 dp at a density of 2.625 gives
	// 26.25, so 26 px.
	return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/** `16.dpToPx()`: the same conversion as [dpToPx]. */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/**
 * Set an URL click listener to a TextView.
 *
 * @param removeUnderlines True if underlines from urls inside the text should be removed.
 * @param onClicked  The function that should be called when the url is clicked.
 */
fun TextView.setUrlClickListener(removeUnderlines: Boolean, onClicked: (String) -> Unit) {
	// setting the text again below is what makes the span changes visible.
	val spannable = SpannableStringBuilder.valueOf(text)
	val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
	
	urlSpans.forEach { urlSpan ->
		val newSpan = object : ClickableSpan() {
			override fun onClick(widget: View) {
				onClicked(urlSpan.url)
			}
			
			override fun updateDrawState(paint: TextPaint) {
				super.updateDrawState(paint)
				
				if (removeUnderlines)
					paint.isUnderlineText = false
			}
		}
		
		val spanStart = spannable.getSpanStart(urlSpan)
		val spanEnd = spannable.getSpanEnd(urlSpan)
		// Each URLSpan is replaced by a ClickableSpan over the same range. Removing the original
		// leaves the url to onClicked alone.
		spannable.setSpan(newSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
		spannable.removeSpan(urlSpan)
	}
	
	text = spannable
}

fun View.hideKeyboard() {
	val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	
	imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.showToast(@StringRes resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

fun View.showKeyboard() {
	requestFocus()
	val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	
	imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Remove underlines from TextView's URLs.
 */
fun TextView.removeUnderlines() {
	var url: String
	val string = SpannableString(text)
	val urlSpansArray = string.getSpans(0, string.length, URLSpan::class.java)
	
	urlSpansArray.forEach { urlSpan ->
		url = urlSpan.url
		
		val underlineSpan = object : URLSpan(url) {
			override fun updateDrawState(paint: TextPaint) {
				super.updateDrawState(paint)
				paint.isUnderlineText = false
			}
		}
		
		// The new span covers the same range as the original URLSpan and draws without an
		// underline.
		string.setSpan(underlineSpan, string.getSpanStart(urlSpan), string.getSpanEnd(urlSpan), 0)
	}
	
	text = string
}

/**
 * Sets the View's height.
 *
 * @param height    The new height to be set.
 */
fun View.setHeight(height: Int) {
	// Assigning layoutParams back triggers a new layout. The view must already have layout params.
	val params = layoutParams
	params.height = height
	layoutParams = params
}

fun View.setTopMargin(topMargin: Int) {
	// Needs MarginLayoutParams, otherwise the cast throws. The left, right and bottom margins are
	// kept as they are.
	val params = layoutParams as ViewGroup.MarginLayoutParams
	val left = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
	val right = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
	val bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
	params.setMargins(left, topMargin, right, bottom)
	
	requestLayout()
}

fun View.setMargins2(start: Int, top: Int, end: Int, bottom: Int) {
	val params = layoutParams as ViewGroup.MarginLayoutParams
	params.setMargins(start, top, end, bottom)
	requestLayout()
}

fun View.applyMargins(margins: Margins) {
	this.setMargins2(margins.start, margins.top, margins.end, margins.bottom)
}

fun View.setBottomPadding(padding: Int) {
	this.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, padding)
}

fun View.setTopPadding(padding: Int) {
	this.setPadding(this.paddingLeft, padding, this.paddingRight, this.paddingBottom)
}

fun View.setVerticalPadding(padding: Int) {
	this.setPadding(this.paddingLeft, padding, this.paddingRight, padding)
}

fun View.setOnClick(l: ((View?) -> Unit)?) {
	// Passing null removes the current click listener.
	if (l != null)
		setOnClickListener(ClickListenerAdapter(l))
	else
		setOnClickListener(null)
}

fun View.setVisible(visible: Boolean?) {
	// Null counts as false, and hidden views use GONE, so they take no space.
	if (visible == true) {
		this.visibility = View.VISIBLE
	} else {
		this.visibility = View.GONE
	}
}

fun View.setWidth(width: Int) {
	val params = layoutParams
	params.width = width
	layoutParams = params
}

fun View.showSnackbarResource(
	@StringRes resId: Int, @StringRes details: Int? = null,
	@BaseTransientBottomBar.Duration length: Int = Snackbar.LENGTH_SHORT,
	anchor: View? = null
) {
	val details = details?.let { id ->
		HtmlFormatter.fromHtml(resources.getString(id))
	}
	// Both strings are parsed as HTML before display.
	val msg = HtmlFormatter.fromHtml(resources.getString(resId))
	showSnackbarSpanned(msg, details, length, anchor)
}

fun View.showSnackbarSpanned(
	message: Spanned, details: Spanned?, @BaseTransientBottomBar.Duration length: Int,
	anchor: View?
) {
	val viewResId = com.google.android.material.R.id.snackbar_text
	// Created with empty text. The styled content is set below, after the text view has been
	// adjusted.
	val snackBar = Snackbar.make(this, "", length)
	val behavior = BaseTransientBottomBar.Behavior()
	// Lets the user dismiss it by swiping in any direction.
	behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
	snackBar.setBehavior(behavior)
	snackBar.getView().findViewById<TextView>(viewResId)?.run {
		// Allows long messages with details to wrap instead of being cut at the default line
		// count.
		maxLines = 12
		setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenResources.SNACKBAR_TEXT_SIZE))
	}
	
	val content = SpannableStringBuilder()
	
	// Append the details text
	details?.run {
		// Details come first, in the smaller detail size, on their own line above the message.
		if (!details.isBlank()) {
			content.append(this).append(System.lineSeparator())
			content.setSpan(
				AbsoluteSizeSpan(
					resources.getDimensionPixelSize(DimenResources.SNACKBAR_DETAIL_SIZE)
				),
				0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}
	}
	
	// Append the main text
	content.append(message)
	
	val startIndex: Int = content.length - message.length
	// Set the size of the main text
	content.setSpan(
		AbsoluteSizeSpan(
			resources.getDimensionPixelSize(
				DimenResources.SNACKBAR_TEXT_SIZE
			)
		),
		startIndex, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
	)
	
	// Set the snackbar's content alignment
	content.setSpan(
		AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, content.length,
		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
	)
	
	snackBar.setText(content)
	
	anchor?.let { snackBar.setAnchorView(anchor) }
	snackBar.show()
}

/**
 * Show a SnackBar with the text specified by message, and if defined [details].
 *
 * @param message       The message to be show as the text of the SnackBar.
 * @param details       The details to be shown before the message with small font.
 * @param length        How long to display the message.
 * @param anchor        An optional view to display the SnackBar above.
 */
fun View.showSnackbarText(
	message: String,
	details: String? = null,
	@BaseTransientBottomBar.Duration length: Int = Snackbar.LENGTH_SHORT,
	anchor: View? = null
) {
	return showSnackbarSpanned(
		HtmlFormatter.fromHtml(message), details?.let { HtmlFormatter.fromHtml(it) }, length, anchor
	)
}

/** Sets [action] as the click listener, as [setOnClick] does. */
fun View.onClick(action: (View?) -> Unit) = setOnClick(action)
