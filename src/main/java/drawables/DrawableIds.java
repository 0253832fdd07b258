/*
 * Holds three drawable identifiers as constants whose values are compiled into the classes that
 * read them.
 */
package drawables;

/**
 * Resource identifiers.
 */
public final class DrawableIds
{
    public static final int primaryDrawableId = 2131230911;
    public static final int secondaryDrawableId = 2131230983;
    public static final int tertiaryDrawableId = 2131230984;
}
