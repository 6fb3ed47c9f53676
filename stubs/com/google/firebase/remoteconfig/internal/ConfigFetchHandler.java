// Stand-in for Firebase Remote Config's fetcher (com.google.firebase.remoteconfig.internal), not
// served here: there is no Remote Config server, so every fetch fails.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import java.util.Map;

public class ConfigFetchHandler {
    public static final int[] j = new int[0];

    /** The outcome of one fetch: the fetched container, or null when nothing was fetched. */
    public static class FetchResponse {
        public final ConfigContainer fetchedConfigs;

        public FetchResponse(ConfigContainer fetchedConfigs) {
            this.fetchedConfigs = fetchedConfigs;
        }
    }

    /** Fetches after the given previous task, honouring the minimum fetch interval, with custom headers. */
    public Task<FetchResponse> b(Task<?> previous, long minimumFetchIntervalInSeconds, Map<String, String> customHeaders) {
        return Tasks.forException(new FirebaseRemoteConfigException("No Remote Config server is available"));
    }
}
