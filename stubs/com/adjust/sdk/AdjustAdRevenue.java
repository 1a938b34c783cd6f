/*
 * Part of the Adjust attribution stand-in: Adjust's servers cannot be reached here, so what the
 * app sends is written to the log (tag Adjust) instead.
 */
package com.adjust.sdk;

public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
