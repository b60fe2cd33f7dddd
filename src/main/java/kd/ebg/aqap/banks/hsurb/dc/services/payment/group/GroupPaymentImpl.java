/*
 * Builds the group payment message CBE007 for one payment, to a payee in the same bank or another
 * bank. It inherits the rest, parse included, from PaymentImpl. defaultQueryClass ties it to
 * QryGroupPaymentImpl, so its status is checked with CBE008 and the same group id. Customer,
 * branch, group id and charset are read from the request context on each call. The signature is
 * fetched from SignUtils before the message is returned.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.payment.group;

import java.math.RoundingMode;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.HsurbDcMetaDataImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.payment.PaymentImpl;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.SignUtils;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TPacker;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 集团付款 (CBE007)：行内跨行同一交易码，字段同 CBE003/CBE004，serialNo 后加集团编号
 */
public class GroupPaymentImpl extends PaymentImpl {

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Group payments are queried with CBE008, which sends and signs with the group id, rather
        // than with the CBE005 query.
        return QryGroupPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo paymentInfo = getSinglePaymentInfo(bankPayRequest);
        String cid = RequestContextUtils.getBankParameterValue("CustomerId");
        String branchId = RequestContextUtils.getBankParameterValue("BranchId");
        String groupId = RequestContextUtils.getBankParameterValue(HsurbDcMetaDataImpl.groupId);
        String reqTime = DateTimeUtils.format(new Date(), "yyyyMMddHHmmss");
        String tr_code = "CBE007";
        boolean sameBank = paymentInfo.is2SameBank();
        // The package id serves as both reqSeqNo and serialNo. QryPaymentImpl later sends the
        // package id as serialNo, which is how the status query refers back to this payment.
        Element QLBankData = TPacker.createCommonHead(tr_code, cid, paymentInfo.getPackageId(), reqTime);
        Element ReqParam = QLBankData.getChild("opReq").getChild("ReqParam");
        JDomUtils.addChild(ReqParam, "serialNo", paymentInfo.getPackageId());
        JDomUtils.addChild(ReqParam, "groupId", groupId);  // 集团编号
        JDomUtils.addChild(ReqParam, "payAccount", paymentInfo.getAccNo());
        JDomUtils.addChild(ReqParam, "currencyType", paymentInfo.getCurrency());
        JDomUtils.addChild(ReqParam, "payAccountName", paymentInfo.getAccName());
        // Urgency and the payee bank's code and name are sent only for a payee outside the bank.
        // fastFlg is "1" for urgent and "0" otherwise.
        if (!sameBank) {
            JDomUtils.addChild(ReqParam, "fastFlg", paymentInfo.is2Urgent() ? "1" : "0");
        }
        JDomUtils.addChild(ReqParam, "recAccount", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(ReqParam, "recAccountName", paymentInfo.getIncomeAccName());
        if (!sameBank) {
            JDomUtils.addChild(ReqParam, "recBankCode", paymentInfo.getIncomeCnaps());
            JDomUtils.addChild(ReqParam, "recBankName", paymentInfo.getIncomeBankName());
        }
        // Amounts are cut, not rounded, to two places: 12.345 gives "12.34" and 5 gives "5.00".
        // toPlainString avoids exponent form, and the one string feeds both tranAmt and the signed
        // text so they match.
        String amount = paymentInfo.getAmount().setScale(2, RoundingMode.DOWN).toPlainString();
        JDomUtils.addChild(ReqParam, "tranAmt", amount);
        JDomUtils.addChild(ReqParam, "payUse", paymentInfo.getUseCn());
        JDomUtils.addChild(ReqParam, "remark", paymentInfo.getExplanation());
        JDomUtils.addChild(ReqParam, "branchId", branchId);
        //signData原文：集团编号|付款账号|付款户名|收款账号|收款户名|金额
        String str = groupId + "|" + paymentInfo.getAccNo() + "|" + paymentInfo.getAccName() + "|"
                + paymentInfo.getIncomeAccNo() + "|" + paymentInfo.getIncomeAccName() + "|" + amount;
        JDomUtils.addChild(ReqParam, "signDataStr", str);
        JDomUtils.addChild(ReqParam, "signData", SignUtils.sign(str));

        String encoding = RequestContextUtils.getCharset();
        // The message is framed as "CBE007|#" followed by the XML in the request charset.
        return tr_code + "|#" + JDomUtils.root2StringNoIndentLineNoSeparator(QLBankData, encoding);
    }

    @Override
    public String getBizCode() {
        return "CBE007";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("集团付款 (CBE007)", "GroupPaymentImpl_2", "ebg-aqap-banks-hsurb-dc");
    }
}
