/*
 * Picks statements out of a nullable list by section or by content id. The finders return the
 * first match, or null for a null list or no match. The filters return a list, which is empty for
 * a null input.
 */
package app.process.statement

import pl.jalralin.moje.core.model.statement.ProcessStatement

/*
 * Stateless filtering/extraction functions producing values for statements lists.
 */

fun findCommissionInformationStatement(statements: List<ProcessStatement>?): ProcessStatement? =
	statements?.find { it.section == StatementSection.COMMISSION_INFORMATION }

fun filterOwuStatements(statements: List<ProcessStatement>?): List<ProcessStatement> =
	statements?.filter { isOwu(it) } ?: emptyList()

fun findPaymentInformationStatement(statements: List<ProcessStatement>?): ProcessStatement? =
	statements?.find { it.section == StatementSection.PAYMENT_INFORMATION }

fun filterPersonalDataAdministratorStatements(statements: List<ProcessStatement>?): List<ProcessStatement> =
	statements?.filter { it.section == StatementSection.PERSONAL_DATA_ADMINISTRATOR_INFO } ?: emptyList()

/**
 * Keeps statements outside the four dedicated sections. OWU statements are not excluded, so they
 * appear both here and in filterOwuStatements.
 */
fun excludeSpecialStatements(statements: List<ProcessStatement>?): List<ProcessStatement> =
	statements?.filter {
		it.section != StatementSection.COMMISSION_INFORMATION &&
		it.section != StatementSection.PAYMENT_INFORMATION &&
		it.section != StatementSection.PERSONAL_DATA_ADMINISTRATOR_INFO &&
		it.section != StatementSection.RODO_AGREEMENT
	} ?: emptyList()

/**
 * Matched by contentId rather than section, so the same statement can also be kept by
 * excludeSpecialStatements.
 */
fun findRevocationOfConsentStatement(statements: List<ProcessStatement>?): ProcessStatement? =
	statements?.find { it.contentId == "KLAUZULA_ODWOLANIE_ZGODY" }

fun isOwu(statement: ProcessStatement?): Boolean =
	statement?.section == StatementSection.OWU
