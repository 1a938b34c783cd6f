/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

public final class AdValue {
    /**
     * Only PRECISE is defined here; the library's AdValue.PrecisionType also names UNKNOWN,
     * ESTIMATED and PUBLISHER_PROVIDED.
     */
    static final int PRECISE = 3;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    private AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public static AdValue d(int precisionType, String currencyCode, long valueMicros) {
        return new AdValue(precisionType, currencyCode, valueMicros);
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    @Override
    public String toString() {
        return "AdValue{" + valueMicros + " micros " + currencyCode + "}";
    }
}
