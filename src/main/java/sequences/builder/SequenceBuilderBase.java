/*
 * Subclass of Kotlin's sequence builder helper; both constructors pass 0 to super and ignore any
 * argument.
 */
package sequences.builder;

import kotlin.sequences.SequencesKt__SequenceBuilderKt;

public class SequenceBuilderBase extends SequencesKt__SequenceBuilderKt {
    public SequenceBuilderBase() {
        super(0);
    }

    public SequenceBuilderBase(int ignored) {
        super(0);
    }
}
