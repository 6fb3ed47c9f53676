// Stand-in for Firebase App Distribution (com.google.firebase:firebase-appdistribution-api), not
// served here: a tester build channel with no releases to offer, so an update check finds none.
package com.google.firebase.appdistribution

class FirebaseAppDistribution private constructor()
{
    /** Checks for a newer tester release; there is no App Distribution service here, so nothing is installed. */
    fun updateIfNewReleaseAvailable()
    {
    }

    companion object
    {
        private val instance = FirebaseAppDistribution()

        @JvmStatic
        fun getInstance(): FirebaseAppDistribution = instance
    }
}
