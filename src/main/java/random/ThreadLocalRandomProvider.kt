/*
 * Hands out the calling thread's ThreadLocalRandom, so each returned Random belongs to the thread
 * that asked for it.
 */
package random

import rng.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
