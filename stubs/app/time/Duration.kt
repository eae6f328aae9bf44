// Stands in for kotlin.time.Duration as the time copy in app/time builds it: the stdlib keeps
// Duration's raw-value constructor internal, so this is a Duration from an encoded raw value.
package app.time

@JvmInline
value class Duration internal constructor(private val rawValue: Long)
