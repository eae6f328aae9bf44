/*
 * Converts a count in any DurationUnit into the packed Long form of Duration. It uses the
 * nanosecond encoding for values in the exact range and clamped milliseconds for larger ones.
 * millisToDuration always takes the millisecond path, so 3 ms is stored as (3 shl 1) + 1 = 7.
 */
package app.time

import kotlin.time.DurationUnit

/** Creates a [Duration] from the receiver, taken as a value in milliseconds. */
fun Long.millisToDuration(): Duration = encodeMillis(this)

/** Encodes a millisecond value: shifted left by one with the lowest bit set. */
private fun encodeMillis(millis: Long): Duration = Duration((millis shl 1) + 1L)

/** Encodes a nanosecond value: shifted left by one with the lowest bit clear. */
private fun encodeNanos(nanos: Long): Duration = Duration(nanos shl 1)

/**
 * Creates a [Duration] value from [long] interpreted as a quantity in the given time [unit].
 * Values that fit in the nanosecond range are stored as nanoseconds, others as clamped milliseconds.
 */
fun toDurationValue(long: Long, unit: DurationUnit): Duration {
    // This is the exact-nanosecond limit in unit, and coarser units truncate it: SECONDS gives
    // 4611686018.
    val maxNanos =
        convertDurationUnit(
            4611686018426999999L,
            sourceUnit = DurationUnit.NANOSECONDS,
            targetUnit = unit
        )
    // Values inside this range still fit in a Long as nanoseconds after shl 1.
    return if (long in -maxNanos..maxNanos) {
        // For 5 seconds, 5 is within the SECONDS limit, so it becomes 5000000000 nanoseconds and
        // is stored as 10000000000 with the low bit clear.
        encodeNanos(convertDurationUnit(long, sourceUnit = unit, targetUnit = DurationUnit.NANOSECONDS))
    } else {
        // Clamping keeps (4611686018427387903 shl 1) + 1 equal to Long.MAX_VALUE, so the encoding
        // cannot overflow.
        encodeMillis(
            long.convertTimeUnit(sourceUnit = unit, targetUnit = DurationUnit.MILLISECONDS)
                .coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }
}
