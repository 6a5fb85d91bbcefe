/*
 * Supplies Retrofit converters for String and the primitive and boxed scalar types in both
 * directions, handing out shared singleton instances. Any type it does not recognise gets null,
 * which tells Retrofit to ask the next registered factory.
 */
package app.converter.response;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PrimitiveConverterFactory extends Converter.Factory {
    /**
     * The factory holds no state, so each new instance behaves the same.
     */
    public static PrimitiveConverterFactory create() {
        return new PrimitiveConverterFactory();
    }
    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Matching is by identity against Class objects, so a parameterized type such as
        // List<Integer> never matches, while each primitive and its boxed class both do.
        if (type == String.class
                || type == boolean.class
                || type == Boolean.class
                || type == byte.class
                || type == Byte.class
                || type == char.class
                || type == Character.class
                || type == double.class
                || type == Double.class
                || type == float.class
                || type == Float.class
                || type == int.class
                || type == Integer.class
                || type == long.class
                || type == Long.class
                || type == short.class
                || type == Short.class) {
            // One shared converter serves every accepted request type.
            return ToStringRequestConverter.INSTANCE;
        }
        return null;
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // String is checked first; each later pair covers the boxed class and its primitive TYPE,
        // so a method declared to return int also gets IntegerConverter.
        if (type == String.class) {
            return StringConverter.INSTANCE;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanConverter.INSTANCE;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return ByteConverter.INSTANCE;
        }
        if (type == Character.class||type == Character.TYPE) {
            return CharacterConverter.INSTANCE;
        }
        if (type == Double.class||type == Double.TYPE) {
            return DoubleConverter.INSTANCE;
        }
        if (type == Float.class|| type == Float.TYPE) {
            return FloatConverter.INSTANCE;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return IntegerConverter.INSTANCE;
        }
        if (type == Long.class||type == Long.TYPE) {
            return LongConverter.INSTANCE;
        }
        if (type == Short.class ||type == Short.TYPE) {
            return ShortConverter.INSTANCE;
        }
        // Unmatched types, including void, fall through to null so that other factories can
        // convert them.
        return null;
    }
}
