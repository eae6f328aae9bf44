/*
 * Lists three suspension states; SuspendIntrinsics exposes COROUTINE_SUSPENDED as its marker
 * value.
 */
package app.coroutine

public enum class SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
