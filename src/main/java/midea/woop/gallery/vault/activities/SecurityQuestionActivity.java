/*
 * onCreate looks up the question spinner and the answer field, and ButterKnife routes the submit
 * button to onClick. onClick refuses an empty answer, then writes the chosen question and the
 * answer to MainApplication's preferences and either moves on or just closes, depending on the
 * type extra.
 */
package midea.woop.gallery.vault.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import midea.woop.gallery.vault.R;
import midea.woop.gallery.vault.app.MainApplication;

/**
 * Chooses the security question and its answer, which the forgot-passcode dialog later asks for.
 * Type "add" comes from the first passcode setup and goes on to SecondActivity; type "change"
 * comes from HomeActivity's menu and returns there.
 */
public class SecurityQuestionActivity extends AppCompatActivity {

    public Spinner questionSpinner;
    public EditText answerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        questionSpinner = findViewById(R.id.spinner_question);
        answerText = findViewById(R.id.edit_answer);
        // Finds SecurityQuestionActivity_ViewBinding, which sends btn_submit's clicks to onClick.
        ButterKnife.bind(this);
    }

    public void onClick() {
        String answer = answerText.getText().toString();
        // Only a zero-length answer is refused; spaces alone count as an answer. On refusal
        // nothing is stored.
        if (answer.isEmpty()) {
            Toast custom = Toast.makeText(this, "Enter Your Answer", Toast.LENGTH_LONG);
            custom.setGravity(Gravity.CENTER, 0, 0);
            custom.show();
            return;
        }
        // The spinner item's text is stored rather than its position; the forgot-passcode dialog
        // shows that text back.
        MainApplication.getInstance().setSecurityQuestion(questionSpinner.getSelectedItem().toString());
        MainApplication.getInstance().setSecurityAnswer(answer);
        // Any type other than add, including a missing extra, only finishes and returns to the
        // screen beneath.
        if ("add".equals(getIntent().getStringExtra("type"))) {
            startActivity(new Intent(this, SecondActivity.class));
        }
        finish();
    }
}
