// Stand-in, EBG platform: DetailUniqueTypeEnum: how a detail field is compared.
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
    STRING, BIGDECIMAL;

    public String getType() {
        return name();
    }
}
