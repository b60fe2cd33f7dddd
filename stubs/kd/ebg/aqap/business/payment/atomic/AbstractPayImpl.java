// Stand-in, EBG platform: AbstractPayImpl.
package kd.ebg.aqap.business.payment.atomic;

public abstract class AbstractPayImpl implements IPay {
}
