/*
 * AuthResponse case that carries three login flags. Equality, hashing and text are all built from
 * those three flags.
 */
package app.weblogin;

import hashing.BooleanHashes;

public final class AuthServiceLogin extends AuthResponse {
    public final boolean global;
    public final boolean sso;
    public final boolean success;

    public AuthServiceLogin(boolean success, boolean sso, boolean global) {
        this.success = success;
        this.sso = sso;
        this.global = global;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares success, then sso, then global, and returns false at the first mismatch.
        if (this == other) {
            return true;
        } else if (!(other instanceof AuthServiceLogin)) {
            return false;
        } else {
            AuthServiceLogin login = (AuthServiceLogin)other;
            if (this.success != login.success) {
                return false;
            } else if (this.sso != login.sso) {
                return false;
            } else {
                return this.global == login.global;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Feeds success times 31 and sso through BooleanHashes.combine, then adds the hash of
        // global. Objects that are equal match on all three flags, so they get the same hash.
        return Boolean.hashCode(this.global) + BooleanHashes.combine(this.sso, Boolean.hashCode(this.success) * 31, 31);
    }

    @Override
    public final String toString() {
        // Gives, for example, AuthServiceLogin(success=true, sso=false, global=true).
        StringBuilder builder = new StringBuilder("AuthServiceLogin(success=").append(this.success).append(", sso=").append(this.sso).append(", global=");
        return builder.append(this.global).append(")").toString();
    }
}
