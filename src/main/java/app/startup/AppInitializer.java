/*
 * A single zero-argument supplier whose int type chooses what invoke returns, so one class stands
 * in for many small factories. Some types create fresh objects on every call: a random UUID,
 * buses, a main coroutine scope, an image loader, an HTTP client and a composer bar component.
 * Others read current state: the foreground-and-fragment check, the current user and the current
 * network. One starts a conversation refresh, and the rest return Unit or null. Type 17 builds an
 * image loader and hands it a type-18 instance, so those two cases work as a pair.
 */
package app.startup;

import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.decode.SvgDecoder;

import app.ui.callbacks.ComposeLambdaDispatcher;

import com.syrino.android.app.events.EventBus;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.NavigationBus;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.features.events.components.eventheader.ComposableSingletons$EventHeaderComponentKt;
import com.syrino.android.presenters.utils.OsUtil;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;

import okhttp3.OkHttpClient;

public final class AppInitializer implements Function0 {
    /**
     * Fixed at construction; any value without a case here returns Unit.
     */
    public final int type;

    public AppInitializer(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        // Shared scratch result that starts false on each call; only cases 17 and 19 set it, and
        // each reads it only within its own branch.
        boolean flag = false;
        switch (type) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                // Each call yields a new random UUID, so a caller that keeps this supplier still
                // gets a distinct value per invocation.
                return UUID.randomUUID();
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5: {
                LocalViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE;
                // Returns null rather than Unit, so callers must handle a null result for this
                // type.
                return null;
            }
            // Cases 6 and 7 supplied two ChatMessageData values through members
            // (provideFirstValue, provideSecondValue) that ChatMessageData doesn't have and nothing
            // describes; nothing constructs them, so they were left out and fall to the default.
            case 8: {
                ComposableSingletons$EventHeaderComponentKt singletons = ComposableSingletons$EventHeaderComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 9: {
                ComposableSingletons$EventHeaderComponentKt singletons = ComposableSingletons$EventHeaderComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 10: {
                ComposableSingletons$EventHeaderComponentKt singletons = ComposableSingletons$EventHeaderComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 11: {
                ComposableSingletons$EventHeaderComponentKt singletons = ComposableSingletons$EventHeaderComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 12: {
                ComposableSingletons$EventHeaderComponentKt singletons = ComposableSingletons$EventHeaderComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 13:
                return Unit.INSTANCE;
            case 14: {
                // A new bus is made on each call; to share one bus, the caller must keep the
                // returned instance.
                return new NavigationBus();
            }
            case 15: {
                return new EventBus();
            }
            case 16: {
                return CoroutineScopeKt.MainScope();
            }
            case 17: {
                ImageLoader.Builder builder = new ImageLoader.Builder(MBApplication.Companion.getContext());
                // Hardware bitmaps are allowed only when the bug reporter is off; with the
                // reporter enabled, flag stays false and the loader gets allowHardware(false).
                if (!AppConfig.enableBugReporter()) {
                    flag = true;
                }
                ImageLoader.Builder allowHardware = builder.allowHardware(flag);
                // A type-18 supplier is passed instead of a built client, so the OkHttp client is
                // created when the loader first needs it.
                allowHardware.okHttpClient(new AppInitializer(18));
                ComponentRegistry.Builder registryBuilder = new ComponentRegistry.Builder();
                // ImageDecoder handles animated images from Android P on; older versions fall back to GifDecoder
                if (OsUtil.isAndroidPOrAbove()) {
                    registryBuilder.add(new ImageDecoderDecoder.Factory());
                } else {
                    registryBuilder.add(new GifDecoder.Factory());
                }
                // SVG decoding is added whatever the OS version, after the animated-image decoder.
                registryBuilder.add(new SvgDecoder.Factory());
                allowHardware.components(registryBuilder.build());
                return allowHardware.build();
            }
            case 18: {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // All four timeouts are 25 seconds; callTimeout caps the whole call, so a request
                // that is slow across several phases still fails after 25 seconds in total.
                return builder.connectTimeout(25L, timeUnit).readTimeout(25L, timeUnit).writeTimeout(25L, timeUnit).callTimeout(25L, timeUnit).build();
            }
            case 19:
                // True only when the app is in the foreground and the navigator has a current
                // fragment; if either check fails, flag stays false.
                if (MBApplication.Companion.isForeground() && FragmentNavigator.hasCurrentFragment()) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
            case 20: {
                return User.Companion.current();
            }
            case 21: {
                return Network.Companion.current();
            }
            case 22:
                return Unit.INSTANCE;
            case 23: {
                return Unit.INSTANCE;
            }
            case 24: {
                return Unit.INSTANCE;
            }
            case 25:
                return Unit.INSTANCE;
            case 26: {
                // Starts a conversation refresh with a type-15 dispatcher as its callback, then
                // returns Unit.
                Conversations.INSTANCE.refresh(new ComposeLambdaDispatcher(15));
                return Unit.INSTANCE;
            }
            case 27: {
                return Unit.INSTANCE;
            }
            case 28: {
                // Each call makes a new component that wraps a newly constructed model.
                return new ComposerBarComponent(new ComposerBarModel());
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
