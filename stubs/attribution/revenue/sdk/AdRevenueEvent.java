/*
 * Part of the ad revenue attribution stand-in: its service cannot be reached here, so each
 * report is written to the log (tag AdRevenueReporter) instead.
 */
package attribution.revenue.sdk;

public class AdRevenueEvent {
    final String source;
    Double revenue;
    String currency;

    public AdRevenueEvent(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
