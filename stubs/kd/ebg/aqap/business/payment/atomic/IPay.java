// Stand-in, EBG platform: IPay: the payment service.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPay extends IBankService {
    String pack(BankPayRequest req);

    EBBankPayResponse parse(BankPayRequest req, String rsp);

    int getBatchSize();

    Class<? extends IQueryPay> defaultQueryClass();

    boolean match(PaymentInfo paymentInfo);
}
