package firebase.registrar;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.FirebaseTrace;

/**
 * A {@link ComponentFactory} that, for kind 0, runs the wrapped component's factory inside a trace
 * with the given name and, otherwise, builds a library version entry from the extracted version.
 */
public final class TracedOrVersionFactory implements ComponentFactory {
    public final Object delegate;
    public final String traceName;
    public final int kind;

    public TracedOrVersionFactory(int kind, Object delegate, String name) {
        this.kind = kind;
        this.traceName = name;
        this.delegate = delegate;
    }

    @Override
    public Object create(ComponentContainer container) {
        Object createFactory;
        // Kind 0 requires delegate to be a Component and any other kind a VersionExtractor; the
        // wrong type fails with ClassCastException at the cast.
        switch (kind) {
            case 0:
                try {
                    // Pushed before the wrapped factory runs and popped in finally, so the trace
                    // stack stays balanced even when creation throws.
                    FirebaseTrace.pushTrace(traceName);
                    createFactory = ((Component) delegate).getFactory().create(container);
                } finally {
                    FirebaseTrace.popTrace();
                }
                return createFactory;
            default:
                String version = ((LibraryVersionComponent.VersionExtractor) delegate).extract(container.get(Context.class));
                // For non-zero kinds, traceName is passed on together with the extracted version.
                return new s8.a_2(traceName, version);
        }
    }
}
