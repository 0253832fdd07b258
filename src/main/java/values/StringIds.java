/*
 * Holds one string identifier as a constant int, copied into callers at compile time.
 */
package values;

/**
 * Resource identifiers.
 */
public final class StringIds
{
    public static final int titleStringId = 2131427378;
}
