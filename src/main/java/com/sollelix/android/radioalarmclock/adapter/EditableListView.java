/*
 * A ListView that lets rows be reordered by dragging while it is editable. On ACTION_DOWN over a
 * row's drag_icon, onInterceptTouchEvent stores the row in a DragState and claims the gesture.
 * onTouchEvent then moves the drag image and shifts adapter items one slot at a time, with a null
 * item marking the dragged slot. On release it writes the dragged data back into that slot. The
 * adapter must be both a ListItemAdapter and an EditableItemAdapter, and setAdapter must come
 * before setEditable.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

/**
 * 드래그 기능을 제공하는 ListView.
 */
public class EditableListView extends ListView {
  
  /**
   * Set in setAdapter; setEditable passes the flag on to it.
   */
  private ListItemAdapter baseAdapter;
  private boolean editable;
  
  /*----------------------------------------------------------------------
   * drag and move
   */
  private int currentPos; // current dragging pos
  private OnItemMovedListener moveListener; // 이동 이벤트 리스너
  private EditableItemAdapter editableAdapter; // 드래그 가능한 adapter interface
  /**
   * Non-null only while a drag is in progress; onTouchEvent uses it to choose between drag
   * handling and default handling.
   */
  private DragState dragState; // 드래그 관련 정보 및 image view

  /**
   * 드래그 중인 ListView 아이템의 visibility를 바꾼다. 
   * @param iVisible 드래그 중인 아이템의 visibility
   */
  private void setDragItemVisibility(int iVisible) {
    EditableItemAdapter eadapter = (EditableItemAdapter) getAdapter();
    // Converts the adapter position to a child index. For example, currentPos 7 with first visible
    // 5 gives child 2, which is rebound in place before its visibility is set.
    View v = eadapter.getView(currentPos, getChildAt(currentPos - getFirstVisiblePosition()), null);
    v.setVisibility(iVisible);
  }
  
  /*----------------------------------------------------------------------
   * Constructor
   */
  public EditableListView(Context iContext, AttributeSet iAttrs) {
    super(iContext, iAttrs);
    setSoundEffectsEnabled(false);
  }

  /*-------------------------------------------------------------------------
   * Accessor & mutator
   */
  public final void setOnItemMovedListener(OnItemMovedListener iListener) {
    moveListener = iListener;
  }
  
  public final void setEditable(boolean iEditable) {
    editable = iEditable;
    baseAdapter.setEditable(iEditable);
    
    // 화면에 보이는 리스트 아이템 레이아웃 변경
    final int first = getFirstVisiblePosition();
    // 현재 list View 에 연결된 adapter
    final ListAdapter adapter = getAdapter();
    // Rebinds every visible child in place with its own adapter position, so the new edit layout
    // shows without waiting for a scroll.
    for (int i = 0, j = getChildCount(); i < j; i++) {
      View v = getChildAt(i);
      adapter.getView(first + i, v, null);
    }
  }
  
  public final boolean isEditable() {
    return editable;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    
    DebugLogger.debug("EditableListView",
        "onInterceptTouchEvent editable:" + editable);
    if (editable) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        int firstPos = pointToPosition(x, y);
        // A touch that is not on any row is not intercepted.
        if (firstPos == ListView.INVALID_POSITION) { // 초기값 : -1
          return false;
        }
        DebugLogger.debug("EditableListView",
            "onInterceptTouchEvent first pos:" + firstPos);
        
        try {
          ViewGroup row = (ViewGroup) getChildAt(firstPos
              - getFirstVisiblePosition());
          View dragHandler = row.findViewById(R.id.drag_icon);
          
          // Rows without a drag handle get the default ListView handling.
          if (dragHandler == null) {
            return super.onInterceptTouchEvent(event);
          }
          // 드래그 핸들 버튼 내부가 아니면 클리어한다.
          if (x < dragHandler.getLeft() - 8) { // 핸들 왼쪽으로 8 만큼 여유를 둔다
            return super.onInterceptTouchEvent(event);
          }
          DebugLogger.debug("mylog", "drag begin");
          DebugLog.debug("BN", "ListView drag begin");
          
          editableAdapter = (EditableItemAdapter) getAdapter();
          Object data = editableAdapter.getItem(firstPos);
          dragState = new DragState(getContext(), data, row, event); 
          DebugLogger.debug("EditableListView", "onInterceptTouchEvent DATA:" + data);
          
          currentPos = firstPos;
          // "감추기 위해 필요"
          editableAdapter.getView(firstPos, row, null);
          
        } catch (ClassCastException e1) {
          DebugLogger.error("EditableListView", e1.getMessage());
        }
        // Returning true claims the gesture, so the following events reach onTouchEvent.
        return true;

      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
      default:
        break;
      }
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    DebugLog.debug("NR", "[onTouchEvent] " + ev.toString());
    // Without an active drag, events go to the normal ListView handling.
    if (null != dragState) {
      dragSwitch:
      switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:  
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // 드래그 중에 감춰야 함.
        setDragItemVisibility(View.INVISIBLE);
        DebugLog.debug("BN", "[onTouchEvent] X: " + x + ", Y: " + y);
        dragState.move(y);
        int itemPos = pointToPosition(x, y);
        
        if (itemPos != ListView.INVALID_POSITION) {
          // 새로운 위치로 이동 하였으면,
          if (itemPos != currentPos) {
            // The walk toward the target row goes one position at a time, +1 down or -1 up.
            int direction = (itemPos - currentPos) > 0 ? 1 : -1;

            int tmpPos = currentPos;
            while (true) {
              tmpPos += direction;
              // A null item ends the move and breaks out of the whole switch through the label,
              // which also skips the auto-scroll below.
              if (getAdapter().getItem(tmpPos) == null) {
                break dragSwitch;
              }

              DebugLogger.debug("EditableListView", "From mCurrentPos " + currentPos
                  + " to tmpPos : " + tmpPos);
              EditableItemAdapter eadapter = (EditableItemAdapter) getAdapter();

              int prevPosition = currentPos;
              Object prevData = eadapter.getItem(tmpPos);

              // Swaps one step. For example, dragging from 2 to 4 first moves item 3 into slot 2
              // and nulls slot 3, then moves item 4 into slot 3 and nulls slot 4, ending with
              // currentPos 4.
              eadapter.setItem(tmpPos, null);
              eadapter.setItem(prevPosition, prevData);

              int firstPosition = getFirstVisiblePosition();
              eadapter.getView(tmpPos, getChildAt(tmpPos - firstPosition), null);
              eadapter.getView(prevPosition, getChildAt(prevPosition - firstPosition),
                  null);

              currentPos = tmpPos;

              // The row just left behind now shows a real item, so it is made visible again.
              View prevView = eadapter.getView(prevPosition,
                  getChildAt(prevPosition - firstPosition), null);
              prevView.setVisibility(View.VISIBLE);

              // The listener fires once per single-slot step, so a two-slot move fires it twice.
              if (moveListener != null) {
                moveListener.onItemMoved();
              }

              DebugLogger.debug("EditableListView", "moving : " + tmpPos);

              if (tmpPos == itemPos) {
                break;
              }
            }
          }

          int firstPos = this.getFirstVisiblePosition();
          int lastPos = this.getLastVisiblePosition();
          
          // Despite its name, this is the top of the last visible row.
          int bottomOfLast = editableAdapter
              .getView(
                  lastPos,
                  getChildAt(this.getChildCount() - 1),
                  null).getTop();

          int bottomOfDragImage = dragState.dragView.getHeight() + y;
          
          int topOfFirst = editableAdapter
          .getView(
              firstPos,
              getChildAt(0),
              null).getBottom();
          
          int topOfDragImage = y - dragState.dragView.getHeight();

          // Auto-scroll. For example, with a 60 px drag image at y 500 and a last row top of 520,
          // 560 ≥ 520, so lastPos is placed 440 px from the top. Otherwise the check is made
          // against the first row's bottom.
          if (bottomOfLast <= bottomOfDragImage) {
            this.setSelectionFromTop(lastPos, topOfDragImage);
          } else if (topOfFirst >= topOfDragImage) {
            this.setSelectionFromTop(firstPos, bottomOfDragImage);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setDragItemVisibility(View.VISIBLE);
        
        Object data = dragState.data;
        DebugLogger.debug("EditableListView", "data : " + data);
        // Puts the dragged data into the null slot that the steps left at currentPos.
        editableAdapter.setItem(currentPos, data);
        
        getAdapter().getView(currentPos, getChildAt(currentPos - getFirstVisiblePosition()), null);
        
        currentPos = 0;
        dragState.clear();
        // Clearing dragState ends the drag, so later events fall back to default handling.
        dragState = null;

        break;
      }      
    } else {
      return super.onTouchEvent(ev);
    }
    return true;
  }
  
  @Override
  public void setAdapter(ListAdapter adapter) {
    // A different adapter type throws ClassCastException here.
    baseAdapter = (ListItemAdapter) adapter;
    super.setAdapter(adapter);
  }

}
