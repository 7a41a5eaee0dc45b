// Stand-in for ProfileInstaller's DiagnosticsCallback: onResultReceived gets a result code, onDiagnosticReceived
// a diagnostic.
package Z0;

public interface DiagnosticsCallback {
    void onResultReceived(int code, Object data);

    void onDiagnosticReceived();
}
