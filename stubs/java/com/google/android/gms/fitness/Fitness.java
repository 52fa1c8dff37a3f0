// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        // The context and account are ignored here, whereas Play services ties the returned client
        // to that account.
        return new HistoryClient();
    }
}
