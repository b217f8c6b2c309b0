/*
 * Client contract: GET a URL or POST a body, returning response text.
 */
package jexx.http;

/**
 * Http客户端
 *
 */
public interface Http {

    String get(String url) throws HttpException;

    String post(String url, String body) throws HttpException;
}
