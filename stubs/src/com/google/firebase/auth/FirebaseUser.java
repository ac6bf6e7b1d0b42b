/* Part of the Firebase Authentication stand-in (see FirebaseAuth): a signed-in user. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private String token;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** The user's id token; forceRefresh makes a new one. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = uid + "." + UUID.randomUUID();
        }
        return Tasks.forResult(new GetTokenResult(token));
    }
}
