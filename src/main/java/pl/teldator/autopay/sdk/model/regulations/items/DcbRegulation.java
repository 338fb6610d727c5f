/*
 * Builds a fixed DCB regulation from Android string resources, setting its url and a single label
 * positioned under the paywall with both boolean flags true. The regulation id and type are left
 * null by the implicit no-argument parent constructor, so isRecurring returns false.
 */
package pl.teldator.autopay.sdk.model.regulations.items;

import resources.RegulationResources;

import android.content.Context;

import java.util.ArrayList;

import pl.teldator.autopay.sdk.model.enums.APRegulationPositionEnum;

public class DcbRegulation extends APRegulation {

    public DcbRegulation(Context context) {
        this.url = context.getString(RegulationResources.dcb_regulation_url);
        labelList = new ArrayList<>();

        APRegulationLabel apRegulationLabel = new APRegulationLabel(context.getString(RegulationResources.dcb_regulation_label), APRegulationPositionEnum.UNDER_PAYWALL, true, true);
        labelList.add(apRegulationLabel);
    }
}
