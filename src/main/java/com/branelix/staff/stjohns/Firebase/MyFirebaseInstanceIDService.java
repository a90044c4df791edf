/*
 * Responds to an instance-ID token refresh by reading the current token and subscribing this app
 * instance to the messaging topic "all".
 */
package com.branelix.staff.stjohns.Firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /*Called when the InstanceID token is generated or updated.*/

    @Override
    public  void onTokenRefresh()
    {
        FirebaseInstanceId.getInstance().getToken();
        FirebaseMessaging.getInstance().subscribeToTopic("all");
    }
}
