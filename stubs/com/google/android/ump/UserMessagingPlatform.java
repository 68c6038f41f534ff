// Stand-in for the User Messaging Platform (UMP): UserMessagingPlatform. The stand-in consent
// form is a plain dialog with an Accept button; accepting stores the status OBTAINED in
// SharedPreferences and completes the form. No network is used.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    static final String PREFS = "ump_consent";
    static final String KEY_STATUS = "consent_status";

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsent(context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentForm form = (activity, listener) -> showForm(activity, listener);
        // Always succeeds on the main looper and never calls onFailure, whereas the real UMP loads
        // the form from Google's servers and reports load errors through onFailure.
        post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    /** Shows the form only while consent is REQUIRED; otherwise completes at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            showForm(activity, listener);
        } else {
            post(() -> listener.onConsentFormDismissed(null));
        }
    }

    /** Reopens the form whatever the stored status is. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, listener);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                listener.onConsentFormDismissed(new FormError(1, "The activity is finishing."));
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Your privacy")
                    .setMessage("This app shows ads. Accept to let it request them.")
                    .setCancelable(false)
                    .setPositiveButton("Accept", (dialog, which) -> {
                        activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                                .edit().putInt(KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
                        listener.onConsentFormDismissed(null);
                    })
                    .show();
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static final class StoredConsent implements ConsentInformation {
        private final SharedPreferences prefs;

        StoredConsent(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * Ignores params and makes no network request: an unknown status always becomes REQUIRED
         * and onFailure is never called, whereas the real UMP asks Google's servers and can get
         * NOT_REQUIRED or a failure.
         */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                prefs.edit().putInt(KEY_STATUS, ConsentStatus.REQUIRED).apply();
            }
            post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return getConsentStatus() != ConsentStatus.UNKNOWN;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            // Gives REQUIRED for any known status, whereas the real UMP takes this from the
            // server's response.
            return getConsentStatus() == ConsentStatus.UNKNOWN
                    ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.REQUIRED;
        }

        @Override
        public void reset() {
            prefs.edit().remove(KEY_STATUS).apply();
        }
    }
}
