package com.branelix.staff.stjohns.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkAssignmentActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkQuestionActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkShareTextActivity;
import com.branelix.staff.stjohns.classworkactivity.ClassHomeworkStudentPostActivity;

class PostMenuListener implements PopupMenu.OnMenuItemClickListener {

    final PostPopupClickListener parent;
    final String activityId;

    PostMenuListener(PostPopupClickListener parent, String activityId) {
        this.parent = parent;
        this.activityId = activityId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                parent.parent.activity.finish();
                parent.parent.activity.overridePendingTransition(0, 0);
                Intent postIntent = new Intent(parent.parent.activity, ClassHomeworkStudentPostActivity.class);
                postIntent.putExtra("activityid", activityId);
                parent.parent.activity.startActivity(postIntent);
                parent.parent.activity.overridePendingTransition(0, 0);
                break;
            case 1:
                parent.parent.activity.finish();
                parent.parent.activity.overridePendingTransition(0, 0);
                if (activityId.contains("Share~")) {
                    Intent shareIntent = new Intent(parent.parent.activity, ClassHomeworkShareTextActivity.class);
                    shareIntent.putExtra("activityid", activityId);
                    parent.parent.activity.startActivity(shareIntent);
                } else if (activityId.contains("Assignment~")) {
                    Intent assignIntent = new Intent(parent.parent.activity, ClassHomeworkAssignmentActivity.class);
                    assignIntent.putExtra("activityid", activityId);
                    parent.parent.activity.startActivity(assignIntent);
                } else if (activityId.contains("Question~")) {
                    Intent questionIntent = new Intent(parent.parent.activity, ClassHomeworkQuestionActivity.class);
                    questionIntent.putExtra("activityid", activityId);
                    parent.parent.activity.startActivity(questionIntent);
                }
                parent.parent.activity.overridePendingTransition(0, 0);
                break;
            case 2:
                AlertDialog.Builder bd = new AlertDialog.Builder(parent.parent.activity, 3);
                bd.setMessage("Do you want to delete the activity?.");
                bd.setCancelable(false);
                bd.setPositiveButton("Yes", new ConfirmDeleteListener(this));
                bd.setNegativeButton("No", new DialogCancelListener(this));
                bd.show();
                break;
        }
        return true;
    }
}
