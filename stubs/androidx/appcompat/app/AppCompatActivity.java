// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry reached here serves.
// MainActivity calls only Activity members, so this is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
