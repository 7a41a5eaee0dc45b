// Stand-in for the media engine's default Allocator, only held here.
package l0;

public final class DefaultAllocator {
}
