/*
 * Renders a list of news entries, each of type comment, reply or like, as rows with avatar, name,
 * time and topic image. getView reuses rows through a ViewHolder and switches on the entry type to
 * choose which of the message, mHuifu, mTarget and like icon are visible. It loads both images
 * with Universal Image Loader. It then attaches a click listener that opens BeefDetailActivity for
 * the entry's topic ID.
 */
package com.galmebex.app.UULife.beef_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.emoj.EmojiParser;
import com.galmebex.app.UULife.emoj.ParseEmojiMsgUtil;
import com.galmebex.app.UULife.model.GetNewInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BeefHasNewsAdapter extends BaseAdapter
{
    /**
     * Entries backing the list. A null list counts as empty in getCount.
     */
    private List<GetNewInfo.ItemsEntity> tps;
    private Context mContext;

    public BeefHasNewsAdapter(Context ctx, List<GetNewInfo.ItemsEntity> tps)
    {
        mContext = ctx;
        this.tps = tps;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Set from the tag for a recycled row and from a new holder otherwise, so it is non-null
        // past the if/else.
        ViewHolder holder = null;

        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_newsinfo, null);
            holder.iv_userIcon = convertView.findViewById(R.id.iv_hasnewsingfo_usericon);
            holder.tv_userName = convertView.findViewById(R.id.tv_hasnewsname);
            holder.tv_message = convertView.findViewById(R.id.tv_hasnewsmsg);
            holder.mDate = convertView.findViewById(R.id.tv_hasnewsdate);
            //遍及有图的时候
            holder.mNewsCome= convertView.findViewById(R.id.iv_beef_haspic);
            //是否有喜欢
            holder.mIsLike= convertView.findViewById(R.id.iv_haslike);
            holder.mHuifu= convertView.findViewById(R.id.tv_huifu);

            holder.mTarget= convertView.findViewById(R.id.tv_targetname);

            // The holder stored as the tag is what the else branch casts back for recycled rows.
            // Skipping this step would make getTag return null there.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }

        // The emoji span is built for every row, even likes (type 2), whose message view is then
        // hidden and not given new text.
        String unicode=EmojiParser.getInstance(mContext).parseEmoji(tps.get(position).getContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(mContext,unicode);
        // 0：评论，1：回复，2：点赞
        switch (tps.get(position).getType())
        {
            // Each of the three cases sets the visibility of all four optional views (message,
            // like icon, mHuifu, mTarget). Because of that, a recycled row carries no visibility
            // over when its type changes. A type value other than 0, 1 or 2 matches no case and
            // leaves the reused row's names, date and visibility as they were.
            case 0:
                holder.tv_userName.setText(tps.get(position).getSourceAccountName());
                holder.mDate.setText(tps.get(position).getTime());
                holder.tv_message.setVisibility(View.VISIBLE);
                holder.mIsLike.setVisibility(View.GONE);
                holder.mHuifu.setVisibility(View.GONE);
                holder.mTarget.setVisibility(View.GONE);
                holder.tv_message.setText(spannableString);

                break;
            // Example: a type 1 entry shows the message plus mHuifu, and mTarget is filled with
            // the target account name. The row then reads source name, mHuifu, target name,
            // followed by the message.
            case 1:

                holder.tv_userName.setText(tps.get(position).getSourceAccountName());
                holder.mDate.setText(tps.get(position).getTime());
                holder.tv_message.setVisibility(View.VISIBLE);
                holder.mIsLike.setVisibility(View.GONE);
                holder.mHuifu.setVisibility(View.VISIBLE);
                holder.mTarget.setVisibility(View.VISIBLE);
                holder.mTarget.setText(tps.get(position).getTargetAccountName());
                holder.tv_message.setText(spannableString);

                break;
            // Likes have no text to show, so the message view is hidden and the like icon is shown
            // with the zan_pre drawable.
            case 2:
                holder.tv_userName.setText(tps.get(position).getSourceAccountName());
                holder.mDate.setText(tps.get(position).getTime());
                holder.tv_message.setVisibility(View.GONE);
                holder.mHuifu.setVisibility(View.GONE);
                holder.mTarget.setVisibility(View.GONE);
                  holder.mIsLike.setVisibility(View.VISIBLE);
                  holder.mIsLike.setImageResource(R.drawable.zan_pre);
                break;
        }

        // Two identical option sets are built on every bind. Both use the launcher icon as
        // placeholder and failure image, cache in memory and on disk, and decode to RGB_565 to
        // halve bitmap memory.
        DisplayImageOptions topicOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The topic image is requested for every entry type and goes into mNewsCome.
        ImageLoader.getInstance().displayImage(tps.get(position).getTopicImagePath(), holder.mNewsCome, topicOptions);

        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(tps.get(position).getAvatarUrl(), holder.iv_userIcon, options);


        // A new listener replaces the old one on each bind. This way a recycled row opens the
        // topic at its current position rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当点击跳入牛肉详情
                Intent goBeefIntent=new Intent(mContext, BeefDetailActivity.class);
                // The topic ID travels to BeefDetailActivity as the "TopPicID" extra.
                goBeefIntent.putExtra("TopPicID", tps.get(position).getTopicID());
                mContext.startActivity(goBeefIntent);


            }
        });



        return convertView;
    }

    /**
     * Child views of one inflated news row, looked up once and reused through the view tag.
     */
    class ViewHolder
    {
        private RoundedImageView iv_userIcon;
        private TextView tv_userName;
        private TextView tv_message;
        private TextView mDate;
        private TextView mHuifu;
        private TextView mTarget;

        private ImageView mIsLike;
        private ImageView mNewsCome;

    }

}
