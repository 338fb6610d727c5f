package materialids;

/** The Material components' view ids that the app looks up in their views. */
public final class MaterialIds {
    private MaterialIds() {
    }

    public static final int snackbarText = com.google.android.material.R.id.snackbar_text;
}
