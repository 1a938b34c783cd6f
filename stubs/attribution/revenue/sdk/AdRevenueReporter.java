/*
 * Part of the ad revenue attribution stand-in: its service cannot be reached here, so each
 * report is written to the log (tag AdRevenueReporter) instead.
 */
package attribution.revenue.sdk;

import android.util.Log;

public final class AdRevenueReporter {
    public static void trackAdRevenue(AdRevenueEvent event) {
        Log.d("AdRevenueReporter", "trackAdRevenue " + event.source + " " + event.revenue + " " + event.currency);
    }
}
