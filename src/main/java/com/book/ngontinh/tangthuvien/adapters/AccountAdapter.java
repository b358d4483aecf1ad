/*
 * Shows the account screen as a fixed list of rows built from Account entries: a profile header,
 * section headers and clickable menu items. setupData fills the list in display order.
 * getItemViewType reads each entry's type, onCreateViewHolder picks a layout and holder for that
 * type, and onBindViewHolder fills the views, drawing the profile header from the current user
 * when one is set. Clicks report a section and row pair to the listener passed to
 * registerClickItem, which must be registered before the first click. reloadData swaps the user
 * and rebuilds every row.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Account;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {

    private static final String TAG = AccountAdapter.class.getSimpleName();

    /**
     * The holders are inner classes so their click handlers can reach the adapter's iClickItem.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderCustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivAvatar)
        CircleImageView avatar;

        public HeaderCustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile header always reports section 0, row 0, whether or not a user is
                    // set.
                    iClickItem.onclickItem(0, 0);
                }
            });
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.img)
        ImageView img;

        /**
         * These are not adapter positions: onBindViewHolder copies the entry's section and row
         * numbers here, and the click handler sends them on.
         */
        public int section;
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ItemViewHolder", section + "-" + position);
                    iClickItem.onclickItem(section, position);
                }
            });
        }
    }

    /**
     * Negative values returned as view types; onCreateViewHolder treats any type other than the
     * two header types as an item row.
     */
    public static final int TYPE_SECTION_HEADER = -1;
    public static final int TYPE_SECTION_HEADER_CUSTOM = -2;
    public static final int TYPE_ITEM = -3;
    /**
     * Entry order is display order; each Account carries a title, an icon resource, a view type,
     * extra text, and section and row numbers.
     */
    private List<Account> listAccount = new ArrayList<>();
    private Context mContext;
    private IClickItem iClickItem;
    private User mUser;

    public AccountAdapter(Context mContext, User user) {
        this.mContext = mContext;
        this.mUser = user;
        setupData();
    }

    public interface IClickItem {
        void onclickItem(int section, int row);
    }

    public void registerClickItem(IClickItem item) {
        this.iClickItem = item;
    }

    private void setupData() {
        // For the profile header, the extra text fills the title slot while no user is set.
        listAccount.add(new Account("Tài khoản", R.drawable.default_avatar, AccountAdapter.TYPE_SECTION_HEADER_CUSTOM, "Đăng nhập", 0, 0));

        // Each section starts with a header at row 0 and numbers its items from 1; for example,
        // the third item of section 2 is reported as (2, 3).
        listAccount.add(new Account("TÀI KHOẢN", 0, AccountAdapter.TYPE_SECTION_HEADER, "", 1, 0));
        listAccount.add(new Account("Cài đặt", R.drawable.ic_setting, AccountAdapter.TYPE_ITEM, "", 1, 1));
        listAccount.add(new Account("Đổi danh hiệu", R.drawable.ic_title, AccountAdapter.TYPE_ITEM, "", 1, 2));
        listAccount.add(new Account("Truyện đã đăng", R.drawable.ic_book_upload, AccountAdapter.TYPE_ITEM, "", 1, 3));
        listAccount.add(new Account("Truyện đã bình luận", R.drawable.ic_book_comment, AccountAdapter.TYPE_ITEM, "", 1, 4));

        listAccount.add(new Account("QUẢN LÝ VÀNG", 0, AccountAdapter.TYPE_SECTION_HEADER, "", 2, 0));
        listAccount.add(new Account("Nạp vàng", R.drawable.ic_coins, AccountAdapter.TYPE_ITEM, "", 2, 1));
        listAccount.add(new Account("Vàng của bạn", R.drawable.ic_history_coin, AccountAdapter.TYPE_ITEM, "", 2, 2));
        listAccount.add(new Account("Lịch sử mua hàng", R.drawable.ic_history, AccountAdapter.TYPE_ITEM, "", 2, 3));

        listAccount.add(new Account("LIÊN HỆ", 0, AccountAdapter.TYPE_SECTION_HEADER, "", 3, 0));
        listAccount.add(new Account("Chính sách", R.drawable.ic_privacy, AccountAdapter.TYPE_ITEM, "", 3, 1));
        listAccount.add(new Account("Rate cho Tàng Thư Viện", R.drawable.ic_rate, AccountAdapter.TYPE_ITEM, "", 3, 2));
        listAccount.add(new Account("Về chúng tôi", R.drawable.ic_contacts, AccountAdapter.TYPE_ITEM, "", 3, 3));
        listAccount.add(new Account("Email góp ý", R.drawable.ic_email_black, AccountAdapter.TYPE_ITEM, "", 3, 4));

        // Section 4 has untitled headers before and after the logout row, giving 18 rows with a
        // user and 17 without.
        listAccount.add(new Account("", 0, AccountAdapter.TYPE_SECTION_HEADER, "", 4, 0));
        // The logout row exists only while a user is set.
        if (mUser != null)
            listAccount.add(new Account("Đăng xuất", R.drawable.ic_export, AccountAdapter.TYPE_ITEM, "", 4, 1));
        listAccount.add(new Account("", 0, AccountAdapter.TYPE_SECTION_HEADER, "", 4, 2));
    }

    /**
     * Reload Data
     */
    public void reloadData(User user) {
        // The rows are rebuilt, so a login adds the logout row and a logout removes it.
        this.mUser = user;
        listAccount.clear();
        setupData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes straight into listAccount, so it must be below getItemCount.
        return listAccount.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return listAccount.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case TYPE_SECTION_HEADER_CUSTOM:
                v = inflater.inflate(R.layout.item_view_header_custom, parent, false);
                vh = new HeaderCustomViewHolder(v);
                break;
            case TYPE_SECTION_HEADER:
                v = inflater.inflate(R.layout.item_view_header, parent, false);
                vh = new HeaderViewHolder(v);
                break;
            // The default case covers TYPE_ITEM and any other type value.
            default:
                v = inflater.inflate(R.layout.item_tab_account, parent, false);
                vh = new ItemViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Account item = listAccount.get(position);
        // The holder's type matches the entry's type because both come from getItemViewType for
        // this position.
        switch (holder.getItemViewType()) {
            case TYPE_SECTION_HEADER_CUSTOM:
                HeaderCustomViewHolder headerCustomViewHolder = (HeaderCustomViewHolder) holder;
                // The entry's defaults are set first so a recycled holder is reset; the user's
                // details then overwrite them.
                headerCustomViewHolder.tvTitle.setText(item.getOther());
                headerCustomViewHolder.tvUserName.setText(item.getTitle());
                headerCustomViewHolder.avatar.setImageResource(item.getImage());
                if (mUser != null) {
                    headerCustomViewHolder.tvUserName.setText(mUser.getFullName());
                    // A non-empty rank wins and is rendered as HTML; otherwise the plain user
                    // title is shown, and otherwise a fixed label.
                    if (mUser.getRank() != null && !mUser.getRank().equalsIgnoreCase("")) {
                        headerCustomViewHolder.tvTitle.setText(Html.fromHtml(mUser.getRank()));
                    } else if (mUser.getUsertitle() != null && !mUser.getUsertitle().equalsIgnoreCase("")) {
                        headerCustomViewHolder.tvTitle.setText(mUser.getUsertitle());
                    } else {
                        headerCustomViewHolder.tvTitle.setText("Bá Tánh Bình Dân");
                    }
                    // When an open tag is set, the name is rebuilt as open tag, full name and
                    // close tag, and rendered as HTML.
                    if (mUser.getOpentag() != null && !mUser.getOpentag().equalsIgnoreCase("")) {
                        headerCustomViewHolder.tvUserName.setText(Html.fromHtml(String.format("%s%s%s", mUser.getOpentag(), mUser.getFullName(), mUser.getClosetag())));
                    }
                    // The entry's default avatar stays as the placeholder while the user's image
                    // loads, and the fade-in animation is skipped.
                    Glide.with(mContext).load(mUser.getAvatar_link()).placeholder(item.getImage()).dontAnimate().into(headerCustomViewHolder.avatar);
                }
                break;
            case TYPE_SECTION_HEADER:
                ((HeaderViewHolder) holder).tvTitle.setText(item.getTitle());
                break;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.img.setImageResource(item.getImage());
                itemViewHolder.tvTitle.setText(item.getTitle());
                // The holder's position field takes the entry's row number, not its adapter
                // position.
                itemViewHolder.position = item.getRow();
                itemViewHolder.section = item.getSection();
                break;
        }
    }
}
