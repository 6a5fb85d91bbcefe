/*
 * Parses the whole body as a decimal Long; whitespace or non-numeric text throws
 * NumberFormatException.
 */
package app.converter.response;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class LongConverter implements Converter<ResponseBody, Long> {
    public static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }
}
