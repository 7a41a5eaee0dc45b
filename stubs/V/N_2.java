// Stand-in for the media engine's timeout exception.
package V;

public final class N_2 extends RuntimeException {
    public N_2(String message) {
        super(message);
    }
}
