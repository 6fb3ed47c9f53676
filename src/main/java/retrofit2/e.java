/*
 * Adapts service methods whose return type is Call, passing the adapter the response type and the
 * executor for callbacks; any other return type yields null so that another factory can claim it.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofitsupport.RetrofitTypeUtils;
import app.ui.spacetag.DefaultCallAdapter;

public final class e extends CallAdapter.Factory {
    public final Executor a;

    public e(Executor executor) {
        this.a = executor;
    }

    @Override // retrofit2.CallAdapter.Factory
    public final CallAdapter get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (CallAdapter.Factory.getRawType(type) != Call.class) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            // For Call<? extends Foo> the upper bound gives Foo, the type the body is converted
            // to.
            final Type methodReturnType = RetrofitTypeUtils.getParameterUpperBound(0, (ParameterizedType) type);
            // With @SkipCallbackExecutor on the method, null is passed instead of this factory's
            // executor.
            final Executor executor = RetrofitTypeUtils.isAnnotationPresent(annotations, SkipCallbackExecutor.class) ? null : this.a;
            return new DefaultCallAdapter(methodReturnType, executor, false, 17);
        }
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
}
