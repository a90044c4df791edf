package com.branelix.staff.stjohns.classwork;

import android.content.Intent;
import android.view.View;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkShareTextActivity;

class ShareTextListener implements View.OnClickListener {
    final HomeworkFragment fragment;

    ShareTextListener(HomeworkFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        fragment.f().finish();
        fragment.f().overridePendingTransition(0, 0);

        Intent classActivity = new Intent(fragment.f(), ClassHomeworkShareTextActivity.class);
        classActivity.putExtra("classValue", fragment.classDetails);
        fragment.f().overridePendingTransition(0, 0);
        fragment.f().startActivity(classActivity);
    }
}
