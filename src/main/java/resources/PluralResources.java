/*
 * Holds plural ids for traveller counts: getQuantityString(adultPlural, n, n) picks the plural
 * form by n, so counts such as 1 and 5 can read differently.
 */
package resources;

import pl.jalralin.moje.R;

public abstract class PluralResources {

    static final public int adultPlural = R.plurals.voyager_adult;

    static final public int studentAdultPlural = R.plurals.voyager_student_adult;

    static final public int childPlural = R.plurals.voyager_child;

    static final public int studentChildPlural = R.plurals.voyager_student_child;
}
