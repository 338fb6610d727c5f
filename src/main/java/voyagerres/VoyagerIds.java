package voyagerres;

import pl.jalralin.moje.R;

/** The travel flow's navigation action ids that the screens name through VoyagerIds; each holds R's value. */
public final class VoyagerIds {
  public static final int actionTravelParticipantsToMoreInformation = R.id.action_travel_participants_to_more_information;
  public static final int actionTravelParticipantsToNextStep = R.id.action_travel_participants_to_next_step;

  private VoyagerIds() {
  }
}
