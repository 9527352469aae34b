package hashing;

/**
 * The step of a data class's hashCode for one boolean field: adds the field's hash to the hash of
 * the fields before it and multiplies by the next factor.
 */
public final class BooleanHashes {
    private BooleanHashes() {
    }

    public static int combine(boolean value, int hashSoFar, int factor) {
        return (hashSoFar + Boolean.hashCode(value)) * factor;
    }
}
