package g0;

/** Dimension resource ids of the vehicle inquiry sheet under the names MenuAdapter uses. */
public final class a_2 {
    public static final int a = app.R.dimen.inquiry_margin;
    public static final int b = app.R.dimen.inquiry_icon_size;
    public static final int c = app.R.dimen.inquiry_icon_gap;
    public static final int d = app.R.dimen.inquiry_padding;
}
