/*
 * Binds the item_health_declaration layout to nine typed children of a ConstraintLayout root: two
 * LinearLayouts, six TextViews and one PzuButtonPrimary. inflate builds the tree from the layout
 * and passes it to bind, which fetches each child by id in a fixed order and stops at the first
 * missing one with a NullPointerException naming that id. Some fields are named differently from
 * their ids, so that message gives the layout id, not the field name.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemHealthDeclarationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout patient;

    @NonNull
    public final TextView firstText;

    /**
     * Filled from the declarationSecondText id, so errors about it name that id, not
     * refundRequestNumber.
     */
    @NonNull
    public final TextView refundRequestNumber;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    /**
     * Typed as PzuButtonPrimary, so the view under declarationDetailsButton must be of that class.
     */
    @NonNull
    public final PzuButtonPrimary declarationDetailsButton;

    @NonNull
    public final TextView registerDate;

    /**
     * Held as a LinearLayout, so the view under the status id must be one.
     */
    @NonNull
    public final LinearLayout status;

    private ItemHealthDeclarationBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout patient, @NonNull TextView firstText,
            @NonNull TextView refundRequestNumber, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull PzuButtonPrimary declarationDetailsButton, @NonNull TextView registerDate, @NonNull LinearLayout status) {
        this.rootView = rootView;
        this.patient = patient;
        this.firstText = firstText;
        this.refundRequestNumber = refundRequestNumber;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.declarationDetailsButton = declarationDetailsButton;
        this.registerDate = registerDate;
        this.status = status;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHealthDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHealthDeclarationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_health_declaration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHealthDeclarationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // patient is checked first. If it and any text are missing, the message names
            // patient.
            id = R.id.patient;
            LinearLayout patient = ViewBindings.findChildViewById(rootView, id);
            if (patient == null) {
                break missingId;
            }

            // The five declaration texts are checked from first to fifth; for example, with the
            // third and fifth absent, the message names declarationThirdText.
            id = R.id.declarationFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.declarationSecondText;
            // Each lookup is generic and cast at the assignment, so a view of the wrong type under
            // an id throws ClassCastException instead of taking the break.
            TextView refundRequestNumber = ViewBindings.findChildViewById(rootView, id);
            if (refundRequestNumber == null) {
                break missingId;
            }

            id = R.id.declarationThirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.declarationFourthText;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.declarationFifthText;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            // Checked only after all five texts are found, so its absence is reported only when
            // they are present.
            id = R.id.declarationDetailsButton;
            PzuButtonPrimary declarationDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (declarationDetailsButton == null) {
              break missingId;
            }

            // registerDate and status come last; a missing status is reported only when every view
            // before it was found.
            id = R.id.registerDate;

            TextView registerDate = ViewBindings.findChildViewById(rootView, id);

            if (registerDate == null) {

              break missingId;

            }


            id = R.id.status;


            LinearLayout status = ViewBindings.findChildViewById(rootView, id);


            if (status == null) {


              break missingId;


            }



            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemHealthDeclarationBinding((ConstraintLayout) rootView, patient, firstText,
                    refundRequestNumber, thirdText, fourthText, fifthText, declarationDetailsButton, registerDate, status);
        }
        // id holds whichever id the break left it at, which is the first missing one in the order
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
