// Stand-in for the media engine's horizontal-text-in-vertical-context span.
package Q;

public final class e_2 {
}
