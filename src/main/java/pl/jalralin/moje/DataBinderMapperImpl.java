/*
 * Maps this module's four layout resources to their binding classes for data binding. A static
 * table turns each layout id into a small local code, and getDataBinder switches on that code and
 * checks the root view's tag before it builds the matching binding. getLayoutId goes the other
 * way, from a tag string to a layout id, and convertBrIdToString turns a bindable id into its
 * name. collectDependencies lists the mappers of libraries and feature modules, so lookups can
 * reach layouts beyond these four. Every table is filled once during static initialization and is
 * only read after that.
 */
package pl.jalralin.moje;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.jalralin.moje.databinding.FragmentMessageDetailsBindingImpl;
import pl.jalralin.moje.databinding.FragmentMessagesListBindingImpl;
import pl.jalralin.moje.databinding.ItemSideMenuUsernameBindingImpl;
import pl.jalralin.moje.databinding.MessageCardBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTMESSAGEDETAILS = 1;

  private static final int LAYOUT_FRAGMENTMESSAGESLIST = 2;

  private static final int LAYOUT_ITEMSIDEMENUUSERNAME = 3;

  private static final int LAYOUT_MESSAGECARD = 4;

  /**
   * Keyed by R.layout id and valued by local code; the capacity of 4 matches the four entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_details, LAYOUT_FRAGMENTMESSAGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messages_list, LAYOUT_FRAGMENTMESSAGESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_side_menu_username, LAYOUT_ITEMSIDEMENUUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_card, LAYOUT_MESSAGECARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.message_card gives 4 and reaches the message_card case; any layout id not
    // in the table gives 0, skips the switch and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must carry a tag equal to its expected string: a null tag throws
      // RuntimeException and a different tag throws IllegalArgumentException, so neither case
      // returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMESSAGEDETAILS: {
          if ("layout/fragment_message_details_0".equals(tag)) {
            return new FragmentMessageDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGESLIST: {
          if ("layout/fragment_messages_list_0".equals(tag)) {
            return new FragmentMessagesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messages_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIDEMENUUSERNAME: {
          if ("layout/item_side_menu_username_0".equals(tag)) {
            return new ItemSideMenuUsernameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_side_menu_username is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECARD: {
          if ("layout/message_card_0".equals(tag)) {
            return new MessageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_card is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only for layouts this mapper does not list.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup; for a known layout only the first view's
    // tag is checked, and every path that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value the local code table
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 give null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 24 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(24);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.about.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.auto.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.callback.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.common.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.contact.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.cookies.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.discounts.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.forceUpdate.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.home.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.intro.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.launcher.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.licenses.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.loadoffer.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.login.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.paywall.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.quotation.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.rateApp.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.sport.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.unavailability.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.voyager.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.ui.compose.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.ui.standard.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so this table is built only when the class is first used; id 0 maps to
   * "_all".
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "formatted_date");
      sKeys.put(2, "message");
      sKeys.put(3, "message_card");
      sKeys.put(4, "userName");
    }
  }

  /**
   * The reverse direction of INTERNAL_LAYOUT_ID_LOOKUP: getLayoutId("layout/message_card_0")
   * returns R.layout.message_card.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_message_details_0", R.layout.fragment_message_details);
      sKeys.put("layout/fragment_messages_list_0", R.layout.fragment_messages_list);
      sKeys.put("layout/item_side_menu_username_0", R.layout.item_side_menu_username);
      sKeys.put("layout/message_card_0", R.layout.message_card);
    }
  }
}
