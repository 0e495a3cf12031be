// Stand-in for Play Billing (see README).
// The fixed results that the code names.
package com.android.billingclient.api;

public class f_2 {

    public static final BillingResult k = result( 0 );
    public static final BillingResult l = result( -1 );
    public static final BillingResult m = result( -3 );
    public static final BillingResult c = result( 3 );
    public static final BillingResult d = result( 5 );
    public static final BillingResult i = result( 5 );
    public static final BillingResult b = result( -2 );
    public static final BillingResult g = result( -2 );
    public static final BillingResult n = result( -2 );
    public static final BillingResult o = result( -2 );

    private static BillingResult result( int code ) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.a = code;
        return builder.build();
    }
}
