// Stand-in for Flutter's standard method codec: a call is its method name and arguments, encoded by
// StandardMessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return StandardMessageCodec.encodeMessage(new Object[] {call.method, call.arguments});
    }

    /**
     * A malformed call throws ClassCastException here, not Flutter's IllegalArgumentException.
     */
    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object[] call = (Object[]) StandardMessageCodec.decodeMessage(message);
        return new MethodCall((String) call[0], call[1]);
    }
}
