/*
 * Gives view and navigation ids names that code can reference without R.id. Every field is a
 * public static final int: the letter-named fields hold literals, the rest copy R.id ids, most
 * under the id's own name and some under a renamed one.
 */
package resources;

import pl.jalralin.moje.R;

/**
 * Abstract and static-only, so it is read through its fields and never instantiated.
 */
public abstract class ViewResources {

    /**
     * viewA through viewZ hold literals that rise with the letter; like every literal here, they
     * stay fixed even when R ids are regenerated.
     */
    static final public int viewA = 2131362173;

    static final public int viewB = 2131362194;

    static final public int viewC = 2131362263;

    static final public int viewD = 2131362276;

    static final public int viewE = 2131362278;

    static final public int viewF = 2131362333;

    static final public int viewG = 2131362345;

    static final public int viewH = 2131362346;

    static final public int viewI = 2131362349;

    static final public int viewJ = 2131362352;

    static final public int viewK = 2131362353;

    static final public int viewL = 2131362354;

    static final public int viewM = 2131362355;

    static final public int viewN = 2131362356;

    static final public int viewO = 2131362364;

    static final public int viewP = 2131362373;

    static final public int viewQ = 2131362374;

    static final public int viewR = 2131362375;

    static final public int viewS = 2131362390;

    static final public int viewT = 2131362396;

    static final public int viewU = 2131362423;

    static final public int viewV = 2131362460;

    static final public int viewW = 2131362466;

    static final public int viewX = 2131362487;

    static final public int viewY = 2131362491;

    static final public int viewZ = 2131362492;

    /**
     * viewA0 through viewZ0 also rise with the letter and all lie above viewZ, so none repeats a
     * value from the first series.
     */
    static final public int viewA0 = 2131363041;

    static final public int viewB0 = 2131363042;

    static final public int viewC0 = 2131363043;

    static final public int viewD0 = 2131363070;

    static final public int viewE0 = 2131363076;

    static final public int viewF0 = 2131363077;

    static final public int viewG0 = 2131363083;

    static final public int viewH0 = 2131363084;

    static final public int viewI0 = 2131363085;

    static final public int viewJ0 = 2131363094;

    static final public int viewK0 = 2131363113;

    static final public int viewL0 = 2131363117;

    static final public int viewM0 = 2131363118;

    static final public int viewN0 = 2131363155;

    static final public int viewO0 = 2131363164;

    static final public int viewP0 = 2131363165;

    static final public int viewQ0 = 2131363204;

    static final public int viewR0 = 2131363230;

    static final public int viewS0 = 2131363274;

    static final public int viewT0 = 2131363297;

    static final public int viewU0 = 2131363352;

    static final public int viewV0 = 2131363358;

    static final public int viewW0 = 2131363380;

    static final public int viewX0 = 2131363381;

    static final public int viewY0 = 2131363382;

    static final public int viewZ0 = 2131363388;

    /**
     * The viewLower series holds the smallest literals in the class, all below viewA.
     */
    static final public int viewLowerA = 2131361867;

    /**
     * viewLowerA0 through viewLowerZ0 rise with the letter and sit between viewZ and viewA0.
     */
    static final public int viewLowerA0 = 2131362571;

    /**
     * viewLowerA1 through viewLowerK1 hold the largest literals, all above viewZ0.
     */
    static final public int viewLowerA1 = 2131363403;

    static final public int viewLowerB = 2131361887;

    static final public int viewLowerB0 = 2131362576;

    static final public int viewLowerB1 = 2131363404;

    static final public int viewLowerC = 2131361888;

    static final public int viewLowerC0 = 2131362620;

    static final public int viewLowerC1 = 2131363405;

    static final public int viewLowerD = 2131361905;

    static final public int viewLowerD0 = 2131362638;

    static final public int viewLowerD1 = 2131363430;

    static final public int viewLowerE = 2131361911;

    static final public int viewLowerE0 = 2131362651;

    static final public int viewLowerE1 = 2131363432;

    static final public int viewLowerF = 2131361913;

    static final public int viewLowerF0 = 2131362664;

    static final public int viewLowerF1 = 2131363435;

    static final public int viewLowerG = 2131361914;

    static final public int viewLowerG0 = 2131362665;

    static final public int viewLowerG1 = 2131363438;

    static final public int viewLowerH = 2131361924;

    static final public int viewLowerH0 = 2131362677;

    static final public int viewLowerH1 = 2131363439;

    static final public int viewLowerI = 2131361925;

    static final public int viewLowerI0 = 2131362678;

    static final public int viewLowerI1 = 2131363449;

    static final public int viewLowerJ = 2131361941;

    static final public int viewLowerJ0 = 2131362807;

    static final public int viewLowerJ1 = 2131363481;

    static final public int viewLowerK = 2131361958;

    static final public int viewLowerK0 = 2131362808;

    /**
     * The 1 series stops here; viewLowerL and later letters have only the plain and 0 forms.
     */
    static final public int viewLowerK1 = 2131363489;

    static final public int viewLowerL = 2131361965;

    static final public int viewLowerL0 = 2131362837;

    static final public int viewLowerM = 2131361966;

    static final public int viewLowerM0 = 2131362859;

    static final public int viewLowerN = 2131361967;

    static final public int viewLowerN0 = 2131362872;

    static final public int viewLowerO = 2131361968;

    static final public int viewLowerO0 = 2131362886;

    static final public int viewLowerP = 2131361969;

    static final public int viewLowerP0 = 2131362888;

    static final public int viewLowerQ = 2131361970;

    static final public int viewLowerQ0 = 2131362890;

    static final public int viewLowerR = 2131361971;

    static final public int viewLowerR0 = 2131362891;

    static final public int viewLowerS = 2131361991;

    static final public int viewLowerS0 = 2131362917;

    static final public int viewLowerT = 2131361993;

    static final public int viewLowerT0 = 2131362927;

    static final public int viewLowerU = 2131361995;

    static final public int viewLowerU0 = 2131362958;

    static final public int viewLowerV = 2131361998;

    static final public int viewLowerV0 = 2131362959;

    static final public int viewLowerW = 2131362003;

    static final public int viewLowerW0 = 2131362960;

    static final public int viewLowerX = 2131362021;

    static final public int viewLowerX0 = 2131363016;

    static final public int viewLowerY = 2131362048;

    static final public int viewLowerY0 = 2131363017;

    static final public int viewLowerZ = 2131362157;

    /**
     * Last literal; across the five series no two literals are equal, since their value ranges do
     * not overlap.
     */
    static final public int viewLowerZ0 = 2131363020;

  // Names that the binding classes use; each holds R's value.
  public static final int addressCard = R.id.addressCard;
  /**
   * addressCard and addressCardView copy two separate ids, not aliases of one view.
   */
  public static final int addressCardView = R.id.addressCardView;
  public static final int addressEditText = R.id.addressEditText;
  public static final int addressSecondText = R.id.addressSecondText;
  /**
   * addressText, addressSecondText and addressEditText copy three separate ids.
   */
  public static final int addressText = R.id.addressText;
  public static final int addressView = R.id.addressView;
  public static final int answerText = R.id.answerText;
  public static final int appBar = R.id.appBar;
  public static final int birthDateEditText = R.id.birthDateEditText;
  public static final int bottomDescription = R.id.bottomDescription;
  public static final int cardView = R.id.cardView;
  public static final int checkBox = R.id.checkBox;
  public static final int contentLayout = R.id.contentLayout;
  public static final int correspondenceView = R.id.correspondenceView;
  public static final int customizeButton = R.id.customizeButton;
  public static final int dateEndEditText = R.id.dateEndEditText;
  public static final int editOfferButton = R.id.editOfferButton;
  public static final int emailEditText = R.id.emailEditText;
  public static final int errorView = R.id.errorView;
  public static final int expandLayout = R.id.expandLayout;
  public static final int firstRadioButton = R.id.firstRadioButton;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int headerText = R.id.headerText;
  public static final int hintText = R.id.hintText;
  public static final int icon = R.id.icon;
  public static final int imageCard = R.id.imageCard;
  public static final int infoText = R.id.infoText;
  /**
   * label, labelText and labelTextView are three separate ids, not aliases.
   */
  public static final int label = R.id.label;
  public static final int labelText = R.id.labelText;
  public static final int labelTextView = R.id.labelTextView;
  /**
   * The four moreInformation fields copy separate ids for the fab, the scroll view and two texts.
   */
  public static final int moreInformationFab = R.id.moreInformationFab;
  public static final int moreInformationFirstText = R.id.moreInformationFirstText;
  public static final int moreInformationScrollView = R.id.moreInformationScrollView;
  public static final int moreInformationSecondText = R.id.moreInformationSecondText;
  public static final int nameEditText = R.id.nameEditText;
  public static final int nextButton = R.id.nextButton;
  public static final int optionsContainer = R.id.optionsContainer;
  public static final int participantCard = R.id.participantCard;
  public static final int participantView = R.id.participantView;
  /**
   * participantCard, participantView and participantsRecyclerView are three separate ids, not
   * aliases of one view.
   */
  public static final int participantsRecyclerView = R.id.participantsRecyclerView;
  public static final int peselEditText = R.id.peselEditText;
  public static final int phoneNumberEditText = R.id.phoneNumberEditText;
  public static final int priceBeforeDiscountTextView = R.id.priceBeforeDiscountTextView;
  /**
   * Shares its name with StringResources.primaryButton but holds a view id; static imports of both
   * classes make the simple name ambiguous, so qualify it.
   */
  public static final int primaryButton = R.id.primaryButton;
  public static final int profileAddressView = R.id.profileAddressView;
  public static final int progressView = R.id.progressView;
  /**
   * radioGroup, firstRadioButton and secondRadioButton copy three separate ids; the fields do not
   * record which button sits in which group.
   */
  public static final int radioGroup = R.id.radioGroup;
  public static final int recommendedBadge = R.id.recommendedBadge;
  /**
   * recyclerView is the generic one; the participants, travelDate, travelPurpose and variant
   * RecyclerView fields copy their own ids.
   */
  public static final int recyclerView = R.id.recyclerView;
  public static final int scrollView = R.id.scrollView;
  public static final int secondRadioButton = R.id.secondRadioButton;
  public static final int startDate = R.id.startDate;
  public static final int subtitleText = R.id.subtitleText;
  public static final int summaryActionText = R.id.summaryActionText;
  public static final int summaryArrowText = R.id.summaryArrowText;
  public static final int summaryBottom = R.id.summaryBottom;
  public static final int summaryCaption = R.id.summaryCaption;
  public static final int summaryCardView = R.id.summaryCardView;
  public static final int summaryCardWithArrow = R.id.summaryCardWithArrow;
  public static final int summaryDetails = R.id.summaryDetails;
  public static final int summaryEnd = R.id.summaryEnd;
  public static final int summaryEndIconText = R.id.summaryEndIconText;
  public static final int summaryFooter = R.id.summaryFooter;
  public static final int summaryIconText = R.id.summaryIconText;
  public static final int summaryInfoCard = R.id.summaryInfoCard;
  public static final int summaryLabel = R.id.summaryLabel;
  public static final int summaryList = R.id.summaryList;
  public static final int summaryNote = R.id.summaryNote;
  public static final int summaryPrice = R.id.summaryPrice;
  public static final int summarySecondaryButton = R.id.summarySecondaryButton;
  public static final int summarySubtitle = R.id.summarySubtitle;
  /**
   * Same name as StringResources.summaryTitle, which holds a string id; qualify with the class
   * name when both are in scope.
   */
  public static final int summaryTitle = R.id.summaryTitle;
  public static final int summaryValue = R.id.summaryValue;
  public static final int surnameEditText = R.id.surnameEditText;
  public static final int switchButton = R.id.switchButton;
  public static final int topDescription = R.id.topDescription;
  public static final int travelDateRecyclerView = R.id.travelDateRecyclerView;
  public static final int travelPurposeRecyclerView = R.id.travelPurposeRecyclerView;
  public static final int unavailabilityComposeView = R.id.unavailabilityComposeView;
  public static final int variantPrimaryButton = R.id.variantPrimaryButton;
  public static final int variantRecyclerView = R.id.variantRecyclerView;
  /**
   * Keeps the id's snake_case name, while the next three rename theirs to camelCase, so look up
   * the R name before searching for these.
   */
  public static final int action_world_questions_next = R.id.action_world_questions_next;
  /**
   * Copies action_travel_purpose_to_next_step; the two after it copy the more information action
   * ids.
   */
  public static final int actionTravelPurposeToNextStep = R.id.action_travel_purpose_to_next_step;
  public static final int actionTravelPurposeToMoreInformation = R.id.action_travel_purpose_to_more_information;
  public static final int actionTravelPurposeMoreInformationToMoreInformation = R.id.action_travel_purpose_more_information_to_more_information;

  // The travel purchase's variants and the steps after them.
  public static final int selectionIndicator = R.id.selectionIndicator;
  /**
   * a_variant_customize, s_assistance_more_information and a_variant_to_more_information all copy
   * ids that start with action_variants_to_, whatever their own prefix.
   */
  public static final int a_variant_customize = R.id.action_variants_to_customize;
  public static final int s_assistance_more_information = R.id.action_variants_to_assistance_more_information;
  public static final int a_variant_to_more_information = R.id.action_variants_to_more_information;
  /**
   * a_variant_to_overview copies action_variants_to_summary, the only variants action naming the
   * summary.
   */
  public static final int a_variant_to_overview = R.id.action_variants_to_summary;
  /**
   * This id starts from the assistance more information id rather than from the variants.
   */
  public static final int a_assistance_more_information_to_more_information = R.id.action_assistance_more_information_to_more_information;
  /**
   * offerSummaryDefaultAction copies the insurer data action and offerSummaryToSaveQuotationAction
   * the save quotation one, both from the summary id.
   */
  public static final int offerSummaryDefaultAction = R.id.action_summary_to_insurer_data;
  public static final int offerSummaryToSaveQuotationAction = R.id.action_summary_to_save_quotation;
  /**
   * Copies action_insurer_data_to_residential_address, the id that continues from insurer data.
   */
  public static final int actionOwnerDataToOverview = R.id.action_insurer_data_to_residential_address;
  /**
   * Continues the chain from residential address to correspondence address.
   */
  public static final int action_residential_next = R.id.action_residential_to_correspondence_address;
  /**
   * The with and without address fields copy two actions out of the correspondence address id, one
   * to participants data and one straight to regulations.
   */
  public static final int action_correspondence_with_address = R.id.action_correspondence_address_to_participants_data;
  public static final int action_correspondence_without_address = R.id.action_correspondence_address_to_regulations;
  /**
   * Participants data also goes to regulations, so both correspondence branches end at the
   * regulations id.
   */
  public static final int participantsDataNextAction = R.id.action_participants_data_to_regulations;
}
