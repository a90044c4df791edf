package com.branelix.staff.stjohns.Firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.a_2;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /*Called when the InstanceID token is generated or updated.*/

    @Override
    public  void a()
    {
        FirebaseInstanceId.i().a();
        // Runs again on every token change, always with the same "all" argument.
        a_2.a().a("all");
    }
}
