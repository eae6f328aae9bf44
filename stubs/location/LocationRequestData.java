// Stands in for play-services-location's CurrentLocationRequest as the parcel creator copy in
// location/ builds it (the library's constructor is not public): the request's fields.
package location;

import android.os.WorkSource;

import com.google.android.gms.internal.location.zzd;

public final class LocationRequestData {
    final long maxUpdateAgeMillis;
    final int granularity;
    final int priority;
    final long durationMillis;
    final boolean bypass;
    final int throttleBehavior;
    final WorkSource workSource;
    final zzd impersonation;

    LocationRequestData(long maxUpdateAgeMillis, int granularity, int priority, long durationMillis, boolean bypass,
                        int throttleBehavior, WorkSource workSource, zzd impersonation) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.priority = priority;
        this.durationMillis = durationMillis;
        this.bypass = bypass;
        this.throttleBehavior = throttleBehavior;
        this.workSource = workSource;
        this.impersonation = impersonation;
    }
}
