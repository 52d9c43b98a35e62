// Stand-in for the relocated image-loading library's target type (only named by DownloadOptions).
package com.peltetra.bumptech.glide.request.target;

public interface Target<R> {
}
