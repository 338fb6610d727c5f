package theme;

/** The theme attributes that the app reads colours from. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int linkColorAttr = android.R.attr.textColorLink;
}
