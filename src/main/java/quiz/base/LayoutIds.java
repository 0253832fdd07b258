/*
 * Holds three layout identifiers; because they are compile-time constants, classes that read them
 * need recompiling after a change.
 */
package quiz.base;

/**
 * Resource identifiers.
 */
public final class LayoutIds
{
    public static final int primaryLayoutId = 2131427380;
    public static final int secondaryLayoutId = 2131427383;
    public static final int tertiaryLayoutId = 2131427390;
}
