package com.Obreno.DPMods.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the release of the BACK key so it does not close the dialog.<br>
 *
 * Not meant to be used by anyone other than the {@link abror}.<br>
 *
 * @see abror<br>
 *
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

    private final abror dialog;

    /**
     * @return The {@link abror}.
     */
    static abror getDialog(BackKeyListener bkl) {
        return bkl.dialog;
    }

    /**
     * @param dialog
     *            Instance of the {@link abror}; the listener will handle
     *            the back key press.
     */
    BackKeyListener(abror dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming only the release is enough because the dialog acts on BACK key-up; the press
        // and all other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Don't dismiss the dialog
            return true;
        }
        return false;
    }
}
