/* Part of the Firebase Authentication stand-in (see FirebaseAuth): the result of a sign-in. */
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
