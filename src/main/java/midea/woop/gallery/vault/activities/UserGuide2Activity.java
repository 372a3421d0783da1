/*
 * Shows one user-guide page: onCreate loads a banner, makes the back button finish the screen, and
 * fills a title and a step list picked by the static flags in UserGuideActivity. That screen sets
 * the flags just before starting this one, so this screen reads them once and keeps no state of
 * its own. The five checks are separate ifs: if several flags were true, the last match would
 * overwrite the texts, and if none is true, both views keep the text from the layout.
 */
package midea.woop.gallery.vault.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import midea.woop.gallery.vault.R;

public class UserGuide2Activity extends AppCompatActivity {
    public TextView guideTitleText,guideStepText;
    public ImageView backButton;
    /**
     * Holds the banner at the top of the page; its listener callbacks are all empty.
     */
    public AdView adView;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide2);

        // The banner request below is made at once, without waiting for this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });


        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the topic list, which started this screen.
                finish();
            }
        });

        guideTitleText = findViewById(R.id.text_guid_step);
        guideStepText = findViewById(R.id.text_guid);

        // The flags are static fields of UserGuideActivity; after the process is recreated they
        // start false again, and then no branch runs.
        if(UserGuideActivity.showImagesGuide){
            guideTitleText.setText("How to STORE Photos, Videos, Files in  Gallery Vault App.");
            guideStepText.setText("Step-1.  Go to Photos / Videos / Files / Audio. You will see your securely stored Photos, Videos, Files, Audios.\n\n" +
                    "Step-2.  Press + button to add.\n\t\n" +
                    "Step-3.  Choose which photos to add(to hide) in the secure gallery vault.\n\n" +
                    "Step-4.  Press hide button at the bottom of the screen.\n\n" +
                    "Step-5.  Your things are hidden now.\n");
        }
        // Only showRecoverGuide is true when the recover topic was tapped, so this replaces
        // nothing set above.
        if(UserGuideActivity.showRecoverGuide){
            guideTitleText.setText("How to RECOVER or REMOVE your Photos / Videos / Audio / Files");
            guideStepText.setText("Step-1.  Go to Photos / Videos / Files / Audio.\n\n" +
                    "Step-2.  Press EDIT button at the top right hand side of the corner.\n\n" +
                    "Step-3.  Choose images to RECOVER.\n\n" +
                    "Step-4. Press UNHIDE button.\n\n" +
                    "Step-5. Go to File Manager. Look for Gallery Vault folder. Here you will FIND you Photos / Videos / Files / Audio in separate respective folder.");
        }
        if(UserGuideActivity.showPasscodeGuide){
            guideTitleText.setText("What if I forgot my password / passcode?");
            guideStepText.setText("Step-1.  If you enter wrong password multiple times.\n\n" +
                    "Step-2.  You will be asked to answer security question.\n\n"+
                    "Step-3.  Enter correct answer.\n\n" +
                    "Step-4.  Enter a new password.\n\n" +
                    "Step-5.  Done");
        }
        if(UserGuideActivity.showResetGuide){
            guideTitleText.setText("How to reset / change my password?");
            guideStepText.setText("Step-1.  Enter Gallery Vault App\n\n" +
                    "Step-2.  Press 3-dot button on the right hand side of the corner.\n\n" +
                    "Step-3.  Select Change Password. \n\n" +
                    "Step-4.  Enter a new password.\n\n" +
                    "Step-5.  Done");
        }
        // Last of the five checks, so its text would win if more than one flag were true.
        if(UserGuideActivity.showQuestionGuide){
            guideTitleText.setText("How to change security questions?");
            guideStepText.setText("Step-1.  Enter Gallery Vault App\n\n" +
                    "Step-2.  Press 3-dot button on the right hand side of the corner. \n\n" +
                    "Step-3.  Select Change Security Question.\n\n" +
                    "Step-4.  Choose new question and  answer.\n\n" +
                    "Step-5.  Done");
        }
    }
}
