// Stand-in for the Flutter engine: c is its Dart executor, whose binary messenger (c.o) carries the channels.
package F1;

public final class c_2 {
    public final Executor c = new Executor();

    public static final class Executor {
        public final G1.b_2 o = new G1.b_2();
    }
}
