// Stand-in for the media engine's OggSeeker.
package K0;

public interface g_2 {
    long b(p0.o_2 input);

    p0.y_2 c();

    void e(long timeUs);
}
