/*
 * Keeps a HomeApiRepository in a private field and exposes no members.
 */
package home2

import pl.jalralin.moje.network.repository.HomeApiRepository

class HomeRepositoryHolder(private val homeApiRepository: HomeApiRepository)
