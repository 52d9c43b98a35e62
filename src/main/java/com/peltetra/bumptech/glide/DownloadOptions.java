/*
 * Declares download-only File requests: one returns a future for a width and height, one fills and
 * returns a given target.
 */
package com.peltetra.bumptech.glide;

import com.peltetra.bumptech.glide.request.FutureTarget;
import com.peltetra.bumptech.glide.request.target.Target;

import java.io.File;

interface DownloadOptions {
    FutureTarget<File> downloadOnly(int width, int height);

    public <Y extends Target<File>> Y downloadOnly(Y target);
}
