/*
 * Models one legal regulation with an id, a type, a link and its labels. One constructor builds it
 * from a JSON object, mapping the "type" string to the Type enum and turning each "labelList"
 * element into an APRegulationLabel. The copy method builds a new instance with a new label list.
 * The no-argument constructor leaves every field null for subclasses that set url and labels
 * themselves.
 */
package pl.teldator.autopay.sdk.model.regulations.items;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APRegulation {

    public String url;

    private static final String MORE_LESS_SEPARATOR = "<more_button>";

    private Type type;
    private Integer regulationId;

    public List<APRegulationLabel> labelList;

    public enum Type {
        DEFAULT,
        RECURRING,
        DCB,
        OTHER
    }

    public APRegulation() {
    }

    public APRegulation(JSONObject jsonObject) throws JSONException {
        regulationId = jsonObject.getInt("regulationID");
        type = getRegulationType(jsonObject.getString("type"));
        url = jsonObject.getString("url");
        labelList = new ArrayList<>();
        JSONArray labels = jsonObject.getJSONArray("labelList");

        for (int i = 0; i < labels.length(); i++) {
            labelList.add(new APRegulationLabel(labels.getJSONObject(i)));
        }
    }

    /**
     * Fills a new instance with a new label list in which each label goes through
     * APRegulationLabel.copy, so adding or removing labels on the copy leaves the source list
     * unchanged; a source whose labelList is null throws NullPointerException in the loop.
     */
    public static APRegulation copy(APRegulation source) {
        APRegulation regulation = new APRegulation();
        regulation.regulationId = source.regulationId;
        regulation.url = source.url;
        regulation.type = source.type;
        List<APRegulationLabel> labels = new ArrayList<>();
        for (APRegulationLabel label : source.labelList) {
            labels.add(APRegulationLabel.copy(label));
        }
        regulation.labelList = labels;
        return regulation;
    }

    /**
     * Matching is exact and case-sensitive, so "recurring" in lower case becomes OTHER, as does
     * any unknown value; a null rawType throws NullPointerException from the string switch.
     */
    private Type getRegulationType(String rawType) {
        switch (rawType) {
            case "DEFAULT":
                return APRegulation.Type.DEFAULT;
            case "RECURRING":
                return APRegulation.Type.RECURRING;
            case "DCB":
                return Type.DCB;
            default:
                return APRegulation.Type.OTHER;
        }
    }

    public List<APRegulationLabel> getLabelList() {
        return labelList;
    }

    public Integer getRegulationId() {
        return regulationId;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRecurring() {
        return type == Type.RECURRING;
    }

    /**
     * True only for DEFAULT and RECURRING; DCB, OTHER and a null type, as in a regulation built
     * with the no-argument constructor, all give false.
     */
    public boolean typeNeedsToBeInParams() {
        return type == APRegulation.Type.RECURRING || type == APRegulation.Type.DEFAULT;
    }
}
