/*
 * Wraps the two DashboardAction constructors: label yields an ActionType, template a ScreenShown,
 * each a new object per call with the string passed unchanged.
 */
package sport.codes;

import app.analytics2.DashboardAction;

/**
 * Static-only, so callers use it through static imports.
 */
public abstract class LabelFactory {

    private static final DashboardAction.ActionType newLabel(String label) {
        return new DashboardAction.ActionType(label);
    }

    private static final DashboardAction.ScreenShown newTemplate(String label) {
        return new DashboardAction.ScreenShown(label);
    }

    public static final DashboardAction.ActionType label(final String label) {
        return newLabel(label);
    }

    public static final DashboardAction.ScreenShown template(final String label) {
        return newTemplate(label);
    }
}
