/*
 * Unchecked exception that carries either a message or a wrapped underlying cause.
 */
package jexx.exception;

/**
 * 工具异常
 *
 */
public class UtilException extends RuntimeException {

    public UtilException(String message) {
        super(message);
    }

    public UtilException(Throwable throwable) {
        super(throwable);
    }
}
