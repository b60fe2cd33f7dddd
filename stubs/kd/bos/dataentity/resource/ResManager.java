// Stand-in, EBG platform: ResManager: gives back the text itself, no translation.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
