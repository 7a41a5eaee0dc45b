// Stand-in for the media engine's unseekable SeekMap of a duration.
package p0;

public final class q_2 implements y_2 {
    public final long durationUs;

    public q_2(long durationUs) {
        this.durationUs = durationUs;
    }
}
