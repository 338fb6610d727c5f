/*
 * Copies the view ids that the Voyager flow's cards, lists, headers and pickers use into constants
 * for binding classes and screens. Each value equals its R.id field, so renaming an id in a layout
 * changes R and breaks the matching constant at build time.
 */
package resources;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through VoyagerResources; each holds R's value. */
public final class VoyagerResources {
  /**
   * Fields are listed alphabetically and each keeps the id's own name.
   */
  public static final int assistanceSubtitle = R.id.assistanceSubtitle;
  public static final int assistanceTitle = R.id.assistanceTitle;
  public static final int cardCheckBox = R.id.cardCheckBox;
  public static final int cardDetailEditText = R.id.cardDetailEditText;
  public static final int cardEditText = R.id.cardEditText;
  public static final int cardIcon = R.id.cardIcon;
  public static final int cardSubtitle = R.id.cardSubtitle;
  public static final int cardTitle = R.id.cardTitle;
  public static final int checkBox = R.id.checkBox;
  public static final int coverableDetails = R.id.coverableDetails;
  public static final int coverableSpinner = R.id.coverableSpinner;
  public static final int coverableTitle = R.id.coverableTitle;
  public static final int headerTitle = R.id.headerTitle;
  public static final int infoIcon = R.id.infoIcon;
  public static final int label = R.id.label;
  public static final int numberPicker = R.id.numberPicker;
  public static final int participantCheckBox = R.id.participantCheckBox;
  public static final int participantData = R.id.participantData;
  public static final int participantEditText = R.id.participantEditText;
  public static final int participantImage = R.id.participantImage;
  public static final int questionsButton = R.id.questionsButton;
  public static final int questionsList = R.id.questionsList;
  public static final int variantsButton = R.id.variantsButton;
  public static final int variantsList = R.id.variantsList;

  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private VoyagerResources() {
  }
}
