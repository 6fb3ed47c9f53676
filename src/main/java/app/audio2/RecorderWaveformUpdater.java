package app.audio2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

public final class RecorderWaveformUpdater implements Function0 {
    public final int kind;
    public final SnapshotStateList bars;
    public final MutableState duration;

    public RecorderWaveformUpdater(SnapshotStateList bars, MutableState duration, int kind) {
        this.kind = kind;
        this.bars = bars;
        this.duration = duration;
    }

    @Override
    public final Object invoke() {
        SnapshotStateList snapshotStateList = this.bars;
        MutableState mutableState = this.duration;
        switch (this.kind) {
            case 0: {
                mutableState.setValue(597000L);
                // Fill the bars with a noisy sine wave in the range 0..100.
                for (int i = 0; i < 256; i++) {
                    // One period spans 14 bars. For example, at i = 4 the sine is about 0.975, so
                    // wave is (int) 98.7, which is 98.
                    int wave = (int) ((Math.sin(i / 14.0 * 6.283185307179586) + 1.0) * 50.0);
                    // nextInt(-6, 7) draws from -6 to 6; a draw of 5 turns 98 into 103, which is
                    // clamped to 100. set requires the list to already hold 256 items, or it
                    // throws IndexOutOfBoundsException.
                    snapshotStateList.set(i, RangesKt.coerceIn(Random.Default.nextInt(-6, 7) + wave, 0, 100));
                }
                return Unit.INSTANCE;
            }
            default: {
                // The duration is reset to zero, but the bars are still regenerated with fresh
                // random noise, so they differ on every call.
                mutableState.setValue(0L);
                for (int i = 0; i < 256; i++) {
                    int wave = (int) ((Math.sin(i / 14.0 * 6.283185307179586) + 1.0) * 50.0);
                    snapshotStateList.set(i, RangesKt.coerceIn(Random.Default.nextInt(-6, 7) + wave, 0, 100));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
