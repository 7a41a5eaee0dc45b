// Stand-in for Flutter's MethodCall: the method name, and argument(key) reads an argument of a map of arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        // Casts to Map; Flutter also reads JSONObject arguments.
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
