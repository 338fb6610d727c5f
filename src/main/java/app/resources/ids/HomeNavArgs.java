/*
 * Names the home purchase flow's navigation ids, copying each from R.id: the host container, the
 * fragment destinations and the actions between them. Many fields are aliases, because several
 * names resolve to one destination id, so code that compares a destination against them cannot
 * tell those names apart. A field's name does not show which kind of id it holds; the R.id name on
 * the right of each line is what it resolves to.
 */
package app.resources.ids;

import pl.jalralin.moje.R;

/** The home purchase's navigation actions (res/xml/home_nav_graph.xml), under the names the screens use. */
public final class HomeNavArgs {
    /**
     * Private and empty; only the static fields are read.
     */
    private HomeNavArgs() {
    }

    /**
     * navHostContainer is the one entry whose R.id name starts with neither home_ nor action_.
     */
    public static final int navHostContainer = R.id.navHostContainer;
    /**
     * The field names differ from the fragments they hold: standardDestination is the
     * subject-of-insurance fragment, and offerEditDestination is the address fragment.
     */
    public static final int standardDestination = R.id.home_subject_of_insurance_fragment;
    public static final int offerEditDestination = R.id.home_address_fragment;
    public static final int offerVariantsDestination = R.id.home_variants_fragment;
    public static final int offerVariantSummaryDestination = R.id.home_variant_summary_fragment;
    public static final int variantEditDestination = R.id.home_variant_customize_fragment;
    /**
     * These are the three actions out of subject of insurance, leading to house, apartment and
     * other respectively.
     */
    public static final int HOME_PATH = R.id.action_subject_of_insurance_to_house;
    public static final int HOME_PATH_WITHOUT_INTRODUCTION = R.id.action_subject_of_insurance_to_apartment;
    public static final int HOME_PATH_ONLY_VIN = R.id.action_subject_of_insurance_to_other;
    public static final int buildingTypeActionId = R.id.action_quatevo_to_building_in_construction;
    /**
     * buildingInConstructionToOverview leads to house all year around, and
     * houseAllYearAroundToOverview leads to owner or tenant; each ...ToUpload action leaves that
     * same step for upload.
     */
    public static final int buildingInConstructionToOverview = R.id.action_building_in_construction_to_house_all_year_around;
    public static final int buildingInConstructionToUpload = R.id.action_building_in_construction_to_upload;
    public static final int houseAllYearAroundToOverview = R.id.action_house_all_year_around_to_owner_or_tenant;
    public static final int houseAllYearAroundToUpload = R.id.action_house_all_year_around_to_upload;
    public static final int ownerOrTenantActionId = R.id.action_owner_or_tenant_to_upload;
    public static final int actionAddressToUpload = R.id.action_address_to_upload;
    public static final int actionQuestionnaireToUpload = R.id.action_questionnaire_to_upload;
    public static final int action_variant_customize_to_more_information = R.id.action_variant_customize_to_more_information;
    public static final int action_variant_customize_to_movables_more_information = R.id.action_variant_customize_to_movables_more_information;
    public static final int action_variant_customize_to_upload = R.id.action_variant_customize_to_upload;
    public static final int action_movable_more_information_to_more_information = R.id.action_movable_more_information_to_more_information;
    // The upload's next screens: the screen an upload was started from and the one that follows it.
    public static final int PRODUCT_SELECTION = R.id.home_owner_or_tenant_fragment;
    public static final int PROPERTY_SUM_CALCULATOR = R.id.home_building_in_construction_fragment;
    public static final int ADDITIONAL_BUILDING_INSURANCE = R.id.home_house_all_year_around_fragment;
    /**
     * PRODUCT_SELECTION_TERMS, PROPERTY_SUM_RESULT and SELECT_HOME_PATH all hold the initial
     * fragment's id.
     */
    public static final int PRODUCT_SELECTION_TERMS = R.id.home_initial_fragment;
    public static final int PROPERTY_SUM_RESULT = R.id.home_initial_fragment;
    public static final int SELECT_HOME_PATH = R.id.home_initial_fragment;
    /**
     * OVERVIEW holds the initial-to-inhabited action rather than a fragment id like its
     * neighbours.
     */
    public static final int OVERVIEW = R.id.action_initial_to_inhabited;
    /**
     * NEXT_STEP and HOME_ADDITIONAL_INFO both equal offerEditDestination, the address fragment.
     */
    public static final int NEXT_STEP = R.id.home_address_fragment;
    public static final int HOME_ADDITIONAL_INFO = R.id.home_address_fragment;
    public static final int VARIANT_SELECT = R.id.home_questionnaire_fragment;
    public static final int MAIN_FLOW = R.id.home_questionnaire_fragment;
    public static final int PAYMENT = R.id.home_additional_buildings_fragment;
    /**
     * BUILDING_BASE_VALUE, nextStep and PRODUCT_SELECTION_INIT all equal offerVariantsDestination.
     */
    public static final int BUILDING_BASE_VALUE = R.id.home_variants_fragment;
    public static final int addBuilding = R.id.home_add_additional_building_fragment;
    public static final int nextStep = R.id.home_variants_fragment;
    public static final int PRODUCT_SELECTION_INIT = R.id.home_variants_fragment;
    /**
     * OFFERS and SELECTED_VARIANT share offerVariantSummaryDestination's id.
     */
    public static final int OFFERS = R.id.home_variant_summary_fragment;
    public static final int SELECTED_VARIANT = R.id.home_variant_summary_fragment;
    public static final int TERMS_CONTINUE_QUOTATION = R.id.home_save_quotation_fragment;
    /**
     * PROPERTY_RESIDENCE and CORRESPONDENCE_ADDRESS both hold the owners data fragment's id.
     */
    public static final int PROPERTY_RESIDENCE = R.id.home_owners_data_fragment;
    public static final int OWNER_DATA = R.id.home_process_summary_fragment;
    public static final int PRODUCT_SELECTION_CONTRACTORS = R.id.home_owner_fill_fragment;
    public static final int CORRESPONDENCE_ADDRESS = R.id.home_owners_data_fragment;
    public static final int SELECTED_VARIANT_LIST = R.id.home_payment_plans_fragment;
    /**
     * PAYMENT_OPTIONS and HOME_CONFIRMATION share the accept statements fragment's id.
     */
    public static final int PAYMENT_OPTIONS = R.id.home_accept_statements_fragment;
    public static final int HOME_CONFIRMATION = R.id.home_accept_statements_fragment;
    public static final int action_variants_to_more_information = R.id.action_variants_to_more_information;
    public static final int action_variants_to_movables_more_information = R.id.action_variants_to_movables_more_information;
    public static final int action_variants_to_upload = R.id.action_variants_to_upload;
    public static final int action_variants_default = R.id.action_variants_default;
    public static final int actionVariantSummaryToFillOwner = R.id.action_variant_summary_to_owner_fill;
    public static final int actionVariantSummaryToUploadData = R.id.action_variant_summary_to_upload;
    public static final int actionVariantSummaryToOverview = R.id.action_variant_summary_to_owners_data;
    public static final int actionOwnersDataFragmentToFillOwnerFragment = R.id.action_owners_data_to_owner_fill;
    // No screen hosts the co-owner form (its fragment stands nowhere), so no action leads there.
    public static final int actionOwnersDataFragmentToFillCoOwnerFragment = R.id.action_owners_data_to_co_owner_fill;
    public static final int actionOwnersDataFragmentToUploadDataFragment = R.id.action_owners_data_to_upload;
    public static final int actionOwnerDataToOverview = R.id.action_owner_fill_to_owners_data;
    public static final int actionFillOwnerFragmentToUploadDataFragment = R.id.action_owner_fill_to_upload;
    /**
     * ownerDataToOverviewAction is the action from process summary to payment plans.
     */
    public static final int ownerDataToOverviewAction = R.id.action_process_summary_to_payment_plans;
    public static final int actionPaymentPlansToUploadData = R.id.action_payment_plans_to_upload;
}
