package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
 * overflow.
 */
internal fun Long.convertTimeUnit(sourceUnit: DurationUnit, targetUnit: DurationUnit) = targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())

/** Same conversion as [convertTimeUnit], taking the value as a parameter. */
fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit) = targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
