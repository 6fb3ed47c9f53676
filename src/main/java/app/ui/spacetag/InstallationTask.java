/*
 * Runnable whose mode 0 passes the force-refresh flag to the installations object's a method,
 * while every other mode runs a refresh pass. That pass takes the entry returned by c and passes
 * it to f when errored or unregistered, or to b when registered and forced or expired. It hands
 * the result to d, notifies FID listeners on an ID change, and stores a registered ID in field j.
 * Finally it passes an exception to g or the entry to h.
 */
package app.ui.spacetag;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.io.IOException;
import java.util.HashSet;

/**
 * Task that, depending on its mode, either delegates to {@link FirebaseInstallations} or refreshes
 * the local {@link PersistedInstallationEntry} and notifies listeners of the outcome.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class InstallationTask
    implements Runnable
{

  public final FirebaseInstallations installations;
  public final boolean forceRefresh;

  public InstallationTask(final FirebaseInstallations installations,
      final boolean forceRefresh,
      int mode) {
    this.mode = mode;
    this.installations = installations;
    this.forceRefresh = forceRefresh;
  }

  public final int mode;

    @Override
    public void run()  {
      switch (this.mode) {
        case 0: {
          final FirebaseInstallations installations = this.installations;
          final boolean forceRefresh = this.forceRefresh;
          final Object LOCK = FirebaseInstallations.m;
          installations.a(forceRefresh);
           return;
        }
        default: {
          final FirebaseInstallations installations2 = this.installations;
          final boolean forceRefresh2 = this.forceRefresh;
          final Object LOCK2 = FirebaseInstallations.m;
          // prefs is the entry before the refresh, kept so its ID can later be compared with the
          // new entry's ID.
          final PersistedInstallationEntry prefs = installations2.c();
          PersistedInstallationEntry installationEntry;
          // A FirebaseInstallationsException thrown anywhere in this block, including from b, f or
          // d, goes to g instead of escaping run.
          try {
            // noinspection ConstantConditions
            if (!prefs.isErrored()) {
              // noinspection ConstantConditions
              if (!prefs.isUnregistered()) {
                // A registered entry is refreshed only when forced or when the token is expired.
                // Otherwise run returns here without calling d, notifying listeners, touching j,
                // or calling g or h.
                if (forceRefresh2 || installations2.d.isAuthTokenExpired(prefs)) {
                  installationEntry = installations2.b(prefs);
                } else {
                  return;
                }
              }
              else {
                installationEntry = installations2.f(prefs);
              }
            }
            else {
              // Errored entries are checked before unregistered ones, but both end up in f.
              installationEntry = installations2.f(prefs);
            }
            installations2.d(installationEntry);
            final FirebaseInstallations firebaseInstallations3 = installations2;
            synchronized (firebaseInstallations3)
            {
              final FirebaseInstallations firebaseInstallations = firebaseInstallations3;
              // Listeners fire only when the set k is non-empty and the ID differs.
              // TextUtils.equals treats two nulls as equal, so a null ID staying null notifies
              // nobody.
              if (firebaseInstallations.k.size() != 0
                 // noinspection ConstantConditions
                 && !TextUtils.equals(prefs.getFirebaseInstallationId(),
                  installationEntry.getFirebaseInstallationId()))
              {
                for (final FidListener listener : (HashSet<FidListener>) firebaseInstallations.k) {
                  listener.onFidChanged(installationEntry.getFirebaseInstallationId());
                }
              }
            }
            // Only a registered entry overwrites j; any other entry leaves the previous value in
            // place.
            if (installationEntry.isRegistered()) {
              final String firebaseInstallationId = installationEntry.getFirebaseInstallationId();
              final FirebaseInstallations firebaseInstallations2 = installations2;
              synchronized (firebaseInstallations2)
              {
                final FirebaseInstallations firebaseInstallations = firebaseInstallations2;
                firebaseInstallations.j = firebaseInstallationId;
              }
            }
            // Errored is checked before not-generated, and only an entry that is neither reaches
            // h.
            if (installationEntry.isErrored()) {
              installations2.g(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
            }
            else if (installationEntry.isNotGenerated()) {
              installations2.g(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
            }
            else {
              installations2.h(installationEntry);
            }
          }
          catch (final FirebaseInstallationsException e) {
            // noinspection ConstantConditions
            installations2.g(e);
          }
          return;
        }
      }
    }
}
