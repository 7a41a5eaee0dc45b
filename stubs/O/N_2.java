// Stand-in for the player's Listener: b is told a player error.
package O;

public interface N_2 {
    void b(V.n_2 error);
}
