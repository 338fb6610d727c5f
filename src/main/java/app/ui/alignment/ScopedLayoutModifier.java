/*
 * Keeps a three-argument function as a modifier element, and passes the given ClickListener to the
 * InspectorValueInfo superclass constructor.
 */
package app.ui.alignment;

import androidx.compose.ui.platform.InspectorValueInfo;

import ui2.ClickListener;
import kotlin.jvm.functions.Function3;

class ScopedLayoutModifier extends InspectorValueInfo implements Modifier.Element {

    private final Function3 scope;

    public ScopedLayoutModifier(ClickListener value, Function3 scope) {
        super(value);
        this.scope = scope;
    }

    public final Function3 getScope() {
        return scope;
    }
}
