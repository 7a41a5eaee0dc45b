// Stand-in for the media engine's ExoPlaybackException: its type, cause and error code.
package V;

public final class n_2 extends Exception {
    public final int type;
    public final int errorCode;

    public n_2(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
