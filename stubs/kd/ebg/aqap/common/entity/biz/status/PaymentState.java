// Stand-in, EBG platform: PaymentState.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUBMITED, SUCCESS, FAIL, UNKNOWN
}
