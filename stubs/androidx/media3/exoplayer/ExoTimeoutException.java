// Stand-in for the media engine's timeout exception.
package androidx.media3.exoplayer;

public final class ExoTimeoutException extends RuntimeException {
    public ExoTimeoutException(String message) {
        // This stub takes the message directly. The media engine's constructor takes an operation
        // code and derives the message from it.
        super(message);
    }
}
