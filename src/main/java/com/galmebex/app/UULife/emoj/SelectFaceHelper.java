/*
 * Builds the face-picker grid and adds it to the given container, which must be a ViewGroup. The
 * grid has one cell for each face in EmojiParser plus a final delete cell. Taps go to the listener
 * set through setFaceOpreateListener. A face cell passes its name already turned into an image
 * span, and the delete cell calls onFaceDeleted. Taps made before a listener is set are ignored.
 */
package com.galmebex.app.UULife.emoj;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galmebex.app.UULife.R;

/**
 * 表情选择面板：把表情网格放进容器，最后一格为删除
 */
public class SelectFaceHelper {
    private OnFaceOprateListener mListener;

    public SelectFaceHelper(final Context context, View container) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the container as parent, for layout params, but not attached; it is added
        // at the end of the constructor.
        GridView grid = (GridView) inflater.inflate(R.layout.widget_face_grid, (ViewGroup) container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for delete, e.g. 12 faces give 13 cells, with delete at position
                // 12.
                return EmojiParser.CODES.length + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete cell has no item, so it returns null.
                return position < EmojiParser.CODES.length ? EmojiParser.CODES[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) (convertView != null ? convertView
                        : inflater.inflate(R.layout.widget_face_item, parent, false));
                iv.setImageResource(position < EmojiParser.CODES.length ? EmojiParser.FACES[position]
                        : android.R.drawable.ic_input_delete);
                iv.setContentDescription(position < EmojiParser.CODES.length ? EmojiParser.CODES[position] : "删除");
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener == null) {
                    return;
                }
                if (position < EmojiParser.CODES.length) {
                    // getExpressionString returns the name carrying its image span, so the
                    // listener receives text that displays as the face image.
                    mListener.onFaceSelected(ParseEmojiMsgUtil.getExpressionString(context, EmojiParser.CODES[position]));
                } else {
                    mListener.onFaceDeleted();
                }
            }
        });
        ((ViewGroup) container).addView(grid);
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mListener = listener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }
}
