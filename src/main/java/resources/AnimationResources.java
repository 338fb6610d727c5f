package resources;

import pl.jalralin.moje.R;

/** Animations of the widget library: the fold and unfold turn of an expandable row's arrow. */
public final class AnimationResources {
    private AnimationResources() {
    }

    public static final int FOLD = R.anim.misc_rotate_fold;
    public static final int UNFOLD = R.anim.misc_rotate_unfold;
}
