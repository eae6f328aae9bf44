package com.ir.vtap.bridge

/** An activity whose fragment back stack can be cleared (after a forced logout). */
interface FragmentTransactionable {
    fun resetFragments()
}
