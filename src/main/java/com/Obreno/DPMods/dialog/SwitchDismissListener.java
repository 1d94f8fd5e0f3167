package com.Obreno.DPMods.dialog;

import android.view.View;

/**
 * The Listener for the Switch DON'T SHOW AGAIN in the {@link abror}.<br>
 *
 * @see abror<br>
 *
 */
class SwitchDismissListener implements View.OnClickListener {
    /**
     * Final, so a listener always serves the dialog it was built with.
     */
    private final abror dialog;

    /**
     * @return The {@link abror}.
     */
    static abror getDialog(SwitchDismissListener sdl) {
        return sdl.dialog;
    }

    /**
     * @param dialog
     *            Instance of the {@link abror}, the listener will handle
     *            the Switch DON'T SHOW AGAIN for this {@link abror}.
     */
    SwitchDismissListener(abror dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the selection button and dismiss the dialog.
     */
    @Override
    public void onClick(View v) {
        // The preference step runs before dismiss; if it throws, the dialog stays open.
        dialog.handleSwitchPreference();
        dialog.dismiss();
    }
}
