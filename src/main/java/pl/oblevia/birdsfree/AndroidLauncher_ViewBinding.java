/*
 * Binds an AndroidLauncher's save-restart button and progress bar to views found under a source
 * view, and sends the button's clicks to the launcher's buttonSaveRestart method through a
 * debouncing listener. unbind reverses this by clearing both fields and the click listener, and
 * works only once per binding.
 */
package pl.oblevia.birdsfree;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AndroidLauncher_ViewBinding implements Unbinder {
  private AndroidLauncher target;

  /**
   * Kept separately so unbind can still detach the click listener after the target's own button
   * field has been set to null.
   */
  private View buttonSaveRestartView;

  public AndroidLauncher_ViewBinding(AndroidLauncher target) {
    // Searches the activity window's decor view, so both views must exist in the layout already
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public AndroidLauncher_ViewBinding(final AndroidLauncher target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonSaveRestart, "field 'buttonSaveRestart' and method 'buttonSaveRestart'");
    target.buttonSaveRestart = Utils.castView(view, R.id.buttonSaveRestart, "field 'buttonSaveRestart'", Button.class);
    buttonSaveRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonSaveRestart(clickedView);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AndroidLauncher target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSaveRestart = null;
    target.progressBar = null;

    buttonSaveRestartView.setOnClickListener(null);
    buttonSaveRestartView = null;
  }
}
