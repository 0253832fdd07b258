/*
 * Holds one dimension identifier, a compile-time constant inlined wherever it is read.
 */
package values;

/**
 * Resource identifiers.
 */
public final class DimenIds
{
    public static final int marginDimenId = 2131165321;
}
