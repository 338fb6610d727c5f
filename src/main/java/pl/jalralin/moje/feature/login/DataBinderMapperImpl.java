/*
 * Data-binding mapper for the pairing screens and the PIN login. The constructor passes the
 * superclass five layout ids, each with its layout name. create then gets a single layout id and
 * builds the matching generated binding on the given view and component.
 */
package pl.jalralin.moje.feature.login;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.layout.LayoutIds;

import pl.jalralin.moje.feature.common.ModuleDataBinderMapper;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingCongratulationBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingPinCodeBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingSmsCodeBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPairingUserLoginBindingImpl;
import pl.jalralin.moje.feature.login.databinding.FragmentPinLoginBindingImpl;

/** Data-binding mapper of this module: the pairing screens' and the PIN login's layouts. */
public class DataBinderMapperImpl extends ModuleDataBinderMapper {
  public DataBinderMapperImpl() {
    // The arguments alternate between a layout id and its name: five pairs in all, in the same
    // order as create's branches.
    super(LayoutIds.fragmentPairingCongratulation, "fragment_pairing_congratulation",
        LayoutIds.fragmentPairingPinCode, "fragment_pairing_pin_code",
        LayoutIds.fragmentPairingSmsCode, "fragment_pairing_sms_code",
        LayoutIds.fragmentPairingUserLogin, "fragment_pairing_user_login",
        LayoutIds.fragmentPinLogin, "fragment_pin_login");
  }

  @Override
  protected ViewDataBinding create(int layoutId, DataBindingComponent component, View view) {
    // Ids are compared one by one. The first match builds its binding, so each id needs its own
    // branch.
    if (layoutId == LayoutIds.fragmentPairingCongratulation) {
      return new FragmentPairingCongratulationBindingImpl(component, view);
    } else if (layoutId == LayoutIds.fragmentPairingPinCode) {
      return new FragmentPairingPinCodeBindingImpl(component, view);
    } else if (layoutId == LayoutIds.fragmentPairingSmsCode) {
      return new FragmentPairingSmsCodeBindingImpl(component, view);
    } else if (layoutId == LayoutIds.fragmentPairingUserLogin) {
      return new FragmentPairingUserLoginBindingImpl(component, view);
    }
    // fragmentPinLogin is the one id of the five left at this point, so it takes the final return
    // without its own check.
    return new FragmentPinLoginBindingImpl(component, view);
  }
}
