/*
 * Defines storage for message actions keyed by gid and action, with a default insert that skips
 * pairs already stored.
 */
package app.notification.storage

import pl.jalralin.moje.storage.database.main.entity.MessageActions

interface MessageActionsStore {
    fun insert(messageActions: MessageActions)
    fun getAll(): List<MessageActions>
    fun countActions(gid: String, action: String): Int
    /**
     * Returns true only when it inserted; a count of 1 or more for the same gid and action returns
     * false.
     */
    fun insertIfAbsent(messageActions: MessageActions): Boolean {
        val existing = countActions(messageActions.gid, messageActions.action)

        if (existing > 0)
            return false

        insert(messageActions)

        return true
    }
    fun saveAll(nonExistentActions: List<MessageActions>, gid: String)
}
