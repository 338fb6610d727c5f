package app.theme;

import E.f_2;
import E.g_2;

public final class ContentPaddings {

  public static final ContentPaddings INSTANCE = new ContentPaddings();

  /**
   * The first two values follow sixteenDp from Dimens, so changing that dimension moves this
   * padding too.
   */
  private static final f_2 largePadding =
      g_2.e(
          Dimens.INSTANCE.getSixteenDp(),
          Dimens.INSTANCE.getSixteenDp(),
          0f,
          0f,
          12,
          null
      );

  private static final f_2 smallPadding =
      g_2.c(Dimens.INSTANCE.getTenDp());

  private ContentPaddings() {
  }

  public f_2 getLargePadding() {
    return largePadding;
  }

  public f_2 getSmallPadding() {
    return smallPadding;
  }
}
