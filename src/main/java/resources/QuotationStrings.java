package resources;

import pl.jalralin.moje.R;

/** The insurance distributor screen's texts. */
public abstract class QuotationStrings {

    static final public int title = R.string.quotation_distributor_title;
}
