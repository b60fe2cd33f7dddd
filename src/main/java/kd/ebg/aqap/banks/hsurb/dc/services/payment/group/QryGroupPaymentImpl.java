/*
 * Reuses QryPaymentImpl's message and parse for the group status query CBE008, adding only the
 * group id from the bank parameters, which is sent as groupId and signed as groupId|serialNo.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.payment.group;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.HsurbDcMetaDataImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.QryPaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.egf.common.context.RequestContextUtils;

/**
 * 集团付款状态查询 (CBE008)：CBE005 加集团编号，签名原文为 集团编号|serialNo
 */
public class QryGroupPaymentImpl extends QryPaymentImpl {

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // If the parameter is null, the shared pack sends CBE008 without groupId and signs
        // cid|serialNo.
        return pack(bankPayRequest, "CBE008", RequestContextUtils.getBankParameterValue(HsurbDcMetaDataImpl.groupId));
    }

    @Override
    public String getBizCode() {
        return "CBE008";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("集团付款状态查询 (CBE008)", "QryGroupPaymentImpl_0", "ebg-aqap-banks-hsurb-dc");
    }
}
