/*
 * Callback reporting progress as the current iteration out of an iteration count.
 */
package com.mimetor.sdk.classes;

public interface OnProgressListener {
    public void onProgressUpdate(int iteration, int iterationCount);
}
