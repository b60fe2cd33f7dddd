// Stand-in, EBG platform: BalanceInfo; keeps only what the example host prints.
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BalanceInfo {
    private String bankCurrency;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;

    public void setBankAcnt(BankAcnt bankAcnt) {}
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }
    public void setAvailableBalance(BigDecimal availableBalance) { this.availableBalance = availableBalance; }
    public void setBalanceDateTime(LocalDateTime balanceDateTime) {}
    public String getBankCurrency() { return bankCurrency; }
    public BigDecimal getCurrentBalance() { return currentBalance; }
    public BigDecimal getAvailableBalance() { return availableBalance; }
}
