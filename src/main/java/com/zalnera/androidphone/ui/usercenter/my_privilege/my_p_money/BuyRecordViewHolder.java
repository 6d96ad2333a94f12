/*
 * View holder for one purchase-record row. obtain inflates a row with the adapter's static
 * inflater and stores the new holder in the view's tag; on later calls it reuses the holder from
 * convertView's tag. It returns null when there is no convertView and the inflater is not yet set.
 * bindItem then fills the date and the title from the order at the given position.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.Strings;
import com.zalnera.androidpad.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BuyRecordViewHolder {
    private BuyRecordViewHolder() {
    }

    View itemView;
    /**
     * Static list assigned by the MyBuyFilmsListAdapter constructor; bindItem uses the list passed
     * to it instead.
     */
    static List<OrderItem> orders;
    private TextView timeText;
    private TextView titleText;
    private int position;

    public static BuyRecordViewHolder obtain(View convertView, int position) {
        BuyRecordViewHolder holder = null;
        if (convertView == null) {
            if (MyBuyFilmsListAdapter.inflater != null) {
                View v = MyBuyFilmsListAdapter.inflater.inflate(R.layout.sport_my_buy_films_list_adapter, null);
                holder = new BuyRecordViewHolder();
                holder.position = position;
                holder.itemView = v;
                holder.titleText = (TextView) v.findViewById(R.id.title);
                holder.timeText = (TextView) v.findViewById(R.id.time);
                v.setTag(holder);
            }

        } else {

            // Reuse depends on the tag set when the row was first inflated; the stored position
            // keeps its first value.
            holder = (BuyRecordViewHolder) convertView.getTag();
        }
        return holder;
    }

    public void bindItem(int position, List<OrderItem> orders) {
        // An out-of-range position or a null order leaves the row's previous text in place.
        if (orders != null && orders.size() > position) {
            OrderItem order = orders.get(position);
            if (order != null) {
                bindDate(order);
                bindTitle(order);
            }
        }
    }

    private static String extractDate(String createTime) {
        // Returns the first digits-dash-digits-dash-digits run, so "x 12-3-45 y" yields "12-3-45";
        // with no match it returns null, and bindDate sets that as the text.
        String p = "(\\d+-\\d+-\\d+)";
        Matcher m = Pattern.compile(p).matcher(createTime);
        if (m.find()) {
            return m.group(1);
        }

        return null;
    }

    private void bindTitle(OrderItem order) {
        String title = order.getContentTitle();
        // A null title leaves the previous title text.
        if (title != null) {
            String desc = describeOrder(order);
            titleText.setText(desc + title.trim());
        }
    }

    /**
     * Builds a price prefix: pay type "pb" uses "P币", any other uses "元", so amount 5 with "pb"
     * gives "5P币购买了". A null or empty pay type gives an empty prefix, leaving just the title.
     */
    private String describeOrder(OrderItem order) {
        String payType = order.getPayTypeCode();
        String ending = "";
        if (!Strings.isNullOrEmpty(payType)) {
            final String cash = payType.equals("pb") ? "P币" : "元";
            ending = "" + order.getPayAmount() + cash + "购买了";
        }
        return ending;
    }

    private void bindDate(OrderItem order) {
        String date = extractDate(order.getCreateTime());
        timeText.setText(date);

    }
}
