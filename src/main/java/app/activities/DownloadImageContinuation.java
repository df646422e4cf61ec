package app.activities;

import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity;

@e.i.j.a.e_2(c = "sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity", f = "ImageDetailActivity.kt", l = {134}, m = "downloadImageFromUrl")
public final class DownloadImageContinuation extends e.i.j.a.c_2 {
    public int savedInt;
    public Object result;
    public int label;
    public final ImageDetailActivity activity;

    public DownloadImageContinuation(ImageDetailActivity activity, e.i.d_2<? super DownloadImageContinuation> completion) {
        super((e.i.d_2) completion);
        this.activity = activity;
    }

    @Override
    public final Object g(Object obj) {
        // Stores the resumed value and sets the top bit of label to mark this object as resumed.
        // saveImage is then re-entered with it and a null second argument.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ImageDetailActivity.saveImage(this.activity, null, this);
    }
}
