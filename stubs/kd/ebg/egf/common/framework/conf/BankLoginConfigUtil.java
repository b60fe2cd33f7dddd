// Stand-in, EBG platform: BankLoginConfigUtil: builds settings; the flags are the platform's UI and are not kept.
package kd.ebg.egf.common.framework.conf;

import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean flag1, boolean flag2) {
        return new BankLoginConfig(key, defaultValue, Collections.emptyList());
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue, boolean flag1, boolean flag2) {
        return getMlBankLoginConfig(key, name, defaultValue, flag1, flag2);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, List<MultiLangEnumBridge> sourceNames,
                                                       List<String> sourceValues, String defaultValue, boolean flag1, boolean flag2, boolean flag3) {
        return new BankLoginConfig(key, defaultValue, sourceValues);
    }
}
