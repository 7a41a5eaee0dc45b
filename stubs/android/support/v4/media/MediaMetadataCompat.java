// Stand-in for AndroidX's MediaMetadataCompat: bundle is the metadata's Bundle, metadataFwk the
// framework's MediaMetadata.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Parcel;

public final class MediaMetadataCompat {
    public static final String METADATA_KEY_TITLE = MediaMetadata.METADATA_KEY_TITLE;
    public static final String METADATA_KEY_ARTIST = MediaMetadata.METADATA_KEY_ARTIST;
    public static final String METADATA_KEY_ALBUM = MediaMetadata.METADATA_KEY_ALBUM;
    public static final String METADATA_KEY_ALBUM_ART = MediaMetadata.METADATA_KEY_ALBUM_ART;
    public static final String METADATA_KEY_DURATION = MediaMetadata.METADATA_KEY_DURATION;
    public static final Creator CREATOR = new Creator();

    public final Bundle bundle;
    public MediaMetadata metadataFwk;

    MediaMetadataCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Reads the Bundle that MediaMetadata.writeToParcel writes. */
    public static final class Creator {
        public MediaMetadataCompat createFromParcel(Parcel in) {
            return new MediaMetadataCompat(in.readBundle());
        }
    }

    /** Puts each value in the Bundle the way the framework's builder does, and in the framework's builder. */
    public static final class Builder {
        private final Bundle bundle = new Bundle();
        private final MediaMetadata.Builder builder = new MediaMetadata.Builder();

        /**
         * This stub checks no key type. AndroidX's builder throws IllegalArgumentException when a
         * known non-text key is put as a string, and putLong and putBitmap check their types the
         * same way.
         */
        public Builder putString(String key, String value) {
            bundle.putCharSequence(key, value);
            builder.putString(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            builder.putLong(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            bundle.putParcelable(key, value);
            builder.putBitmap(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            MediaMetadataCompat metadata = new MediaMetadataCompat(bundle);
            // The framework MediaMetadata is built at once here, whereas AndroidX builds it only
            // when it is first asked for.
            metadata.metadataFwk = builder.build();
            return metadata;
        }
    }
}
