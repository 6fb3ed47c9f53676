/*
 * Supplies converters only for body types that need no serialization: RequestBody when sending,
 * and ResponseBody, Void and Kotlin Unit when receiving. Returning null for every other type lets
 * Retrofit ask the next converter factory in its list.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Streaming;

import retrofitsupport.BuiltInBodyConverters;
import retrofitsupport.RetrofitTypeUtils;

public final class a extends Converter.Factory {
    @Override // retrofit2.Converter.Factory
    public final Converter requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        if (RequestBody.class.isAssignableFrom(RetrofitTypeUtils.getRawType(type))) {
            return BuiltInBodyConverters.REQUEST_BODY;
        }
        return null;
    }

    @Override // retrofit2.Converter.Factory
    public final Converter responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // This matches ResponseBody exactly, not its subclasses; @Streaming on the method picks
        // the streaming converter, otherwise the buffering one is used.
        if (type == ResponseBody.class) {
            return RetrofitTypeUtils.isAnnotationPresent(annotationArr, Streaming.class) ? BuiltInBodyConverters.STREAMING_RESPONSE_BODY : BuiltInBodyConverters.BUFFERING_RESPONSE_BODY;
        }
        if (type == Void.class) {
            return BuiltInBodyConverters.VOID_RESPONSE_BODY;
        }
        if (RetrofitTypeUtils.hasKotlinUnit && type == Unit.class) {
            return BuiltInBodyConverters.UNIT_RESPONSE_BODY;
        }
        return null;
    }
}
