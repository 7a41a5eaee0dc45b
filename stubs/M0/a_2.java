// Stand-in for the media engine's cues-with-timing: b is the start time.
package M0;

public final class a_2 {
    public long b;
}
