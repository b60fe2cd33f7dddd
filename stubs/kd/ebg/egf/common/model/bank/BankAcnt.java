// Stand-in, EBG platform: BankAcnt.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private final String accNo;

    public BankAcnt(String accNo) {
        this.accNo = accNo;
    }

    public String getAccNo() {
        return accNo;
    }
}
