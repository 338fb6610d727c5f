/*
 * Turns a slash-separated path string into a new DashboardAction.ActionType; every label class
 * here builds its constants through createLabel.
 */
package app.navigation;

import app.analytics2.DashboardAction;

public abstract class LabelFactory {
    private static final DashboardAction.ActionType buildLabel(String title) {
        return new DashboardAction.ActionType(title);
    }

    public static final DashboardAction.ActionType createLabel(String title) {
        return LabelFactory.buildLabel(title);
    }
}
