// Stand-in, EBG platform: AbstractQueryPayImpl.
package kd.ebg.aqap.business.payment.atomic;

public abstract class AbstractQueryPayImpl implements IQueryPay {
}
