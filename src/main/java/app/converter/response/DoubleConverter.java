/*
 * Parses the whole response body with Double.valueOf, which trims surrounding whitespace;
 * non-numeric text throws NumberFormatException.
 */
package app.converter.response;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class DoubleConverter implements Converter<ResponseBody, Double> {
    public static final DoubleConverter INSTANCE = new DoubleConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
