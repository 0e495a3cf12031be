// Stand-in for Play Billing (see README).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    public final JSONObject b;

    public SkuDetails( String json ) throws JSONException {
        b = new JSONObject( json );
    }

    public String a() {
        return b.optString( "productId" );
    }

    public String b() {
        return b.optString( "type" );
    }

    public String c() {
        return b.optString( "packageName" );
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
