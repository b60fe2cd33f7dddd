/*
 * Sends a single payment to the bank and reads back whether it was accepted. pack takes the one
 * PaymentInfo from the request and chooses trade code CBE003 for a same-bank transfer or CBE004
 * otherwise. It then fills the ReqParam fields, signs a pipe-joined summary and returns the code,
 * "|#" and the XML. parse reads the reply's opResult and sets every payment in the request to
 * UNKNOWN or SUBMITED. The default query class for these payments is QryPaymentImpl.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.payment;

import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.SignUtils;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TPacker;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TParser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PaymentImpl extends AbstractPayImpl implements IPay {
    private static final EBGLogger log = EBGLogger.getInstance().getLogger(PaymentImpl.class);

    //批量支付默认返回的批次大小
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public  Class<? extends IQueryPay> defaultQueryClass() {
        return QryPaymentImpl.class;
    }

    ///请求打包////////////////////////////////
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo paymentInfo = getSinglePaymentInfo(bankPayRequest);
        String cid = RequestContextUtils.getBankParameterValue("CustomerId");
        String branchId = RequestContextUtils.getBankParameterValue("BranchId");
        String reqTime = DateTimeUtils.format(new Date(), "yyyyMMddHHmmss");
        String tr_code = "CBE003";
        // Cross-bank transfers switch the code to CBE004, and the same is_2SameBank test later
        // decides which optional fields and which sign text are used.
        if (!paymentInfo.is2SameBank()) {
            tr_code = "CBE004";
        }
        Element QLBankData = TPacker.createCommonHead(tr_code, cid, paymentInfo.getPackageId(), reqTime);
        Element opReq = QLBankData.getChild("opReq");
        Element ReqParam = opReq.getChild("ReqParam");
        // The package id serves both as the request number in the head and as serialNo in the
        // body.
        JDomUtils.addChild(ReqParam, "serialNo", paymentInfo.getPackageId());
        JDomUtils.addChild(ReqParam, "payAccount", paymentInfo.getAccNo());
        JDomUtils.addChild(ReqParam, "currencyType", paymentInfo.getCurrency());
        JDomUtils.addChild(ReqParam, "payAccountName", paymentInfo.getAccName());

        if (!paymentInfo.is2SameBank()) {
            // fastFlg is sent only for cross-bank transfers, as "1" when the payment is urgent and
            // "0" otherwise.
            JDomUtils.addChild(ReqParam, "fastFlg", paymentInfo.is2Urgent() ? "1" : "0");
        }


        JDomUtils.addChild(ReqParam, "recAccount", paymentInfo.getIncomeAccNo());
        //收款人
        JDomUtils.addChild(ReqParam, "recAccountName", paymentInfo.getIncomeAccName());

        // Cross-bank transfers also carry the receiving bank's clearing number and name, which
        // same-bank transfers omit.
        if (!paymentInfo.is2SameBank()) {
            //收款清算行号
            JDomUtils.addChild(ReqParam, "recBankCode", paymentInfo.getIncomeCnaps());
            JDomUtils.addChild(ReqParam, "recBankName", paymentInfo.getIncomeBankName());
        }

        // RoundingMode.DOWN truncates to two places, so 12.345 becomes "12.34". The same string is
        // sent and signed.
        String amount = paymentInfo.getAmount().setScale(2, RoundingMode.DOWN).toPlainString();
        JDomUtils.addChild(ReqParam, "tranAmt", amount);
        JDomUtils.addChild(ReqParam, "payUse", paymentInfo.getUseCn());
        JDomUtils.addChild(ReqParam, "remark", paymentInfo.getExplanation());
        JDomUtils.addChild(ReqParam, "branchId", branchId);
        //signData原文
        String str = "";
        // Both sign texts reuse the truncated amount string sent as tranAmt. The cross-bank text
        // adds the receiving clearing number before the amount, as in
        // "payAcc|payName|recAcc|recName|cnaps|12.34".
        if (paymentInfo.is2SameBank()) {
            //signData原文：付款账号|付款户名|收款账号|收款户名|金额
            str = paymentInfo.getAccNo() + "|" + paymentInfo.getAccName() + "|" + paymentInfo.getIncomeAccNo() + "|"
                    + paymentInfo.getIncomeAccName() + "|" + amount;
        } else {
            str = paymentInfo.getAccNo() + "|" + paymentInfo.getAccName() + "|" + paymentInfo.getIncomeAccNo() + "|"
                    + paymentInfo.getIncomeAccName() + "|" + paymentInfo.getIncomeCnaps() + "|" + amount;
        }
        log.info("###SameBank:" + paymentInfo.is2SameBank() + ", signData:" + str);
        JDomUtils.addChild(ReqParam, "signDataStr", str);
        //签名
        String signData = SignUtils.sign(str);
        JDomUtils.addChild(ReqParam, "signData", signData);

        String encoding = RequestContextUtils.getCharset();//获取请求编码
        //生成字符串
        String xmlMsg = JDomUtils.root2StringNoIndentLineNoSeparator(QLBankData, encoding);
        return tr_code + "|#" + xmlMsg;
    }

    // 取唯一的一笔付款，集团付款同样使用
    protected PaymentInfo getSinglePaymentInfo(BankPayRequest bankPayRequest) {
        //获取请求信息中的付款信息
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // A null or empty list throws, as does a list with more than one entry, so callers always
        // receive exactly one payment.
        if (paymentInfos == null || paymentInfos.isEmpty()) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款单为空！",
                    "PaymentImpl_0", "ebg-aqap-banks-hsurb-dc"));
        }
        if (paymentInfos.size() > 1) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持批量付款。",
                    "PaymentImpl_1", "ebg-aqap-banks-hsurb-dc"));
        }
        return paymentInfos.get(0);
    }

    ///解析响应//////////////////////////////////////
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rsp) {
        //获取请求信息中的付款信息
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        //取得编码
        String encoding = RequestContextUtils.getCharset();
        // The raw reply is unwrapped to XML in the request charset before parsing. opRep is
        // assumed present, since its child is read without a check.
        String xml = TParser.parseRsp(rsp, encoding);
        Element QLBankData = JDomUtils.string2Root(xml, encoding);
        Element opRep = QLBankData.getChild("opRep");
        Element opResult = opRep.getChild("opResult");

        // With no opResult, every payment is marked UNKNOWN without an error code or message.
        if (opResult == null) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易结果未知",
                            "PaymentImpl_2", "ebg-aqap-banks-hsurb-dc"), "", "");
        } else if (!"".equals(opResult.getChildTextTrim("errorCode"))) {//交易出错
            // getChildTextTrim returns null when no errorCode element exists, and null is not
            // equal to "", so a result lacking errorCode also lands here as UNKNOWN. Only a
            // present but blank errorCode leads to SUBMITED.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易结果未知",
                            "PaymentImpl_2", "ebg-aqap-banks-hsurb-dc"),
                    opResult.getChildTextTrim("errorCode"), opResult.getChildTextTrim("errorMessage"));
        } else {
            //无错误码，交易已提交
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                    ResManager.loadKDString("交易处理中",
                            "PaymentImpl_3", "ebg-aqap-banks-hsurb-dc"), "", "");
        }
        // The response wraps the same PaymentInfo list whose states were just set.
        return new EBBankPayResponse(paymentInfos);
    }

    //设置当前请求的开发商信息
    @Override
    public String getDeveloper() {
        return null;
    }

    //当前接口代码
    @Override
    public String getBizCode() {
        // Only the same-bank code is reported here, although pack may send CBE004.
        return "CBE003";
    }

    //接口描述
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("普通付款:行内转账(CBE003)， 跨行转账 (CBE004)。",
                "PaymentImpl_4", "ebg-aqap-banks-hsurb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
