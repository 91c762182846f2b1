/*
 * Shows contact search results in a ListView: each MailInfo row displays the name and avatar, and
 * shows the phone and message icons only when a telephone number is present. Tapping those icons
 * opens the dialer or an SMS composer for that number. Row views are reused through a ViewHolder
 * whose fields ButterKnife fills from annotations.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talleno.lib.widget.MaskedImage;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.MailListBean;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.List;

public class MailSearchAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; callers that change this list must call notifyDataSetChanged for the rows
     * to refresh.
     */
    private List<MailListBean.MailInfo> mDatas;

    public MailSearchAdapter(Context context, List<MailListBean.MailInfo> infoList) {
        mContext = context;
        mDatas = infoList;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row is inflated and bound; a recycled row brings its holder back from the
        // tag.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mail_list_child, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MailListBean.MailInfo mailInfo = mDatas.get(i);
        holder.mTvNameItemChildMail.setText(mailInfo.getName());
        // Visibility is set in both branches because a recycled row may carry the other state.
        if (!TextUtils.isEmpty(mailInfo.getTelephone())) {
            holder.mIvMsgItemChildMail.setVisibility(View.VISIBLE);
            holder.mIvPhoneItemChildMail.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPhoneItemChildMail.setVisibility(View.GONE);
            holder.mIvMsgItemChildMail.setVisibility(View.GONE);
        }
        //加载头像
        ImageLoadHelper.loadUserHead(mContext, holder.mIvUserHeadItemChildMail, mailInfo.getImage());
        //电话点击
        holder.mIvPhoneItemChildMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mailInfo.getTelephone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mailInfo.getTelephone()));
                    mContext.startActivity(intent);
                }
            }
        });
        //信息点击
        holder.mIvMsgItemChildMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mailInfo.getTelephone())) {
                    // The smsto: scheme with ACTION_SENDTO opens a text-message composer addressed
                    // to the number.
                    Uri uriMail = Uri.parse("smsto:" + mailInfo.getTelephone());
                    Intent intentMail = new Intent(Intent.ACTION_SENDTO, uriMail);
                    mContext.startActivity(intentMail);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_userHead_item_childMail)
        MaskedImage mIvUserHeadItemChildMail;
        @BindView(R.id.tv_name_item_childMail)
        TextView mTvNameItemChildMail;
        @BindView(R.id.iv_phone_item_childMail)
        ImageView mIvPhoneItemChildMail;
        @BindView(R.id.iv_msg_item_childMail)
        ImageView mIvMsgItemChildMail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
