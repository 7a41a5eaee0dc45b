// Stand-in for the media engine's FlagSet, only held here.
package O;

public final class o_2 {
}
