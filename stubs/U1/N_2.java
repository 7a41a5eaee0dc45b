// Stand-in for an ObjectInputStream subclass: reads objects from the given stream.
package U1;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class N_2 extends ObjectInputStream {
    public N_2(InputStream in) throws IOException {
        super(in);
    }
}
