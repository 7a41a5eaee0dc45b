// Stand-in for Flutter's FlutterActivity: creates the engine stand-in and hands it to configureFlutterEngine.
package embedding;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public F1.c_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new F1.c_2();
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(F1.c_2 flutterEngine) {
    }
}
