/*
 * Checks under Robolectric the dialog that abror.show puts over a plain activity. It covers the
 * texts, the icon, the width and the gradient background, the link the positive button opens, the
 * colours of the switch, and how the negative button and the saved don't-show-again choice change
 * later calls. It also covers the back key. show idles the main looper and returns the latest
 * AlertDialog. find walks the window's whole view tree for the first view of a given type and
 * text, so each test acts on the views as a user would.
 */
package com.Obreno.DPMods.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.Obreno.DPMods.dialog.customize.Colors;
import com.Obreno.DPMods.dialog.customize.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class abrorTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own set-up host
     * activity, shared by every dialog that test shows.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private AlertDialog show() {
        abror.show(host);
        // Runs the work posted to the main looper during show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If show created no dialog, this is still the dialog from before, which the last check of
        // the negative-button test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Adds the view and then its descendants, depth first with parents before children, to found
     * and returns that same list.
     */
    private static List<View> views(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static <T extends View> T find(AlertDialog dialog, Class<T> type, String text) {
        for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            // A null text matches any view of the type; otherwise the cast assumes type is
            // TextView or a subclass, as Switch is.
            if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
                return type.cast(view);
            }
        }
        // Fails the test when no view matches.
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    @Test
    public void showsEveryTextAndTheIconAt80PercentWidthOnTheGradient() {
        AlertDialog dialog = show();
        assertTrue(dialog.isShowing());
        for (String text : new String[]{Strings.getTitle(), Strings.getSubtitle(), Strings.getMessage(),
                Strings.getSwitch(), Strings.getNegativeButton(), Strings.getPositiveButton()}) {
            find(dialog, TextView.class, text);
        }
        // The title's parent holds the icon as its first child, and the icon's bitmap must be 64
        // pixels wide.
        ViewGroup titleBox = (ViewGroup) find(dialog, TextView.class, Strings.getTitle()).getParent();
        assertEquals(64, ((BitmapDrawable) ((ImageView) titleBox.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // The cast truncates: a display 1080 pixels wide gives 864.
        assertEquals((int) (host.getResources().getDisplayMetrics().widthPixels * 0.8), dialog.getWindow().getAttributes().width);
        assertTrue(dialog.getWindow().getDecorView().getBackground() instanceof GradientDrawable);
    }

    @Test
    public void positiveButtonOpensTheLinkAndTheDialogStays() {
        AlertDialog dialog = show();
        find(dialog, TextView.class, Strings.getPositiveButton()).performClick();
        // The started intent must carry the configured link as its data, and the dialog must stay
        // open after the click.
        assertEquals(Strings.getPositiveButtonLink(), shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    /**
     * Reads the solid colour of a GradientDrawable; any other drawable fails the cast.
     */
    private static int color(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    @Test
    public void switchTakesTheColoursOfItsState() {
        Switch dontShowAgain = find(show(), Switch.class, null);
        // Each state is checked right after it is set, so the drawables must follow the switch
        // when it changes, not only when it is created.
        dontShowAgain.setChecked(true);
        assertEquals(Color.parseColor(Colors.getSwitchCheckedThumbColor()), color(dontShowAgain.getThumbDrawable()));
        assertEquals(Color.parseColor(Colors.getSwitchCheckedTrackColor()), color(dontShowAgain.getTrackDrawable()));
        dontShowAgain.setChecked(false);
        assertEquals(Color.parseColor(Colors.getSwitchThumbColor()), color(dontShowAgain.getThumbDrawable()));
        assertEquals(Color.parseColor(Colors.getSwitchTrackColor()), color(dontShowAgain.getTrackDrawable()));
    }

    @Test
    public void negativeButtonDismissesAndSavesDontShowAgainWhenChecked() {
        AlertDialog first = show();
        // The switch is left unchecked here, so nothing is saved and the next show must open a new
        // dialog.
        find(first, TextView.class, Strings.getNegativeButton()).performClick();
        assertFalse(first.isShowing());

        AlertDialog second = show();
        assertTrue(second.isShowing());
        find(second, Switch.class, null).setChecked(true);
        find(second, TextView.class, Strings.getNegativeButton()).performClick();
        assertFalse(second.isShowing());
        // Once the choice is saved, show creates no dialog, so the latest recorded dialog is still
        // second.
        assertSame(second, show());
    }

    @Test
    public void backKeyReleaseIsConsumed() {
        AlertDialog dialog = show();
        // A full press and release of back leaves the dialog showing, so the release must be
        // consumed rather than cancel it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
