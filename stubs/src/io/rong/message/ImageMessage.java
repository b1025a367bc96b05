// Stand-in for RongCloud IMLib (io.rong.message.ImageMessage): an image message; the remote URI is
// set once the image is uploaded, which never happens here.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri thumbUri;
    private final Uri localUri;
    private Uri remoteUri;

    private ImageMessage(Uri thumbUri, Uri localUri) {
        this.thumbUri = thumbUri;
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(thumbUri, localUri);
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
