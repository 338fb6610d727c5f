package pl.jalralin.moje.app.res.item

import pl.jalralin.moje.R

/** The insurance distributors screen's title. */
val QuotationCompanyTitle = R.string.quotation_company_title
