/*
 * Binds a list of comment entries to rows showing the commenter's avatar, name, time and
 * emoji-rendered text. getView reuses inflated rows through a ViewHolder kept in each view's tag.
 * For each row it compares the entry's target account ID with the ID passed to the constructor to
 * decide whether the reply label and target name are shown.
 */
package com.galmebex.app.UULife.beef_detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.emoj.EmojiParser;
import com.galmebex.app.UULife.emoj.ParseEmojiMsgUtil;
import com.galmebex.app.UULife.model.GetDetailLike;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BeefDetailCommentAdapter extends BaseAdapter
{
    /**
     * Entries backing the list. A null list is reported by getCount as empty.
     */
    private List<GetDetailLike.CommentAccountItemsEntity> tps;
    private Context mContext;
    /**
     * Account ID compared with each entry's target account ID; rows whose target differs show the
     * reply label and target name.
     */
    private String mTarget;


    public BeefDetailCommentAdapter(Context ctx, List<GetDetailLike.CommentAccountItemsEntity> tps,String mTargetID)
    {
        mContext = ctx;
        this.tps = tps;
        mTarget=mTargetID;
    }

    @Override
    public int getCount()
    {
        return tps == null ? 0 : tps.size();
    }

    @Override
    public Object getItem(int position)
    {
        return tps.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row ID, so IDs follow list order rather than the entries and
        // shift if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // Only a newly inflated row needs its child views looked up. A recycled row gets them back
        // from the holder in its tag, which avoids repeated findViewById calls.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_comment_content, null);
            holder.iv_userIcon = convertView.findViewById(R.id.iv_beef_comment_icon);
            holder.tv_userName = convertView.findViewById(R.id.tv_beefcommentusername);

            holder.tv_message = convertView.findViewById(R.id.tv_beefcomment_content);
            holder.mDate = convertView.findViewById(R.id.tv_comment_date);
            holder.mTargetAccountName= convertView.findViewById(R.id.tv_beefcomment_content_name);
            holder.mTarget= convertView.findViewById(R.id.tv_target);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.tv_userName.setText(tps.get(position).getSourceAccountName());
        holder.mDate.setText(tps.get(position).getCommentTime());
        // The content goes through two steps: EmojiParser turns it into a string, then
        // ParseEmojiMsgUtil builds a SpannableString from that string, which the message view
        // displays.
        String unicode=EmojiParser.getInstance(mContext).parseEmoji(tps.get(position).getContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(mContext, unicode);
        String mTargetAccount=(tps.get(position).getTargetAccountName());

        // 回复的不是当前对象时，显示被回复人
       if (!mTarget.equals(tps.get(position).getTargetAccountID()))
        {
            holder.mTarget.setVisibility(View.VISIBLE);
            holder.mTargetAccountName.setVisibility(View.VISIBLE);
            holder.mTargetAccountName.setText(mTargetAccount);
            holder.tv_message.setText(spannableString);

        }else {
            // Rows are recycled, so the hidden state must be set here too. Otherwise a row that
            // once showed a reply target would keep showing the earlier entry's name.
            holder.mTarget.setVisibility(View.GONE);
            holder.mTargetAccountName.setVisibility(View.GONE);
            holder.tv_message.setText(spannableString);
        }



        // The launcher icon shows while loading and on failure. Caching in memory and on disk
        // avoids refetching as rows scroll back. RGB_565 uses 2 bytes per pixel instead of the 4
        // of ARGB_8888, which halves avatar bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader.getInstance().displayImage(tps.get(position).getAvatarUrl(), holder.iv_userIcon, options);



        return convertView;
    }

    /**
     * Holds the six child views of one inflated row so a recycled row can be rebound without new
     * lookups.
     */
    class ViewHolder
    {
        private RoundedImageView iv_userIcon;
        private TextView tv_userName;
        private TextView tv_message;
        private TextView mDate;
        private TextView mTargetAccountName;
        private TextView mTarget;

    }

}
