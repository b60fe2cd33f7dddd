// Stand-in, EBG platform: PaymentInfo: one payment and its state.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String packageId;
    private String accNo;
    private String accName;
    private String currency;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeCnaps;
    private String incomeBankName;
    private BigDecimal amount;
    private String useCn;
    private String explanation;
    private boolean sameBank;
    private boolean urgent;
    private PaymentState paymentState;
    private String stateMsg;
    private String bankCode;
    private String bankMsg;

    public String getPackageId() { return packageId; }
    public String getAccNo() { return accNo; }
    public String getAccName() { return accName; }
    public String getCurrency() { return currency; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public String getIncomeBankName() { return incomeBankName; }
    public BigDecimal getAmount() { return amount; }
    public String getUseCn() { return useCn; }
    public String getExplanation() { return explanation; }
    public boolean is2SameBank() { return sameBank; }
    public boolean is2Urgent() { return urgent; }
    public PaymentState getPaymentState() { return paymentState; }
    public String getStateMsg() { return stateMsg; }
    public String getBankCode() { return bankCode; }
    public String getBankMsg() { return bankMsg; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public void setAccName(String accName) { this.accName = accName; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public void setSameBank(boolean sameBank) { this.sameBank = sameBank; }

    public void setState(PaymentState paymentState, String stateMsg, String bankCode, String bankMsg) {
        this.paymentState = paymentState;
        this.stateMsg = stateMsg;
        this.bankCode = bankCode;
        this.bankMsg = bankMsg;
    }
}
