// Stand-in for the media engine's timeout exception.
package V;

public final class ExoTimeoutException extends RuntimeException {
    public ExoTimeoutException(String message) {
        super(message);
    }
}
