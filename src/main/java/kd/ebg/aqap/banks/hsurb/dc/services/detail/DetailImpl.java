/*
 * Builds and reads the account-detail query messages for one bank. pack turns a BankDetailRequest
 * into a signed XML message prefixed with the trade code, and parse turns the bank's reply into
 * DetailInfo records. The two share paging state through the base class's getCurrentPage and
 * setCurrentPage. pack reads the page index to choose the first record, while parse advances the
 * index and sets the last-page flag. A caller therefore repeats pack and parse until the last page
 * is reached, and isSupportPage returning true enables that loop.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.SignUtils;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TPacker;
import kd.ebg.aqap.banks.hsurb.dc.services.utils.TParser;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public String pack(BankDetailRequest req) {
        BankAcnt acnt = req.getAcnt();
        String acntNo = acnt.getAccNo();//账号
        // The request sequence from the context becomes the request number in the common head.
        String req_no = RequestContextUtils.getRequestContext().getBankRequestSeq();//请求方流水号
        String tr_code = "CBE006";//交易码
        String cid = RequestContextUtils.getBankParameterValue("CustomerId");//客户号
        String branchId = RequestContextUtils.getBankParameterValue("BranchId");
        String reqTime = DateTimeUtils.format(new Date(), "yyyyMMddHHmmss");
        // createCommonHead builds the envelope, and the getChild calls below assume it holds opReq
        // with a ReqParam child, which receives every query field.
        Element QLBankData = TPacker.createCommonHead(tr_code, cid, req_no, reqTime);
        Element opReq = QLBankData.getChild("opReq");
        Element ReqParam = opReq.getChild("ReqParam");

        String currency = req.getBankCurrency();
        String beginDate = req.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String endDate = req.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        JDomUtils.addChild(ReqParam, "accountNo", acntNo);
        JDomUtils.addChild(ReqParam, "currencyType", req.getBankCurrency());
        JDomUtils.addChild(ReqParam, "beginDate", beginDate);
        JDomUtils.addChild(ReqParam, "endDate", endDate);
        int pageTag = Integer.parseInt(getCurrentPage());
        // Pages are zero-based and 20 rows long, while record positions are one-based, so page 0
        // starts at record 1 and page 2 at 1 + 2*20 = 41. This page size must match the 20 used in
        // the last-page check in parse.
        JDomUtils.addChild(ReqParam, "turnPageBgnPos", 1 + pageTag * 20 + ""); //本页起始记录位置
        JDomUtils.addChild(ReqParam, "turnPageShowQnt", "20"); // 每页的行数
        JDomUtils.addChild(ReqParam, "branchId", branchId);

        // The signed text joins account, currency and both dates with "|". It is sent as
        // signDataStr next to its signature, so both come from the same values.
        String str = acntNo + "|" + currency + "|" + beginDate + "|" + endDate;
        JDomUtils.addChild(ReqParam, "signDataStr", str);
        String signData = SignUtils.sign(str);
        JDomUtils.addChild(ReqParam, "signData", signData);

        String encoding = RequestContextUtils.getCharset();//获取请求编码
        //生成字符串
        String xmlMsg = JDomUtils.root2StringNoIndentLineNoSeparator(QLBankData, encoding);
        // The wire format is the trade code, then "|#", then the XML, as in "CBE006|#<...>".
        return tr_code + "|#" + xmlMsg;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rsp) {
        // Marking the last page up front means any early return below, for a reply without
        // details, ends paging.
        setLastPage(true);
        EBBankDetailResponse ebBankDetailResponse = new EBBankDetailResponse();
        List<DetailInfo> details = new ArrayList<>(3);
        String encoding = RequestContextUtils.getCharset();
        // parseRsp extracts the XML text from the raw reply in the request charset, and
        // string2Root parses it. opRep is assumed present, since its child is read without a
        // check.
        String xml = TParser.parseRsp(rsp, encoding);
        Element QLBankData = JDomUtils.string2Root(xml, encoding);
        Element opRep = QLBankData.getChild("opRep");
        Element opResult = opRep.getChild("opResult");
        if (opResult == null) {// 无交易明细
            ebBankDetailResponse.setDetails(details);
            return ebBankDetailResponse;
        }
        Element list = opResult.getChild("list");
        if (list == null) {// 无交易明细
            ebBankDetailResponse.setDetails(details);
            return ebBankDetailResponse;
        }
        List<Element> rows = list.getChildren("row");
        if (rows == null || rows.size() == 0) {//无交易明细
            ebBankDetailResponse.setDetails(details);
            return ebBankDetailResponse;
        }

        //是否是最后一页
        String turnPageTotalQnt = opRep.getChildTextTrim("turnPageTotalQnt");
        // Without a total count, the page stays marked last and the index is not advanced. With 45
        // records, page 1 checks 45 <= (1+1)*20 = 40, which is false, so paging moves to page 2.
        // Page 2 checks 45 <= 60, which is true, so it is the last.
        if (!StringUtils.isEmpty(turnPageTotalQnt)) {
            int total = Integer.parseInt(turnPageTotalQnt);
            int currentPage = Integer.parseInt(getCurrentPage());
            setLastPage(total <= (currentPage + 1) * 20);
            setCurrentPage(currentPage + 1);
        }

        for (int i = 0; i < rows.size(); i++) {
            DetailInfo detailInfo = new DetailInfo();
            Element row = rows.get(i);
            detailInfo.setCurrency(row.getChildTextTrim("currencyType"));

            // The account number is taken from the request, not from the row.
            detailInfo.setAccNo(bankDetailRequest.getAcnt().getAccNo());
            String loanFlag = row.getChildTextTrim("loanFlag");
            // Only a flag of "D" or "C", in any case, sets the amounts, and a row with any other
            // flag keeps both amounts unset. The amount text must be a valid decimal, or new
            // BigDecimal throws NumberFormatException.
            if ("D".equalsIgnoreCase(loanFlag)) {
                //借方发生额
                detailInfo.setCreditAmount(new BigDecimal("0.00"));
                detailInfo.setDebitAmount(new BigDecimal(row.getChildTextTrim("cadDebit")));
            }
            if ("C".equalsIgnoreCase(loanFlag)) {
                //贷方发生额
                detailInfo.setCreditAmount(new BigDecimal(row.getChildTextTrim("cadCredit")));
                detailInfo.setDebitAmount(new BigDecimal("0.00"));
            }

            //设置当前余额

            detailInfo.setBalance(new BigDecimal(row.getChildTextTrim("balance")));
            //设置摘要
            detailInfo.setExplanation(row.getChildTextTrim("remark"));
            //设置交易日期
            String transferDate = row.getChildTextTrim("transferDate");
            // transferDate must match yyyyMMdd exactly, or LocalDate.parse throws
            // DateTimeParseException.
            LocalDate transDate = LocalDate.parse(transferDate, DateTimeFormatter.ofPattern("yyyyMMdd"));
            // The row carries only a date, so the transaction time below is set to midnight of
            // that date.
            detailInfo.setTransDate(transDate);
            //设置交易时间
            detailInfo.setTransTime(transDate.atTime(0, 0, 0));
            //设置对方账号
            detailInfo.setOppAccNo(row.getChildTextTrim("oppositeAccount"));
            //设置对方账户名称
            detailInfo.setOppAccName(row.getChildTextTrim("oppositeAccountName"));
            //银企互联规范解析
            String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(row);
            // The whole row element goes to MatchRule, and the resulting JSON is kept on the
            // record alongside the fields mapped here.
            detailInfo.setJsonMap(jsonStr);

            //设置银行流水号
            detailInfo.setBankDetailNo(row.getChildTextTrim("hostSeqNb"));
            details.add(detailInfo);
        }
        //返回当前请求的明细
        ebBankDetailResponse.setDetails(details);

        return ebBankDetailResponse;
    }

    //设置当前请求的开发商信息
    @Override
    public String getDeveloper() {
        return null;
    }

    //当前接口代码
    @Override
    public String getBizCode() {
        // The same code is sent as tr_code by pack.
        return "CBE006";
    }

    //接口描述
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询账户明细(CBE006)",
                "DetailImpl_1", "ebg-aqap-banks-hsurb-dc");
    }

    @Override
    public boolean isSupportPage() { // 支持分页
        return true;
    }
}
