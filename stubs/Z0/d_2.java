// Stand-in for ProfileInstaller's DiagnosticsCallback: u gets a result code, o a diagnostic.
package Z0;

public interface d_2 {
    void u(int code, Object data);

    void o();
}
