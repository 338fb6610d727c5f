/*
 * Collects the string ids shown across the travel insurance purchase flow: coverage names,
 * activity categories, destination questions, travel purpose, participants, assistance, the
 * leave-confirmation dialog and insured data. Each field is an id passed to getString or setText,
 * never the text itself. The class is abstract and declares no constructor, so it is not
 * instantiated directly.
 */
package resources;

import pl.jalralin.moje.R;

public abstract class CoverageStrings {

    /**
     * Coverage names come first, one per coverable option, followed by the info message and the
     * luggage-with-sports label.
     */
    static final public int coverableMedicalTreatmentCosts = R.string.voyager_coverable_medical_treatment_costs;

    static final public int coverableAssistancePackage = R.string.voyager_coverable_assistance_package;

    static final public int coverablePersonalAccident = R.string.voyager_coverable_personal_accident;

    static final public int coverablePrivateLiability = R.string.voyager_coverable_private_liability;

    static final public int coverableTravelLuggage = R.string.voyager_coverable_travel_luggage;

    static final public int coverableCompetitiveSports = R.string.voyager_coverable_competitive_sports;

    static final public int infoMessage = R.string.voyager_info_message;

    static final public int luggageWithSportsLabel = R.string.voyager_luggage_with_sports_label;

    /**
     * Each category label shares its category name with a drawable in CategoryIcons, so
     * categoryTourism pairs with CategoryIcons.tourism, for example.
     */
    static final public int categoryHighRiskSports = R.string.voyager_category_high_risk_sports;

    static final public int categoryCompetitiveSports = R.string.voyager_category_competitive_sports;

    static final public int categoryLearningWork = R.string.voyager_category_learning_work;

    static final public int categoryManualLabor = R.string.voyager_category_manual_labor;

    static final public int categorySkiSnowboard = R.string.voyager_category_ski_snowboard;

    static final public int categoryTourism = R.string.voyager_category_tourism;

    /**
     * From here some fields keep the resource's snake_case name instead of camelCase, and callers
     * must use each name exactly as declared.
     */
    static final public int voyager_world_questions_title = R.string.voyager_world_questions_title;

    static final public int voyager_usa_question_title = R.string.voyager_usa_question_title;

    static final public int voyager_other_countries_question_title = R.string.voyager_other_countries_question_title;

    static final public int voyager_other_countries_default_description = R.string.voyager_other_countries_default_description;

    static final public int voyager_other_countries_bottom_description = R.string.voyager_other_countries_bottom_description;

    static final public int travelPurposeTitle = R.string.voyager_travel_purpose_title;

    static final public int travelPurposeHeader = R.string.voyager_travel_purpose_header;

    static final public int travelPurposePolandInfo = R.string.voyager_travel_purpose_poland_info;

    static final public int diagnosticTreatmentLabel = R.string.voyager_diagnostic_treatment_label;

    static final public int voyager_participants_title = R.string.voyager_participants_title;

    static final public int voyager_participants_header = R.string.voyager_participants_header;

    static final public int voyager_participants_owner_question = R.string.voyager_participants_owner_question;

    /**
     * The max-travellers text and the min-one error are message ids only; the actual traveller
     * limits are not held in this class.
     */
    static final public int voyager_participants_max_travelers = R.string.voyager_participants_max_travelers;

    static final public int voyager_participants_min_one_error = R.string.voyager_participants_min_one_error;

    static final public int assistance_header_title = R.string.voyager_assistance_header_title;
    static final public int assistance_header_description = R.string.voyager_assistance_header_description;
    static final public int assistance_package_label = R.string.voyager_assistance_package;
    /**
     * The confirm dialog's primary button uses the stay text and its secondary button the leave
     * text.
     */
    static final public int confirm_dialog_title = R.string.voyager_customize_confirm_title;
    static final public int confirm_dialog_primary_button = R.string.voyager_customize_confirm_stay;
    static final public int confirm_dialog_secondary_button = R.string.voyager_customize_confirm_leave;
    static final public int voyager_luggage_checkbox_label = R.string.voyager_luggage_checkbox;
    static final public int insured_address_title = R.string.voyager_insured_address_title;
    static final public int rightIconInfo = R.string.voyager_right_icon_info;
    static final public int insurerDataTitle = R.string.voyager_insurer_data_title;
    /**
     * numberedParticipantTitle and participantTitle hold the same id, so either name yields the
     * same text.
     */
    static final public int numberedParticipantTitle = R.string.voyager_numbered_participant_title;
    static final public int participantsDataTitle = R.string.voyager_participants_data_title;
    static final public int participantTitle = R.string.voyager_numbered_participant_title;
    static final public int peselLockedMessage = R.string.voyager_pesel_locked_message;
    static final public int loadOfferVariant = R.string.voyager_load_offer_variant;
}
