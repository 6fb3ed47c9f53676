/*
 * Stateless singleton flow collector that casts each emitted value to List, discards it and
 * returns Unit at once without suspending.
 */
package drawer2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyListCollector implements FlowCollector {
    public static final EmptyListCollector INSTANCE = new EmptyListCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        return Unit.INSTANCE;
    }
}
