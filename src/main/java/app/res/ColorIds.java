package app.res;

/** Colour resource ids under the names the code uses. */
public final class ColorIds {
    public static final int accent = app.R.color.accent;
    public static final int activeTint = app.R.color.activeTint;
    public static final int background = app.R.color.background;
    public static final int completedColor = app.R.color.completedColor;
    public static final int defaultBackground = app.R.color.defaultBackground;
    public static final int defaultText = app.R.color.defaultText;
    public static final int defaultTint = app.R.color.defaultTint;
    public static final int delete = app.R.color.delete;
    public static final int error = app.R.color.error;
    public static final int errorBackground = app.R.color.errorBackground;
    public static final int errorTint = app.R.color.errorTint;
    public static final int info = app.R.color.info;
    public static final int logout_tint = app.R.color.logout_tint;
    public static final int neutral = app.R.color.neutral;
    public static final int pending = app.R.color.pending;
    public static final int pendingColor = app.R.color.pendingColor;
    public static final int placeholder_tint = app.R.color.placeholder_tint;
    public static final int selectedText = app.R.color.selectedText;
    public static final int selfieTint = app.R.color.selfieTint;
    public static final int statusNotOkColor = app.R.color.statusNotOkColor;
    public static final int statusNoValueColor = app.R.color.statusNoValueColor;
    public static final int statusOkColor = app.R.color.statusOkColor;
    public static final int success = app.R.color.success;
    public static final int successBackground = app.R.color.successBackground;
    public static final int text = app.R.color.text;
    public static final int title = app.R.color.title;
    public static final int warning = app.R.color.warning;
}
