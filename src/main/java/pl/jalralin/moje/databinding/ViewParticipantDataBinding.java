/*
 * Holds typed references to four custom text inputs found under one root view. inflate attaches
 * the layout to a parent and binds against that parent, while bind can be called on any view that
 * already contains the inputs. bind looks the inputs up from first to fourth and either returns a
 * binding with all four set or throws, so no field of a returned binding is null.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

public final class ViewParticipantDataBinding implements ViewBinding {

    private final View rootView;

    public final PzuEditText firstInput;

    public final PzuEditText secondInput;

    public final PzuEditText thirdInput;

    public final PzuEditText fourthInput;

    private ViewParticipantDataBinding(View rootView, PzuEditText firstInput,
                                       PzuEditText secondInput, PzuEditText thirdInput,
                                       PzuEditText fourthInput) {
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }

    /**
     * Throws before inflating when parent is null, since the layout is attached to parent and
     * parent becomes the binding's root, which getRoot then returns.
     */
    public static ViewParticipantDataBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_participant_data, parent);
        return bind(parent);
    }

    /**
     * Each lookup runs only if the one before it succeeded, and the else branches record the id of
     * the first input that was missing.
     */
    public static ViewParticipantDataBinding bind(View rootView) {
        int viewId;
        PzuEditText firstInput;
        firstInput = ViewBindings.findChildViewById(rootView, R.id.firstInput);
        if (firstInput != null) {
            PzuEditText secondInput;
            secondInput = ViewBindings.findChildViewById(rootView, R.id.secondInput);
            if (secondInput != null) {
                PzuEditText thirdInput;
                thirdInput = ViewBindings.findChildViewById(rootView, R.id.thirdInput);
                if (thirdInput != null) {
                    PzuEditText fourthInput;
                    fourthInput = ViewBindings.findChildViewById(rootView, R.id.fourthInput);
                    if (fourthInput != null) {
                        return new ViewParticipantDataBinding(rootView, firstInput, secondInput,
                                thirdInput, fourthInput);
                    }
                    viewId = R.id.fourthInput;
                } else {
                    viewId = R.id.thirdInput;
                }
            } else {
                viewId = R.id.secondInput;
            }
        } else {
            viewId = R.id.firstInput;
        }
        // For example, if firstInput and secondInput exist but thirdInput does not, viewId holds
        // R.id.thirdInput and the message ends with its resource name, whatever the state of
        // fourthInput.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
