/*
 * Performs the SDK's HTTP calls. requestOffers builds a Base64 JSON header that describes the
 * device. sendRequest opens the connection through openStream, reads the body with readStream and
 * can unscramble it. A non-empty body makes the request a POST, and an empty one a GET. Failures
 * inside sendRequest give an empty string and, when a callback is given, are reported through
 * HttpCallback.
 */
package ad.offers.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.prefs.DeviceInfo;
import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.channel.ChannelInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferRequest {

    public static String requestOffers(Context context, String url, String body, HttpCallback callback, boolean scramble) {
        String deviceInfo = buildDeviceInfo(context);
        return sendRequest(url, body, deviceInfo, callback, scramble);
    }

    public static String sendRequest(String url, String requestBody, String deviceInfo, HttpCallback callback, boolean scramble) {
        InputStream inputStream = null;
        // Starts empty, so a failed open or a caught exception returns "", which callers test with
        // TextUtils.isEmpty.
        String result =  "";

        try {
            inputStream = openStream(url, requestBody, deviceInfo, callback);
            if(inputStream != null) {
                result = readStream(inputStream);
                // Only the offers request passes true, and its reply goes through ByteScrambler
                // with -15 before parsing.
                if(scramble) {
                    result = ByteScrambler.scramble(result, -15);
                }
            }
        } catch(Exception exception) {
            // A failure while reading reaches the callback with code 0. This is separate from
            // openStream's own report for a failed open.
            if(callback != null) {
                callback.onError(0, exception.getMessage());
            }

            exception.printStackTrace();
            return result;
        }finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch(IOException IOexception) {
                    IOexception.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the response stream only for HTTP 200. Any other status or an exception gives null,
     * disconnects the connection and sends errorCode and errorInfo to the callback.
     */
    public static InputStream openStream(String url, String requestBody, String deviceInfo, HttpCallback callback) {
        InputStream inputStream = null;
        int errorCode = 0;
        String errorInfo = null;
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection)requestUrl.openConnection();
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            // The Basic-Info header carries the Base64 device JSON from buildDeviceInfo.
            if(!TextUtils.isEmpty(deviceInfo)) {
                connection.setRequestProperty("Basic-Info", deviceInfo);
            }

            // TextUtils.isEmpty treats null as empty, so a null body sends a GET.
            if(!TextUtils.isEmpty(requestBody)) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(requestBody);
                writer.flush();
                writer.close();
            } else {
                connection.setRequestMethod("GET");
            }

            // getResponseCode sends the request and waits for the status. A code such as 404 is
            // kept and passed to the callback with a null message.
            errorCode = connection.getResponseCode();
            if(errorCode == 200) {
                // The gzip request may be ignored, so the stream is unwrapped only when the reply
                // says gzip.
                if("gzip".equals(connection.getContentEncoding())) {
                    inputStream = new GZIPInputStream(connection.getInputStream());
                } else {
                    inputStream = connection.getInputStream();
                }
            }
        } catch(MalformedURLException exUrl) {
            errorInfo = exUrl.getMessage();
            exUrl.printStackTrace();
        } catch(IOException exIo) {
            errorInfo = exIo.getMessage();
            exIo.printStackTrace();
        } catch(Exception ex) {

        }
        // Only a failed request disconnects here; on success the caller owns the stream.
        if(inputStream == null && connection != null) {
            connection.disconnect();
        }
        if(callback != null && inputStream == null) {
            callback.onError(errorCode, errorInfo);
        }
        return inputStream;
    }

    public static String readStream(InputStream input) throws IOException {
        InputStreamReader reader = new InputStreamReader(input);
        StringWriter writer = new StringWriter();
        // Copies 4096-char chunks until read returns -1, using the default charset.
        char[] buffer = new char[4096];
        int n = 0;

        while(-1 != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }

    /**
     * Builds the Basic-Info header: a JSON object of device fields, Base64-encoded. On a
     * JSONException, the fields put so far are still encoded.
     */
    public static String buildDeviceInfo(Context context) {
        JSONObject obj = new JSONObject();
        try {
            String adId = AdIdManager.getInstance().getAdId(context);
            obj.put("gaid", adId);
            // The Android ID is added only when getAdId gives an empty string; otherwise adid is
            // sent empty.
            String androidId = "";
            if(TextUtils.isEmpty(adId)) {
                androidId = DeviceInfo.getDeviceId(context);
            }

            obj.put("adid", androidId);
            obj.put("uid", DeviceInfo.getUid(context));
            obj.put("cvc", DeviceInfo.getVersionCode(context));
            obj.put("chan", ChannelInfo.getChannel(context));
            obj.put("svc", Build.VERSION.SDK_INT);
            obj.put("device", Build.MODEL);
            obj.put("network", DeviceInfo.getNetworkType(context));
            obj.put("simcode", DeviceInfo.getSimCode(context));
        } catch(JSONException exception) {

            exception.printStackTrace();
        }

        return Base64Codec.encode(obj.toString().getBytes());
    }

}
