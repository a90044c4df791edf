package com.google.firebase.messaging;

import android.content.Context;

/**
 * Test helper: the next topic operation that FirebaseMessaging has queued for Google Play services ("S!topic" to
 * subscribe), read from its own store. Its store outlives a Robolectric test's application, so the topics are read
 * here rather than from the current application's preferences.
 */
public final class QueuedTopics {
    private QueuedTopics() {
    }

    public static String next(Context context) {
        TopicOperation operation = TopicsStore.getInstance(context, Runnable::run).getNextTopicOperation();
        return operation == null ? null : operation.serialize();
    }
}
