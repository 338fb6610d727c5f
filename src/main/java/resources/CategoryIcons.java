/*
 * Gathers the drawable ids of the travel activity categories and of the unchecked option marker.
 * The class is abstract and declares no constructor, so it cannot be instantiated directly, only
 * subclassed.
 */
package resources;

import pl.jalralin.moje.R;

public abstract class CategoryIcons {

    static final public int highRiskSports = R.drawable.ic_voyager_category_high_risk_sports;

    static final public int competitiveSports = R.drawable.ic_voyager_category_competitive_sports;

    static final public int learningWork = R.drawable.ic_voyager_category_learning_work;

    static final public int manualLabor = R.drawable.ic_voyager_category_manual_labor;

    static final public int skiSnowboard = R.drawable.ic_voyager_category_ski_snowboard;

    static final public int tourism = R.drawable.ic_voyager_category_tourism;

    static final public int iconUnchecked = R.drawable.ic_voyager_option_unchecked;
}
