/*
 * Checked exception for HTTP failures. Its constructors can build the message from a template and
 * arguments through StringUtil.format, and can keep the throwable that caused it.
 */
package jexx.http;

import jexx.util.StringUtil;

/**
 * Http异常
 *
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Object... params) {
        super(StringUtil.format(message, params));
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    /**
     * The template and its arguments come after the cause, which becomes this exception's
     * underlying cause.
     */
    public HttpException(Throwable throwable, String message, Object... params) {
        super(StringUtil.format(message, params), throwable);
    }
}
