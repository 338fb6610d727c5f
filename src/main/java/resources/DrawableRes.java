/*
 * Maps home insurance choices and a few widget backgrounds to drawable ids. Several names resolve
 * to the same drawable: nonResidentialBuilding, other and additionalBuildingsEmpty share one, and
 * homeRenewalOffer shares house's. Changing one of those resources therefore changes every screen
 * that uses any of its names.
 */
package resources;

import pl.jalralin.moje.R;

/** Drawables of the widget library and the home insurance screens (plain shapes in their colours). */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int house = R.drawable.home_house;
    public static final int apartment = R.drawable.home_apartment;
    public static final int nonResidentialBuilding = R.drawable.home_other;
    public static final int gravestone = R.drawable.home_gravestone;
    /**
     * The yes and no suffixes pair with the built and in-construction drawables exactly as
     * written: houseNo gives the built house and houseYes the house in construction, and the
     * apartment fields follow the same pattern.
     */
    public static final int houseNo = R.drawable.home_house_built;
    public static final int houseYes = R.drawable.home_house_in_construction;
    public static final int apartmentNo = R.drawable.home_apartment_built;
    public static final int apartmentYes = R.drawable.home_apartment_in_construction;
    public static final int other = R.drawable.home_other;
    public static final int yesImage = R.drawable.home_yes;
    public static final int noImage = R.drawable.home_no;
    public static final int ownerIcon = R.drawable.home_owner;
    public static final int tenantIcon = R.drawable.home_tenant;
    public static final int additionalBuildingsEmpty = R.drawable.home_other;
    public static final int homeRenewalOffer = R.drawable.home_house;
    public static final int chipBackground = R.drawable.ui_chip_background;
    public static final int segmentSelectedBackground = R.drawable.ui_segment_selected_background;
    public static final int segmentedButtonBackground = R.drawable.ui_segmented_button_background;
}
