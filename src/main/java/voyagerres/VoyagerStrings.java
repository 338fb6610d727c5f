package voyagerres;

import pl.jalralin.moje.R;

/** The travel flow's strings that the screens name through VoyagerStrings; each holds R's value. */
public final class VoyagerStrings {
  public static final int participantNumberLabel = R.string.voyager_participant_number_label;

  private VoyagerStrings() {
  }
}
