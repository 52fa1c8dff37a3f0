// Stand-in for the SDK set-up class the Application calls (external.sdk.setup.core.SdkInitializer): which SDK it
// set up cannot be told from the code, and no library holds it, so there is nothing to set up.
package external.sdk.setup.core;

import android.content.Context;

public class SdkInitializer {

    public static void initialize(Context context) {
    }
}
