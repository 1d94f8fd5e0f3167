package com.Obreno.DPMods.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

/**
 * The Listener that sizes and styles the dialog window when it is shown.<br>
 *
 * Not meant to be used by anyone other than the {@link abror}.<br>
 *
 * @see abror
 *
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    private final abror dialog;
    private final AlertDialog alertDialog;

    /**
     * @return The {@link abror}.
     */
    static abror getDialog(DialogShowListener dsl) {
        return dsl.dialog;
    }

    /**
     * @param dialog
     *            Instance of the {@link abror}.
     * @param alertDialog
     *            Instance of the {@link AlertDialog}.
     */
    DialogShowListener(abror dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    /**
     * Customize the dialog.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // With a null window, neither the width nor the gradient is applied and the dialog keeps
        // its defaults.
        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first means only the width changes; a fresh
            // LayoutParams alone would reset the other fields.
            layoutParams.copyFrom(window.getAttributes());
            // 80% of the screen width
            int width = (int) (dialog.getResources().getDisplayMetrics().widthPixels * 0.8);
            layoutParams.width = width;
            window.setAttributes(layoutParams);

            // Gradient background
            window.setBackgroundDrawable(dialog.createGradientBackground());
        }
    }
}
