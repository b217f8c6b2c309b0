/*
 * Minimal logging contract with a single method for informational messages.
 */
package jexx.log;

/**
 * 日志
 *
 */
public interface Log {

    void info(String message);
}
