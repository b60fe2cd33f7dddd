/*
 * Builds and reads the CBE002 account balance query. pack gathers the account, the request
 * sequence and the customer and branch ids from the request context. It fills the common XML head
 * from TPacker, adds the signature source text and, unless the sign port is "1000", its signature,
 * then serialises the XML in the request charset and prefixes it with "CBE002|#". parse decodes
 * the reply through TParser with that same charset and rejects a missing opResult, a non-success
 * error code or a different account number. It then returns one BalanceInfo holding the current
 * balance, the optional available balance and the local time of parsing.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.balance;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.SignUtils;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TPacker;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TParser;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 查余额
 */
public class BalanceImpl extends AbstractBalanceImpl implements IBalance {
    private static final EBGLogger log = EBGLogger.getInstance().getLogger(BalanceImpl.class);

    @Override
    public String pack(BankBalanceRequest req) {
        //账号
        BankAcnt acnt = req.getAcnt();            // 待查询账号信息
        String acntNo = acnt.getAccNo();        // 待查询账号
        // The framework's bank request sequence is used as the request number in the message head.
        String req_no = RequestContextUtils.getRequestContext()
                .getBankRequestSeq();         // 请求序列号
        String cid = RequestContextUtils.getBankParameterValue("CustomerId");         // 客户号
        String branchId = RequestContextUtils.getBankParameterValue("BranchId");      // 机构号
        // Fourteen digits (year, month, day, hour, minute, second) with no separators.
        String reqTime = DateTimeUtils.format(new Date(), "yyyyMMddHHmmss"); // *交易时间
        String tr_code = "CBE002";   //  *交易码

        // The chained getChild calls depend on TPacker having created opReq with a ReqParam child;
        // if either were absent they would fail with a NullPointerException.
        Element QLBankData = TPacker.createCommonHead(tr_code, cid, req_no, reqTime);
        Element opReq = QLBankData.getChild("opReq");
        Element ReqParam = opReq.getChild("ReqParam");
        JDomUtils.addChild(ReqParam, "accountNo", acntNo);  // *待查询账号
        JDomUtils.addChild(ReqParam, "currencyType", req.getBankCurrency());  // *币种
        JDomUtils.addChild(ReqParam, "branchId", branchId);  // *机构号

        //签名原字符串的字段排列次序如下：
        //客户号 | 待查询账号 | 机构号
        String str = cid + "|" + acntNo + "|" + branchId;
        JDomUtils.addChild(ReqParam, "signDataStr", str);  // 签名原字符串

        // 若为1000端口，则无需填写
        if(!"1000".equals(RequestContextUtils.getBankParameterValue("signPort"))){
            // 签名数据
            String signData = SignUtils.sign(str);
            JDomUtils.addChild(ReqParam, "signData", signData);  // 签名数据
        }
        // The same request charset is used in parse, so both directions encode consistently.
        String encoding = RequestContextUtils.getCharset();
        String xmlMsg = JDomUtils.root2StringNoIndentLineNoSeparator(QLBankData, encoding);
        // Final wire format: transaction code, the "|#" separator, then the XML on a single line
        // without indentation, e.g. "CBE002|#<QLBankData>...".
        return tr_code + "|#" + xmlMsg;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest req, String rsp) {
        String encoding = RequestContextUtils.getCharset();
        // Converts the raw response into the XML text using the same charset as the request.
        String xml = TParser.parseRsp(rsp, encoding);
        Element QLBankData = JDomUtils.string2Root(xml, encoding);

        Element opRep = QLBankData.getChild("opRep");
        Element opResult = opRep.getChild("opResult");
        // Without opResult there is no error code, account or balance to read, so the query fails
        // at once.
        if(opResult == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("余额查询失败，原因：opResult为空。","BalanceImpl_0","ebg-aqap-banks-hsurb-dc"));
        }

        String errorCode = opResult.getChildTextTrim("errorCode");  // 错误代码
        String errorMessage = opResult.getChildTextTrim("errorMessage");  // 错误信息
        String acno = opResult.getChildTextTrim("accountNo");  // 账号

        // An empty or absent error code counts as success and falls through to the account check;
        // only a present code other than "000000" is an error.
        if (StringUtils.isNotEmpty(errorCode) && !"000000".equals(errorCode)) {
            throw EBExceiptionUtil
                    .serviceException(String.format(ResManager.loadKDString("余额查询失败，原因：errorCode = %1$s , errorMessage = %2$s","BalanceImpl_5","ebg-aqap-banks-hsurb-dc"), errorCode, errorMessage));
        } else if (!acno.equalsIgnoreCase(req.getAcnt().getAccNo())) {
            throw EBExceiptionUtil
                    .serviceException(String.format(ResManager.loadKDString("余额查询失败，账户不一致，查询账号： %1$s, 返回账号： %2$s","BalanceImpl_6","ebg-aqap-banks-hsurb-dc"), req.getAcnt().getAccNo(), acno));
        }

        String cur_code = opResult.getChildTextTrim("currencyType");  // 币种
        String balance = opResult.getChildTextTrim("balance");  // 帐面余额
        String use_balance = opResult.getChildTextTrim("balanceAvailable");  // 可用余额

        BalanceInfo balanceInfo = new BalanceInfo();
        balanceInfo.setBankAcnt(req.getAcnt());
        // The currency comes from the bank's reply, not from the request.
        balanceInfo.setBankCurrency(cur_code);
        // The current balance is required; the available balance is set only when present. A
        // non-numeric value makes the BigDecimal constructor throw NumberFormatException.
        if(!StringUtils.isEmpty(balance)) {
            balanceInfo.setCurrentBalance(new BigDecimal(balance));
            if(!StringUtils.isEmpty(use_balance)) {
                balanceInfo.setAvailableBalance(new BigDecimal(use_balance));
            }
            // The timestamp is the local time of parsing, not a time reported by the bank.
            balanceInfo.setBalanceDateTime(LocalDateTime.now());
            return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
        }
        // Reached only when the reply carried no current balance.
        throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行返回的当日余额为空，查询失败","BalanceImpl_7","ebg-aqap-banks-hsurb-dc"));
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Must match the tr_code used in pack.
        return "CBE002";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("查询账户余额 (CBE002)","BalanceImpl_4","ebg-aqap-banks-hsurb-dc");
    }
}
