package decoder;

import pools.ObjectPool;

/** Holds a shared {@link ObjectPool}. */
public interface DecoderDefaults {

  /**
   * Interface fields are static and final, so every implementer shares one pool.
   */
  ObjectPool bufferPool = new ObjectPool(25);
}
