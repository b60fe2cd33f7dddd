/*
 * Builds the request skeleton QLBankData/opReq shared by the messages. Callers such as
 * QryPaymentImpl and GroupPaymentImpl take opReq/ReqParam from the returned root and add their own
 * fields there.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.utils;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 请求报文公共头
 */
public class TPacker {

    /**
     * 生成 QLBankData/opReq，含 opName、cifNo、reqSeqNo、reqTime 与空的 ReqParam
     */
    public static Element createCommonHead(String trCode, String cifNo, String reqSeqNo, String reqTime) {
        Element QLBankData = new Element("QLBankData");
        Element opReq = new Element("opReq");
        QLBankData.addContent(opReq);
        JDomUtils.addChild(opReq, "opName", trCode);
        JDomUtils.addChild(opReq, "cifNo", cifNo);
        JDomUtils.addChild(opReq, "reqSeqNo", reqSeqNo);
        JDomUtils.addChild(opReq, "reqTime", reqTime);
        opReq.addContent(new Element("ReqParam"));
        return QLBankData;
    }
}
