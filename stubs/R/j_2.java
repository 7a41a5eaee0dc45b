// Stand-in for the media engine's ListenerSet.IterationFinishedEvent.
package R;

public interface j_2 {
    void a(Object listener, O.o_2 flags);
}
