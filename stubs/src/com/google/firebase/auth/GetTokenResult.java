/* Part of the Firebase Authentication stand-in (see FirebaseAuth): a user's id token. */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
