// Stand-in, EBG platform: FBEMetaDataTemplate: keeps what the example host reads; the rest is the platform's.
package kd.ebg.aqap.common.framework.bank.meta.template;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public abstract class FBEMetaDataTemplate {
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankVersionName;

    public void setExchangeProtocol(String exchangeProtocol) {}
    public void setTimeOut(int timeOut) {}
    public void setBankShortName(String bankShortName) {}
    public void setDescription(String description) {}
    public void setKeyNames(List<String> keyNames) {}
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public String getBankName() { return bankName; }
    public String getBankVersionID() { return bankVersionID; }
    public String getBankVersionName() { return bankVersionName; }

    /** 前置机的地址、端口与字符集 */
    public List<BankLoginConfig> getBankFrontConfig() {
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig("ip", new MultiLangEnumBridge("前置机IP", "", ""), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("port", new MultiLangEnumBridge("前置机端口", "", ""), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("charset", new MultiLangEnumBridge("字符集", "", ""), charSet, false, false));
    }
}
