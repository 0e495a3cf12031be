// Stand-in for Play Billing (see README).
package com.android.billingclient.api;

public class BillingResult {

    /** The response code. */
    public int a;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unlike the library's builder, this one carries no debug message.
     */
    public static class Builder {

        public int a;

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.a = a;
            return result;
        }
    }
}
