// Stand-in for Firebase's instance-id client, whose token server can't be reached here. The
// token is made once and kept by this install, in its own SharedPreferences; the task completes
// through the real Tasks of play-services-tasks.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_instance_id", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID();
            preferences.edit().putString("token", token).apply();
        }
        final String kept = token;
        return Tasks.forResult(() -> kept);
    }
}
