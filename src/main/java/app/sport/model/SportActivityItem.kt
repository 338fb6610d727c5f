package app.sport.model

/** One row of the sport activity lists: a visit from the history, a facility's activity or a favourite. */
interface SportActivityItem
