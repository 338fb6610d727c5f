package pl.jalralin.moje.feature.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.res.layout.LayoutIds;

import pl.jalralin.moje.feature.login.databinding.FragmentPairingCongratulationBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingPinCodeBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingSmsCodeBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingUserLoginBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPinLoginBindingImpl;

/**
 * Maps this module's data-binding layouts (fragment_pairing_congratulation, fragment_pairing_pin_code, fragment_pairing_sms_code, fragment_pairing_user_login, fragment_pin_login) to their binding classes, by layout id and by
 * root tag; other layouts go to the mappers that the common module's mapper chains.
 */
public class DataBinderMapperImpl extends pl.jalralin.moje.feature.common.DataBinderMapperImpl {
  private static final int LAYOUT_FRAGMENTPAIRINGCONGRATULATION = 1;
  private static final int LAYOUT_FRAGMENTPAIRINGPINCODE = 2;
  private static final int LAYOUT_FRAGMENTPAIRINGSMSCODE = 3;
  private static final int LAYOUT_FRAGMENTPAIRINGUSERLOGIN = 4;
  private static final int LAYOUT_FRAGMENTPINLOGIN = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentPairingCongratulation, LAYOUT_FRAGMENTPAIRINGCONGRATULATION);
    LAYOUT_ID_BY_TAG.put("layout/fragment_pairing_congratulation_0", LayoutIds.fragmentPairingCongratulation);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentPairingPinCode, LAYOUT_FRAGMENTPAIRINGPINCODE);
    LAYOUT_ID_BY_TAG.put("layout/fragment_pairing_pin_code_0", LayoutIds.fragmentPairingPinCode);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentPairingSmsCode, LAYOUT_FRAGMENTPAIRINGSMSCODE);
    LAYOUT_ID_BY_TAG.put("layout/fragment_pairing_sms_code_0", LayoutIds.fragmentPairingSmsCode);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentPairingUserLogin, LAYOUT_FRAGMENTPAIRINGUSERLOGIN);
    LAYOUT_ID_BY_TAG.put("layout/fragment_pairing_user_login_0", LayoutIds.fragmentPairingUserLogin);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentPinLogin, LAYOUT_FRAGMENTPINLOGIN);
    LAYOUT_ID_BY_TAG.put("layout/fragment_pin_login_0", LayoutIds.fragmentPinLogin);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTPAIRINGCONGRATULATION:
          if ("layout/fragment_pairing_congratulation_0".equals(tag)) {
            return new FragmentPairingCongratulationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pairing_congratulation is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTPAIRINGPINCODE:
          if ("layout/fragment_pairing_pin_code_0".equals(tag)) {
            return new FragmentPairingPinCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pairing_pin_code is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTPAIRINGSMSCODE:
          if ("layout/fragment_pairing_sms_code_0".equals(tag)) {
            return new FragmentPairingSmsCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pairing_sms_code is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTPAIRINGUSERLOGIN:
          if ("layout/fragment_pairing_user_login_0".equals(tag)) {
            return new FragmentPairingUserLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pairing_user_login is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTPINLOGIN:
          if ("layout/fragment_pin_login_0".equals(tag)) {
            return new FragmentPinLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pin_login is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = tag == null ? null : LAYOUT_ID_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }
}
