/*
 * Runs a local HTTPS server that demands client certificates and echoes request bodies, then
 * checks the client built from a PKCS12 stream. It covers a POST echo, an empty GET, parallel
 * factory access, the 404 error message, and a handshake failure for a client with no certificate.
 */
package jexx.http;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.stream.IntStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import jexx.http.httpclient.ApacheHttpClientImpl;
import org.apache.http.ssl.SSLContexts;
import org.junit.Test;

public class HttpFactoryTest {

    /**
     * test.p12由keytool生成: keytool -genkeypair -alias test -keyalg RSA -dname CN=localhost -ext SAN=dns:localhost
     * -validity 36500 -storetype PKCS12 -keystore test.p12 -storepass changeit
     */
    @Test
    public void clientCertificate() throws Exception {
        String file = "src/test/resources/test.p12";
        char[] password = "changeit".toCharArray();
        // The self-signed certificate in test.p12 becomes the JVM default trust store, so the
        // client accepts the server.
        System.setProperty("javax.net.ssl.trustStore", file);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        SSLContext context = SSLContexts.custom().loadKeyMaterial(new File(file), password, password).build();
        // Port 0 lets the OS pick a free port, which is read back below.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters parameters = context.getDefaultSSLParameters();
                // Requiring client auth is what makes the certificate-less client fail later.
                parameters.setNeedClientAuth(true);
                params.setSSLParameters(parameters);
            }
        });
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // An empty body gives length 0, which HttpServer sends chunked; /missing returns 404
            // to exercise the status check.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "https://localhost:" + server.getAddress().getPort();
            HttpFactory.createFactory(new FileInputStream(file), password);
            assertEquals("你好", HttpFactory.get().post(url + "/echo", "你好"));
            assertEquals("", HttpFactory.get().get(url + "/echo"));
            // Calls the factory from several threads; the test passes as long as no call throws.
            IntStream.range(0, 8).parallel().forEach(i -> HttpFactory.get());
            HttpException notFound = assertThrows(HttpException.class, () -> HttpFactory.get().get(url + "/missing"));
            assertEquals(url + "/missing 返回状态码 404", notFound.getMessage());
            // Without key material the handshake fails, and the I/O error surfaces as
            // HttpException.
            assertThrows(HttpException.class, () -> new ApacheHttpClientImpl().get(url + "/echo"));
        } finally {
            server.stop(0);
        }
    }
}
