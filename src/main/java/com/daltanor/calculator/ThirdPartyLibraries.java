/*
 * Constructing it shows a title-less dialog with the third_party_libraries layout at once, bound
 * to the given context.
 */
package com.daltanor.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class ThirdPartyLibraries {
    private Dialog dialog;

    public ThirdPartyLibraries(Context context) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.third_party_libraries);
        dialog.show();
    }
}
