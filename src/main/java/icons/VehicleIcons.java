package icons;

import pl.jalralin.moje.R;

/** Icons of the motor upsell's coverage options, under the names the cards use. */
public final class VehicleIcons {
    private VehicleIcons() {
    }

    public static final int assistanceSuper = R.drawable.upsell_assistance_super;
    public static final int assistanceService = R.drawable.upsell_assistance_service;
    public static final int autoTires = R.drawable.upsell_auto_tires;
    public static final int otherCoverage = R.drawable.upsell_other_coverage;
}
