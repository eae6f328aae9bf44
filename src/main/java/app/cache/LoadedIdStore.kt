/*
 * Records ids in a hash set; add and save are identical and return false for a duplicate.
 */
package app.cache

/**
 * Ids whose images have been requested.
 */
class LoadedIdStore {
    private val ids = HashSet<Any>()

    fun add(id: Any) = ids.add(id)

    fun save(id: Any) = ids.add(id)
}
