/*
 * Provides a single-line autocomplete search field whose styleable mode makes it the "what" or the
 * "where" input, each with its own view id, IME action and hint. setupView wires the listeners.
 * Empty text loads fixed suggestions from resource arrays, and non-blank text is reported through
 * Listener.onTextChanged with coordinates taken from a suggestion model kept in the input's tag.
 * Picking a suggestion stores that model in the tag, writes its name and then fires the field's
 * IME action, so the listener gets onNext or onSubmit. dropdownEnabled gates the clear, click and
 * touch handling.
 */
package pl.jalralin.moje.sport.views.search.whatwhere

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import geo.LatLng2
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ViewSearchWhatWhereFieldBinding
import pl.jalralin.moje.network.model.sport.SearchHintSportModel
import pl.jalralin.moje.network.model.sport.SearchHintType
import app.ui.search.SearchHintSportAdapter
import app.util3.toast

class WhatWhereField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {}

    enum class Mode {
        WHAT,
        WHERE
    }

    /**
     * Every callback returns Any?, and this class ignores the returned values.
     */
    interface Listener {
        fun onSubmit(): Any?
        fun onClear(): Any?
        fun onTextChanged(query: String, coordinates: LatLng2?): Any?
        fun onNext(): Any?
        fun onLocationRequested(): Any?
    }

    private val binding: ViewSearchWhatWhereFieldBinding = ViewSearchWhatWhereFieldBinding.inflate(LayoutInflater.from(context), this)
    private val suggestionAdapter: SearchHintSportAdapter = SearchHintSportAdapter(context)
    /**
     * Set only from the styleable attribute in init, so it is fixed for the view's lifetime.
     */
    private var mode: Mode = Mode.WHAT
    private var dropdownEnabled : Boolean = true
    private var userLocation: Location? = null

    val text: String
        get() = binding.inputField.text.toString()

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WhatWhereField,
            0, 0
        ).apply {
            // The -1 default keeps WHAT when the attribute is absent; a value of 2 or more would
            // index past Mode's two entries and throw.
            val modeOrdinal = getInt(R.styleable.WhatWhereField_mode, -1)
            if (modeOrdinal >= 0) {
                mode = Mode.values()[modeOrdinal]
            }
            // The TypedArray is returned to the pool only after the mode has been read.
            recycle()
        }

        suggestionAdapter.updateItems(emptyList())

        binding.inputField.apply {
            // Each mode gets its own id, so a "what" and a "where" field can sit in one layout
            // without clashing.
            id = when (mode) {
                Mode.WHAT -> R.id.search_view_what
                Mode.WHERE -> R.id.search_view_where
            }
            imeOptions = when (mode) {
                Mode.WHAT -> EditorInfo.IME_ACTION_NEXT
                Mode.WHERE -> EditorInfo.IME_ACTION_SEARCH
            }
            hint = when (mode) {
                Mode.WHAT -> resources.getString(R.string.search_what_hint)
                Mode.WHERE -> resources.getString(R.string.search_where_hint)
            }
            // Filtering starts after the first typed character.
            threshold = 1
            setAdapter(suggestionAdapter)
            isFocusable = true
            isFocusableInTouchMode = true
            inputType = InputType.TYPE_CLASS_TEXT
            maxLines = 1
            setSingleLine()
            setTextAppearance(R.style.TextAppearance_BoldText)
            setDropDownBackgroundResource(R.color.dropdown_background)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupView(listener: Listener) {
        val input = binding.inputField
        input.setOnItemClickListener { parent, view, position, id ->
            onItemSelected(input, parent, view, position, id)
        }
        input.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs before the branch on every change, so the icons match even the text
                    // that is not reported.
                    refreshIcons()

                    if (s.isNullOrBlank()) {
                        loadSuggestions()
                    } else {
                        // Text set from a picked suggestion is not reported as a query
                        val simpleName = SearchHintSportModel::class.java.simpleName
                        // Text is skipped only when it contains the model class's simple name;
                        // other non-blank text is reported.
                        if (!s.contains(simpleName)) {
                            val coordinates = toCoordinates(input.tag)
                            // The tag is cleared after one read, so a picked suggestion's
                            // coordinates go only with the first following change; later edits
                            // send null.
                            input.tag = null
                            listener.onTextChanged(s.toString(), coordinates)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
        input.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChanged(input, view, hasFocus)
        }
        input.setOnClick { view ->
            onFieldClick(input, view)
        }
        input.setOnTouchListener { view, event ->
            onFieldTouch(input, view, event)
        }
        input.setOnEditorActionListener { v, id, event ->
            when (id) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    listener.onSubmit()
                }
                EditorInfo.IME_ACTION_NEXT -> {
                    listener.onNext()
                }
                else -> {
                    // do nothing
                }
            }

            // Every action is consumed, including ones the when ignores.
            return@setOnEditorActionListener true
        }

        binding.clearIcon.setOnClick {
            if (dropdownEnabled) {
                // Empty text triggers the watcher's blank branch, which reloads the fixed
                // suggestions before onClear is called.
                setText("")
                input.requestFocus()
                listener.onClear()
            }
        }
        binding.locationIcon.setOnClick {
            listener.onLocationRequested()
        }

        refreshIcons()
    }

    fun setText(text: String) {
        binding.inputField.setText(text)
    }

    fun setText(textRes: Int) {
        binding.inputField.setText(textRes)
    }

    /**
     * A model with latitude 52.2 and longitude null gives null; only when both are non-null is
     * LatLng2(latitude, longitude) built.
     */
    private fun toCoordinates(any: Any?): LatLng2? {
        if (any == null) return null
        if (any !is SearchHintSportModel) return null
        return if ((any.longitude != null) && (any.latitude != null)) {
            LatLng2(any.latitude!!, any.longitude!!)
        } else {
            null
        }
    }

    private fun refreshIcons() {
        // The clear icon shows for any non-blank text in both modes.
        binding.clearIcon.setVisible(text.isNotBlank())
        when (mode) {
            Mode.WHAT -> {

            }
            Mode.WHERE -> {
                // In WHERE mode the location icon hides when the text equals either of the two
                // fixed strings; WHAT mode never changes it here.
                if (text == resources.getString(R.string.search_where_current_location) ||
                    text == resources.getString(R.string.search_where_pwd)
                ) {
                    binding.locationIcon.visibility = View.GONE
                } else {
                    binding.locationIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onItemSelected(input: AppCompatAutoCompleteTextView, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        applySuggestion(input, parent, view, position, id)
    }

    private fun showSuggestions(newItems: List<SearchHintSportModel>) {
        suggestionAdapter.setItems(newItems)
        // The dropdown opens 100 ms later on the view's handler, after the adapter items were
        // replaced.
        postDelayed({
            binding.inputField.showDropDown()
        }, 100)
    }

    private fun loadSuggestions() {
        when (mode) {
            Mode.WHAT -> {
                loadWhatSuggestions()
            }
            Mode.WHERE -> {
                loadWhereSuggestions()
            }
        }
    }

    private fun loadWhatSuggestions() {
        val suggestions = mutableListOf<SearchHintSportModel>()
        resources.getStringArray(R.array.suggestion_list).forEach {
            // Each array entry becomes a FACILITY hint with a null first argument and no
            // coordinates.
            suggestions.add(SearchHintSportModel(null, it, SearchHintType.FACILITY))
        }

        showSuggestions(suggestions)
    }

    private fun loadWhereSuggestions() {
        val suggestions = mutableListOf<SearchHintSportModel>()
        resources.getStringArray(R.array.suggestion_location_list).forEach {
            // The current-location entry is added only when setUserLocation gave a non-null
            // location, with that location's coordinates; with three entries and no location, two
            // suggestions are shown.
            if (it == context.getString(R.string.search_where_current_location)) {
                userLocation?.let { location ->
                    suggestions.add(
                        SearchHintSportModel(
                            null,
                            it,
                            SearchHintType.LOCATION,
                            latitude = location.latitude,
                            longitude = location.longitude
                        )
                    )
                }
            } else {
                suggestions.add(SearchHintSportModel(null, it, SearchHintType.LOCATION))
            }
        }

        showSuggestions(suggestions)
    }

    private fun applySuggestion(
        input: AppCompatAutoCompleteTextView,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // When getItem returns null, the text and tag stay unchanged, but the editor action below
        // still fires.
        val item = suggestionAdapter.getItem(position)
        if (item != null) {
            input.tag = item
            input.setText(item.name)
        }

        // This goes through the editor listener from setupView: onNext for WHAT and onSubmit for
        // WHERE, unless setImeOptions changed the action.
        input.onEditorAction(input.imeOptions)
    }

    private fun onFocusChanged(input: AppCompatAutoCompleteTextView, view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            return
        }
        // On gaining focus, empty text loads the fixed list, while other text reopens the dropdown
        // with the adapter's current items.
        if (input.text.isNullOrBlank()) {
            loadSuggestions()
        } else {
            input.showDropDown()
        }
    }

    private fun onFieldClick(input: AppCompatAutoCompleteTextView, view: View?) {
        if (!dropdownEnabled) return
        // A WHERE field showing the search_where_pwd string ignores clicks.
        if ((mode == Mode.WHERE) && (input.text.toString() == input.resources.getString(R.string.search_where_pwd))) {
            return
        }
        if (input.text.isNullOrBlank()) {
            loadSuggestions()
        } else {
            input.showDropDown()
        }
    }

    private fun onFieldTouch(input: AppCompatAutoCompleteTextView, view: View?, event: MotionEvent): Boolean {
        // Returning true consumes the touch before the field handles it, so every touch is
        // swallowed while suggestions are disabled.
        if (!dropdownEnabled) return true
        val pwdSelected = (mode == Mode.WHERE) && (input.text.toString() == input.resources.getString(R.string.search_where_pwd))
        return if (pwdSelected) {
            // The tip toast appears once per finger lift rather than on every move event.
            if (event.action == MotionEvent.ACTION_UP) {
                input.context.toast(R.string.search_where_pwd_tip)
            }
            true
        } else {
            false
        }
    }

    /**
     * Read only by loadWhereSuggestions, so it must be set before the list loads for the
     * current-location entry to appear.
     */
    fun setUserLocation(location: Location?) {
        userLocation = location
    }

    fun setImeOptions(imeOptions: Int) {
        binding.inputField.imeOptions = imeOptions
    }

    fun disableSuggestions() {
        // The focus handler and text watcher still load suggestions while this flag is false.
        dropdownEnabled = false
    }

    fun enableSuggestions() {
        dropdownEnabled = true
    }

    fun setItems(newItems: List<SearchHintSportModel>) {
        // Unlike showSuggestions, this only updates the adapter and does not open the dropdown
        // here.
        suggestionAdapter.updateItems(newItems)
    }
}
