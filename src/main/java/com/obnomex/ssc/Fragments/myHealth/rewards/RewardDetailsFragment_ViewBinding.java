/*
 * Connects a RewardDetailsFragment to its inflated layout. The constructor finds each required
 * view by id, casts it to the expected type and stores it in one of the fragment's fields. Three
 * of those views also get click listeners that call the fragment's handler methods. unbind
 * reverses this by clearing the fragment's view fields and detaching the listeners, and it can
 * succeed only once per binding object.
 */
package com.obnomex.ssc.Fragments.myHealth.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class RewardDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value marks bindings that have
   * already been cleared.
   */
  private RewardDetailsFragment target;

  /**
   * Kept so unbind can remove the listener that calls subtractChanceClick. While that listener is
   * attached, the view holds a reference to the fragment.
   */
  private View subtractChanceClickView;

  /**
   * Kept so unbind can detach the listener that forwards to addChanceClick.
   */
  private View addChanceClickView;

  /**
   * Kept so unbind can detach the listener that forwards to prizeBallotCLick on the mbBallot
   * button.
   */
  private View prizeBallotClickView;

  /**
   * source is the root view that all lookups search. A required id that is missing, or a view of
   * the wrong class, makes the Utils call fail. The quoted text names the field, and the method
   * where there is one, for the error message.
   */
  public RewardDetailsFragment_ViewBinding(final RewardDetailsFragment target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivPrizeLogo = Utils.findRequiredViewAsType(source, R.id.ivPrizeLogo, "field 'ivPrizeLogo'", ImageView.class);
    target.mtPrizeName = Utils.findRequiredViewAsType(source, R.id.mtPrizeName, "field 'mtPrizeName'", MyFontText.class);
    target.mtPrizePoint = Utils.findRequiredViewAsType(source, R.id.mtPrizePoint, "field 'mtPrizePoint'", MyFontText.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", MyFontText.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", MyFontText.class);
    target.tvRequired = Utils.findRequiredViewAsType(source, R.id.tvRequired, "field 'tvRequired'", MyFontText.class);
    target.mtWinners = Utils.findRequiredViewAsType(source, R.id.mtWinners, "field 'mtWinners'", MyFontText.class);
    target.mtBalloted = Utils.findRequiredViewAsType(source, R.id.mtBalloted, "field 'mtBalloted'", MyFontText.class);
    target.mtDetails = Utils.findRequiredViewAsType(source, R.id.mtDetails, "field 'mtDetails'", MyFontText.class);
    target.mtViewMore = Utils.findRequiredViewAsType(source, R.id.mtViewMore, "field 'mtViewMore'", MyFontText.class);
    target.mtTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.mtTermsAndConditions, "field 'mtTermsAndConditions'", MyFontText.class);
    target.mtPointsLeft = Utils.findRequiredViewAsType(source, R.id.mtPointsLeft, "field 'mtPointsLeft'", MyFontText.class);
    View view;
    // Found as a plain View first and cast afterwards, because the same object becomes both the
    // fragment field and the view that receives the click listener.
    view = Utils.findRequiredView(source, R.id.mtSubtractChance, "field 'mtSubtractChance' and method 'subtractChanceClick'");
    target.mtSubtractChance = Utils.castView(view, R.id.mtSubtractChance, "field 'mtSubtractChance'", MyFontText.class);
    subtractChanceClickView = view;
    // The debouncing listener drops a rapid repeat click, so the fragment's handler runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.subtractChanceClick();
      }
    });
    target.mtChanceCount = Utils.findRequiredViewAsType(source, R.id.mtChanceCount, "field 'mtChanceCount'", MyFontText.class);
    view = Utils.findRequiredView(source, R.id.mtAddChance, "field 'mtAddChance' and method 'addChanceClick'");
    target.mtAddChance = Utils.castView(view, R.id.mtAddChance, "field 'mtAddChance'", MyFontText.class);
    addChanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addChanceClick();
      }
    });
    target.mtBallot = Utils.findRequiredViewAsType(source, R.id.mtBallot, "field 'mtBallot'", MyFontText.class);
    target.LLBallotFooter = Utils.findRequiredViewAsType(source, R.id.LLBallotFooter, "field 'LLBallotFooter'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.mtTotalPoint = Utils.findRequiredViewAsType(source, R.id.mtTotalPoint, "field 'mtTotalPoint'", MyFontText.class);
    // The handler is called through the name prizeBallotCLick exactly as the fragment declares it.
    view = Utils.findRequiredView(source, R.id.mbBallot, "field 'mbBallot' and method 'prizeBallotCLick'");
    target.mbBallot = Utils.castView(view, R.id.mbBallot, "field 'mbBallot'", MyFontButton.class);
    prizeBallotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.prizeBallotCLick();
      }
    });
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    RewardDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivPrizeLogo = null;
    target.mtPrizeName = null;
    target.mtPrizePoint = null;
    target.tvDetails = null;
    target.tvTerms = null;
    target.tvRequired = null;
    target.mtWinners = null;
    target.mtBalloted = null;
    target.mtDetails = null;
    target.mtViewMore = null;
    target.mtTermsAndConditions = null;
    target.mtPointsLeft = null;
    target.mtSubtractChance = null;
    target.mtChanceCount = null;
    target.mtAddChance = null;
    target.mtBallot = null;
    target.LLBallotFooter = null;
    target.ll1 = null;
    target.ll2 = null;
    target.mtTotalPoint = null;
    target.mbBallot = null;
    target.ld = null;
    target.toolbar = null;
    target.scrollView = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer keep it reachable.
    subtractChanceClickView.setOnClickListener(null);
    subtractChanceClickView = null;
    addChanceClickView.setOnClickListener(null);
    addChanceClickView = null;
    prizeBallotClickView.setOnClickListener(null);
    prizeBallotClickView = null;
  }
}
