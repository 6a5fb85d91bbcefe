/*
 * Parses the whole body as a decimal Short; a value outside -32768 to 32767, or whitespace, throws
 * NumberFormatException.
 */
package app.converter.response;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ShortConverter implements Converter<ResponseBody, Short> {
    public static final ShortConverter INSTANCE = new ShortConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        return Short.valueOf(value.string());
    }
}
