// Stand-in for the media engine's SeekMap.
package p0;

public interface y_2 {
}
