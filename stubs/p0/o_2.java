// Stand-in for the media engine's ExtractorInput, only declared against here.
package p0;

public interface o_2 {
}
