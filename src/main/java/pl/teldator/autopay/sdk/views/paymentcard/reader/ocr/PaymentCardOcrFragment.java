/*
 * Card scanning fragment built on InitLibraryFragment. It hides the default background overlay and
 * the hiddenText label, replaces the scan hint text and tints the progress bar. When the
 * recognition core needs deploying or camera permission has failed, it shows the progress bar and
 * runs DeviceSupportCheckTask on a background thread. When the task finishes it hides the bar and,
 * if the device check failed, passes the exception to the host activity through OcrErrorListener.
 * onAttach requires the host activity to implement that interface.
 */
package pl.teldator.autopay.sdk.views.paymentcard.reader.ocr;

import commonres.IdRes;
import resources.RegulationResources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cards.pay.paycardsrecognizer.sdk.camera.RecognitionAvailabilityChecker;
import cards.pay.paycardsrecognizer.sdk.camera.RecognitionCoreUtils;
import cards.pay.paycardsrecognizer.sdk.camera.RecognitionUnavailableException;
import cards.pay.paycardsrecognizer.sdk.ndk.RecognitionCore;
import cards.pay.paycardsrecognizer.sdk.ui.InitLibraryFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;

@SuppressLint("RestrictedApi")
public final class PaymentCardOcrFragment extends InitLibraryFragment {

    /**
     * Holds the fragment weakly so a pending check does not keep a destroyed fragment alive, and
     * uses the application context for the background work.
     */
    public static final class DeviceSupportCheckTask extends AsyncTask<Void, Void, Throwable> {

        public final WeakReference<PaymentCardOcrFragment> activityRef;
        public final Context appContext;

        public DeviceSupportCheckTask(PaymentCardOcrFragment fragment)
        {
            activityRef = new WeakReference<>(fragment);
            // requireNonNull throws if the fragment has no context, so the task must be created
            // while the fragment is attached.
            appContext = Objects.requireNonNull(fragment.getContext()).getApplicationContext();
        }

        @Override
        protected Throwable doInBackground(Void... voids) {
            try {
                // An unavailable state is returned rather than thrown, so onPostExecute can report
                // it on the main thread. A null result means the device is supported. Only
                // RecognitionUnavailableException is caught here.
                RecognitionAvailabilityChecker.Result state = RecognitionAvailabilityChecker.doCheck(appContext);
                // When state.isFailed() is true, the check stops here before any deploy.
                if (state.isFailed()) {
                    throw new cards.pay.paycardsrecognizer.sdk.camera.RecognitionUnavailableException();
                }

                if (RecognitionCoreUtils.isRecognitionCoreDeployRequired(appContext)) {
                    try {
                        RecognitionCore.deploy(appContext);
                    } catch (Throwable e) {
                        // deployment failures are ignored
                    }
                }

                // Whether or not a deploy happened or failed, this support check decides the
                // result.
                boolean deviceSupported = RecognitionCore.getInstance(appContext).isDeviceSupported();

                if (!deviceSupported) {
                    throw new cards.pay.paycardsrecognizer.sdk.camera.RecognitionUnavailableException();
                }

                return null;
            }
            catch (final RecognitionUnavailableException exception)
            {
                return exception;
            }
        }

        @Override
        protected void onPostExecute(Throwable ex) {
            super.onPostExecute(ex);

            final PaymentCardOcrFragment activity = activityRef.get();

            // If the fragment has already been collected, the result is dropped.
            if (activity == null) return;

            // The progress bar and the listener must both be set. Otherwise the bar stays as it is
            // and any error is dropped.
            if (activity.progressBar != null && activity.listener != null) {
                activity.progressBar.setVisibility(View.GONE);
                if (ex != null) {
                    activity.listener.onError(ex);
                }
            }
        }
    }

    public DeviceSupportCheckTask deviceCheckTask;
    public OcrErrorListener listener;
    public ProgressBar progressBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getContext() != null) {
            RecognitionAvailabilityChecker.Result state = RecognitionAvailabilityChecker.doCheck(getContext());
            // The check runs only when a deploy is required or state.isFailedOnCameraPermission() is true. Otherwise no task starts and
            // the progress bar is left as it is.
            if (RecognitionCoreUtils.isRecognitionCoreDeployRequired(getContext()) || state.isFailedOnCameraPermission()) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // A task that is still running is cancelled before a new one starts. A cancelled
                // AsyncTask calls onCancelled instead of onPostExecute, so only the newest check
                // reports.
                if (deviceCheckTask != null) {
                    deviceCheckTask.cancel(true);
                }

                deviceCheckTask = new DeviceSupportCheckTask(this);
                // THREAD_POOL_EXECUTOR lets the check run alongside other AsyncTasks instead of
                // waiting on the default serial executor.
                deviceCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement OcrErrorListener, attaching fails with a
            // RuntimeException.
            listener = (OcrErrorListener) getActivity();
        } catch (ClassCastException e) {
            throw new RuntimeException("Parent must implement " + InitLibraryFragment.InteractionListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base layout must contain the backgroundOverlay and progressBar ids, because both are
        // used without a null check.
        View backgroundOverlay = view.findViewById(IdRes.backgroundOverlay);
        backgroundOverlay.setVisibility(View.GONE);

        View maskContainer = view.findViewById(IdRes.maskContainer);

        if (maskContainer instanceof ViewGroup) {
            ViewGroup overlayViewGroup = (ViewGroup) maskContainer;

            // Only direct TextView children of maskContainer are checked. The one with the
            // hiddenText id is hidden, and any child whose text equals the scanHintText string
            // gets the replacement text.
            for (int i = 0; i < overlayViewGroup.getChildCount(); i++) {
                View childView = overlayViewGroup.getChildAt(i);

                if (childView instanceof TextView) {
                    if (childView.getId() == IdRes.hiddenText) {
                        childView.setVisibility(View.GONE);
                    } else {
                        if (getContext() != null) {
                            TextView textView = (TextView) childView;
                            if (TextUtils.equals(textView.getText(), getContext().getString(RegulationResources.scanHintText))) {
                                textView.setText(RegulationResources.scanHintReplacement);
                            }
                        }
                    }
                }
            }
        }

        // The progress bar is stored here, in onCreateView. onActivityCreated runs later in the
        // fragment lifecycle, so it sees the bar.
        this.progressBar = view.findViewById(IdRes.progressBar);
        this.progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);

        return view;
    }

    public interface OcrErrorListener {
        /**
         * Receives the RecognitionUnavailableException reported by DeviceSupportCheckTask when
         * recognition is not available.
         */
        void onError(Throwable error);
    }
}
