// Stand-in for Play Billing (see README).
// Reads billing bundles and logs.
package s2;

import android.os.Bundle;
import android.util.Log;

public class b_2 {

    public static int a( Bundle bundle, String tag ) {
        if( bundle == null ) {
            f( tag, "Unexpected null bundle received!" );
            return 6;
        }
        return bundle.getInt( "RESPONSE_CODE" );
    }

    public static String e( Bundle bundle, String tag ) {
        return bundle == null ? "" : bundle.getString( "DEBUG_MESSAGE", "" );
    }

    public static void c( String tag, String msg ) {
        Log.v( tag, msg );
    }

    public static void f( String tag, String msg ) {
        Log.w( tag, msg );
    }
}
