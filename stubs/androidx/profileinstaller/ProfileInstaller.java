// Stand-in for ProfileInstaller's DiagnosticsCallback: onResultReceived gets a result code, onDiagnosticReceived
// a diagnostic.
package androidx.profileinstaller;

public final class ProfileInstaller {
    public interface DiagnosticsCallback {
        void onResultReceived(int code, Object data);

        /**
         * This takes no arguments here, whereas ProfileInstaller's onDiagnosticReceived gets a
         * code and data, as onResultReceived does.
         */
        void onDiagnosticReceived();
    }
}
