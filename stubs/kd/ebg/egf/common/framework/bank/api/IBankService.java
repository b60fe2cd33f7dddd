// Stand-in, EBG platform: IBankService: every registered service.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
