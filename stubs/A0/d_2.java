// Stand-in for Flutter's MethodCall: l is the method name; x(key) reads an argument of a map of arguments.
package A0;

import java.util.Map;

public final class d_2 {
    public final String l;
    public final Object arguments;

    public d_2(String method, Object arguments) {
        this.l = method;
        this.arguments = arguments;
    }

    public Object x(String key) {
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
