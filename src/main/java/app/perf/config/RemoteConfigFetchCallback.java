/*
 * Adapts a Play Services task outcome to the held RemoteConfigManager by passing the manager, with
 * either the activation flag or the exception, to one of two static methods on that class.
 */
package app.perf.config;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * Forwards the success and failure of a Remote Config fetch to the {@link RemoteConfigManager}.
 */
public final class RemoteConfigFetchCallback implements OnSuccessListener<Boolean>, OnFailureListener {
    public final RemoteConfigManager remoteConfigManager;

    public RemoteConfigFetchCallback(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public void onSuccess(Boolean activated) {
        RemoteConfigManager.b(remoteConfigManager, activated);
    }

    @Override
    public void onFailure(Exception e) {
        RemoteConfigManager.a(remoteConfigManager, e);
    }
}
