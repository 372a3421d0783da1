/*
 * Butter Knife binding for the security question screen. The constructor finds the submit button
 * in the given root and attaches a debounced listener that calls the activity's no-argument
 * onClick. unbind drops the activity reference and the listener; calling it a second time throws.
 */
package midea.woop.gallery.vault.activities;

import android.view.View;

import butterknife.Unbinder;

import midea.woop.gallery.vault.R;

import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class SecurityQuestionActivity_ViewBinding implements Unbinder {
   public SecurityQuestionActivity target;
   public View submitView;

   @UiThread
   public SecurityQuestionActivity_ViewBinding(SecurityQuestionActivity activity) {
      // Binds against the window's decor view, so the activity must have set its content view
      // before this runs.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public SecurityQuestionActivity_ViewBinding(final SecurityQuestionActivity activity, View source) {
      this.target = activity;
      // Butter Knife's findRequiredView throws when the id is absent, using the given text in its
      // message.
      View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
      this.submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.onClick();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      // A null target marks bindings already cleared, so a repeated unbind fails loudly.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.submitView.setOnClickListener(null);
         this.submitView = null;
      }
   }
}
