/*
 * Click handler that recomputes PdfCircular's pending notification count and routes to Dashboard
 * when it is positive, otherwise to NoAlertsActivity.
 */
package com.branelix.staff.stjohns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PdfCircularNotificationsListener implements View.OnClickListener{

    final PdfCircular circular;
    PdfCircularNotificationsListener(PdfCircular circular) {
        this.circular=circular;
    }

@Override
public void onClick(View arg0) {

        SharedPreferences pre=circular.getSharedPreferences("TotalNotifications", 0);
        String c=pre.getString("TotalNotifications", "");

        // An empty stored total gives zero; otherwise pending is the total minus messageCount, so
        // "5" minus 5 gives 0 and opens NoAlertsActivity.
        if(c.length()>0){
        circular.pendingNotifications=Integer.parseInt(c)-circular.messageCount;
        }else{
        circular.pendingNotifications=0;
        }
        Intent dash=circular.pendingNotifications>0?new Intent(circular,com.branelix.staff.stjohns.Dashboard.class):new Intent(circular,NoAlertsActivity.class);

        circular.startActivity(dash);
        }
        }
