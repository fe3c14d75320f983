/*
 * Turns a response entity into a JSONObject, unwrapping it through GzipHttpEntity when the
 * Content-Encoding value contains "gzip". The body is decoded as UTF-8 and, while ApiRequest.debug
 * is true, kept in rawBody. Parse, JSON and I/O failures are printed and yield null.
 */
package app.net;

import app.http.client.ApiRequest;
import app.http.client.ResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler extends ResponseHandler<JSONObject> {

    @Override
    public JSONObject parse(HttpEntity entity) {
        Header header = entity.getContentEncoding();
        HttpEntity decompressed = entity;
        // The check is a substring match, so any encoding value containing "gzip" is decompressed.
        if (header != null && header.getValue() != null && header.getValue().contains("gzip")) {
            decompressed = new GzipHttpEntity(entity);
        }
        try {
            String rawJson = EntityUtils.toString(decompressed, "UTF-8");
            if (ApiRequest.debug) {
                rawBody = rawJson;
            }
            return new JSONObject(rawJson);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory ends the process instead of returning a result.
            e.printStackTrace();
            System.runFinalization();
            System.exit(0);
            return null;
        }
        return null;
    }

}
