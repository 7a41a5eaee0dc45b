// Stand-in for a media engine type that is only held here.
package R;

public interface s_2 {
}
