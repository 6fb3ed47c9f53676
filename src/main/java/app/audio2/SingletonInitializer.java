package app.audio2;

import androidx.compose.animation.core.TransitionKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.lambdas2.WrappedCallback;

import com.facebook.appevents.AppEventsLogger;
import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.audio.compose.ComposableSingletons$VoiceNoteDraftComponentKt;
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup;
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel;
import com.syrino.android.features.content.shared.ComposableSingletons$ComposerLinkPreviewComponentKt;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.content.shared.LegacyPromoCardComponent;
import com.syrino.android.features.content.shared.PromoCardComponentKt;
import com.syrino.android.features.gamification.components.StreaksComponentKt;
import com.syrino.android.features.hashtags.adapters.HashtagAdapter;
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl;
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl;
import com.syrino.android.presenters.storage.DBPresenter;
import com.syrino.android.presenters.storage.MNDatabase;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class SingletonInitializer implements Function0 {
    /**
     * Fixed at construction. A value above 28 or below 0 takes the default branch.
     */
    public final int kind;

    public SingletonInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 to 13 are identical: each reads the same INSTANCE field and returns
                // Unit. Their only effect is that reading a static field makes the JVM initialize
                // that class if it has not been already.
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 1: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 2: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 3: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 4: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 5: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 6: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 7: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 8: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 9: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 10: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 11: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 12: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 13: {
                ComposableSingletons$VoiceNoteDraftComponentKt singletons = ComposableSingletons$VoiceNoteDraftComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 14: {
                // Kinds 14, 15, 16, 20, 21, 28 and the default follow the same pattern, reading
                // one static field of some other class and returning Unit.
                VoiceNoteTranscriptPopup.Companion companion = VoiceNoteTranscriptPopup.Companion;
                return Unit.INSTANCE;
            }
            case 15: {
                ComposableSingletons$ComposerLinkPreviewComponentKt singletons = ComposableSingletons$ComposerLinkPreviewComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 16: {
                ComposableSingletons$ComposerLinkPreviewComponentKt singletons = ComposableSingletons$ComposerLinkPreviewComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 17: {
                ComposerBarComponent.Companion companion = ComposerBarComponent.Companion;
                // Builds the whole chain fresh each time: a service, a use case over it, and an
                // adapter over the use case. No instance is shared between calls.
                return new HashtagAdapter(new GetHashtagsUseCaseImpl(new HashtagsServiceImpl()));
            }
            case 18:
                // Kinds 18 and 22 do nothing and return Unit.
                return Unit.INSTANCE;
            case 19: {
                KProperty[] delegatedProperties = LegacyPromoCardComponent.$$delegatedProperties;
                // Dismisses the full-screen container dialog through a static call, so no dialog
                // reference is needed here; returns Unit.
                FullScreenContainerDialog.dismissIfShowing();
                return Unit.INSTANCE;
            }
            case 20: {
                float padding = PromoCardComponentKt.CardPadding;
                return Unit.INSTANCE;
            }
            case 21: {
                List streakDays = StreaksComponentKt.StreakDays;
                return Unit.INSTANCE;
            }
            case 22:
                return Unit.INSTANCE;
            case 23: {
                DBPresenter.Companion companion = DBPresenter.Companion;
                // The builder uses the application context rather than any activity, with
                // mn_database as the database name.
                RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(MBApplication.Companion.getContext(), MNDatabase.class, "mn_database");
                // Migrations come from DBPresenter's companion. They are copied into a new array
                // of equal length before being passed to addMigrations as varargs.
                Migration[] migrations = DBPresenter.Companion._access$getMigrations(DBPresenter.Companion);
                int length = migrations.length;
                MNDatabase mNDatabase = (MNDatabase) databaseBuilder.addMigrations((Migration[]) Arrays.copyOf(migrations, length)).build();
                // The log-count query is only scheduled on the io scheduler. The database is
                // returned without waiting for that query to finish.
                mNDatabase.logcatDao().getLogCount().subscribeOn(Schedulers.io()).subscribe(new WrappedCallback(new CompositeCallback(25), 19));
                return mNDatabase;
            }
            case 24: {
                int debugDurationScale = TransitionKt.AnimationDebugDurationScale;
                // The action passed in is what the observer hands its change callbacks to. The
                // observer is started before it is returned, so it is already listening for
                // snapshot changes and stays registered until the caller calls stop on it.
                SnapshotStateObserver snapshotStateObserver = new SnapshotStateObserver(new CompositeAction(14));
                snapshotStateObserver.start();
                return snapshotStateObserver;
            }
            case 25: {
                // Kinds 25 and 26 read a composition local and return null, so callers of these
                // kinds must accept a null result.
                ProvidableCompositionLocal local = CompositionErrorContextKt.a;
                return null;
            }
            case 26: {
                ProvidableCompositionLocal local = InspectionTablesKt.LocalInspectionTables;
                return null;
            }
            case 27: {
                LegacyAnalytics analytics = LegacyAnalytics.INSTANCE;
                // Creates a new AppEventsLogger on the application context on every call.
                return AppEventsLogger.Companion.newLogger(MBApplication.Companion.getContext());
            }
            case 28: {
                AudioAttachmentModel.Companion companion = AudioAttachmentModel.Companion;
                return Unit.INSTANCE;
            }
            default: {
                AudioAttachmentModel.Companion companion = AudioAttachmentModel.Companion;
                return Unit.INSTANCE;
            }
        }
    }
}
