/*
 * Holds the suspended state of the detail activity's image coroutine. When resumed, it stores the
 * incoming result, flags the label and calls the activity's saveImage again with itself. That
 * method can then read the label and result to continue from where it suspended.
 */
package app.activities;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity;

@DebugMetadata(c = "sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity", f = "ImageDetailActivity.kt", l = {134}, m = "downloadImageFromUrl")
public final class DownloadImageContinuation extends ContinuationImpl {
    public int savedInt;
    // Value delivered to the suspended step when the coroutine resumes.
    public Object result;
    // Records which suspension point to resume at. Its sign bit is set on each resume.
    public int label;
    public final ImageDetailActivity activity;

    public DownloadImageContinuation(ImageDetailActivity activity, Continuation<? super DownloadImageContinuation> completion) {
        super((Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets saveImage tell this resumed continuation apart from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return ImageDetailActivity.saveImage(this.activity, null, this);
    }
}
