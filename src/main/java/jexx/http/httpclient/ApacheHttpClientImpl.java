/*
 * Sends GET and POST requests through one Apache HttpClient built per instance, optionally
 * presenting a PKCS12 client certificate over TLS. Both public methods hand their request to
 * execute, which accepts only 2xx statuses and returns the body as UTF-8 text.
 */
package jexx.http.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import jexx.exception.UtilException;
import jexx.http.Http;
import jexx.http.HttpException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * 基于HttpClient的Http客户端
 *
 */
public class ApacheHttpClientImpl implements Http {

    private final CloseableHttpClient client;

    public ApacheHttpClientImpl() {
        client = HttpClients.createDefault();
    }

    /**
     * 以PKCS12客户端证书构造
     */
    public ApacheHttpClientImpl(InputStream certStream, char[] password) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // Locking and marking the stream lets the caller reread it from the start after load
            // consumes it, if the stream supports mark.
            synchronized (certStream) {
                boolean markSupported = certStream.markSupported();
                if (markSupported) {
                    certStream.mark(Integer.MAX_VALUE);
                }
                keyStore.load(certStream, password);
                if (markSupported) {
                    certStream.reset();
                }
            }
            // One password unlocks both the keystore and its key; trust falls back to the JVM
            // defaults.
            client = HttpClients.custom().setSSLContext(SSLContexts.custom().loadKeyMaterial(keyStore, password).build()).build();
        } catch (Exception e) {
            // A bad keystore, wrong password or SSL setup error becomes an unchecked
            // UtilException.
            throw new UtilException(e);
        }
    }

    @Override
    public String get(String url) throws HttpException {
        return execute(new HttpGet(url));
    }

    @Override
    public String post(String url, String body) throws HttpException {
        HttpPost post = new HttpPost(url);
        // Encoding as UTF-8 keeps non-ASCII bodies such as 你好 intact.
        post.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        return execute(post);
    }

    private String execute(HttpUriRequest request) throws HttpException {
        try (CloseableHttpResponse response = client.execute(request)) {
            int status = response.getStatusLine().getStatusCode();
            // Only 2xx passes; a 404 throws with the URI and the status in the message.
            if (status < 200 || status >= 300) {
                throw new HttpException("{} 返回状态码 {}", request.getURI(), status);
            }
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Connection, handshake and read failures are wrapped with the request URI.
            throw new HttpException(e, "{} 请求失败", request.getURI());
        }
    }
}
