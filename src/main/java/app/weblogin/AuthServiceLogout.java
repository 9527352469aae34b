/*
 * AuthResponse case that carries one flag. Equality, hash and text all come from success alone.
 */
package app.weblogin;

public final class AuthServiceLogout extends AuthResponse {
    public final boolean success;

    public AuthServiceLogout(boolean success) {
        this.success = success;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AuthServiceLogout)) {
            return false;
        } else {
            return this.success == ((AuthServiceLogout)other).success;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.success);
    }

    @Override
    public final String toString() {
        // For success false this gives AuthServiceLogout(success=false).
        return "AuthServiceLogout(success=" + this.success + ")";
    }
}
