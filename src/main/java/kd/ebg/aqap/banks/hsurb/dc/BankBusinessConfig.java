package kd.ebg.aqap.banks.hsurb.dc;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;

/**
 * 银行业务参数配置，本银行没有额外的业务参数。
 */
public class BankBusinessConfig extends BankPropertyConfig {
}
