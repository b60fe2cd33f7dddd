// Stand-in, EBG platform: MatchRule: a detail row's fields as a JSON object.
package kd.ebg.aqap.common.framework.match;

import com.google.gson.JsonObject;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        JsonObject json = new JsonObject();
        for (Element field : row.getChildren()) {
            json.addProperty(field.getName(), field.getTextTrim());
        }
        return json.toString();
    }
}
