/*
 * Drives a card payment form. It binds the card number, cardholder name, expiry and CVV inputs to
 * a card preview pager, fills them from the camera scanner or an NFC reader, and validates them.
 * On pay it fetches an encryption key and hands the encrypted card data to a
 * PaymentResultListener. configure supplies the gateways and config, and setCallback supplies the
 * listener; the pay button gets its click handler only after both have run, in either order. The
 * auto-payment switch chooses between a CARD and an AUTO_PAYMENT_CARD gateway through getGateway,
 * which both the regulations and the payment result use.
 */
package app.paymentcard;

import app.cards.carousel.CardPagerAdapter;

import app.cardinput.CardTextWatcher;

import cardscan.ScannedCard;

import encryption.EncryptionKeyTask;

import app.model.CardHolder;

import app.logging.AutopayLogger;

import materialids.MaterialIds;

import nfc.NfcReaderBottomSheetDialog;

import commonres.IdRes;

import commonres.LayoutRes;

import resources.RegulationResources;

import resources.StyleableRes;

import tracing.ClickTrace;

import app.ui.PaymentView;

import app.utils.AutopayValidator;

import app.utils.CameraUtils;

import app.utils.CardUtils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Cipher;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.gateway.items.APGateway;
import pl.teldator.autopay.sdk.model.transaction.EncryptedObject;
import pl.teldator.autopay.sdk.model.transaction.EncryptionKeyResponse;
import pl.teldator.autopay.sdk.model.transaction.items.APCard;
import pl.teldator.autopay.sdk.views.paymentcard.cardmock.APCardMockViewPager;
import pl.teldator.autopay.sdk.views.paymentcard.reader.ocr.APPaymentCardOcrReaderActivity;

@SuppressWarnings({"unused", "DeprecatedIsStillUsed"})
public abstract class BasePaymentCardView extends PaymentView {
    // The input, layout and button fields below are assigned in initViews, so every method that
    // touches them needs initViews to have run first.
    public TextInputEditText cardNumberEditText;
    public TextInputEditText cardholderNameEditText;
    public TextInputEditText expiryEditText;
    public TextInputEditText cvvEditText;
    public TextInputLayout cardNumberLayout;
    public TextInputLayout cardholderNameLayout;
    public TextInputLayout expiryLayout;
    public TextInputLayout cvvLayout;
    public LinearLayout fieldsContainer;
    public SwitchCompat autoPaymentSwitch;
    public LinearLayout autoPaymentLayout;
    public ProgressBar loaderProgressBar;
    // Set by configure. getGateway and bindPayButton treat null as nothing to pay with.
    public List<APGateway> gateways;
    // Set through setCallback; PaymentTokenCallback calls it with the outcome of each payment
    // attempt.
    public PaymentResultListener callback;
    public APCardMockViewPager cardViewPager;
    public CardPagerAdapter pagerAdapter;
    public AppCompatImageView scanButton;
    public AppCompatImageView nfcButton;

    // When false, the cardholder name is skipped by validation, encryption and the pay-button
    // check, and the scanner is told to hide it. It is changed through setNameSectionVisibility.
    public boolean cardOwnerVisible = true;

    public BasePaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Reads the four inputs into an APCard stamped with the key's timestamp and serializes it to
    // JSON. It encrypts the JSON with the RSA public key taken from keyResponse, wraps the
    // ciphertext with the key alias and algorithm in an EncryptedObject, and returns that object's
    // JSON as single-line Base64. It returns null if reading the inputs throws or if encryption
    // produces nothing.
    public static String encryptCardData(BasePaymentCardView cardView, EncryptionKeyResponse keyResponse) {
        APCard card = new APCard(keyResponse.getTimestamp());
        try {
            if (cardView.cardOwnerVisible) {
                // The name is split on the first space only: "First Middle Last" gives first name
                // "First" and last name "Middle Last". A name with no space makes names[1] throw,
                // so the method returns null.
                String[] names = Objects.requireNonNull(cardView.cardholderNameEditText.getText()).toString().split(" ", 2);
                card.setCardholderFirstName(names[0]);
                card.setCardholderLastName(names[1]);
            }
            Calendar expiry = new GregorianCalendar();
            DateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.US);
            expiry.setTime(dateFormat.parse(Objects.requireNonNull(cardView.expiryEditText.getText()).toString()));
            card.setCardNumber(Objects.requireNonNull(cardView.cardNumberEditText.getText()).toString().replace(" ", ""));
            // Calendar months are zero-based, so "03/27" stores month "3" (no leading zero) and
            // the four-digit year resolved from "27".
            card.setExpiryMonth(Integer.toString(expiry.get(Calendar.MONTH) + 1));
            card.setExpiryYear(Integer.toString(expiry.get(Calendar.YEAR)));
            card.setCvv(Objects.requireNonNull(cardView.cvvEditText.getText()).toString());
        } catch (Exception e) {
            return null;
        }
        String cardJson = card.toJSON();
        String encryptedCard = null;
        try {
            // Public key in SSH format: key type, exponent, modulus
            DataInputStream keyStream = new DataInputStream(new ByteArrayInputStream(Base64.decode(keyResponse.getKey()
                    .split(" ")[1], Base64.DEFAULT)));
            // Each field of the decoded key blob is a 4-byte big-endian length followed by that
            // many bytes; the first field is read only to skip past it.
            keyStream.readFully(new byte[keyStream.readInt()]);
            byte[] exponent = new byte[keyStream.readInt()];
            keyStream.readFully(exponent);
            byte[] modulus = new byte[keyStream.readInt()];
            keyStream.readFully(modulus);
            // BigInteger reads the bytes as signed big-endian, so a modulus with its top bit set
            // depends on the leading zero byte that the SSH encoding places before such values.
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
            PublicKey publicKey = KeyFactory.getInstance(keyResponse.getAlgorithm()).generatePublic(keySpec);
            // The key factory algorithm comes from getAlgorithm and the full cipher transformation
            // string from getAlgorithmInfo, both supplied by the key response.
            Cipher cipher = Cipher.getInstance(keyResponse.getAlgorithmInfo());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Base64.DEFAULT inserts line breaks, so they are stripped to give a single-line
            // string; the outer encoding below does the same.
            encryptedCard = Base64.encodeToString(cipher.doFinal(cardJson.getBytes()), Base64.DEFAULT).replaceAll("\n", "");
        } catch (Exception ignored) {
        }
        // Any exception during key parsing or encryption leaves encryptedCard null.
        // PaymentTokenParams then stores that null as the PaymentToken value.
        if (encryptedCard != null && !encryptedCard.isEmpty()) {
            return Base64.encodeToString(new EncryptedObject(keyResponse.getAlias(), keyResponse.getAlgorithm(), encryptedCard)
                    .toJSON().getBytes(), Base64.DEFAULT).replaceAll("\n", "");
        }
        return null;
    }

    // The returned listener acts only on gaining focus: it turns the card pager to cardTab and
    // puts the cursor at the end of the text. initViews passes page 1 for CVV and page 0 for the
    // other three fields.
    public final View.OnFocusChangeListener createFocusListener(int cardTab) {
        return (view, hasFocus) -> {
            if (hasFocus) {
                if (cardViewPager != null && cardViewPager.getCurrentItem() != cardTab) {
                    cardViewPager.setCurrentItem(cardTab, true);
                }
                if (view instanceof TextInputEditText)
                    ((TextInputEditText) view).setSelection(((TextInputEditText) view).length());
            }
        };
    }

    @Override
    public void setLayout(Context context) {
        inflate(context, LayoutRes.paymentCard, this);
    }

    @Override
    public void applyAttributes(Context context, AttributeSet attrs) {
        // Without attributes, nothing is styled and the layout defaults stay.
        if (attrs == null) {
            return;
        }
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableRes.paymentCardView);
        // Each attribute group has its own try block, so a failure is logged and the later groups,
        // as well as the recycle at the end, still run.
        try {
            setButtonWidth(attributes.getDimensionPixelSize(StyleableRes.buttonWidth, 0));
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APBasePaymentCardView", "Problem while analyzing buttonWidth attr: ", e);
        }
        try {
            int loaderColor = attributes.getColor(StyleableRes.loaderColor, 0);
            int inputMarginSize = attributes.getDimensionPixelSize(StyleableRes.inputMarginSize, 0);
            // A missing attribute yields 0, which setLoaderColor and setInputMarginSize treat as
            // "leave unchanged".
            setLoaderColor(loaderColor);
            setInputMarginSize(inputMarginSize);
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APBasePaymentCardView", "Problem while analyzing styles attrs: ", e);
        }
        try {
            setRegulationTextSize(attributes.getDimension(StyleableRes.regulationTextSize, 0f));
            setRegulationTextColor(attributes.getColor(StyleableRes.regulationTextColor, 0));
            setRegulationMoreLessTextSize(attributes.getDimension(StyleableRes.regulationMoreLessTextSize, 0f));
            setRegulationLinksColor(attributes.getColor(StyleableRes.regulationLinksColor, 0));
            applyRegulationStyle();
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APBasePaymentCardView", "Problem while analyzing regulations style attr: ", e);
        }
        attributes.recycle();
    }

    @Override
    public void initViews() {
        bindViews();
        // In the layout editor the pager and its adapter are never created, so cardViewPager and
        // pagerAdapter stay null there.
        if (!isInEditMode()) {
            pagerAdapter = new CardPagerAdapter(getActivity());
            cardViewPager = findViewById(IdRes.cardViewPager);
            cardViewPager.setAdapter(pagerAdapter);
            // Posting defers initViewPager to a later turn of the UI thread's message queue, after
            // the current inflation work is done.
            cardViewPager.post(this::initViewPager);
        }

        scanButton = findViewById(IdRes.scanButton);
        nfcButton = findViewById(IdRes.nfcButton);
        cardNumberLayout = findViewById(IdRes.cardNumberLayout);
        cardholderNameLayout = findViewById(IdRes.cardholderNameLayout);
        expiryLayout = findViewById(IdRes.expiryLayout);
        cvvLayout = findViewById(IdRes.cvvLayout);
        fieldsContainer = findViewById(IdRes.fieldsContainer);
        cardNumberEditText = findViewById(IdRes.cardNumberInput);
        cardholderNameEditText = findViewById(IdRes.cardholderNameInput);
        expiryEditText = findViewById(IdRes.expiryInput);
        cvvEditText = findViewById(IdRes.cvvInput);
        autoPaymentLayout = findViewById(IdRes.autoPaymentLayout);
        autoPaymentSwitch = findViewById(IdRes.autoPaymentSwitch);
        loaderProgressBar = findViewById(IdRes.loader);


        cardNumberEditText.setOnFocusChangeListener(createFocusListener(0));
        cardholderNameEditText.setOnFocusChangeListener(createFocusListener(0));
        expiryEditText.setOnFocusChangeListener(createFocusListener(0));
        cvvEditText.setOnFocusChangeListener(createFocusListener(1));

        // Each input gets its own CardTextWatcher, constructed with this view and the field it
        // watches.
        cardNumberEditText.addTextChangedListener(new CardTextWatcher(this, cardNumberEditText));
        cardholderNameEditText.addTextChangedListener(new CardTextWatcher(this, cardholderNameEditText));
        expiryEditText.addTextChangedListener(new CardTextWatcher(this, expiryEditText));
        cvvEditText.addTextChangedListener(new CardTextWatcher(this, cvvEditText));

        // Both this listener and the one that configure may put in its place call setAutoPayment
        // with the switch state.
        autoPaymentSwitch.setOnCheckedChangeListener(this::onCardOwnerSwitchChanged);
        setTextViewDarkModeIfEnable(findViewById(IdRes.formLabel));

        setImageViewDarkModeIfEnable(scanButton);
        setImageViewDarkModeIfEnable(nfcButton);
        initScanButton();
        initNfcButton();
    }

    @SuppressWarnings("ConstantConditions")
    private void initViewPager() {
        cardViewPager.measure(-1, -2);
        cardViewPager.setVisibility(VISIBLE);
        cardViewPager.setOnTouchListener(this::hideKeyboardOnTouch);
    }

    // Click handlers wrapped in click tracing
    private static void trackedNfcButtonClick(BasePaymentCardView cardView, NfcAdapter nfcAdapter, View view) {
        // The trace is opened before the handler and closed in finally, so it is closed even when
        // the handler throws. The three wrappers below follow the same pattern.
        ClickTrace.enterClick(view);
        try {
            cardView.onNfcButtonClick(nfcAdapter, view);
        } finally {
            ClickTrace.exitClick();
        }
    }

    private static void trackedScanClick(BasePaymentCardView cardView, View view) {
        ClickTrace.enterClick(view);
        try {
            cardView.onScanClick(view);
        } finally {
            ClickTrace.exitClick();
        }
    }

    private static void trackedPayClick(BasePaymentCardView cardView, View view) {
        ClickTrace.enterClick(view);
        try {
            cardView.startPayment(view);
        } finally {
            ClickTrace.exitClick();
        }
    }

    private static void trackedNfcSettingsClick(BasePaymentCardView cardView, View view) {
        ClickTrace.enterClick(view);
        try {
            cardView.openNfcSettings(view);
        } finally {
            ClickTrace.exitClick();
        }
    }


    // The scan button shows only if reading the recognizer field raises no Exception or linkage
    // error and the device has a camera. Otherwise it is hidden and gets no click listener.
    public final void initScanButton() {
        try {
            // Touches the card recognizer library before it is used
            Class<?> scannerCheck = ScanCardActivity.class;
        } catch (Exception | LinkageError e) {
            scanButton.setVisibility(GONE);
            return;
        }
        if (CameraUtils.hasCamera(getContext())) {
            scanButton.setVisibility(VISIBLE);
            scanButton.setOnClickListener(view -> trackedScanClick(this, view));
        } else {
            scanButton.setVisibility(GONE);
        }
    }

    private void onScanClick(View view) {
        openCardScanner();
    }

    public void openCardScanner() {
        // With the camera permission granted, it starts the OCR reader activity under request code
        // 9102 and tells it whether the name is hidden. Otherwise it only requests the permission
        // under code 9200, and this call does not start the scanner.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent scanIntent = new Intent(getContext(), APPaymentCardOcrReaderActivity.class);
            scanIntent.putExtra("isCardownerNameHidden", !cardOwnerVisible);
            getActivity().startActivityForResult(scanIntent, 9102);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 9200);
        }
    }

    public final void initNfcButton() {
        // getDefaultAdapter returns null on devices without NFC hardware, and then the button is
        // hidden. Otherwise the adapter is captured by the click handler for showNfcReader.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        if (nfcAdapter == null) {
            nfcButton.setVisibility(View.GONE);
        } else {
            nfcButton.setVisibility(View.VISIBLE);
            nfcButton.setOnClickListener(view -> trackedNfcButtonClick(this, nfcAdapter, view));
        }
    }
    public final void showNfcReader(NfcAdapter nfcAdapter) {
        // With NFC on, it opens a bottom sheet that reads the card and passes the result to
        // fillCardFromNfc. With NFC off, it shows a white snackbar with black text whose OK action
        // opens the NFC settings.
        if (nfcAdapter.isEnabled()) {
            NfcReaderBottomSheetDialog nfcReaderBottomSheetDialogClass = new NfcReaderBottomSheetDialog(
                    nfcAdapter,
                    getActivity(),
                    this::fillCardFromNfc,
                    getPayButtonWidth());
            Dialog dialog = nfcReaderBottomSheetDialogClass.dialog;
            // The dialog may be null, and a failure in show() is logged rather than thrown.
            if (dialog != null) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    AutopayLogger.logMessageWithError("APPaymentCardNfcReaderBottomSheetDialog", "Problem while showing NFC reader dialog: ", e);
                }
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), RegulationResources.nfcDisabled, Snackbar.LENGTH_LONG);
            // Set background colour of snack bar
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            // Set text colour in snack bar
            TextView textView = snackBarView.findViewById(MaterialIds.snackbarText);
            textView.setText(RegulationResources.nfcDisabled);
            textView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
            snackbar.setAction(android.R.string.ok, view -> trackedNfcSettingsClick(this, view));
            // Show Snack bar
            snackbar.show();
        }
    }
    // Updates the primary card preview and reloads the regulations for the gateway the switch now
    // selects. It then turns the pager back to page 0 and re-evaluates the pay button. It
    // dereferences pagerAdapter, so it needs the pager that initViews creates outside edit mode.
    public final void setAutoPayment(boolean isChecked) {
        pagerAdapter.primaryCardView.setAutoPayment(isChecked);
        loadRegulations(getGateway());
        if (cardViewPager != null) {
            if (cardViewPager.getCurrentItem() != 0) {
                cardViewPager.setCurrentItem(0, true);
            }
        }
        updatePayButtonState();
    }

    // Returns the first gateway in list order that matches the switch state. A lone
    // AUTO_PAYMENT_CARD gateway is returned whatever the switch says; otherwise AUTO_PAYMENT_CARD
    // matches with the switch on and CARD with it off. Example: [CARD, AUTO_PAYMENT_CARD] gives
    // CARD with the switch off and AUTO_PAYMENT_CARD with it on. With no matching type the result
    // is null.
    private APGateway getGateway() {
        if (gateways == null) return null;
        for (APGateway gateway : gateways) {
            if (gateways.size() == 1 && APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD == gateway.getGatewayType()) {
                return gateway;
            }
            if (APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD == gateway.getGatewayType() && autoPaymentSwitch.isChecked()) {
                return gateway;
            }
            if (APGateway.APGatewayTypeEnum.CARD == gateway.getGatewayType() && !autoPaymentSwitch.isChecked()) {
                return gateway;
            }
        }
        return null;
    }

    public void setCallback(PaymentResultListener callback) {
        AutopayValidator.requireCallback(callback);
        this.callback = callback;
        // bindPayButton attaches the handler only when gateways are also present, so setCallback
        // and configure can run in either order.
        bindPayButton();
    }

    public final void setLoading(boolean visible) {
        // While loading, the spinner replaces the pay button; passing false restores the button.
        loaderProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        setPayButtonVisibility(!visible);
        checkAttached(!visible);
    }

    public final void setBottomMargin(View view, int bottomMargin) {
        // The cast requires the view's parent to be a LinearLayout. Only the bottom margin
        // changes; the other three are copied back.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
        view.setLayoutParams(params);
    }

    public final void bindPayButton() {
        // Without a callback or with a null or empty gateway list, no handler is attached.
        if (callback != null && gateways != null && !gateways.isEmpty()) {
            setPayButtonOnClickListener(view -> trackedPayClick(this, view));
        }
    }

    private void startPayment(View view) {
        // Invalid input stops here, because validateInputs has already shown the errors and
        // disabled the button.
        final boolean paymentParamsValid = validateInputs();
        if (paymentParamsValid) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            // Loading stays on until PaymentTokenCallback turns it off in onError or
            // onKeyReceived, after the listener has been called.
            setLoading(true);
            try {
                // The key arrives later in paymentTokenCallback. The catch handles only failures
                // thrown while starting the task and reports them as null params.
                new EncryptionKeyTask(config, paymentTokenCallback).execute();
            } catch (Exception e) {
                AutopayLogger.logMessage("APBasePaymentCardView", "Problem while getting paymentToken.");
                setLoading(false);
                callback.onPaymentFinished(getGateway(), null);
            }
        }
    }

    // Checks every field and shows an error on each invalid one. Focus moves only to the first
    // invalid field in the order number, name, expiry, CVV, because focus is requested only while
    // valid is still true. It returns true only when all four checks pass.
    public final boolean validateInputs() {
        boolean valid = true;
        final String cardNumberString = cardNumberEditText.getText() != null ? cardNumberEditText.getText().toString().replace(" ", "") : "";
        final String cardOwnerName = cardholderNameEditText.getText() != null ? cardholderNameEditText.getText().toString() : "";
        final String expiryString = expiryEditText.getText() != null ? expiryEditText.getText().toString() : "";
        final String cvvString = cvvEditText.getText() != null ? cvvEditText.getText().toString() : "";

        final List<?> cardPatterns = CardUtils.CARD_PATTERNS;

        // Length check and Luhn checksum
        if ((cardNumberString.length() == 16) && TextUtils.isDigitsOnly(cardNumberString)) {
            int sum = 0;
            int[] digits = new int[cardNumberString.length()];
            for (int i = 0; i < cardNumberString.length(); i++) {
                digits[i] = Integer.parseInt(cardNumberString.substring(i, i + 1));
            }
            // Starting at the second-to-last digit and stepping back by two doubles every other
            // digit from the right. A doubled value above 9 becomes its digit sum, e.g. 7 → 14 →
            // 14 % 10 + 1 = 5. The number passes when the total of all digits is a multiple of 10.
            for (int i = digits.length - 2; i >= 0; i = i - 2) {
                int temp = digits[i];
                digits[i] = temp * 2;
                if (digits[i] > 9) {
                    digits[i] = (digits[i] % 10) + 1;
                }
            }
            for (int digit : digits)
                sum += digit;
            if (!(sum % 10 == 0)) {
                valid = false;
                cardNumberLayout.requestFocus();
                showError(cardNumberLayout, RegulationResources.invalidCardNumber);
            }
        } else {
            valid = false;
            cardNumberLayout.requestFocus();
            showError(cardNumberLayout, RegulationResources.invalidCardNumber);
        }
        // After trimming, the name needs at least two space-separated words: "First" fails and
        // "First Last" passes.
        if (cardOwnerVisible && cardOwnerName.trim().split(" ").length < 2) {
            if (valid) {
                cardholderNameLayout.requestFocus();
            }
            valid = false;
            showError(cardholderNameLayout, RegulationResources.invalidCardholderName);
        }

        boolean expiryValid = false;
        try {
            Calendar expiry = new GregorianCalendar();
            DateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.US);
            // Strict parsing rejects months such as 13 that a lenient parser would roll into the
            // next year. On the pay path, encryptCardData parses leniently but runs only after
            // this check has passed.
            dateFormat.setLenient(false);
            expiry.setTime(dateFormat.parse(expiryString));
            // A card stays valid through the whole of its expiry month. In the current year, a
            // card whose month equals the current month passes, and an earlier month fails; any
            // later year passes.
            if (expiry.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
                expiryValid = true;
            } else if (expiry.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                expiryValid = expiry.get(Calendar.MONTH) >= Calendar.getInstance().get(Calendar.MONTH);
            }
        } catch (Exception ignored) {
        }
        if (!expiryValid) {
            if (valid) {
                expiryLayout.requestFocus();
            }
            valid = false;
            showError(expiryLayout, RegulationResources.invalidExpiryDate);
        }

        // The CVV must be exactly three digits, so four-digit codes fail.
        if (cvvString.length() != 3 || !TextUtils.isDigitsOnly(cvvString)) {
            if (valid) {
                cvvLayout.requestFocus();
            }
            valid = false;
            showError(cvvLayout, RegulationResources.invalidCvv);
        }

        return valid;
    }

    // Fills number, name and expiry from a scanner result Intent that carries
    // RESULT_PAYCARDS_CARD; the CVV is never filled here. If the recognizer class cannot be
    // loaded, it returns without touching the fields. Focusing the card number lets its focus
    // listener turn the pager to page 0.
    public void setCardData(Intent data) {
        try {
            // Touches the card recognizer library before it is used
            Class<?> scannerCheck = ScanCardActivity.class;
        } catch (Exception | LinkageError e) {
            return;
        }
        if (data.hasExtra("RESULT_PAYCARDS_CARD")) {
            final ScannedCard creditCard = data.getParcelableExtra("RESULT_PAYCARDS_CARD");
            cardNumberEditText.setText(creditCard.cardNumber);
            cardholderNameEditText.setText(creditCard.cardholderName);
            expiryEditText.setText(creditCard.expiryDate);
            cardNumberEditText.requestFocus();
        }
    }

    // Moving focus to the pager takes it off the text fields before the keyboard is hidden.
    // Returning false leaves the touch unconsumed, so the pager can still swipe.
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        cardViewPager.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return false;
    }

    // Gives PaymentTokenCallback access to the private getGateway; the callback uses it both for
    // the listener and for the GatewayID parameter.
    public static APGateway gatewayOf(BasePaymentCardView cardView) {
        return cardView.getGateway();
    }

    // A single callback instance, created with the view, serves every payment attempt.
    public final PaymentTokenCallback paymentTokenCallback = new PaymentTokenCallback(this);

    // Stores the config and gateways, and loads the regulations here only while the view is not
    // attached. In a list of several, an AUTO_PAYMENT_CARD gateway shows the switch and replaces
    // its listener. As the only gateway, it puts the primary card preview into auto-payment mode
    // and shows no switch. The loop stops at the first AUTO_PAYMENT_CARD gateway, and unlike
    // getGateway it needs a non-null list.
    public void configure(List<APGateway> gateways, APConfig config) {
        AutopayValidator.requireValidConfig(config);
        this.config = config;

        this.gateways = gateways;

        if (!isAttached()) {
            loadRegulations(getGateway());
        }

        for (APGateway gateway : gateways) {
            if (gateways.size() > 1 && APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD == gateway.getGatewayType()) {
                autoPaymentLayout.setVisibility(View.VISIBLE);
                autoPaymentSwitch.setOnCheckedChangeListener(this::onAutoPaymentSwitchChanged);
                break;
            } else if (gateways.size() == 1 && APGateway.APGatewayTypeEnum.AUTO_PAYMENT_CARD == gateway.getGatewayType()) {
                pagerAdapter.primaryCardView.setAutoPayment(true);
                break;
            }
        }

        bindPayButton();
    }

    private void onAutoPaymentSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        setAutoPayment(isChecked);
    }

    private void onNfcButtonClick(NfcAdapter nfcAdapter, View view) {
        showNfcReader(nfcAdapter);
    }

    // Fills the same three fields as setCardData, but from the NFC reader, with the name built by
    // fullName; the CVV is left as it was.
    private void fillCardFromNfc(CardHolder cardHolder){
        cardNumberEditText.setText(cardHolder.cardNumber);
        cardholderNameEditText.setText(cardHolder.fullName());
        expiryEditText.setText(cardHolder.expiry);
        cardNumberEditText.requestFocus();
    }

    private void openNfcSettings(View v) {
        // From API level Q the compact NFC settings panel opens; earlier versions open the full
        // NFC settings screen. Both use request code 9201.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent openNfcSettings = new Intent(Settings.Panel.ACTION_NFC);
            int NFC_SETTINGS_REQUEST_CODE = 9201;
            getActivity().startActivityForResult(openNfcSettings, NFC_SETTINGS_REQUEST_CODE);
        } else {
            Intent openNfcSettings = new Intent(Settings.ACTION_NFC_SETTINGS);
            int NFC_SETTINGS_REQUEST_CODE = 9201;
            getActivity().startActivityForResult(openNfcSettings, NFC_SETTINGS_REQUEST_CODE);
        }
    }

    // Sets auto payment from the switch state, exactly as onAutoPaymentSwitchChanged does.
    private void onCardOwnerSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        setAutoPayment(isChecked);

    }


    // Only positive sizes apply, so the 0 default from applyAttributes keeps the layout's own
    // margins.
    public void setInputMarginSize(int marginSize) {
        if (marginSize > 0) {
            setBottomMargin(cardNumberLayout, marginSize);
            setBottomMargin(cardholderNameLayout, marginSize);
            setBottomMargin(fieldsContainer, marginSize);
        }
    }

    public void setButtonWidth(int width) {
        setPayButtonWidth(width);
    }

    @SuppressWarnings("SameParameterValue")
    public void setLoaderColor(int color) {
        // 0 is what applyAttributes passes for a missing attribute, so the theme's tint is kept.
        if (color != 0) {
            loaderProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public void setNameSectionVisibility(boolean visibility) {
        // The flag also controls name handling in validation, encryption, the pay-button state and
        // the scanner intent.
        cardOwnerVisible = visibility;
        pagerAdapter.primaryCardView.setCardOwnerVisibility(visibility);
        cardholderNameLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    // Every shown error also disables the pay button.
    public final void showError(TextInputLayout inputItem, int errorRes) {
        inputItem.setErrorEnabled(true);
        inputItem.setError(getContext().getString(errorRes));
        setPayButtonEnable(false);
    }

    // Re-enables the pay button when this one field is non-empty, without checking the others.
    // requireNonNull throws if the layout has no EditText.
    public final void clearError(TextInputLayout inputItem) {
        inputItem.setErrorEnabled(false);
        inputItem.setError("");
        final EditText editText = Objects.requireNonNull(inputItem.getEditText());
        setPayButtonEnable(editText.getText().length() > 0);
    }

    @Override
    public final void updatePayButtonState() {
        final String cardNumber = cardNumberEditText.getText() != null ? cardNumberEditText.getText().toString() : "";
        final String cardOwnerName = cardholderNameEditText.getText() != null ? cardholderNameEditText.getText().toString() : "";
        final String expiry = expiryEditText.getText() != null ? expiryEditText.getText().toString() : "";
        final String cvv = cvvEditText.getText() != null ? cvvEditText.getText().toString() : "";
        final boolean enabled = !TextUtils.isEmpty(cardNumber) &&
                (!cardOwnerVisible || !TextUtils.isEmpty(cardOwnerName)) &&
                !TextUtils.isEmpty(expiry) &&
                !TextUtils.isEmpty(cvv) && canEnablePayButton();
        setPayButtonEnable(enabled);
    }
}
