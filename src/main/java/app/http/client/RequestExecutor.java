/*
 * Turns a URL builder, method code, headers and body provider into an Apache HTTP request, sends
 * it with a fresh client, and packs headers, parsed body and statuses into a response. Failures
 * while sending or reading become negative status codes instead of exceptions, and the client's
 * connection manager is shut down after each call. Timeouts of zero fall back to fixed defaults.
 */
package app.http.client;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RequestExecutor {

    /**
     * Milliseconds passed to the connection parameters; zero means the defaults in createClient
     * apply.
     */
    private int connectTimeout = 0;
    private int socketTimeout = 0;

    private DefaultHttpClient client;

    public ApiResponse execute(RequestUrl requestUrl, int method,
                               MultiValueMap<String, String> headers, RequestBody bodyProvider,
                               ResponseHandler<?> responseHandler) {

        // Each call builds a new client from the current timeouts, so the timeout setters must run
        // before execute.
        client = createClient();

        // Built outside the try, so an exception while building the request reaches the caller
        // instead of becoming a status code.
        HttpUriRequest uriRequest = buildRequest(requestUrl, method, headers,
                bodyProvider);

        ApiResponseImpl response = new ApiResponseImpl();

        try {
            HttpResponse httpResponse = client.execute(uriRequest);

            // Every response header is copied; repeated names keep only the last value because
            // putHeader replaces.
            Header[] hs = httpResponse.getAllHeaders();
            for (Header h : hs)
                response.putHeader(h.getName(), h.getValue());

            HttpEntity entity = httpResponse.getEntity();

            // The status code stays 0 on success; -500 means the handler returned null and -400
            // means the response had no entity.
            if (entity != null) {
                Object parsedEntity = responseHandler.parse(entity);
                if (parsedEntity != null)
                    response.setBody(parsedEntity);
                else
                    response.setStatusCode(-500);

                // The raw body is null unless the handler stored it under the debug flag.
                response.setMessage(responseHandler.getRawBody());
            } else
                response.setStatusCode(-400);

            // Only reached when no exception was thrown, so failed requests keep an HTTP status of
            // 0.
            response.setHttpStatus(httpResponse.getStatusLine().getStatusCode());

        } catch (ClientProtocolException e) {
            // ClientProtocolException is caught before IOException because it is a subclass; -100
            // marks protocol errors, -200 other I/O errors and -300 anything else.
            e.printStackTrace();
            response.setStatusCode(-100);
        } catch (IOException e) {
            e.printStackTrace();
            response.setStatusCode(-200);
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(-300);
        } finally {
            try {
                // Runs on every path, so the client's connections are released even after an
                // error.
                client.getConnectionManager().shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public HttpUriRequest createGet(RequestUrl url,
                                    MultiValueMap<String, String> headers) {
        HttpGet httpGet = new HttpGet(url.buildUri());
        applyHeaders(httpGet, headers);
        return httpGet;
    }

    public HttpUriRequest createOptions(RequestUrl url,
                                        MultiValueMap<String, String> headers) {
        HttpOptions o = new HttpOptions(url.buildUri());
        applyHeaders(o, headers);
        return o;
    }

    public HttpUriRequest createPut(RequestUrl url,
                                    MultiValueMap<String, String> headers, RequestBody body) {
        HttpPut p = new HttpPut(url.buildUri());
        applyHeaders(p, headers);
        // The provider sees the same headers applied above; a null provider or null entity sends
        // the request without a body.
        if (body != null) {
            HttpEntity he = body.createEntity(url, headers);
            if (he != null)
                p.setEntity(he);
        }
        return p;
    }

    public int getSocketTimeout() {
        return this.socketTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setSocketTimeout(int i) {
        this.socketTimeout = i;
    }

    /**
     * Zero timeouts become 15000 ms to connect and 20000 ms for socket reads; for example,
     * connectTimeout 5000 with socketTimeout 0 gives 5000 and 20000.
     */
    public DefaultHttpClient createClient() {
        HttpParams httpParameters = new BasicHttpParams();

        if (this.getConnectTimeout() == 0) {
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    15000);
        } else {
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    this.getConnectTimeout());
        }

        if (this.getSocketTimeout() == 0) {
            HttpConnectionParams.setSoTimeout(httpParameters,
                    20000);
        } else {
            HttpConnectionParams
                    .setSoTimeout(httpParameters, this.getSocketTimeout());
        }

        return new DefaultHttpClient(httpParameters);
    }

    // method: 1 = GET, 2 = POST, 3 = PUT, 4 = DELETE, 5 = OPTIONS
    public HttpUriRequest buildRequest(RequestUrl requestUrl, int method,
                                       MultiValueMap<String, String> headers,
                                       RequestBody bodyProvider) {
        HttpUriRequest uriRequest = null;
        // Any code outside 1 to 5 leaves the request null.
        switch (method) {
            case 1:
                uriRequest = createGet(requestUrl, headers);
                break;
            case 2:
                uriRequest = createPost(requestUrl, headers, bodyProvider);
                break;
            case 3:
                uriRequest = createPut(requestUrl, headers, bodyProvider);
                break;
            case 4:
                uriRequest = createDelete(requestUrl, headers);
                break;
            case 5:
                uriRequest = createOptions(requestUrl, headers);
                break;
            default:
                break;
        }
        return uriRequest;
    }

    public HttpUriRequest createPost(RequestUrl url,
                                     MultiValueMap<String, String> headers, RequestBody body) {
        HttpPost p = new HttpPost(url.buildUri());
        applyHeaders(p, headers);
        // Same body handling as createPut.
        if (body != null) {
            HttpEntity he = body.createEntity(url, headers);
            if (he != null)
                p.setEntity(he);
        }
        return p;
    }

    public HttpUriRequest createDelete(RequestUrl url,
                                       MultiValueMap<String, String> headers) {
        HttpDelete d = new HttpDelete(url.buildUri());
        applyHeaders(d, headers);
        return d;
    }

    private void applyHeaders(HttpUriRequest uri,
                              MultiValueMap<String, String> headers) {
        // Each value in a key's list becomes its own header line, so two Accept values produce two
        // Accept headers.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                String key = e.getKey();
                for (String v : e.getValue())
                    uri.addHeader(key, v);
            }
        }
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

}
