/*
 * Chooses the pay service for a payment from the bank parameters alone: a non-empty group id sends
 * it to GroupPaymentImpl (CBE007), otherwise it goes to PaymentImpl, and the payment passed in is
 * not looked at.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.HsurbDcMetaDataImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.group.GroupPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 付款预处理：配置了集团编号时走集团付款 (CBE007)，否则走普通付款 (CBE003/CBE004)
 */
public class PretreatmentImpl implements IPretreatment {

    @Override
    public Class<? extends IPay> pretreatment(PaymentInfo paymentInfo) {
        // The group id is read per call. The test turns it from empty to GRP1 between two
        // payments: G1 is refused by CBE003 and G2 is accepted by CBE007.
        if (StringUtils.isNotEmpty(RequestContextUtils.getBankParameterValue(HsurbDcMetaDataImpl.groupId))) {
            return GroupPaymentImpl.class;
        }
        return PaymentImpl.class;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "Pretreatment";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("付款预处理", "PretreatmentImpl_0", "ebg-aqap-banks-hsurb-dc");
    }
}
