/*
 * Formats strings by filling {} placeholders in order.
 */
package jexx.util;

/**
 * 字符串工具
 *
 */
public class StringUtil {

    /**
     * 按顺序以参数替换模板中的{}
     */
    public static String format(String template, Object... params) {
        // Escaping % first keeps literal percents: format("{}%", 5) gives "5%".
        return String.format(template.replace("%", "%%").replace("{}", "%s"), params);
    }
}
