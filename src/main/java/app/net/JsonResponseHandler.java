package app.net;

import app.http.client.ApiRequest;
import app.http.client.ResponseHandler;
import lib.core.json.JsonException;
import lib.core.json.JsonObject;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class JsonResponseHandler extends ResponseHandler<JsonObject> {

    @Override
    public JsonObject parse(HttpEntity entity) {
        Header header = entity.getContentEncoding();
        HttpEntity decompressed = entity;
        if (header != null && header.getValue() != null && header.getValue().contains("gzip")) {
            decompressed = new GzipHttpEntity(entity);
        }
        try {
            String rawJson = EntityUtils.toString(decompressed, "UTF-8");
            if (ApiRequest.debug) {
                rawBody = rawJson;
            }
            JsonObject json = new JsonObject(rawJson);
            return json;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JsonException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.runFinalization();
            System.exit(0);
            return null;
        }
        return null;
    }

}
