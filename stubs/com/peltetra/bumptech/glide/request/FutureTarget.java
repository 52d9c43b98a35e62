// Stand-in for the relocated image-loading library's future target (only named by DownloadOptions).
package com.peltetra.bumptech.glide.request;

import com.peltetra.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R>, Target<R> {
}
