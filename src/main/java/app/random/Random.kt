/*
 * Gives callers one process-wide random source. Every call on the class name goes through
 * DefaultRandom to a single instance from RandomFactory.getDefault().
 */
package app.random

import java.io.Serializable
import platform.RandomFactory

abstract class Random {
    /**
     * The companion lets Random.nextInt() be called directly on the class name, forwarding to one
     * shared default instance.
     */
    companion object DefaultRandom : Random(), Serializable {
        /**
         * Fetched once, when the companion is first initialised, and then shared by every later
         * call.
         */
        private val defaultInstance: Random = RandomFactory.getDefault()

        override fun nextInt(): Int {
            return defaultInstance.nextInt()
        }

        override fun nextInt(bound: Int): Int {
            return defaultInstance.nextInt(bound)
        }
    }

    abstract fun nextInt(bound: Int): Int
    abstract fun nextInt(): Int

}
