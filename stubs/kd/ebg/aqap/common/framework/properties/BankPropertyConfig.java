// Stand-in, EBG platform: BankPropertyConfig: the base of a bank's property config.
package kd.ebg.aqap.common.framework.properties;

public abstract class BankPropertyConfig {
}
