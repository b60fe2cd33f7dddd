// Stand-in, EBG platform: IPretreatment: picks the pay service of a payment.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPretreatment extends IBankService {
    Class<? extends IPay> pretreatment(PaymentInfo paymentInfo);
}
