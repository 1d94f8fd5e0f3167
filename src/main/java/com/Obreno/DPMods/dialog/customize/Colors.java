package com.Obreno.DPMods.dialog.customize;

/**
 * Every getter returns a fixed hex colour string; nothing here reads settings, so editing these
 * constants is how the dialog is rethemed.
 */
public class Colors {

    public static String getSwitchTrackColor() {
        return "#b3b3b3"; //Switch Track - Off 
    }

    public static String getSwitchThumbColor() {
        return "#737373"; //Switch Thumb - Off
    }

    public static String getSwitchCheckedTrackColor() {
        return "#0A0909"; //Switch Track - On
    }

    public static String getSwitchCheckedThumbColor() {
        return "#0A0909"; //Switch Thumb - On
    }

    public static String getTitleBoxBgColor() {
        return "#ffffff"; //Title Box Bg Color
    }

    /**
     * Left and right hold the same value, as do the other top/bottom pairs; edit each pair
     * together to keep a uniform fill.
     */
    public static String getTitleBgLeftColor() {
        return "#ffffff"; //Background Color Left
    }

    public static String getTitleBgRightColor() {
        return "#ffffff"; //Background Color Right
    }

    public static String getDialogBgTopColor() {
        return "#ffffff"; //Subscribe Dialog Top Bg Color
    }

    public static String getDialogBgBottomColor() {
        return "#ffffff"; //Subscribe Dialog Bottom Bg Color
    }

    public static String getStrokeColor() {
        return "#0A0909"; //Subscribe Dialog Border Color
    }

    public static String getTitleTextColor() {
        return "#0A0909"; //Title Text Color
    }

    public static String getSubtitleTextColor() {
        return "#0A0909"; //Subtitle Text Color
    }

    public static String getSeparatorColor() {
        return "#0A0909"; //Seperator Color
    }

    public static String getMessageTextColor() {
        return "#0A0909"; //Message Text Color
    }

    public static String getButtonBgTopColor() {
        return "#ffffff"; //Button Bg Color
    }

    public static String getButtonBgBottomColor() {
        return "#ffffff"; //Button Bg Color
    }

    public static String getButtonTextColor() {
        return "#0A0909"; //Button Text Color
    }

    public static String getSwitchBgColor() {
        // Eight digits put alpha first: 0x34 is 52 of 255, so this is black at about 20% opacity
        // over whatever lies beneath.
        return "#34000000"; //Switch Cantainer Bg Color
    }

    public static String getSwitchTextColor() {
        return "#0A0909"; //Switch Text Color
    }

    public static String getMessageBgTopColor() {
        return "#ffffff"; //Message Top Bg Color
    }

    public static String getMessageBgBottomColor() {
        return "#ffffff"; //Message Bottom Bg Color
    }
    
    public static String getIconStrokeColor() {
        return "#0A0909"; //Icon Stroke Color
    }
}
