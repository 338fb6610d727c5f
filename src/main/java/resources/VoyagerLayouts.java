/*
 * Maps R's layout ids for the Voyager activity, components, fragments, list items and one view to
 * constants that binding classes and screens reference. Each field copies an R.layout value and
 * nothing is computed here. Several layouts are reachable by more than one name: six fragments
 * have both a camelCase and a snake_case field, and the insurer data fragment also has
 * fragmentInsurerData, so any alias inflates the same layout and a change to that layout file
 * affects callers of every alias.
 */
package resources;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through VoyagerLayouts; each holds R's value. */
public final class VoyagerLayouts {
  /**
   * The camelCase fields follow the layout file names alphabetically: the activity, then
   * components, fragments, items and the single view.
   */
  public static final int activityPzuVoyager = R.layout.activity_pzu_voyager;
  public static final int componentVoyagerCoverableOption = R.layout.component_voyager_coverable_option;
  public static final int componentVoyagerCustomizeCoverableOption = R.layout.component_voyager_customize_coverable_option;
  public static final int fragmentVoyagerAssistanceMoreInformation = R.layout.fragment_voyager_assistance_more_information;
  public static final int fragmentVoyagerCorrespondenceAddress = R.layout.fragment_voyager_correspondence_address;
  public static final int fragmentVoyagerInitial = R.layout.fragment_voyager_initial;
  public static final int fragmentVoyagerInsurerData = R.layout.fragment_voyager_insurer_data;
  public static final int fragmentVoyagerMoreInformation = R.layout.fragment_voyager_more_information;
  public static final int fragmentVoyagerOfferSummary = R.layout.fragment_voyager_offer_summary;
  public static final int fragmentVoyagerParticipantsData = R.layout.fragment_voyager_participants_data;
  public static final int fragmentVoyagerResidentialAddress = R.layout.fragment_voyager_residential_address;
  public static final int fragmentVoyagerTravelDate = R.layout.fragment_voyager_travel_date;
  public static final int fragmentVoyagerTravelParticipants = R.layout.fragment_voyager_travel_participants;
  public static final int fragmentVoyagerTravelPurpose = R.layout.fragment_voyager_travel_purpose;
  public static final int fragmentVoyagerTravelPurposeMoreInformation = R.layout.fragment_voyager_travel_purpose_more_information;
  public static final int fragmentVoyagerVariantCustomize = R.layout.fragment_voyager_variant_customize;
  public static final int fragmentVoyagerVariants = R.layout.fragment_voyager_variants;
  public static final int fragmentVoyagerWorldQuestions = R.layout.fragment_voyager_world_questions;
  /**
   * Snake_case aliases of six fragment layouts already listed above; each equals its camelCase
   * twin.
   */
  public static final int fragment_voyager_assistance_more_information = R.layout.fragment_voyager_assistance_more_information;
  public static final int fragment_voyager_correspondence_address = R.layout.fragment_voyager_correspondence_address;
  public static final int fragment_voyager_residential_address = R.layout.fragment_voyager_residential_address;
  public static final int fragment_voyager_travel_participants = R.layout.fragment_voyager_travel_participants;
  public static final int fragment_voyager_variant_customize = R.layout.fragment_voyager_variant_customize;
  public static final int fragment_voyager_world_questions = R.layout.fragment_voyager_world_questions;
  public static final int itemVoyagerAllFamily = R.layout.item_voyager_all_family;
  public static final int itemVoyagerAssistanceHeader = R.layout.item_voyager_assistance_header;
  public static final int itemVoyagerCustomizeBasicCoverable = R.layout.item_voyager_customize_basic_coverable;
  public static final int itemVoyagerCustomizeExpandedCoverable = R.layout.item_voyager_customize_expanded_coverable;
  public static final int itemVoyagerHeader = R.layout.item_voyager_header;
  public static final int itemVoyagerInfoText = R.layout.item_voyager_info_text;
  public static final int itemVoyagerParticipant = R.layout.item_voyager_participant;
  public static final int itemVoyagerParticipantData = R.layout.item_voyager_participant_data;
  public static final int itemVoyagerParticipantsNumberPicker = R.layout.item_voyager_participants_number_picker;
  public static final int itemVoyagerPzuCard = R.layout.item_voyager_pzu_card;
  public static final int itemVoyagerQuestionCard = R.layout.item_voyager_question_card;
  public static final int itemVoyagerTravelDate = R.layout.item_voyager_travel_date;
  public static final int itemVoyagerVariant = R.layout.item_voyager_variant;
  public static final int itemVoyagerVariantBasicCoverable = R.layout.item_voyager_variant_basic_coverable;
  public static final int itemVoyagerVariantExpandableCoverable = R.layout.item_voyager_variant_expandable_coverable;
  public static final int viewParticipantData = R.layout.view_participant_data;

  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private VoyagerLayouts() {
  }
  /**
   * A third name for fragment_voyager_insurer_data, equal to fragmentVoyagerInsurerData; its place
   * after the constructor makes it no different from the other static constants.
   */
  public static final int fragmentInsurerData = R.layout.fragment_voyager_insurer_data;
}
