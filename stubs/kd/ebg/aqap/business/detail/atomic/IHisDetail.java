// Stand-in, EBG platform: IHisDetail: the history detail service.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail extends IDetail {
}
