package app.resources;

/** Array resource ids under the names the code uses. */
public final class ArrayIds {
    public static final int feedbackTypes = app.R.array.feedbackTypes;
}
