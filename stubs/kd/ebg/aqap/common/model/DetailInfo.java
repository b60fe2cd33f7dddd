// Stand-in, EBG platform: DetailInfo, one transaction row; keeps only what the example host prints.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
    private BigDecimal creditAmount;
    private BigDecimal debitAmount;
    private BigDecimal balance;
    private LocalDate transDate;
    private String oppAccNo;
    private String bankDetailNo;

    public void setCurrency(String currency) {}
    public void setAccNo(String accNo) {}
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public void setExplanation(String explanation) {}
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public void setTransTime(LocalDateTime transTime) {}
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public void setOppAccName(String oppAccName) {}
    public void setJsonMap(String jsonMap) {}
    public void setBankDetailNo(String bankDetailNo) { this.bankDetailNo = bankDetailNo; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public BigDecimal getBalance() { return balance; }
    public LocalDate getTransDate() { return transDate; }
    public String getOppAccNo() { return oppAccNo; }
    public String getBankDetailNo() { return bankDetailNo; }
}
