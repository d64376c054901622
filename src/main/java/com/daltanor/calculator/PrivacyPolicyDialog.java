/*
 * Constructing it shows a title-less dialog with the privacy_policy layout at once, bound to the
 * given context.
 */
package com.daltanor.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PrivacyPolicyDialog {
    private Dialog dialog;

    public PrivacyPolicyDialog(Context context) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_policy);
        dialog.show();
    }
}
