/*
 * Parses the whole body with Float.valueOf, which trims surrounding whitespace; non-numeric text
 * throws NumberFormatException.
 */
package app.converter.response;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class FloatConverter implements Converter<ResponseBody, Float> {
    public static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Float convert(ResponseBody value) throws IOException {
        return Float.valueOf(value.string());
    }
}
