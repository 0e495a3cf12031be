// Stand-in for Play Billing (no registry here serves it under these shrunk names, and this machine has no Play Store).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public final JSONObject c;

    public Purchase( String json ) throws JSONException {
        c = new JSONObject( json );
    }
}
