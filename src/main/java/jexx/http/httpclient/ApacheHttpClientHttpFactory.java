/*
 * Factory subclass that builds Apache HttpClient-based Http clients from the certificate stream
 * and password the parent factory stored.
 */
package jexx.http.httpclient;

import jexx.http.Http;
import jexx.http.HttpFactory;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * HttpClient工厂
 *
 */
public class ApacheHttpClientHttpFactory extends HttpFactory {

    /**
     * 构造
     */
    public ApacheHttpClientHttpFactory(){
        super("httpclient");
        checkExist(CloseableHttpClient.class);
    }

    @Override
    public Http createHttp() {

        // The plain client is used only when both values are null. If either is set, both go to
        // the certificate constructor, even when one is null.
        if (certStream == null && password == null) {
            return new ApacheHttpClientImpl();
        } else {
            return new ApacheHttpClientImpl(certStream, password);
        }
    }
}
