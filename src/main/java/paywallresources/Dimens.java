package paywallresources;

import pl.jalralin.moje.R;

/** The bank grid's sizes in the bank transfer sheet; each holds R's value. */
public final class Dimens {
  public static final int PADDING_START = R.dimen.paywall_bank_grid_padding_start;
  public static final int PADDING_END = R.dimen.paywall_bank_grid_padding_end;
  public static final int ITEM_WIDTH = R.dimen.paywall_bank_grid_item_width;
  public static final int dialog_code_cell_padding = R.dimen.ap_blik_cell_padding;
  public static final int dialog_code_cell_margin = R.dimen.ap_blik_cell_margin;

  private Dimens() {
  }
}
