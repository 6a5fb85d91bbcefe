/*
 * A Retrofit request-body converter with one shared instance. String.valueOf writes null as
 * "null", and the media type is parsed once for all bodies.
 */
package app.converter.response;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Sends a String or primitive request value as plain text: its toString() in UTF-8.
 */
public final class ToStringRequestConverter implements Converter<Object, RequestBody> {
    public static final ToStringRequestConverter INSTANCE = new ToStringRequestConverter();

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(Object value) {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
