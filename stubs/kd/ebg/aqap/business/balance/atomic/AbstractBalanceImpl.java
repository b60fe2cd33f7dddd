// Stand-in, EBG platform: AbstractBalanceImpl.
package kd.ebg.aqap.business.balance.atomic;

public abstract class AbstractBalanceImpl implements IBalance {
}
