/*
 * Backs a list of saved scraps: each row shows the title, a line with the 12-hour insert time and
 * the channel, and a date heading only where the day of month differs from the item above it.
 * Every scrap gets one FrameLayout in the constructor, and getView moves that frame into each
 * newly inflated row, so the single shared ScrapRedirectView placed in a frame stays with its item
 * across redraws. openRedirect adds or removes that shared view and starts slide animations whose
 * listeners hold this adapter. After clear or removeScrap, refresh must run so the header flags
 * line up with the list again.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.component.ScrapRedirectView;
import com.sollelix.android.radioalarmclock.database.Scrap;
import com.sollelix.android.radioalarmclock.logging.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class ScrapAdapter extends BaseAdapter {

  // 스크랩 항목별 확장뷰 프레임을 저장하고 있음

  ArrayList<FrameLayout> scrapFrames;

  /**
   * Row waiting to open once the current one has closed, or -1 for none; openRedirect opens it on
   * the no-animation close path and then resets it to -1.
   */
  int pendingOpenIndex = -1;
  /**
   * Row whose frame holds redirectView, or -1 when none does; set when opening, cleared on the
   * no-animation close path or by clearOpenedIndex.
   */
  volatile int openedIndex = -1;
  public volatile boolean idle = true;
  /**
   * When false, closing removes redirectView at once without animation; when true, closing only
   * plays the slide-out animation on the frame.
   */
  volatile boolean reopenPending = true;
  public int firstVisibleItem = 0;

  ItemState redirectState = ItemState.SV_CLOSED;

  /**
   * 전체 스크랩 항목 보유하는 scraps
   */
  private ArrayList<Scrap> scraps;
  // 헤더 표시 여부를 표시하는 flag
  private ArrayList<Boolean> showDateHeader;

  /*download dialog*/
  AlertDialog downloadDialog;
  /**
   * Keeps showDownloadDialog from showing a second dialog; set when the dialog is shown and
   * cleared by closeDownloadDialog.
   */
  boolean dialogShown;

  /**
   * activity 공유
   */
  BaseActivity activity;

  /**
   * One view for the whole list; openRedirect adds it to whichever row frame is opened, and since
   * a view can have only one parent, at most one row shows it at a time.
   */
  ScrapRedirectView redirectView;

  /**
   * True when the integer resource is_free equals 1; the redirect view is initialised with the
   * opposite value.
   */
  boolean isFree;

  /** LayoutInflater 보유 객체 */
  private final LayoutInflater inflater;

  /** FrameLayout 레이아웃 파라미터 */
  private FrameLayout.LayoutParams frameLayoutParams = new FrameLayout
          .LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);


  /** 애니메이션 처리를 위한 animation 객체 */
  private final Animation slideInAnimation;
  private final Animation slideOutAnimation;

  /**
   * 어댑터 생성자
   */
  public ScrapAdapter (BaseActivity act, ArrayList<Scrap> params) {
    this.activity = act;
    isFree = (act.getResources ().getInteger (R.integer.is_free) == 1);
    scraps = params;
    // Replaces the reference just taken with a new list filled from params, so later adds or
    // removes on the caller's list do not reach the adapter, while the Scrap objects themselves
    // are shared.
    this.scraps = new ArrayList<Scrap> (params.size ());
    for (Scrap param : params) {
      scraps.add (param);
    }

    redirectView = (ScrapRedirectView) LayoutInflater.from (act).inflate (R.layout
            .scrap_redirectview, null);
    redirectView.init (act, !isFree);
    redirectView.clickListener = new OpenedItemClickListener (this);

    // Frames are created only here, one per scrap, and getView looks them up by position, so
    // scrapFrames must line up with scraps.
    scrapFrames = new ArrayList<FrameLayout> ();
    for (int i = 0; i < scraps.size (); i++) {
      FrameLayout v = new FrameLayout (activity.getApplicationContext (), null);
      v.setLayoutParams (frameLayoutParams);
      scrapFrames.add (v);
    }
    // Must run before any getView, which reads one header flag per position.
    updateDateHeaders ();
    inflater = LayoutInflater.from (act);

    slideInAnimation = AnimationUtils.loadAnimation (act, R.anim.slide_in_left);
    // Both listeners receive this adapter so the animation callbacks can act on its state.
    slideInAnimation.setAnimationListener (new ExpandAnimationListener (this));
    slideOutAnimation = AnimationUtils.loadAnimation (act, R.anim.slide_out_left);
    slideOutAnimation.setAnimationListener (new CollapseAnimationListener (this));
  }

  /**
   * Opening adds redirectView to the frame at index, records openedIndex and plays the slide-in on
   * that frame. Closing with reopenPending false ignores index, removes the view from the frame at
   * openedIndex with no animation, opens pendingOpenIndex if one is waiting (animated, because
   * reopenPending is set true first), and marks the adapter idle. Closing with reopenPending true
   * only plays the slide-out on the frame at index.
   */
  final void openRedirect (int index, boolean isInsideView) {

    final Animation anim = isInsideView ? slideInAnimation : slideOutAnimation;

    if (isInsideView) {
      scrapFrames.get (index).addView (redirectView, frameLayoutParams);
      openedIndex = index;
    }
    if (!isInsideView && !reopenPending) {
      DebugLog.debug ("openRedirect Close noAnim", "open isInsideView:" + isInsideView + " " +
              reopenPending);
      scrapFrames.get (openedIndex).removeView (redirectView);
      openedIndex = -1;
      if (pendingOpenIndex >= 0) {
        reopenPending = true;
        openRedirect (pendingOpenIndex, true);
      }
      idle = true;
      pendingOpenIndex = -1;
    } else {
      // Resetting lets the shared Animation object start again from its beginning.
      anim.reset ();
      scrapFrames.get (index).startAnimation (anim);
      DebugLog.debug ("openRedirectViewFrame", "startAnim:");
    }
    DebugLog.debug ("openRedirectViewFrame", "index:" + index + " , open:" + isInsideView);
  }

  /**
   * 날짜별 헤더 표시를 위해 Calendar 이용
   */
  private void updateDateHeaders () {

    showDateHeader = new ArrayList<Boolean> ();
    //첫번째 항목에 대해서 헤더 표시
    if (scraps.size () > 0) {
      // Each item is compared with the one just before it, by day of month only: days 3, 3, 5, 3
      // give true, false, true, true, and an empty list gives no flags. Neighbouring items with
      // the same day number in different months share one header.
      int dataInMonth = scraps.get (0).insertDate.get (Calendar.DAY_OF_MONTH);
      showDateHeader.add (true);
      for (int i = 1; i < scraps.size (); i++) {
        showDateHeader.add (dataInMonth != scraps.get (i).insertDate.get (Calendar.DAY_OF_MONTH));
        dataInMonth = scraps.get (i).insertDate.get (Calendar.DAY_OF_MONTH);
      }
    }
  }

  // 유료 버전 다운로드 안내 다이얼로그를 한 번만 띄움
  static void showDownloadDialog (ScrapAdapter adapter) {
    if (!adapter.dialogShown) {
      AlertDialog.Builder builder;
      // Uses the dark Holo theme from Ice Cream Sandwich onward and the default theme below it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        builder = new AlertDialog.Builder (adapter.activity, AlertDialog.THEME_HOLO_DARK);
      } else {
        builder = new AlertDialog.Builder (adapter.activity);
      }
      builder.setMessage (R.string.sns_share_pay_download);
      // The OK button goes to MarketLinkDialogListener, the cancel button to DialogOkListener and
      // a back-press cancel to DialogCancelListener, each holding this adapter.
      builder.setPositiveButton (R.string.com_ok, new MarketLinkDialogListener (adapter));
      builder.setNegativeButton (R.string.com_cancel, new DialogOkListener (adapter));
      builder.setOnCancelListener (new DialogCancelListener (adapter));
      adapter.downloadDialog = builder.create ();
      adapter.downloadDialog.show ();
      adapter.dialogShown = true;
    }
  }

  /**
   * Resets openedIndex and returns -1 so a caller can assign the result in the same statement.
   */
  static int clearOpenedIndex (ScrapAdapter adapter) {
    adapter.openedIndex = -1;
    return -1;
  }

  // 다운로드 다이얼로그를 닫고 열린 확장뷰를 닫음
  static void closeDownloadDialog (ScrapAdapter adapter) {
    // Must follow showDownloadDialog, which created downloadDialog; whether the close below
    // animates depends on reopenPending.
    adapter.dialogShown = false;
    adapter.downloadDialog.dismiss ();
    adapter.openRedirect (adapter.openedIndex, false);
  }

  public final Scrap getScrap (int position) {
    return scraps.get (position);
  }

  public final void clear () {
    // Empties the list but leaves scrapFrames and the header flags as they were; call refresh
    // afterwards.
    scraps.removeAll (scraps);
  }

  /**
   * Recomputes header flags for the current list, marks the adapter idle and asks the list to
   * redraw.
   */
  public final void refresh () {
    updateDateHeaders ();
    idle = true;
    this.notifyDataSetChanged ();
  }

  public final void removeScrap (int position) {
    // Shifts later positions without touching scrapFrames or the header flags; refresh recomputes
    // the flags.
    scraps.remove (position);
  }

  @Override
  public final int getCount () {
    return scraps != null ? scraps.size () : 0;
  }

  @Override
  public final Object getItem (int i) {
    return scraps.get (i);
  }

  @Override
  public final long getItemId (int i) {
    // The position itself is the id, so ids change when items are removed.
    return i;
  }

  @Override
  public final View getView (final int position, View v, ViewGroup parent) {
    // The passed row is never reused; a new row is inflated on every call.
    Scrap s = (scraps.get (position));
    // Full weekday name, short month, two-digit day and year in the device locale; shown only when
    // the header flag for this position is set.
    String dateString = new SimpleDateFormat ("EEEE - MMM dd, yyyy", Locale.getDefault ()).format (s.insertDate.getTime ());
    v = inflater.inflate (R.layout.scrap_list_row, null);
    ViewHolder holder = new ViewHolder ();
    holder.icon = (ImageView) v.findViewById (R.id.btnExpand);
    holder.date = (TextView) v.findViewById (R.id.txtDateTime);
    holder.subtitle = (TextView) v.findViewById (R.id.txtChInfo);
    holder.title = (TextView) v.findViewById (R.id.txtTitle);
    holder.container = (FrameLayout) v.findViewById (R.id.frameRedirectView);
    String channel = scraps.get (position).channel;
    String title = scraps.get (position).title;
    //헤더 표시 여부
    if (showDateHeader.get (position)) {
      holder.date.setVisibility (View.VISIBLE);
    } else {
      holder.date.setVisibility (View.GONE);
    }
    String insertTimeString = new SimpleDateFormat ("hh:mm a", Locale.getDefault ()).format (s.insertDate.getTime ());
    insertTimeString += " | ";
    holder.date.setText (dateString);
    holder.subtitle.setText (insertTimeString + channel);
    holder.title.setText (title);
    // Position is stored on the container and icon under R.id.key, and the icon also carries the
    // title and a "title - channel" tag, for the click listener to read.
    holder.container.setTag (R.id.key, position);
    holder.icon.setTag (R.id.key, position);
    holder.icon.setTag (R.id.title, title);
    holder.icon.setTag (title + " - " + channel);
    holder.icon.setOnClickListener (new ExpandClickListener (this));

    // The frame's tag is the container it was last added to; clearing that container detaches the
    // frame so it can join this new row.
    if (scrapFrames.get (position).getTag () != null) {
      FrameLayout olderHolder = (FrameLayout) scrapFrames.get (position).getTag ();
      olderHolder.removeAllViews ();
    }

    //프레임이 붙어있지 않으면 현재 컨테이너에 추가
    if (scrapFrames.get (position).getParent () == null) {
      holder.container.addView (scrapFrames.get (position)
              , frameLayoutParams);
      scrapFrames.get (position).setTag (holder.container);
    }

    return v;
  }

  /**
   * Scroll listener built around this adapter, for the list view to install.
   */
  public AbsListView.OnScrollListener scrollListener = new ScrollListener (this);
}
