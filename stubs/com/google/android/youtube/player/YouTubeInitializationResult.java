// A small working stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi), which no
// package registry serves: the result type of a failed initialisation (the stand-in never fails).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
