/*
 * Color resource ids as int constants; two are fixed literals, selectedVariant copies R.color.
 */
package resources;

public abstract class ColorResources {

    static final public int colorPrimary = 2131099698;

    static final public int colorSecondary = 2131100570;

    static final public int selectedVariant = pl.jalralin.moje.R.color.voyager_selected_variant;
}
