/*
 * Holds one mutable static int resource id; because it is non-final, callers read it at runtime
 * instead of inlining it.
 */
package app.resources.ids;

public final class ResourceIdBase {
    public static int iconResourceId = 2131230853;
}
