package com.sollelix.android.radioalarmclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 채널 이름 목록을 보여줄 Adapter.
 */
public final class ChannelListAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  private final List<?> items;
  /**
   * Any value other than "json" makes the items be read as Strings. It must not be null, because
   * getItemName calls equals on it.
   */
  private final String type;

  /**
   * Constructor.
   * 
   * @param iContext
   *          IN context used to get the layout inflater
   * @param iItems
   *          IN list items, JSONObjects or Strings
   * @param iType
   *          IN "json" if the items are JSONObjects
   */
  public ChannelListAdapter(final Context iContext, final List<?> iItems,
      final String iType) {
    items = iItems;
    type = iType;
    inflater = LayoutInflater.from(iContext);
  }

  /**
   * @return String Name preview string
   * @param iPosition
   *          IN position of name in adapter
   */
  public final String getItemName(int iPosition) {
    // Returned unchanged when the JSON item has no "name" or a plain item is not a String, so such
    // a row shows empty text.
    String strName = "";

    if (type.equals("json") && items != null) {
      JSONObject obj = (JSONObject) items.get(iPosition);
      try {
        strName = obj.getString("name");

      } catch (JSONException e) {
        DebugLogger.error("ChannelListAdapter", e.getMessage());
      }
    } else {
      try {
        strName = (String) items.get(iPosition);
      } catch (ClassCastException exc) {
        DebugLogger.error("ChannelListAdapter", exc.getMessage());
      }
    }

    return strName;
  }

  @Override
  public final int getCount() {
    // The list must be non-null here and in getItem, because neither checks it.
    return items.size();
  }

  @Override
  public final Object getItem(int iPosition) {
    return items.get(iPosition);
  }

  @Override
  public final long getItemId(int iPosition) {
    // Ids are positions, so an id follows the slot rather than the item when the list changes.
    return iPosition;
  }

  @Override
  public final View getView(int iPos, View iConvertView,
      ViewGroup iParent) {
    RowViewHolder holder = null;
    View row = iConvertView;
    // View lookups run only when a row is inflated. Recycled rows reuse the holder stored in their
    // tag.
    if (row == null) {
      // With a null parent, the row layout's root layout params are not applied.
      row = inflater.inflate(R.layout.radio_channel_list_row, null);

      holder = new RowViewHolder();
      holder.contentsText = (TextView) row
          .findViewById(R.id.contents_txt);
      holder.itemView = (RelativeLayout) row
          .findViewById(R.id.item_view);
      holder.iconView = (ImageView) row
          .findViewById(R.id.icon_image_view);
      holder.itemView.setBackgroundResource(R.drawable.list_btn_mid_selector);
      row.setTag(holder);
    } else {
      holder = (RowViewHolder) row.getTag();
    }

    final String data = getItemName(iPos);
    holder.contentsText.setText(data);

    /* ImageView 클릭 이벤트를 사용하지 않으면. row 전체가 클릭된다. */
    holder.iconView.setClickable(false);
    // Set on every bind so recycled rows stay silent as well.
    row.setSoundEffectsEnabled(false);

    return row;
  }

  /** The views of a row. */
  static final class RowViewHolder {
    TextView contentsText;
    RelativeLayout itemView;
    ImageView iconView;
  }
}
