// Stand-in, EBG platform: RequestContext: the bank settings and request sequence of one message.
package kd.ebg.egf.common.context;

import java.util.Map;

public class RequestContext {
    private final Map<String, String> bankParameters;
    private String bankRequestSeq;

    public RequestContext(Map<String, String> bankParameters) {
        this.bankParameters = bankParameters;
    }

    public Map<String, String> getBankParameters() { return bankParameters; }
    public String getBankRequestSeq() { return bankRequestSeq; }
    public void setBankRequestSeq(String bankRequestSeq) { this.bankRequestSeq = bankRequestSeq; }
}
