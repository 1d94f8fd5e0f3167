/*
 * Builds a styled AlertDialog in code and shows it over a host activity until the user opts out.
 * show first reads a flag from a private preferences file and builds the dialog only when that
 * flag is absent or false. The constructor stacks a title block with an icon, a separator, a
 * message, a switch and a row of two buttons, taking every text from Strings and every colour from
 * Colors. It then attaches listener objects that receive this instance. The package-private
 * methods and the field dontShowAgainChecked are visible to other code in the same package.
 */
package com.Obreno.DPMods.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.Obreno.DPMods.dialog.customize.Colors;
import com.Obreno.DPMods.dialog.customize.Strings;

import java.io.IOException;
import java.io.InputStream;

/**
 * The channel dialog: icon, title, subtitle, message, a "don't show again" switch and two buttons,
 * built in code (the library brings no layouts into its host) with the texts of
 * {@link Strings} and the colours of {@link Colors}.<br>
 *
 * A host activity shows it with {@code abror.show(this)}.
 */
public class abror {

    /**
     * Both show and handleSwitchPreference use this file name and this key; if either changed, a
     * saved opt-out would no longer be found.
     */
    private static final String PREFERENCES = "abror_dialog";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";

    private final Activity activity;
    private final AlertDialog alertDialog;
    /**
     * Read by handleSwitchPreference and starts false; no code in this class sets it.
     */
    boolean dontShowAgainChecked;

    /**
     * Shows the dialog over the host, unless the user chose not to see it again.
     */
    public static void show(Activity host) {
        // A missing key reads as false, so on first use the dialog appears; an instance is created
        // only when it will actually be shown.
        if (!preferences(host).getBoolean(DONT_SHOW_AGAIN, false)) {
            new abror(host).alertDialog.show();
        }
    }

    /**
     * activity must be assigned first because dp reaches the display metrics through it; calling
     * dp before that assignment would throw a NullPointerException.
     */
    private abror(Activity activity) {
        this.activity = activity;
        int padding = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout titleBox = new LinearLayout(activity);
        titleBox.setOrientation(LinearLayout.VERTICAL);
        titleBox.setGravity(Gravity.CENTER_HORIZONTAL);
        titleBox.setBackground(gradient(GradientDrawable.Orientation.LEFT_RIGHT,
                Colors.getTitleBgLeftColor(), Colors.getTitleBgRightColor()));
        ImageView icon = new ImageView(activity);
        GradientDrawable iconFrame = new GradientDrawable();
        iconFrame.setShape(GradientDrawable.OVAL);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so every Colors
        // value used here must parse or construction fails.
        iconFrame.setColor(Color.parseColor(Colors.getTitleBoxBgColor()));
        iconFrame.setStroke(dp(2), Color.parseColor(Colors.getIconStrokeColor()));
        icon.setBackground(iconFrame);
        icon.setPadding(dp(4), dp(4), dp(4), dp(4));
        // If the asset can't be opened, the icon is set to GONE so no empty 72dp circle is left.
        // try-with-resources closes the stream in both cases. Undecodable data makes decodeStream
        // return null, which leaves the framed circle blank but visible.
        try (InputStream in = activity.getAssets().open(Strings.getIconName())) {
            icon.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            icon.setVisibility(View.GONE);
        }
        // A fixed 72x72dp box with 4dp padding on each side leaves 64dp for the bitmap.
        titleBox.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));
        TextView title = text(Strings.getTitle(), Colors.getTitleTextColor(), 20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        titleBox.addView(title);
        titleBox.addView(text(Strings.getSubtitle(), Colors.getSubtitleTextColor(), 14));
        root.addView(titleBox);

        View separator = new View(activity);
        separator.setBackgroundColor(Color.parseColor(Colors.getSeparatorColor()));
        // The line is dp(1) high, so on a display whose density truncates it to 0 the separator
        // disappears.
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));

        TextView message = text(Strings.getMessage(), Colors.getMessageTextColor(), 15);
        message.setPadding(padding, padding, padding, padding);
        message.setBackground(gradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Colors.getMessageBgTopColor(), Colors.getMessageBgBottomColor()));
        root.addView(message);

        Switch dontShowAgain = new Switch(activity);
        dontShowAgain.setText(Strings.getSwitch());
        dontShowAgain.setTextColor(Color.parseColor(Colors.getSwitchTextColor()));
        dontShowAgain.setBackgroundColor(Color.parseColor(Colors.getSwitchBgColor()));
        dontShowAgain.setPadding(padding, dp(8), padding, dp(8));
        // Starts in the unchecked colours to match the switch's initial unchecked state.
        styleSwitch(dontShowAgain, false);
        root.addView(dontShowAgain);

        LinearLayout buttons = new LinearLayout(activity);
        Button negative = button(Strings.getNegativeButton());
        Button positive = button(Strings.getPositiveButton());
        // Width 0 with weight 1 on both buttons splits the row into two equal halves whatever the
        // label lengths; the negative button sits on the left.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // alertDialog is final, so it is created here. The listeners are attached only afterwards
        // because some of them take the dialog or this as an argument.
        alertDialog = new AlertDialog.Builder(activity).setView(root).create();
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog));
        alertDialog.setOnKeyListener(new BackKeyListener(this));
        dontShowAgain.setOnCheckedChangeListener(new SwitchCheckListener(this, dontShowAgain));
        negative.setOnClickListener(new SwitchDismissListener(this));
        positive.setOnClickListener(new PositiveButtonListener(this));
    }

    /**
     * Static so that show can check the flag before any instance exists.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Truncates rather than rounds: dp(16) at density 2.75 gives (int) 44.0 = 44, and dp(1) at
     * density 0.75 gives (int) 0.75 = 0.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static GradientDrawable gradient(GradientDrawable.Orientation orientation, String from, String to) {
        // A two-stop gradient running from the first colour to the second along the given
        // orientation.
        return new GradientDrawable(orientation, new int[]{Color.parseColor(from), Color.parseColor(to)});
    }

    private TextView text(String value, String color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        // setTextSize with a bare number uses scaled pixels, so text sizes follow the user's
        // font-size setting.
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Button button(String label) {
        Button button = new Button(activity);
        button.setText(label);
        button.setTextColor(Color.parseColor(Colors.getButtonTextColor()));
        button.setBackground(gradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Colors.getButtonBgTopColor(), Colors.getButtonBgBottomColor()));
        return button;
    }

    /**
     * Gives the switch a thumb and a track in the colours of its checked or unchecked state.
     */
    void styleSwitch(Switch switchView, boolean checked) {
        // The thumb is 20x20dp and the track 40x20dp, both with 10dp corners, so the thumb is a
        // circle and the track a capsule. Each takes the checked or unchecked colour from its
        // pair.
        switchView.setThumbDrawable(pill(checked ? Colors.getSwitchCheckedThumbColor() : Colors.getSwitchThumbColor(), 20));
        switchView.setTrackDrawable(pill(checked ? Colors.getSwitchCheckedTrackColor() : Colors.getSwitchTrackColor(), 40));
    }

    private GradientDrawable pill(String color, int widthDp) {
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(Color.parseColor(color));
        pill.setCornerRadius(dp(10));
        pill.setSize(dp(widthDp), dp(20));
        return pill;
    }

    /**
     * Saves "don't show again" when the switch is on.
     */
    void handleSwitchPreference() {
        // Only ever writes true, so switching back off never clears a stored opt-out; apply writes
        // to disk asynchronously.
        if (dontShowAgainChecked) {
            preferences(activity).edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
        }
    }

    void dismiss() {
        alertDialog.dismiss();
    }

    void openURL(String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    Resources getResources() {
        return activity.getResources();
    }

    /**
     * The dialog's background: a top-to-bottom gradient with rounded corners and a border.
     */
    GradientDrawable createGradientBackground() {
        GradientDrawable background = gradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Colors.getDialogBgTopColor(), Colors.getDialogBgBottomColor());
        // A 16dp corner radius and a 2dp border drawn in the stroke colour.
        background.setCornerRadius(dp(16));
        background.setStroke(dp(2), Color.parseColor(Colors.getStrokeColor()));
        return background;
    }
}
