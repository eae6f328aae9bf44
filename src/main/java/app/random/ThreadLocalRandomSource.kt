/*
 * Serves each getRandom call with whatever its own RandomHolder's get returns.
 */
package app.random

class ThreadLocalRandomSource : RandomSource() {
    private val randomHolder = RandomHolder()
    override fun getRandom(): java.util.Random {
        return randomHolder.get()
    }
}
