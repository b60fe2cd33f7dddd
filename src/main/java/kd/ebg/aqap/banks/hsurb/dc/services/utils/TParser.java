/*
 * Strips the transaction-code prefix from a bank response and returns the XML for JDomUtils to
 * parse. An empty response stops with a service exception.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 响应报文解析
 */
public class TParser {

    /**
     * 响应报文为 交易码|#XML，返回第一个 |# 之后的 XML；没有 |# 时返回整个报文
     */
    public static String parseRsp(String rsp, String encoding) {
        if (StringUtils.isEmpty(rsp)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行返回报文为空。", "TParser_0", "ebg-aqap-banks-hsurb-dc"));
        }
        int index = rsp.indexOf("|#");
        // "CBE005|#<QLBankData/>" gives "<QLBankData/>", and only the first "|#" splits.
        return index < 0 ? rsp : rsp.substring(index + 2);
    }
}
