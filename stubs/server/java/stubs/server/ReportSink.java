// Back-end stand-in for the tests and the TV host: the analytics sink at /sa. The analytics SDK posts the
// form fields gzip, data_list (or data); with gzip=1 the value is base64 of gzipped JSON. Keeps every event.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class ReportSink {

    private final List<JsonObject> events = new ArrayList<>();

    void accept(Map<String, String> form) {
        String data = form.containsKey("data_list") ? form.get("data_list") : form.get("data");
        if (data == null) {
            return;
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if ("1".equals(form.get("gzip"))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(bytes)))) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        JsonElement json = BackendServer.parse(bytes);
        synchronized (events) {
            if (json.isJsonArray()) {
                json.getAsJsonArray().forEach(e -> events.add(e.getAsJsonObject()));
            } else {
                events.add(json.getAsJsonObject());
            }
        }
    }

    List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
