// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which no registry here serves: the
// connection is handed back unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
