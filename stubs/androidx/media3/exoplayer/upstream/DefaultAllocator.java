// Stand-in for the media engine's default Allocator, only held here.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
}
