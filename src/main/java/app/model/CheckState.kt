/*
 * A when on CheckState is exhaustive only if it covers all three values.
 */
package app.model

/**
 * Image state of a check-list item: fine, too few images, or an image the server refused.
 */
enum class CheckState {
    Default,
    CountImage,
    ImageNotAccept
}
