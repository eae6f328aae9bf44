package res;

/** Style resource ids under the names the code uses. */
public final class StyleRes {
    public static final int alertDialogTheme = app.R.style.alertDialogTheme;
    public static final int companyNameStyle = app.R.style.companyNameStyle;
    public static final int companyRowStyle = app.R.style.companyRowStyle;
    public static final int emptyTextStyle = app.R.style.emptyTextStyle;
}
