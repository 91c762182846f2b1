/*
 * Lists AnswerItem comments as item_notice_comment rows that show the author, a formatted time and
 * the content. When an answer is addressed to another user, the content is prefixed with a reply
 * tag and the recipient's name, and that name is colored. The list is read straight from the
 * caller's reference for count, item and row lookups. Rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.models.bean.AnswerItem;

import java.util.List;

public class NoticeCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes appear once the list view is told the data
     * changed.
     */
    private List<AnswerItem> answers;

    public NoticeCommentAdapter(Context context, List<AnswerItem> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size.
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnswerItem answer = answers.get(position);
        // For a null entry every setText is skipped.
        if (answer != null) {
            // Carriage returns and newlines are removed so the name stays on one line.
            holder.mTvUserNameItemNoticeComment.setText(answer.getUserName().replace("\r", "").replace("\n", ""));
            holder.mTvTimeItemNoticeComment.setText(DateFormatter.format(answer.getCreateDate()));
            String sendToNameStr = null;
            // A recipient is present only when the send-to user id is non-empty; an empty
            // recipient name then falls back to the family_no_nickname string.
            if (!TextUtils.isEmpty(answer.getSendtouserid())) {
                sendToNameStr = TextUtils.isEmpty(answer.getSendtoUserName()) ? context.getString(R.string.family_no_nickname)
                        : answer.getSendtoUserName();
                sendToNameStr = sendToNameStr.replace("\r", "").replace("\n", "");
            }
            String replyTag = context.getString(R.string.me_msg_type_reply);
            String sendContent;
            int sendNameLen = 0;
            int start = 0;
            // Example: with a reply tag of length 2 and the name "Amy", the text is tag + "Amy: "
            // + content, start = 2 and sendNameLen = 2 + 3 = 5.
            if (sendToNameStr != null) {
                sendContent = replyTag + sendToNameStr + ": " + answer.getContent().replace("\r", "").replace("\n", "");
                sendNameLen = sendToNameStr.length();
                start = replyTag.length();
                sendNameLen += start;

            } else {
                // Without a recipient, only the newline-stripped content is shown and sendNameLen
                // stays 0, so no span is added.
                sendContent = answer.getContent().replace("\r", "").replace("\n", "");
            }
            SpannableString spannable = new SpannableString(sendContent);
            if (sendNameLen != 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.font_special));
                // The end index is exclusive, so sendNameLen + 1 also colors the colon. In the
                // example, indexes 2 to 5 cover "Amy:".
                spannable.setSpan(colorSpan, start, sendNameLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.mTvContentItemNoticeComment.setText(spannable);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_userName_item_noticeComment)
        TextView mTvUserNameItemNoticeComment;
        @Bind(R.id.tv_time_item_noticeComment)
        TextView mTvTimeItemNoticeComment;
        @Bind(R.id.tv_content_item_noticeComment)
        TextView mTvContentItemNoticeComment;


        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
