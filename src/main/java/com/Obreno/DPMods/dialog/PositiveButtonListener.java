package com.Obreno.DPMods.dialog;

import android.view.View;

import com.Obreno.DPMods.dialog.customize.Strings;

/**
 * The Listener for the positive button in the {@link abror}.<br>
 * 
 * @see abror<br>
 * 
 */
class PositiveButtonListener implements View.OnClickListener {

    private final abror dialog;

    /**
     * @return The {@link abror}.
     */
    static abror getDialog(PositiveButtonListener pbl) {
        return pbl.dialog;
    }

    /**
     * @param dialog
     *            Instance of the {@link abror}, the listener will open
     *            the positive button link.
     */
    PositiveButtonListener(abror dialog) {
        this.dialog = dialog;
    }

    /**
     * Opens the positive button link.
     */
    @Override
    public void onClick(View v) {
        // Read on each click rather than at construction, so the current value is used.
        String positiveLink = Strings.getPositiveButtonLink();
        // The dialog is not dismissed here and stays open after the link opens.
        dialog.openURL(positiveLink);
    }
}
