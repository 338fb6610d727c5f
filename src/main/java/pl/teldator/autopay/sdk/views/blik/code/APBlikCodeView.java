/*
 * Builds a row of six one-digit cells from its layout and makes them behave as one code field:
 * typing moves focus right, delete on an empty cell moves it left, and six digits pasted into a
 * cell or taken from the clipboard are spread over all six cells. After every edit, the callback
 * given to setStateChangedCallback is told whether all cells are filled. While the view is
 * attached it listens to the system clipboard, and copied text is used only when it is exactly six
 * digits; the styling setters apply one value to every cell.
 */
package pl.teldator.autopay.sdk.views.blik.code;

import paywallresources.Dimens;
import commonres.IdRes;
import commonres.LayoutRes;
import res.Menus;

import app.logging.AutopayLogger;


import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

import compat.ColorUtils;

/**
 * PL: Tworzymy wiele komórek EE typu "APBlikCellView", żeby użytkownik mógl wpisać sześcio cyfrowy kod BLIK.
 * EN: There are widget instances of "APBlikCellView" so that the user can type "Blik" code
 */
public final class APBlikCodeView extends LinearLayout {

    /**
     * Index of the first cell, where focus is sent while the code is still empty.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled once in init in left-to-right order, cell_0 to cell_5; getCode and fillCells rely on
     * this order and on there being six entries.
     */
    public final ArrayList<APBlikCellView> cellViews = new ArrayList<>();
    /**
     * Null until set; the text watchers skip the report while it is null.
     */
    public StateChangedCallback stateChangedCallback;

    /**
     * Hint colours of the first cell, captured before any focus change turns the hints
     * transparent.
     */
    public ColorStateList defaultHintColors = null;
    /**
     * Non-null only between attach and detach; isClipboardUnusable treats null as no clipboard.
     */
    public ClipboardManager clipboardManager;

    // one instance, so that the listener added on attach is the one removed on detach
    private final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = this::pasteFromClipboard;

    public APBlikCodeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setStateChangedCallback(final StateChangedCallback stateChangedCallback) {
        this.stateChangedCallback = stateChangedCallback;
    }

    public void setCellPadding(final int padding) {
        for (APBlikCellView view : cellViews) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    public void setCellBackgroundDrawable(final Drawable drawable) {
        for (APBlikCellView view : cellViews) {
            view.setBackground(drawable);
        }
    }

    public void setCellBackgroundColor(final int color) {
        for (APBlikCellView view : cellViews) {
            // Tints each cell's current background with SRC_ATOP, so the colour follows the
            // drawable's shape; a background set later replaces the tinted one.
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The value is passed on as a drawable resource id. Each cell has its own try, so a failure is
     * logged and the remaining cells are still set.
     */
    public void setCursorDrawable(final int cursorColor) {
        for (APBlikCellView editText : cellViews) {
            try {
                // up to API 28 the cursor drawable can only be set through the private field
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    final Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                    field.setAccessible(true);
                    field.set(editText, cursorColor);
                } else {
                    editText.setTextCursorDrawable(cursorColor);
                }
            } catch (Exception e) {
                AutopayLogger.logMessageWithError("APBlikCodeView", "Problem while setting cursor color: ", e);
            }
        }
    }

    public void setTextSize(final int size) {
        for (APBlikCellView view : cellViews) {
            // Sizes are taken as pixels, matching the getDimensionPixelSize values the parent view
            // passes in.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTextColor(final int color) {
        for (APBlikCellView view : cellViews) {
            view.setTextColor(color);
        }
    }

    /**
     * Concatenates the cells left to right; empty cells add nothing, so with only the first two
     * holding 4 and 2 the result is 42, and the length reaches 6 only when every cell holds a
     * digit.
     */
    public String getCode() {
        final StringBuilder builder = new StringBuilder();

        for (APBlikCellView view : cellViews) {
            final Editable text = view.getText();
            builder.append(text);
        }

        return builder.toString();
    }

    public void setEnable(final boolean enable) {
        for (APBlikCellView view : cellViews) {
            view.setEnabled(enable);
        }
    }

    public final void init(final Context context) {
        View.inflate(context, LayoutRes.ap_blik_code_layout, this);
        cellViews.add(findViewById(IdRes.cell_0));
        cellViews.add(findViewById(IdRes.cell_1));
        cellViews.add(findViewById(IdRes.cell_2));
        cellViews.add(findViewById(IdRes.cell_3));
        cellViews.add(findViewById(IdRes.cell_4));
        cellViews.add(findViewById(IdRes.cell_5));

        defaultHintColors = cellViews.get(0).getHintTextColors();

        for (int i = 0; i < cellViews.size(); i++) {
            final APBlikCellView cellView = cellViews.get(i);

            // Only the last cell gets Done; the others get Next and ask the keyboard not to use
            // full-screen extract mode.
            final boolean isLastCellView = i == cellViews.size() - 1;
            final int padding = getContext().getResources().getDimensionPixelSize(Dimens.dialog_code_cell_padding);
            final int margin = getContext().getResources().getDimensionPixelSize(Dimens.dialog_code_cell_margin);

            cellView.setGravity(Gravity.CENTER);
            cellView.setPadding(padding, padding, padding, padding);
            cellView.setHint("0");
            cellView.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            cellView.setImeOptions(isLastCellView ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            cellView.setMinEms(1);
            // Key input accepts only the ten digits.
            cellView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

            // A LengthFilter(1) is appended to whatever filters the cell already has, so each cell
            // holds at most one character.
            final InputFilter[] currentFilters = cellView.getFilters();
            final InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
            System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
            newFilters[currentFilters.length] = new InputFilter.LengthFilter(1);
            cellView.setFilters(newFilters);

            final LinearLayout.LayoutParams cellParams = (LinearLayout.LayoutParams) cellView.getLayoutParams();
            cellParams.setMargins(margin, margin, margin, margin);
            cellView.setLayoutParams(cellParams);

            setOnTouchAction(cellView);
            setOnFocusChangeListener(cellView);
            setKeyboard(cellView);
            setDelKeyAction(cellView);
            setNextKeyAction(cellView);
            setDoneKeyAction(cellView);
            setTextWatchers(cellView);
            // Replaces the whole filter array built above with a single DigitPasteFilter, which
            // itself keeps the one-character limit.
            setInputFilter(cellView);
            setCustomMenuActionMode(cellView);
        }
    }

    private void setCustomMenuActionMode(final APBlikCellView val) {
        // On devices from the one manufacturer named here the text action modes are left alone and
        // a long-click popup offers the paste instead; elsewhere the insertion menu shows only the
        // paste item and the selection menu never opens.
        if (!"XIAOMI".equalsIgnoreCase(Build.MANUFACTURER)) {
            val.setCustomInsertionActionModeCallback(new CodeActionModeCallback());
            val.setCustomSelectionActionModeCallback(new NoopActionModeCallback());
        } else {
            setLongClickMenu(val);
        }
    }

    private void setInputFilter(final APBlikCellView val) {
        final InputFilter filter = new DigitPasteFilter();
        val.setFilters(new InputFilter[]{filter});
    }

    private void setTextWatchers(final APBlikCellView val) {
        final CellTextWatcher watcher = new CellTextWatcher(val);
        val.addTextChangedListener(watcher);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setOnTouchAction(final APBlikCellView val) {
        val.setOnTouchListener((view, motion) -> {
            // While no digit has been typed, touching any cell but the first moves focus to the
            // first cell and consumes the touch, so entry always starts at the left.
            if (getCode().isEmpty() && view != cellViews.get(DEFAULT_INDEX)) {
                cellViews.get(DEFAULT_INDEX).requestFocus();
                return true;
            }
            return false;
        });
    }

    private void setKeyboard(final APBlikCellView val) {
        // Clearing the transformation method shows each digit as its plain character.
        val.setTransformationMethod(null);
    }

    private void setNextKeyAction(final APBlikCellView val) {
        val.setOnEditorActionListener((view, actionId, event) ->
                !(view instanceof APBlikCellView) || (actionId & EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_NEXT || getCode().isEmpty()
        );
    }

    private void setDoneKeyAction(final APBlikCellView val) {
        val.setOnEditorActionListener((view, actionId, event) -> {
            if (view instanceof APBlikCellView) {
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
            }
            // Next is consumed while the code is empty; otherwise the default editor action also runs.
            return view instanceof APBlikCellView && (actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_NEXT && getCode().isEmpty();
        });
    }

    private void setOnFocusChangeListener(final APBlikCellView val) {
        // Gaining focus opens the soft keyboard for that cell and makes the 0 hint transparent in
        // all six cells; losing focus changes nothing.
        val.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(view);
                for (APBlikCellView cellView : cellViews) {
                    cellView.setHintTextColor(ColorUtils.getColor(getContext(), android.R.color.transparent));
                }
            }
        });
    }

    private void setDelKeyAction(final APBlikCellView val) {
        val.setOnKeyListener((view, keyCode, event) -> {
            if (view instanceof APBlikCellView) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    final APBlikCellView cellView = (APBlikCellView)view;

                    // Delete on an empty cell, or with the cursor before the digit, moves focus to
                    // the cell on the left with the cursor at its end; the listener returns false,
                    // leaving the key event unconsumed for the normal handling.
                    if (TextUtils.isEmpty(cellView.getText()) || cellView.getSelectionStart() == 0) {
                        final View previousView = cellView.focusSearch(View.FOCUS_LEFT);

                        if (previousView instanceof APBlikCellView) {
                            final APBlikCellView previous = (APBlikCellView)previousView;
                            previous.requestFocus();
                            previous.setSelection(previous.length());
                        }
                    }
                }
            }
            return false;
        });
    }

    public void hideKeyboard() {
        // The token of this layout's window is used, so the keyboard is hidden whichever cell has
        // focus.
        final InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void showKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listening starts on attach and stops on detach, both through the same
        // clipChangedListener instance; while attached, every change of the primary clip runs
        // pasteFromClipboard, so copying a six-digit code elsewhere fills the cells.
        clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
            // Dropping the manager makes isClipboardUnusable return true after detach, so a paste
            // requested afterwards does nothing.
            clipboardManager = null;
        }
    }

    public final void pasteFromClipboard() {
        // Passing the check means the first item's text is six digits, which fillCells needs.
        if (isClipboardUnusable()) {
            return;
        }

        final ClipData primaryClip = clipboardManager.getPrimaryClip();
        // Guards the clip between the check above and the read below.
        Objects.requireNonNull(primaryClip);
        fillCells(primaryClip.getItemAt(0).getText());
    }

    /**
     * Expects at least six characters; each setText runs that cell's text watcher, so focus walks
     * right, the last cell hides the keyboard, and the state callback ends with true once all six
     * are set.
     */
    public final void fillCells(final CharSequence text) {
        for (int i = 0; i < 6; i++) {
            cellViews.get(i).setText("" + text.charAt(i));
        }
    }

    public final boolean isClipboardUnusable() {
        // Returns true for anything that must not be pasted: no manager, no primary clip, a first
        // item whose text is not exactly six digits, or any exception while reading it, such as a
        // clip without text. 123456 is usable; 12345a and 1234567 are not.
        if (clipboardManager == null) {
            return true;
        }

        if (!(clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null)) {
            return true;
        }

        try {
            final ClipData primaryClip = clipboardManager.getPrimaryClip();
            final CharSequence text = primaryClip.getItemAt(0).getText();

            return text.length() != 6 || !TextUtils.isDigitsOnly(text);
        } catch (Exception ignored) {
            return true;
        }
    }

    public final void setLongClickMenu(final APBlikCellView val) {
        val.setOnLongClickListener(this::onCellLongClick);
    }

    private boolean onCellLongClick(final View view) {
        // The long click is consumed even when nothing can be pasted, so no other long-click
        // handling runs and no menu appears.
        if (isClipboardUnusable()) {
            return true;
        }

        final PopupMenu popup = new PopupMenu(getContext(), view);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(Menus.ap_blik_popup_menu, popup.getMenu());

        // Any item of the popup triggers the paste.
        popup.setOnMenuItemClickListener(this::onPasteMenuItemClick);
        popup.show();

        return true;
    }

    private boolean onPasteMenuItemClick(final MenuItem ignored) {
        pasteFromClipboard();
        return false;
    }

    public final class DigitPasteFilter extends InputFilter.LengthFilter {

        public DigitPasteFilter() {
            super(1);
        }

        @Override
        public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
            // Six digits arriving at once in one cell, such as a paste, are spread over all cells
            // by fillCells and the original edit inserts nothing; anything else goes through the
            // one-character length limit.
            if (source.length() == 6 && TextUtils.isDigitsOnly(source)) {
                fillCells(source);
                return "";
            }

            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    public final class CellTextWatcher implements TextWatcher {

        public final APBlikCellView cell;

        public CellTextWatcher(final APBlikCellView cell) {
            this.cell = cell;
        }

        @Override
        public final void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
        }

        @Override
        public final void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
        }

        @Override
        public final void afterTextChanged(final Editable arg0) {
            // The report is sent after every edit of any cell and is true only when no cell is
            // empty, so clearing one digit of a full code sends false.
            if (stateChangedCallback != null) {
                boolean isAllowed = true;

                for (APBlikCellView view : cellViews) {
                    if (TextUtils.isEmpty(view.getText())) {
                        isAllowed = false;
                        break;
                    }
                }

                stateChangedCallback.onStateChanged(isAllowed);
            }

            // A non-empty cell moves focus to the next cell on the right; after the last cell
            // there is none, so the keyboard is hidden and the cursor is put after the digit.
            // Clearing a cell moves no focus.
            if (!TextUtils.isEmpty(arg0.toString())) {
                final View nextView = cell.focusSearch(View.FOCUS_RIGHT);
                if (nextView instanceof APBlikCellView) {
                    nextView.requestFocus();
                } else {
                    hideKeyboard();
                    cell.setSelection(cell.length());
                }
            }
        }
    }

    public final class CodeActionModeCallback extends ActionMode.Callback2 {

        @Override
        public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            // The platform items are removed first; if the clipboard holds no usable code,
            // returning false cancels the menu, otherwise only the paste item from the popup menu
            // resource is shown.
            menu.clear();

            if (isClipboardUnusable()) {
                return false;
            }

            mode.getMenuInflater().inflate(Menus.ap_blik_popup_menu, menu);
            menu.removeItem(android.R.id.selectAll);
            return true;
        }

        @Override
        public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            if (item.getItemId() == IdRes.paste_from_clipboard) {
                pasteFromClipboard();
            }

            // The menu is closed after any item, whether or not it was the paste item.
            mode.finish();
            return false;
        }

        @Override
        public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            menu.removeItem(android.R.id.selectAll);
            return false;
        }

        @Override
        public final void onDestroyActionMode(final ActionMode mode) {        }
    }

    public final class NoopActionModeCallback extends ActionMode.Callback2 {

        @Override
        public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            // Returning false stops the selection action mode from starting, so selecting text
            // shows no menu.
            return false;
        }

        @Override
        public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            return false;
        }

        @Override
        public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            return false;
        }

        @Override
        public final void onDestroyActionMode(final ActionMode mode) {        }
    }


    /** Told whether the code typed so far lets the payer pay (all six digits). */
    public interface StateChangedCallback {
        void onStateChanged(boolean allowed);
    }
}
