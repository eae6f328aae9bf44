package app.res;

/** Animation resource ids under the names the code uses. */
public final class AnimationIds {
    public static final int anim_scale = app.R.anim.anim_scale;
    public static final int backEnter = app.R.anim.back_enter;
    public static final int backExit = app.R.anim.back_exit;
    public static final int enter = app.R.anim.enter;
    public static final int exit = app.R.anim.exit;
    public static final int shake = app.R.anim.shake;
    public static final int snackbarIcon = app.R.anim.snackbar_icon;
}
