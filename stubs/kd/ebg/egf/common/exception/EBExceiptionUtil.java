// Stand-in, EBG platform: EBExceiptionUtil: makes the service exception.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException serviceException(String message, Throwable cause) {
        return new RuntimeException(message, cause);
    }
}
