package app.util

import java.lang.ref.WeakReference
import java.util.AbstractCollection
import java.util.EmptyStackException

/**
 * A collection in which the [java.lang.ref.Reference]s to its children are not
 * strong.  This class has a workhorse method [countLive] that does
 * a pass through the list removing cleared references and counting how many remain.
 */
class WeakCollection<T> : AbstractCollection<T>() {
    /** The underlying collection    */
    private val references: MutableList<WeakReference<T>> = ArrayList()

    /** Clear all cleared references    */
    private fun removeCleared() {
        // Removing through the iterator avoids ConcurrentModificationException during the pass.
        val iter: MutableIterator<WeakReference<T>> = references.iterator()
        while (iter.hasNext()) {
            val t: WeakReference<T> = iter.next()
            if (t.get() == null) {
                iter.remove()
            }
        }
    }

    /**
     * Only a weak reference is kept. The element can disappear once nothing else holds it
     * strongly.
     */
    override fun add(element: T): Boolean {
        return references.add(WeakReference(element))
    }

    /**
     * Do a pass through the collection and return how many references still
     * remain.
     *
     * @return the number of still-reference children elements.
     */
    fun countLive(): Int {
        removeCleared()
        return references.size
    }

    override fun clear() {
        references.clear()
    }

    override fun contains(element: T): Boolean {
        // A null element never matches, because a cleared reference also returns null.
        if (element == null) {
            return false
        }
        for (weakReference: WeakReference<T> in references) {
            if ((element == weakReference.get())) {
                return true
            }
        }
        return false
    }

    override fun iterator(): MutableIterator<T> {
        return WeakIterator(references.iterator())
    }

    /**
     * Look at the top of the stack--the last value added and return that one,
     *
     * @return the top of the stack
     * @exception EmptyStackException if the reference stack is empty.
     */
    fun peek(): T? {
        // Scans from newest to oldest and skips cleared references. This never returns null: it
        // throws when no live element remains.
        var i: Int = references.size - 1
        while (true) {
            if (i >= 0) {
                val value: T? = references.get(i--).get()
                if (value != null) {
                    return value
                }
            } else {
                throw EmptyStackException()
            }
        }
    }

    override fun remove(element: T): Boolean {
        var i = 0
        // Removes only the first live match. A null element never matches.
        while (element != null && i < references.size) {
            if (element == references[i].get()) {
                references.removeAt(i)
                return true
            } else {
                i++
            }
        }
        return false
    }

    /**
     * Reading size prunes cleared references, so it changes the underlying list.
     */
    override val size: Int
        get() {
            return countLive()
        }

    /**
     * An iterator class for the WeakCollection that weeds out any that have
     * been expunged.
     *
     * @param T the type of object to which we are holding a weak reference
     */
    private class WeakIterator<T>(
        private val iterator: MutableIterator<WeakReference<T>>
    ) : MutableIterator<T> {
        /**
         * Holds the element found by hasNext strongly, so it cannot be cleared before next()
         * returns it.
         */
        private var nextItem: T? = null
        override fun hasNext(): Boolean {
            if (nextItem != null) {
                return true
            }
            while (iterator.hasNext()) {
                val nextReference: WeakReference<T> = iterator.next()
                val tmp: T? = nextReference.get()
                if (tmp != null) {
                    nextItem = tmp
                    return true
                }
            }
            return false
        }

        override fun next(): T {
            var result: T? = nextItem
            nextItem = null
            // Skips cleared references. It throws NoSuchElementException when the underlying
            // iterator runs out.
            while (result == null) {
                result = iterator.next().get()
            }
            return result
        }

        override fun remove() {
            iterator.remove()
        }
    }
}
