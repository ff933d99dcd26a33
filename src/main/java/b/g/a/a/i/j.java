/*
 * A single static Toast slot that stays null until some caller assigns it.
 */
package b.g.a.a.i;

import android.widget.Toast;

/**
 * Holds the one toast the app reuses.
 */
public class j {
    public static Toast a;
}
