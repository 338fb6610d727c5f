/*
 * Lists the three decisions a user statement can carry; UserStatement defaults to NO_DECISION.
 */
package pl.jalralin.moje.models

enum class StatementDecisionType {
    AGREED, DECLINED, NO_DECISION
}
