/*
 * Android creates it before any activity, and it publishes itself through getInstance. Each getter
 * and setter opens the default SharedPreferences afresh. AppPrefs uses the same file, so keys here
 * and there share one namespace.
 */
package midea.woop.gallery.vault.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the passcode and the security question and answer in the app's SharedPreferences, each ""
 * while nothing is stored, and the one request queue that every screen's server calls go through.
 */
public class MainApplication extends Application {

    /**
     * Set before MainActivity is opened to change the passcode; MainActivity clears it once the
     * new passcode has been entered, or when it is left before that.
     */
    public static boolean changingPasscode;

    /**
     * Null until onCreate runs, and getInstance returns null before that.
     */
    private static MainApplication instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in the application's onCreate, which runs before any activity's onCreate, so screens
        // and helpers can rely on it.
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public String getPasscode() {
        // Reads see earlier apply() writes at once, because SharedPreferences updates its
        // in-memory copy before writing to disk.
        return preferences().getString("passcode", "");
    }

    public void setPasscode(String passcode) {
        preferences().edit().putString("passcode", passcode).apply();
    }

    public String getSecurityQuestion() {
        return preferences().getString("security_question", "");
    }

    public void setSecurityQuestion(String question) {
        preferences().edit().putString("security_question", question).apply();
    }

    public String getSecurityAnswer() {
        return preferences().getString("security_answer", "");
    }

    public void setSecurityAnswer(String answer) {
        preferences().edit().putString("security_answer", answer).apply();
    }

    public void addToRequestQueue(Request<?> request) {
        // Built on the first request and kept for the process, so every later request goes into
        // the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
}
