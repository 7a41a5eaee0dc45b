// Stand-in for a media engine type, only cast to here.
package J0;

public interface u_2 {
}
