/*
 * Filters regulations for one position: each regulation with a label at that position is copied,
 * with the copy's label list set to just those labels in input order, and the rest are dropped.
 */
package helpers;

import java.util.ArrayList;
import java.util.List;

import pl.teldator.autopay.sdk.model.enums.APRegulationPositionEnum;
import pl.teldator.autopay.sdk.model.regulations.items.APRegulation;
import pl.teldator.autopay.sdk.model.regulations.items.APRegulationLabel;

/** Picks the regulations, each with only its labels, that a section at one position shows. */
public final class RegulationFilter {
    private RegulationFilter() {
    }

    public static List<APRegulation> filterByPosition(List<APRegulation> regulations, APRegulationPositionEnum position) {
        List<APRegulation> filtered = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (regulations == null) return filtered;
        for (APRegulation regulation : regulations) {
            List<APRegulationLabel> labels = new ArrayList<>();
            for (APRegulationLabel label : regulation.getLabelList()) {
                // Comparing with == is enough for enum constants.
                if (label.getPosition() == position) labels.add(label);
            }
            if (!labels.isEmpty()) {
                APRegulation copy = APRegulation.copy(regulation);
                // Only the copy's field is reassigned; the input regulation's labelList field
                // still points at its full list.
                copy.labelList = labels;
                filtered.add(copy);
            }
        }
        return filtered;
    }
}
