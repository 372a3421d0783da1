/*
 * Runs a four-digit keypad whose input is checked against a passcode held in memory. Digit keys
 * append to enteredPasscode and updatePasscodeDots fills the dots, Clear resets both, and Done
 * compares the entry with savedPasscode. Stored state lives in MainApplication: the passcode, the
 * security question and answer, and the static changingPasscode flag, which HomeActivity sets and
 * this screen clears. The options menu opens a forgot-passcode dialog, and a correct answer there
 * empties the held passcode so Done takes the setup branch.
 */
package midea.woop.gallery.vault.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import midea.woop.gallery.vault.R;
import midea.woop.gallery.vault.app.MainApplication;

import androidx.appcompat.app.AlertDialog;

/**
 * Four-digit passcode screen with three flows. First setup: no passcode is saved, the user enters
 * one, re-enters it, then goes on to the security question. Unlock: a match opens SecondActivity.
 * Change: changingPasscode empties the passcode this screen holds so the setup flow runs again.
 * A new passcode is stored only once it is confirmed.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView passcodeDot1;
    public ImageView passcodeDot2;
    public ImageView passcodeDot3;
    public ImageView passcodeDot4;
    public ImageView numberOneButton;
    public ImageView numberTwoButton;
    public ImageView numberThreeButton;
    public ImageView numberFourButton;
    public ImageView numberFiveButton;
    public ImageView numberSixButton;
    public ImageView numberSevenButton;
    public ImageView numberEightButton;
    public ImageView numberNineButton;
    public ImageView numberZeroButton;
    public TextView doneButton;
    public TextView clearButton;
    public TextView passcodePrompt;

    public Toolbar toolbar;

    /**
     * Holds the digits typed so far. It never exceeds four characters, because each digit key
     * appends only while the length is at most 3.
     */
    public String enteredPasscode = "";
    /**
     * Done compares the entry against this. It holds the stored passcode from onCreate, an empty
     * string during setup or a change, or the first entry held while it waits for confirmation.
     */
    public String savedPasscode;

    /**
     * Set after the first entry is held during setup. A later match then counts as the
     * confirmation and leads to the security question with type "add" instead of SecondActivity.
     */
    public boolean awaitingConfirmation;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Read before the change check below, which may replace it with an empty string for this
        // screen only.
        savedPasscode = MainApplication.getInstance().getPasscode();

        initViews();

        // Holding an empty passcode makes the next Done take the setup branch. Hiding the toolbar
        // also hides its menu, so the forgot-passcode dialog cannot be opened during a change.
        if (MainApplication.changingPasscode) {
            enteredPasscode = "";
            savedPasscode = enteredPasscode;
            toolbar.setVisibility(View.GONE);
            passcodePrompt.setText("Enter New Passcode");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The question is read on every menu selection, including items other than item1.
        String question = MainApplication.getInstance().getSecurityQuestion();

        if (item.getItemId() == R.id.item1) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
            View mView = layoutInflaterAndroid.inflate(R.layout.forgot_dailog_box, null);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_Dialog);
            alertDialogBuilderUserInput.setView(mView);

            final EditText userInputDialogEditText = mView.findViewById(R.id.editTextDialogUserInput);
            final TextView textView1 = mView.findViewById(R.id.textView1);
            textView1.setText(question);
            // With setCancelable(false), the dialog closes only through OK or Cancel, not Back or
            // a tap outside it.
            alertDialogBuilderUserInput
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {

                            String ans = MainApplication.getInstance().getSecurityAnswer();

                            // The comparison is exact and case-sensitive, and with no answer stored
                            // nothing matches. On a match the passcode this screen holds is set to
                            // empty, so the next Done treats the entry as a new passcode and asks
                            // for it to be re-entered.
                            if (!ans.isEmpty() && ans.equals((userInputDialogEditText.getText().toString()))) {
                                Toast custom = Toast.makeText(MainActivity.this, "Are Equal You Can Changed Password", Toast.LENGTH_LONG);
                                custom.setGravity(Gravity.CENTER, 0, 0);
                                custom.show();
                                // Worked example: the stored passcode is forgotten and the answer
                                // matches. The user types 5678 and taps Done, which holds it. They
                                // type 5678 again, and the next Done stores it and opens the
                                // security question screen with type "add".
                                enteredPasscode = "";
                                savedPasscode = enteredPasscode;
                                // The dots are emptied to match the cleared entry;
                                // updatePasscodeDots never empties them itself.
                                passcodeDot1.setImageResource(R.drawable.passcode_round_empty_button);
                                passcodeDot2.setImageResource(R.drawable.passcode_round_empty_button);
                                passcodeDot3.setImageResource(R.drawable.passcode_round_empty_button);
                                passcodeDot4.setImageResource(R.drawable.passcode_round_empty_button);
                            }

                            else {
                                Toast custom = Toast.makeText(MainActivity.this, "Answer Doesn't Match. Try Again..", Toast.LENGTH_LONG);
                                custom.setGravity(Gravity.CENTER, 0, 0);
                                custom.show();
                            }
                        }
                    })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                }
                            });

            alertDialogBuilderUserInput.create().show();


            return true;
        } else
            return super.onOptionsItemSelected(item);

    }


    /**
     * Must run before the changingPasscode check in onCreate, which writes to passcodePrompt.
     */
    public void initViews() {
        passcodeDot1 = findViewById(R.id.icon_1);
        passcodeDot2 = findViewById(R.id.icon_2);
        passcodeDot3 = findViewById(R.id.icon_3);
        passcodeDot4 = findViewById(R.id.icon_4);
        numberOneButton = findViewById(R.id.number_1);
        numberTwoButton = findViewById(R.id.number_2);
        numberThreeButton = findViewById(R.id.number_3);
        numberFourButton = findViewById(R.id.number_4);
        numberFiveButton = findViewById(R.id.number_5);
        numberSixButton = findViewById(R.id.number_6);
        numberSevenButton = findViewById(R.id.number_7);
        numberEightButton = findViewById(R.id.number_8);
        numberNineButton = findViewById(R.id.number_9);
        numberZeroButton = findViewById(R.id.number_0);

        numberOneButton.setOnClickListener(this);
        numberTwoButton.setOnClickListener(this);
        numberThreeButton.setOnClickListener(this);
        numberFourButton.setOnClickListener(this);


        numberFiveButton.setOnClickListener(this);
        numberSixButton.setOnClickListener(this);
        numberSevenButton.setOnClickListener(this);
        numberEightButton.setOnClickListener(this);
        numberNineButton.setOnClickListener(this);
        numberZeroButton.setOnClickListener(this);

        clearButton = findViewById(R.id.number_clear);
        clearButton.setOnClickListener(this);
        doneButton = findViewById(R.id.number_done);
        passcodePrompt = findViewById(R.id.textpasscodetext);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.number_1:

                // The length check comes before the append, which caps the entry at four. At
                // "123", pressing 1 gives "1231". A fifth press shows the toast and leaves the
                // entry unchanged. Every digit case below repeats this with its own digit.
                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "1";
                    // Only fills dots. Emptying them is left to Clear, the forgot dialog and the
                    // Done branches, each of which empties all four.
                    updatePasscodeDots();

                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();
                }
                break;
            case R.id.number_2:

                if (enteredPasscode.length() <= 3) {
                    enteredPasscode += "2";
                    updatePasscodeDots();
                } else {
                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_3:

                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "3";
                    updatePasscodeDots();
                } else {
                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_4:

                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "4";
                    updatePasscodeDots();

                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_5:

                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "5";
                    updatePasscodeDots();
                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_6:


                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "6";
                    updatePasscodeDots();
                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_7:


                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "7";
                    updatePasscodeDots();
                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_8:

                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "8";
                    updatePasscodeDots();
                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_9:

                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "9";

                    updatePasscodeDots();
                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_0:

                if (enteredPasscode.length() <= 3) {

                    enteredPasscode += "0";
                    updatePasscodeDots();
                } else {

                    Toast custom = Toast.makeText(this, "Only Four Number Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            case R.id.number_clear:

                // Clear returns rather than breaking, which has the same effect since nothing
                // follows the switch.
                enteredPasscode = "";
                passcodeDot1.setImageResource(R.drawable.passcode_round_empty_button);
                passcodeDot2.setImageResource(R.drawable.passcode_round_empty_button);
                passcodeDot3.setImageResource(R.drawable.passcode_round_empty_button);
                passcodeDot4.setImageResource(R.drawable.passcode_round_empty_button);
                return;
            case R.id.number_done:

                // An empty passcode means setup. The first Done holds the entry, and the second
                // Done is then compared against it in the branch below.
                if (savedPasscode.equals("")) {

                    // Fewer than four digits is rejected. The held passcode stays empty and the
                    // entry is kept.
                    if (enteredPasscode.length() <= 3) {

                        Toast custom = Toast.makeText(this, "Four Digit Passcode Enter", Toast.LENGTH_LONG);
                        custom.setGravity(Gravity.CENTER, 0, 0);
                        custom.show();
                        return;
                    }

                    // The entry is held, not stored, until it is confirmed, and the re-entry is
                    // compared against it. A mismatch falls to the wrong-passcode branch, and the
                    // held value is left as it is.
                    savedPasscode = enteredPasscode;
                    enteredPasscode = "";
                    passcodeDot1.setImageResource(R.drawable.passcode_round_empty_button);
                    passcodeDot2.setImageResource(R.drawable.passcode_round_empty_button);
                    passcodeDot3.setImageResource(R.drawable.passcode_round_empty_button);
                    passcodeDot4.setImageResource(R.drawable.passcode_round_empty_button);

                    awaitingConfirmation = true;

                    // Clearing the flag here ends the change once the first new entry is held, so
                    // the prompt text is the only difference from first setup. onDestroy also
                    // clears it if the screen finishes before this point.
                    if (MainApplication.changingPasscode) {
                        passcodePrompt.setText("Re-Enter New Passcode");
                        MainApplication.changingPasscode = false;
                    } else {
                        passcodePrompt.setText("Re-Enter Passcode");
                    }

                    Toast custom = Toast.makeText(this, "Retype Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                } else if (savedPasscode.equals(enteredPasscode)) {

                    // A match right after setup stores the passcode and goes to security-question
                    // setup. return skips the "Successful" toast, shown only on a normal unlock.
                    if (awaitingConfirmation) {
                        // This is the only place the confirmed passcode is handed to
                        // MainApplication.
                        MainApplication.getInstance().setPasscode(savedPasscode);
                        // The extra type is "add" here, while HomeActivity passes "change" for the
                        // same screen.
                        startActivity(new Intent(this, SecurityQuestionActivity.class).putExtra("type","add"));
                        finish();
                        return;
                    } else {
                        // A match with no setup in progress is a normal unlock. finish removes the
                        // passcode screen from the back stack, so Back from SecondActivity does
                        // not return here.
                        startActivity(new Intent(this, SecondActivity.class));
                        finish();
                    }

                    // The toast is shown after finish has been called; it is not part of this
                    // screen's window.
                    Toast custom = Toast.makeText(this, "Successful", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                } else {
                    // A wrong entry resets the input and the dots but keeps the held passcode.
                    enteredPasscode = "";
                    passcodeDot1.setImageResource(R.drawable.passcode_round_empty_button);
                    passcodeDot2.setImageResource(R.drawable.passcode_round_empty_button);
                    passcodeDot3.setImageResource(R.drawable.passcode_round_empty_button);
                    passcodeDot4.setImageResource(R.drawable.passcode_round_empty_button);

                    Toast custom = Toast.makeText(this, "Wrong Passcode", Toast.LENGTH_LONG);
                    custom.setGravity(Gravity.CENTER, 0, 0);
                    custom.show();

                }
                break;
            // Views other than the keypad, Clear and Done get no handling.
            default:
                return;
        }
    }

    /**
     * A change left before its new passcode is set ends with this screen, so the next launch asks
     * for the stored passcode again. A screen recreated on rotation keeps the change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            MainApplication.changingPasscode = false;
        }
    }

    /**
     * For an entry of length n, it fills dots 1 through n, up to four. For "12", dots 1 and 2 are
     * filled and dots 3 and 4 keep their empty image from the last reset.
     */
    public void updatePasscodeDots() {

        if (enteredPasscode.length() >= 1) {

            passcodeDot1.setImageResource(R.drawable.passcode_round_button);

            if (enteredPasscode.length() >= 2) {

                passcodeDot1.setImageResource(R.drawable.passcode_round_button);
                passcodeDot2.setImageResource(R.drawable.passcode_round_button);

                if (enteredPasscode.length() >= 3) {
                    passcodeDot1.setImageResource(R.drawable.passcode_round_button);
                    passcodeDot2.setImageResource(R.drawable.passcode_round_button);
                    passcodeDot3.setImageResource(R.drawable.passcode_round_button);


                    if (enteredPasscode.length() >= 4) {
                        passcodeDot1.setImageResource(R.drawable.passcode_round_button);
                        passcodeDot2.setImageResource(R.drawable.passcode_round_button);
                        passcodeDot3.setImageResource(R.drawable.passcode_round_button);
                        passcodeDot4.setImageResource(R.drawable.passcode_round_button);
                    }
                }

            }
        }
    }
}
