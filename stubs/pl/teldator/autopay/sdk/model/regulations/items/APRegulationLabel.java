// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): one text of a regulation, whose short form ends at the <more_button> mark.
package pl.teldator.autopay.sdk.model.regulations.items;

import org.json.JSONException;
import org.json.JSONObject;

import pl.teldator.autopay.sdk.model.enums.APRegulationPositionEnum;

public class APRegulationLabel {
    private static final String MORE_LESS_SEPARATOR = "<more_button>";

    private final String inputLabel;
    private final APRegulationPositionEnum position;
    private final boolean showCheckbox;
    private final boolean checkboxRequired;

    public APRegulationLabel(String inputLabel, APRegulationPositionEnum position, boolean showCheckbox, boolean checkboxRequired) {
        this.inputLabel = inputLabel;
        this.position = position;
        this.showCheckbox = showCheckbox;
        this.checkboxRequired = checkboxRequired;
    }

    public APRegulationLabel(JSONObject json) throws JSONException {
        this(json.getString("inputLabel"), positionOf(json.optString("placement")), json.optBoolean("showCheckbox"), json.optBoolean("checkboxRequired"));
    }

    private static APRegulationPositionEnum positionOf(String value) {
        for (APRegulationPositionEnum position : APRegulationPositionEnum.values()) {
            if (position.name().equalsIgnoreCase(value)) return position;
        }
        return null;
    }

    public static APRegulationLabel copy(APRegulationLabel label) {
        return new APRegulationLabel(label.inputLabel, label.position, label.showCheckbox, label.checkboxRequired);
    }

    public boolean isShortAndLongInputLabel() {
        return inputLabel.contains(MORE_LESS_SEPARATOR);
    }

    /** The text before the mark. */
    public String getShortInputLabel() {
        int mark = inputLabel.indexOf(MORE_LESS_SEPARATOR);
        return mark < 0 ? inputLabel : inputLabel.substring(0, mark);
    }

    /** The whole text, without the mark. */
    public String getInputLabel() {
        return inputLabel.replace(MORE_LESS_SEPARATOR, "");
    }

    public APRegulationPositionEnum getPosition() {
        return position;
    }

    public boolean shouldShowCheckbox() {
        return showCheckbox;
    }

    public boolean isCheckboxRequired() {
        return checkboxRequired;
    }
}
