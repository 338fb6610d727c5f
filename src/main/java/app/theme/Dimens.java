package app.theme;

import Y0.h_2;
import Y0.w_2;

/**
 * Holds shared dimensions as static constants behind one instance. Values from w_2.g and w_2.d are
 * kept as long and values from h_2.m as float, so each getter's return type must match its field's
 * source.
 */
public final class Dimens {

  /**
   * INSTANCE is created before any field below is assigned, so the constructor must never read
   * them; at that point they would still be 0.
   */
  public static final Dimens INSTANCE = new Dimens();

  /**
   * Each constant is computed once at class initialization, from the number its field name spells
   * out.
   */
  private static final long eightSp = w_2.g(8);
  private static final long tenSp = w_2.g(10);
  private static final long twelveSp = w_2.g(12);
  private static final long fourteenSp = w_2.g(14);
  private static final long sixteenSp = w_2.g(16);
  private static final long eighteenSp = w_2.g(18);
  private static final long twentySp = w_2.g(20);
  private static final long twentyTwoSp = w_2.g(22);
  private static final long twentyFourSp = w_2.g(24);
  private static final long twentySixSp = w_2.g(26);
  private static final long twentyEightSp = w_2.g(28);
  private static final long thirtySp = w_2.g(30);
  /**
   * Same argument as twentySixSp but a separate field, so either can change without moving the
   * other.
   */
  private static final long twentySixSpAlt = w_2.g(26);

  /**
   * Plain doubles that never pass through w_2 or h_2. The start ratio of 1.5 is larger than the
   * end ratio of 1.25.
   */
  private static final double shadowEndRatio = 1.25;
  private static final double shadowStartRatio = 1.5;

  /**
   * Built with w_2.g like the sp fields, from 0.
   */
  private static final long spacingRatio = w_2.g(0);
  private static final long em125 = w_2.d(1.25);
  /**
   * Built with w_2.d, not w_2.g.
   */
  private static final long em150 = w_2.d(1.5);

  private static final float zeroDp = h_2.m(0);
  private static final float oneDp = h_2.m(1);
  private static final float twoDp = h_2.m(2);
  private static final float fourDp = h_2.m(4);
  private static final float sixDp = h_2.m(6);
  private static final float eightDp = h_2.m(8);
  private static final float tenDp = h_2.m(10);
  private static final float twelveDp = h_2.m(12);
  private static final float fourteenDp = h_2.m(14);
  private static final float sixteenDp = h_2.m(16);
  private static final float eighteenDp = h_2.m(18);
  private static final float twentyDp = h_2.m(20);
  private static final float twentyFourDp = h_2.m(24);
  private static final float twentyEightDp = h_2.m(28);
  private static final float thirtyTwoDp = h_2.m(32);
  private static final float thirtySixDp = h_2.m(36);
  private static final float thirtyEightDp = h_2.m(38);
  private static final float fortyDp = h_2.m(40);
  private static final float fortyFourDp = h_2.m(44);
  private static final float fortyEightDp = h_2.m(48);
  private static final float fiftySixDp = h_2.m(56);
  private static final float sixtyFourDp = h_2.m(64);
  private static final float seventyTwoDp = h_2.m(72);
  private static final float eightyDp = h_2.m(80);
  private static final float eightyEightDp = h_2.m(88);
  private static final float ninetyTwoDp = h_2.m(92);
  private static final float ninetySixDp = h_2.m(96);

  /**
   * Same argument as sixteenDp, but its own field, so changing the label height leaves sixteenDp
   * alone.
   */
  private static final float labelHeight = h_2.m(16);

  /**
   * These Alt fields repeat arguments used above. Each is independent, so changing one never
   * changes the field without the suffix.
   */
  private static final float twentyFourDpAlt = h_2.m(24);
  private static final float twoDpAlt = h_2.m(2);
  private static final float fourDpAlt = h_2.m(4);
  private static final float sixteenDpAlt = h_2.m(16);
  private static final float fortyEightDpAlt = h_2.m(48);
  private static final float twelveDpAlt = h_2.m(12);

  private static final long sixteenSpAlt = w_2.g(16);
  private static final long twelveSpAlt = w_2.g(12);
  private static final long tenSpAlt = w_2.g(10);

  private static final float fourDpAlt2 = h_2.m(4);
  private static final float twoDpAlt2 = h_2.m(2);
  private static final float tenDpAlt = h_2.m(10);
  private static final float twelveDpAlt2 = h_2.m(12);
  private static final float eightDpAlt = h_2.m(8);

  private static final float fourteenDpAlt = h_2.m(14);
  private static final float twentyDpAlt = h_2.m(20);
  private static final float tenDpAlt2 = h_2.m(10);

  private static final float fourHundredEightyDp = h_2.m(480);
  private static final float fortySixDp = h_2.m(46);
  private static final float fourDpAlt3 = h_2.m(4);
  private static final float tenDpAlt3 = h_2.m(10);
  private static final float twentyDpAlt2 = h_2.m(20);
  private static final float twentyFourDpAlt2 = h_2.m(24);
  private static final float sixteenDpAlt2 = h_2.m(16);
  private static final float ninetySixDpAlt = h_2.m(96);
  private static final float seventyTwoDpAlt = h_2.m(72);

  private static final float twoHundredTwentyDp = h_2.m(220);
  private static final float twentyFourDpAlt3 = h_2.m(24);
  /**
   * Copies twelveDp's value. Java assigns static fields in textual order, so this line must stay
   * below twelveDp or it copies 0.
   */
  private static final float twelveDpAlias = twelveDp;
  /**
   * Same ordering rule: thirtyTwoDp must be assigned above this line, or iconSize reads 0.
   */
  private static final float iconSize = thirtyTwoDp;
  private static final float eightDpAlt2 = h_2.m(8);
  private static final float oneDpAlt = h_2.m(1);
  private static final float sixteenDpAlt3 = h_2.m(16);

  /**
   * Private, so INSTANCE stays the only instance.
   */
  private Dimens() {
  }

  public long getEightSp() {
    return eightSp;
  }

  public long getTenSp() {
    return tenSp;
  }

  public long getTwelveSp() {
    return twelveSp;
  }

  public long getFourteenSp() {
    return fourteenSp;
  }

  public long getSixteenSp() {
    return sixteenSp;
  }

  public long getEighteenSp() {
    return eighteenSp;
  }

  public long getTwentySp() {
    return twentySp;
  }

  public long getTwentyTwoSp() {
    return twentyTwoSp;
  }

  public long getTwentyFourSp() {
    return twentyFourSp;
  }

  public long getTwentySixSp() {
    return twentySixSp;
  }

  public long getThirtySp() {
    return thirtySp;
  }

  public long getTwentySixSpAlt() {
    return twentySixSpAlt;
  }

  public double getShadowEndRatio() {
    return shadowEndRatio;
  }

  public double getShadowStartRatio() {
    return shadowStartRatio;
  }

  public long getSpacingRatio() {
    return spacingRatio;
  }

  public long getEm150() {
    return em150;
  }

  public float getZeroDp() {
    return zeroDp;
  }

  public float getOneDp() {
    return oneDp;
  }

  public float getTwoDp() {
    return twoDp;
  }

  public float getFourDp() {
    return fourDp;
  }

  public float getSixDp() {
    return sixDp;
  }

  public float getEightDp() {
    return eightDp;
  }

  public float getTenDp() {
    return tenDp;
  }

  public float getTwelveDp() {
    return twelveDp;
  }

  public float getFourteenDp() {
    return fourteenDp;
  }

  public float getSixteenDp() {
    return sixteenDp;
  }

  public float getEighteenDp() {
    return eighteenDp;
  }

  public float getTwentyDp() {
    return twentyDp;
  }

  public float getTwentyFourDp() {
    return twentyFourDp;
  }

  public float getTwentyEightDp() {
    return twentyEightDp;
  }

  public float getThirtyTwoDp() {
    return thirtyTwoDp;
  }

  public float getFortyDp() {
    return fortyDp;
  }

  public float getFortyEightDp() {
    return fortyEightDp;
  }

  public float getSixtyFourDp() {
    return sixtyFourDp;
  }

  public float getSeventyTwoDp() {
    return seventyTwoDp;
  }

  public float getFortySixDp() {
    return fortySixDp;
  }

  public float getFourHundredEightyDp() {
    return fourHundredEightyDp;
  }

  public float getNinetySixDp() {
    return ninetySixDp;
  }

  public float getLabelHeight() {
    return labelHeight;
  }

  public float getTwentyFourDpAlt() {
    return twentyFourDpAlt;
  }

  public float getTwoDpAlt() {
    return twoDpAlt;
  }

  public float getSixteenDpAlt() {
    return sixteenDpAlt;
  }

  public float getTwelveDpAlt() {
    return twelveDpAlt;
  }

  public float getFortyEightDpAlt() {
    return fortyEightDpAlt;
  }

  public long getSixteenSpAlt() {
    return sixteenSpAlt;
  }

  public long getTwelveSpAlt() {
    return twelveSpAlt;
  }

  public long getTenSpAlt() {
    return tenSpAlt;
  }

  public float getFourDpAlt2() {
    return fourDpAlt2;
  }

  public float getTwoDpAlt2() {
    return twoDpAlt2;
  }

  public float getTenDpAlt() {
    return tenDpAlt;
  }

  public float getTwelveDpAlt2() {
    return twelveDpAlt2;
  }

  public float getEightDpAlt() {
    return eightDpAlt;
  }

  public float getFourteenDpAlt() {
    return fourteenDpAlt;
  }

  public float getTwentyDpAlt() {
    return twentyDpAlt;
  }

  public float getTenDpAlt2() {
    return tenDpAlt2;
  }

  public float getFourDpAlt3() {
    return fourDpAlt3;
  }

  public float getTenDpAlt3() {
    return tenDpAlt3;
  }

  public float getTwentyDpAlt2() {
    return twentyDpAlt2;
  }

  public float getTwentyFourDpAlt2() {
    return twentyFourDpAlt2;
  }

  public float getSixteenDpAlt2() {
    return sixteenDpAlt2;
  }

  public float getNinetySixDpAlt() {
    return ninetySixDpAlt;
  }

  public float getSeventyTwoDpAlt() {
    return seventyTwoDpAlt;
  }

  public float getTwoHundredTwentyDp() {
    return twoHundredTwentyDp;
  }

  public float getTwentyFourDpAlt3() {
    return twentyFourDpAlt3;
  }

  public float getTwelveDpAlias() {
    return twelveDpAlias;
  }

  public float getIconSize() {
    return iconSize;
  }

  public float getEightDpAlt2() {
    return eightDpAlt2;
  }

  public float getOneDpAlt() {
    return oneDpAlt;
  }

  public float getSixteenDpAlt3() {
    return sixteenDpAlt3;
  }
}
