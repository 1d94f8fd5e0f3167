package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968757;
    public static final int cardCornerRadius = 2130968758;
    public static final int cardElevation = 2130968759;
    public static final int cardMaxElevation = 2130968761;
    public static final int cardPreventCornerOverlap = 2130968762;
    public static final int cardUseCompatPadding = 2130968763;
    public static final int cardViewStyle = 2130968764;
    public static final int contentPadding = 2130968999;
    public static final int contentPaddingBottom = 2130969000;
    public static final int contentPaddingLeft = 2130969002;
    public static final int contentPaddingRight = 2130969003;
    public static final int contentPaddingTop = 2130969005;
    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099712;
    public static final int cardview_light_background = 2131099713;
    public static final int cardview_shadow_end_color = 2131099714;
    public static final int cardview_shadow_start_color = 2131099715;
    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131165271;
    public static final int cardview_default_elevation = 2131165272;
    public static final int cardview_default_radius = 2131165273;
    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2132017182;
    public static final int CardView = 2132017455;
    public static final int CardView_Dark = 2132017456;
    public static final int CardView_Light = 2132017457;
    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 0x00000001;
    public static final int CardView_android_minWidth = 0x00000000;
    public static final int CardView_cardBackgroundColor = 0x00000002;
    public static final int CardView_cardCornerRadius = 0x00000003;
    public static final int CardView_cardElevation = 0x00000004;
    public static final int CardView_cardMaxElevation = 0x00000005;
    public static final int CardView_cardPreventCornerOverlap = 0x00000006;
    public static final int CardView_cardUseCompatPadding = 0x00000007;
    public static final int CardView_contentPadding = 0x00000008;
    public static final int CardView_contentPaddingBottom = 0x00000009;
    public static final int CardView_contentPaddingLeft = 0x0000000a;
    public static final int CardView_contentPaddingRight = 0x0000000b;
    public static final int CardView_contentPaddingTop = 0x0000000c;
    public static final int[] CardView = {
      16843071, 16843072, 2130968757, 2130968758, 2130968759,
      2130968761, 2130968762, 2130968763, 2130968999, 2130969000,
      2130969002, 2130969003, 2130969005
    };
    private styleable() {}
  }
}
