package statement

/** The document of a statement, as the download callbacks name it: the checkbox's document. */
typealias StatementDocument = StatementCheckBoxDocument
