/*
 * Parses the whole body as a decimal Byte; a value outside -128 to 127, or surrounding whitespace,
 * throws NumberFormatException.
 */
package app.converter.response;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ByteConverter implements Converter<ResponseBody, Byte> {
    public static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }
}
