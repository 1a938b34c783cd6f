/*
 * Stand-in for the Play Core library's Task: the same as Google Play services' Task.
 */
package com.google.android.play.core.tasks;

public class Task<T> extends com.google.android.gms.tasks.Task<T> {
}
