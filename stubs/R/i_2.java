// Stand-in for the media engine's ListenerSet.Event.
package R;

public interface i_2 {
    void b(Object listener);
}
