// Stands in for kotlin.random's platform random base and its per-thread holder, which the stdlib
// keeps internal: a Random drawing from a java.util.Random, one per thread.
package app.random

abstract class RandomSource : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(bound: Int): Int = getRandom().nextInt(bound)
}

class RandomHolder : ThreadLocal<java.util.Random>() {
    override fun initialValue() = java.util.Random()
}
