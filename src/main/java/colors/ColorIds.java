/*
 * Holds one integer identifier as a compile-time constant that readers inline.
 */
package colors;

/**
 * Resource identifiers.
 */
public final class ColorIds
{
    public static final int accentColorId = 2131230862;
}
