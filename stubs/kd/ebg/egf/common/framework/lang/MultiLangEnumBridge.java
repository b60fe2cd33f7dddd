// Stand-in, EBG platform: MultiLangEnumBridge: a text with its resource key, which the example host never shows.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    public MultiLangEnumBridge(String description, String resourceId, String project) {
    }
}
