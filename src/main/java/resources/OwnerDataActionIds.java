package resources;

import pl.jalralin.moje.R;

/** The motor owners' screen's actions in the motor graph (res/xml/help); each holds R's value. */
public final class OwnerDataActionIds {
    private OwnerDataActionIds() {
    }

    public static final int solteZaId = R.id.action_ownersData_to_solteZa;
    public static final int fillCoOwner1Id = R.id.action_ownersData_to_fillCoOwner1;
    public static final int fillCoOwner2Id = R.id.action_ownersData_to_fillCoOwner2;
    public static final int uploadId = R.id.action_ownersData_to_uploadData;
    public static final int overviewId = R.id.action_ownersData_to_ixraNoAddress;
}
