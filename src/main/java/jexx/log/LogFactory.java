/*
 * Supplies Log instances backed by java.util.logging.
 */
package jexx.log;

import java.util.logging.Logger;

/**
 * 日志工厂
 *
 */
public class LogFactory {

    /**
     * 以调用者类名创建日志
     */
    public static Log get() {
        // Stack frame 1 is get's caller, whose class names the logger.
        return Logger.getLogger(new Throwable().getStackTrace()[1].getClassName())::info;
    }
}
