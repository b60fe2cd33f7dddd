// Stand-in, EBG platform: IDetail: the transaction detail service.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDetail extends IBankService {
    String pack(BankDetailRequest req);

    EBBankDetailResponse parse(BankDetailRequest req, String rsp);
}
