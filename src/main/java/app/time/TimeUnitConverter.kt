package app.time

/**
 * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
 * overflow.
 */
internal fun Long.convertTimeUnit(sourceUnit: DurationUnit, targetUnit: DurationUnit) = targetUnit.timeUnit.convert(this, sourceUnit.timeUnit)

/** Same conversion as [convertTimeUnit], taking the value as a parameter. */
fun convertTimeUnitAlt(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit) = targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
