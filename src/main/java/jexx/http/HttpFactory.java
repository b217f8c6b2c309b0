/*
 * Keeps one process-wide HTTP client factory, created lazily and shared by all callers.
 * createFactory builds it once under a lock, using detectFactory to pick the Apache HttpClient
 * implementation. It also stores the optional certificate stream and password on the factory,
 * where subclasses read them when creating clients. get chains factory creation with createHttp,
 * so callers need no setup of their own.
 */
package jexx.http;

import java.io.BufferedInputStream;
import java.io.InputStream;

import jexx.exception.UtilException;
import jexx.http.httpclient.ApacheHttpClientHttpFactory;
import jexx.log.Log;
import jexx.log.LogFactory;

/**
 * Http客户端工厂
 *
 */
public abstract class HttpFactory {
    private static final Log LOG = LogFactory.get();
    /**
     * 工厂模式，一次只可能创建一个工厂
     */
    private static volatile HttpFactory currentHttpFactory;

    /**
     * 工厂锁
     */
    private static final Object lock = new Object();

    private String name;

    protected InputStream certStream;

    protected char[] password;


    public HttpFactory(String name) {
        this.name = name;
    }

    public static HttpFactory createFactory() {
        return createFactory(null, null);
    }

    public static HttpFactory createFactory(InputStream certStream, char[] password) {

        // Double-checked locking on the volatile field: only the first call builds the factory.
        // Later calls return that factory and ignore their certificate and password arguments.
        if (currentHttpFactory == null) {
            synchronized (lock) {
                if (currentHttpFactory == null) {
                    HttpFactory factory = detectFactory();
                    // The stream is wrapped only when one is given, so a null argument leaves
                    // certStream null.
                    factory.certStream = certStream == null ? null : new BufferedInputStream(certStream);
                    factory.password = password;
                    currentHttpFactory = factory;
                }
            }
        }

        return currentHttpFactory;
    }

    private static HttpFactory detectFactory() {

        if (currentHttpFactory == null) {
            try {
                HttpFactory factory = new ApacheHttpClientHttpFactory();
                LOG.info("found ApacheHttpClientHttpFactory");
                return factory;
            } catch (NoClassDefFoundError e) {
                // A missing httpclient library surfaces as NoClassDefFoundError while the Apache
                // factory loads, and is rethrown as UtilException asking for the dependency.
                throw new UtilException("请导入httpclient");
            }

        }

        return currentHttpFactory;
    }

    /**
     * 创建Http客户端实例
     * @return Http客户端实例
     */
    public abstract Http createHttp();

    /**
     * Http客户端
     *
     * @return http客户端
     */
    public static Http get() {
        // Each call returns a new client. If the factory already exists with a certificate, that
        // certificate still applies.
        return createFactory().createHttp();
    }

    /**
     * 检测jar包是否存在
     *
     * @param clazz 驱动类
     */
    protected void checkExist(Class<?> clazz) {
    }
}
