/*
 * Lists the layout resource ids of the widget library's components, dialogs, list items and
 * loaders, for use with LayoutInflater.inflate. Fields are grouped by prefix: component for single
 * views, dialog for dialog bodies, item_list for list rows and view_loader for loading indicators.
 * Some layouts can be reached under both a camelCase name and a snake_case name that hold the same
 * id, so either spelling inflates the same file.
 */
package resources;

import pl.jalralin.moje.R;

/** Layout ids of the widget library under the names its bindings use. */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * Each camelCase component field keeps the resource name's words in order, so
     * componentStatementCheckbox maps to component_statement_checkbox.
     */
    public static final int componentPzuChip = R.layout.component_pzu_chip;
    public static final int componentPzuEdittext = R.layout.component_pzu_edittext;
    public static final int componentPzuEmptySpinner = R.layout.component_pzu_empty_spinner;
    public static final int componentPzuEmptySpinnerDropdownItem = R.layout.component_pzu_empty_spinner_dropdown_item;
    public static final int componentPzuErrorView = R.layout.component_pzu_error_view;
    public static final int componentPzuLoadingImageView = R.layout.component_pzu_loading_image_view;
    public static final int componentPzuNumberPicker = R.layout.component_pzu_number_picker;
    public static final int componentPzuSearchEditText = R.layout.component_pzu_search_edit_text;
    public static final int componentPzuSegmentedButton = R.layout.component_pzu_segmented_button;
    public static final int componentPzuSpinner = R.layout.component_pzu_spinner;
    public static final int componentPzuSpinnerDropdownItem = R.layout.component_pzu_spinner_dropdown_item;
    public static final int componentPzuSwitchButton = R.layout.component_pzu_switch_button;
    public static final int componentPzuTextViewDrawableStartTop = R.layout.component_pzu_text_view_drawable_start_top;
    public static final int componentPzuToolbar = R.layout.component_pzu_toolbar;
    /**
     * componentStatementCheckbox and component_statement_checkbox hold the same id, so renaming or
     * removing one leaves code that uses the other working.
     */
    public static final int componentStatementCheckbox = R.layout.component_statement_checkbox;
    public static final int componentStatementsView = R.layout.component_statements_view;
    public static final int componentToolbarIntro = R.layout.component_toolbar_intro;
    /**
     * The snake_case component names mirror the resource names exactly; the primary and secondary
     * button layouts are separate files, even though the two buttons share one styleable array.
     */
    public static final int component_app_bar_layout = R.layout.component_app_bar_layout;
    public static final int component_card_with_text_and_arrow = R.layout.component_card_with_text_and_arrow;
    public static final int component_circle_button = R.layout.component_circle_button;
    public static final int component_foldable_text_view = R.layout.component_foldable_text_view;
    public static final int component_image_card = R.layout.component_image_card;
    public static final int component_pzu_button = R.layout.component_pzu_button;
    public static final int component_pzu_button_secondary = R.layout.component_pzu_button_secondary;
    public static final int component_pzu_calendar = R.layout.component_pzu_calendar;
    public static final int component_pzu_edit_text_hint_dropdown_item = R.layout.component_pzu_edit_text_hint_dropdown_item;
    public static final int component_statement_checkbox = R.layout.component_statement_checkbox;
    /**
     * The choose-option and standard dialog layouts each appear twice, once in camelCase and once
     * in snake_case, with each pair holding one id.
     */
    public static final int dialogChooseOption = R.layout.dialog_choose_option;
    public static final int dialogMultipleTexts = R.layout.dialog_multiple_texts;
    public static final int dialogPzuCardInfo = R.layout.dialog_pzu_card_info;
    public static final int dialogPzuStandard = R.layout.dialog_pzu_standard;
    public static final int dialog_choose_option = R.layout.dialog_choose_option;
    public static final int dialog_pzu_standard = R.layout.dialog_pzu_standard;
    /**
     * Row layouts for lists: inflating one as inflate(id, parent, false) gives the row the
     * parent's layout params without attaching it, which is what a recycler row needs, since the
     * list attaches rows itself.
     */
    public static final int itemCardWithImage = R.layout.item_card_with_image;
    public static final int itemListAdditionalInfo = R.layout.item_list_additional_info;
    public static final int itemListCardWithTextAndArrow = R.layout.item_list_card_with_text_and_arrow;
    public static final int item_list_checkbox = R.layout.item_list_checkbox;
    /**
     * The dashboard loader and full-tile rows sit beside the generic loader and empty-view rows,
     * and each is its own layout file.
     */
    public static final int item_list_dashboard_loader = R.layout.item_list_dashboard_loader;
    public static final int item_list_dashboard_tile_full = R.layout.item_list_dashboard_tile_full;
    public static final int item_list_empty_view = R.layout.item_list_empty_view;
    public static final int item_list_header = R.layout.item_list_header;
    public static final int item_list_horizontal_divider = R.layout.item_list_horizontal_divider;
    public static final int item_list_large_card_with_button_and_image = R.layout.item_list_large_card_with_button_and_image;
    public static final int item_list_loader = R.layout.item_list_loader;
    public static final int item_list_multiple_texts_dialog = R.layout.item_list_multiple_texts_dialog;
    public static final int item_list_pzu_title_header = R.layout.item_list_pzu_title_header;
    public static final int item_list_statement_checkbox = R.layout.item_list_statement_checkbox;
    public static final int item_list_title = R.layout.item_list_title;
    public static final int item_list_title_small = R.layout.item_list_title_small;
    /**
     * view_loader and view_loader_light are two separate loader layouts, and the caller decides
     * which one to use.
     */
    public static final int view_loader = R.layout.view_loader;
    public static final int view_loader_light = R.layout.view_loader_light;
}
