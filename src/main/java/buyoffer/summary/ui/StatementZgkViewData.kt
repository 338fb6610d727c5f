package buyoffer.summary.ui

import statement.StatementCheckBoxViewData

/** A statement of the process summary, as its view names it: the statement checkbox's view data. */
typealias StatementZgkViewData = StatementCheckBoxViewData
