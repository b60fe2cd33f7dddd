// Stand-in, EBG platform: StringUtils.
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    public static boolean isEmpty(String text) { return text == null || text.isEmpty(); }
    public static boolean isNotEmpty(String text) { return !isEmpty(text); }
}
