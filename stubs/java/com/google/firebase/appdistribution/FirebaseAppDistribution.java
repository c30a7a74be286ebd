// Stand-in for com.google.firebase:firebase-appdistribution (FirebaseAppDistribution), which the
// registry does not serve. Only the members the app calls. Without the App Distribution service
// there is never a newer test release, so the update check finds none and does nothing.
package com.google.firebase.appdistribution;

public class FirebaseAppDistribution {
    private static final FirebaseAppDistribution INSTANCE = new FirebaseAppDistribution();

    public static FirebaseAppDistribution getInstance() {
        return INSTANCE;
    }

    /** Checks for a newer test release and offers it; there is none here. */
    public void updateIfNewReleaseAvailable() {
    }
}
