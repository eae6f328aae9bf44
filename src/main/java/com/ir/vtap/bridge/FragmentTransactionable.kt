/*
 * Lets a caller ask an implementer to reset its fragments through one method.
 */
package com.ir.vtap.bridge

interface FragmentTransactionable {
    fun resetFragments()
}
