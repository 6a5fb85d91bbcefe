/*
 * Returns the single character of a response body.
 */
package app.converter.response;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class CharacterConverter implements Converter<ResponseBody, Character> {
    public static final CharacterConverter INSTANCE = new CharacterConverter();
    @Override
    public Character convert(ResponseBody value) throws IOException {
        String str = value.string();
        // Any other length, including an empty body, raises an IOException naming the length; for
        // example "ab" reports 2.
        if (str.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + str.length());
        }
        return str.charAt(0);
    }
}
