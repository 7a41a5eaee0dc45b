/*
 * Allocates a fixed array of maxPoolSize slots at construction; a negative size throws
 * NegativeArraySizeException.
 */
package pools;

/** Room for at most maxPoolSize reusable objects. */
public final class ObjectPool {
  private final Object[] pool;

  public ObjectPool(int maxPoolSize) {
    pool = new Object[maxPoolSize];
  }
}
