// Stand-in for a media engine listener type, only cast to here.
package W;

public interface j_2 {
}
