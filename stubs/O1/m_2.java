// Stand-in for Flutter's MethodCallHandler.
package O1;

public interface m_2 {
    void A(A0.d_2 call, N1.k_2 result);
}
