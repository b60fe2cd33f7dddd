// Stand-in, EBG platform: BankLoginConfig: one bank setting, its default and choices.
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

public class BankLoginConfig {
    private final Key key;
    private final String defaultValue;
    private final List<String> sourceValues;

    public BankLoginConfig(String bankConfigId, String defaultValue, List<String> sourceValues) {
        this.key = new Key(bankConfigId);
        this.defaultValue = defaultValue;
        this.sourceValues = sourceValues;
    }

    public Key getKey() { return key; }
    public String getDefaultValue() { return defaultValue; }
    public List<String> getSourceValues() { return sourceValues; }

    public static class Key {
        private final String bankConfigId;

        Key(String bankConfigId) {
            this.bankConfigId = bankConfigId;
        }

        public String getBankConfigId() {
            return bankConfigId;
        }
    }
}
