/*
 * Describes this bank connector to the framework through overridden template methods. It sets the
 * transport defaults (HTTP, a timeout of 3 and GBK) and the display names. It defines the login,
 * front-end and basic configuration fields an operator fills in, and the service classes that
 * handle balance, detail and payment work. It also lists the detail fields that identify a
 * duplicate record. The public constants are parameter keys that the services read back at request
 * time; BalanceImpl, for example, reads "CustomerId" and "BranchId" through RequestContextUtils by
 * literal string.
 */
package kd.ebg.aqap.banks.hsurb.dc;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.PaymentImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.QryPaymentImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.group.GroupPaymentImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.group.QryGroupPaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class HsurbDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Each constant's value is the stored parameter key, not a label; the services look keys up by
     * these exact strings, so changing a value here without changing those lookups breaks them.
     */
    public static final String HttpUri = "HttpUri";
    public static final String CustomerId = "CustomerId";
    public static final String BranchId = "BranchId";
    public static final String SignCharset = "SignCharset";
    public static final String groupId = "groupId";
    public static final String CERTIFICATESN = "certificateSN";

    @Override
    public void baseConfigInit() {
        // The GBK set here is the base default, while getBankFrontConfig separately offers an
        // operator charset choice whose default is UTF-8.
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // 多语言
        this.setBankName(ResManager.loadKDString("安徽霍山联合村镇银行","HsurbDcMetaDataImpl_0","ebg-aqap-banks-hsurb-dc"));
        this.setBankVersionID("HSURB_DC");
        this.setBankShortName("HSURB");
        // 多语言
        this.setBankVersionName(ResManager.loadKDString("安徽霍山联合村镇银行直联版","HsurbDcMetaDataImpl_1","ebg-aqap-banks-hsurb-dc"));
        // 多语言
        this.setDescription(ResManager.loadKDString("安徽霍山联合村镇银行","HsurbDcMetaDataImpl_0","ebg-aqap-banks-hsurb-dc"));
        // No key names are declared for this bank.
        this.setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Four login fields in display order, each with an empty default; only the certificate SN
        // entry carries a help text (a bank-supplied value used when signing through the signing
        // box), and it is the only one whose final flag is true.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig(CustomerId, new MultiLangEnumBridge("客户号","HsurbDcMetaDataImpl_2","ebg-aqap-banks-hsurb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(BranchId, new MultiLangEnumBridge("机构号","HsurbDcMetaDataImpl_3","ebg-aqap-banks-hsurb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(groupId, new MultiLangEnumBridge("集团编号","HsurbDcMetaDataImpl_4","ebg-aqap-banks-hsurb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(CERTIFICATESN, new MultiLangEnumBridge("客户SN","BankBusinessConfig_2","ebg-aqap-banks-hsurb-dc"), new MultiLangEnumBridge("使用信安盒子签名使用，银行提供","BankBusinessConfig_3","ebg-aqap-banks-hsurb-dc"), "", false, true));
    }

    /**
     * 重写字符集接口，入参只能是GBK，UTF-8
     *
     * @return 银企直连银行的配置参数
     */
    @Override
    public List<BankLoginConfig> getBankFrontConfig() {
        // Starts from the inherited front-end fields so that every field other than the charset is
        // kept unchanged.
        List<BankLoginConfig> bankFrontConfig = super.getBankFrontConfig();

        // Drops any inherited entry whose config id is "charset" so the replacement below does not
        // appear twice.
        List<BankLoginConfig> collect = bankFrontConfig.stream().filter(config -> !"charset".equals(config.getKey().getBankConfigId())).collect(Collectors.toList());
        // 多语言
        BankLoginConfig charSetConfig = BankLoginConfigUtil.getMlBankLoginConfig("charset", new MultiLangEnumBridge("字符集","HsurbDcMetaDataImpl_10","ebg-aqap-banks-hsurb-dc"),new MultiLangEnumBridge("","",""), Arrays.asList(new MultiLangEnumBridge("UTF-8","",""), new MultiLangEnumBridge("GBK","","")), Arrays.asList("UTF-8", "GBK"), "UTF-8", false, false, false);
        // The new charset entry is appended, so it always ends up last in the returned list.
        collect.add(charSetConfig);
        return collect;
    }

    @Override
    public List<BankLoginConfig> getBasicConfigSupplement() {
        // Defaults for the communication path and the signing service; BalanceImpl skips signing
        // only when signPort is exactly "1000", so with the default 8010 every balance request is
        // signed.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig(HttpUri, new MultiLangEnumBridge("通讯URI路径","HsurbDcMetaDataImpl_8","ebg-aqap-banks-hsurb-dc"), "/corporbankTest/httpAccess", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("signPort",new MultiLangEnumBridge("签名端口号","HsurbDcMetaDataImpl_5","ebg-aqap-banks-hsurb-dc"), "8010", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("signProtocol", new MultiLangEnumBridge("签名通讯协议","HsurbDcMetaDataImpl_6","ebg-aqap-banks-hsurb-dc"), "TCP", true, false),
                // 多语言
                BankLoginConfigUtil.getMlBankLoginConfig(SignCharset, new MultiLangEnumBridge("签名编码字符集。","HsurbDcMetaDataImpl_7","ebg-aqap-banks-hsurb-dc"), "GBK", true, false));
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Service implementations registered for this bank; each declares its own transaction
        // code, e.g. BalanceImpl returns "CBE002".
        return Lists.newArrayList(BalanceImpl.class,  // 余额
                DetailImpl.class,   // 明细
                GroupPaymentImpl.class,
                QryGroupPaymentImpl.class,
                PaymentImpl.class, // 单笔支付
                QryPaymentImpl.class, // 单笔支付查询
                PretreatmentImpl.class
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new configuration object is returned on each call.
        return new BankBusinessConfig();
    }

    @Override
    public Map<String, String> getDetailUniqueRule() {
        // Fields whose values together identify one transaction detail; LinkedHashMap keeps them
        // in the order listed, and the capacity of 16 holds all eight entries without resizing.
        Map<String, String> result = new LinkedHashMap<>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("transferDate", DetailUniqueTypeEnum.STRING.getType());
        result.put("hostSeqNb", DetailUniqueTypeEnum.STRING.getType());
        result.put("cadDebit", DetailUniqueTypeEnum.STRING.getType());
        result.put("cadCredit", DetailUniqueTypeEnum.STRING.getType());
        // Balance is the only field typed as BIGDECIMAL; every other field is compared as a
        // string.
        result.put("balance", DetailUniqueTypeEnum.BIGDECIMAL.getType());
        result.put("oppositeAccount", DetailUniqueTypeEnum.STRING.getType());
        result.put("oppositeAccountName", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

}
