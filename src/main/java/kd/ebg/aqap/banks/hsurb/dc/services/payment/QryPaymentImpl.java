/*
 * Builds and reads the single-payment status query. pack fills the TPacker head with the customer
 * id, the request sequence and the time. It puts the payment's package id in serialNo and signs it
 * through SignUtils. parse strips the code prefix with TParser and turns opResult into one
 * PaymentState, which it sets on every payment in the request. The protected pack overload takes a
 * transaction code and a group id, so QryGroupPaymentImpl reuses the same message and parse for
 * CBE008.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.payment;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.SignUtils;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TPacker;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 单笔付款状态查询 (CBE005)，以付款时的 packageId 作为 serialNo。
 */
public class QryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // A null group id means no groupId element is added and the signed text uses the customer
        // id.
        return pack(bankPayRequest, "CBE005", null);
    }

    // 有集团编号时加在 serialNo 后，签名原文为 集团编号|serialNo，否则为 客户号|serialNo
    protected String pack(BankPayRequest bankPayRequest, String tr_code, String groupId) {
        // Only the first payment is queried, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        String cid = RequestContextUtils.getBankParameterValue("CustomerId");
        String branchId = RequestContextUtils.getBankParameterValue("BranchId");
        // reqSeqNo comes from the request context, while serialNo below is the payment's package
        // id, the same value GroupPaymentImpl sends as serialNo when paying.
        String req_no = RequestContextUtils.getRequestContext().getBankRequestSeq();
        // Local time as 14 digits, year to second.
        String reqTime = DateTimeUtils.format(new Date(), "yyyyMMddHHmmss");
        Element QLBankData = TPacker.createCommonHead(tr_code, cid, req_no, reqTime);
        Element ReqParam = QLBankData.getChild("opReq").getChild("ReqParam");
        String serialNo = paymentInfo.getPackageId();
        JDomUtils.addChild(ReqParam, "serialNo", serialNo);   // 原交易流水号
        // Customer C1 and package P1 give "C1|P1". With group GRP1 this becomes "GRP1|P1", so a
        // group query is signed without the customer id.
        String str = cid + "|" + serialNo;
        if (groupId != null) {
            JDomUtils.addChild(ReqParam, "groupId", groupId); // 集团编号
            str = groupId + "|" + serialNo;
        }
        JDomUtils.addChild(ReqParam, "branchId", branchId);
        JDomUtils.addChild(ReqParam, "signDataStr", str);
        // Each sign call opens a new socket to the signing service and throws if the service
        // cannot be reached or answers ERROR, so pack then fails before any message exists.
        JDomUtils.addChild(ReqParam, "signData", SignUtils.sign(str));

        String encoding = RequestContextUtils.getCharset();
        // The request goes out as "CBE005|#<QLBankData>…", the same code-then-XML form that
        // TParser strips from responses.
        return tr_code + "|#" + JDomUtils.root2StringNoIndentLineNoSeparator(QLBankData, encoding);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rsp) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        String encoding = RequestContextUtils.getCharset();
        // TParser drops everything up to the first "|#", so only the XML reaches string2Root.
        Element QLBankData = JDomUtils.string2Root(TParser.parseRsp(rsp, encoding), encoding);
        Element opResult = QLBankData.getChild("opRep").getChild("opResult");
        // These defaults stand whenever the bank gives no usable status, so an unreadable answer
        // never becomes SUCCESS or FAIL.
        PaymentState state = PaymentState.UNKNOWN;
        String msg = ResManager.loadKDString("交易结果未知", "QryPaymentImpl_0", "ebg-aqap-banks-hsurb-dc");
        String code = "";
        String bankMsg = "";
        // code and bankMsg keep the query's own error here, so a failed query still reports the
        // bank's reason.
        if (opResult != null) {
            code = opResult.getChildTextTrim("errorCode");
            bankMsg = opResult.getChildTextTrim("errorMessage");
        }
        // 查询本身出错或无结果时，付款结果仍未知
        if (opResult != null && (StringUtils.isEmpty(code) || "000000".equals(code))) {
            // 交易状态：0 成功，1 失败，2 处理中
            code = opResult.getChildTextTrim("tranStatus");
            // From here code and bankMsg carry the payment's status, not the query's. P3 gives "1"
            // and 余额不足, so the result is FAIL. A tranStatus other than 0, 1 or 2 leaves UNKNOWN
            // but still replaces code.
            bankMsg = opResult.getChildTextTrim("tranMsg");
            if ("0".equals(code)) {
                state = PaymentState.SUCCESS;
                msg = ResManager.loadKDString("交易成功", "QryPaymentImpl_1", "ebg-aqap-banks-hsurb-dc");
            } else if ("1".equals(code)) {
                state = PaymentState.FAIL;
                msg = ResManager.loadKDString("交易失败", "QryPaymentImpl_2", "ebg-aqap-banks-hsurb-dc");
            } else if ("2".equals(code)) {
                state = PaymentState.SUBMITED;
                msg = ResManager.loadKDString("交易处理中", "QryPaymentImpl_3", "ebg-aqap-banks-hsurb-dc");
            }
        }
        // The same state, message and codes go to every payment in the list, not just the first
        // one packed.
        EBGBusinessUtils.setPaymentState(paymentInfos, state, msg, code, bankMsg);
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "CBE005";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("单笔付款状态查询 (CBE005)", "QryPaymentImpl_4", "ebg-aqap-banks-hsurb-dc");
    }
}
